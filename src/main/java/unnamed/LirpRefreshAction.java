/*
 * Refreshes the interest rate editor stored under "PROP_LIRP_LIRP"; the action does nothing when
 * no editor is stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class LirpRefreshAction extends BaseAction
{
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        final InterestRateEditor rateEditor = (InterestRateEditor) this.app.get("PROP_LIRP_LIRP");
        if (rateEditor != null) {
            rateEditor.refresh();
        }
    }
}
