/*
 * Displays the work panel stored under "PROP_WP_WP", and does nothing when no panel is stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class WorkPanelAction extends BaseAction
{
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        final FrameworkPanel workPanel = (FrameworkPanel) this.app.get("PROP_WP_WP");
        if (workPanel != null) {
            workPanel.display();
        }
    }
}
