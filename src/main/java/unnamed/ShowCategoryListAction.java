/*
 * Shows the category tool window. If none is stored, it first asks the main frame to open one, and
 * it does nothing if the window still cannot be found.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class ShowCategoryListAction extends BaseAction
{
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        CategoryDialog toolWindow = (CategoryDialog) this.app.get("PROP_TL_TL");
        if (toolWindow == null) {
            ((MainFrame) this.app.get("PROP_FRM_AF")).openWindow("PROP_TL_TL");
            toolWindow = (CategoryDialog) this.app.get("PROP_TL_TL");
        }
        if (toolWindow != null) {
            toolWindow.show();
        }
    }
}
