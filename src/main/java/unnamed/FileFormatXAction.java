/*
 * Runs the "FF_X" file format command with this action's app context and admin manager.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class FileFormatXAction extends BaseAction
{
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        FileFormatCommands.execute(this.app, this.admin, "FF_X");
    }
}
