/*
 * Refreshes the app panel stored under "PROP_APP_PANEL"; when none is stored the action does
 * nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class AppPanelAction extends BaseAction
{
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        final AppPanel appPanel = (AppPanel) this.app.get("PROP_APP_PANEL");
        if (appPanel != null) {
            appPanel.refresh();
        }
    }
}
