/*
 * Shows the period dialog kept in the application context, asking the main frame to open it first
 * when absent; if it is still missing, nothing is shown.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class ShowPeriodAction extends BaseAction {
    public void actionPerformed(ActionEvent ev) {
        PeriodDialog dlg = (PeriodDialog) app.get( "PROP_CTCD_PERDCMD" );

        if ( dlg == null ) {
            MainFrame winMgr = (MainFrame) app.get( "PROP_FRM_AF" );
            winMgr.openWindow( "PROP_CTCD_PERDCMD" );

            dlg = (PeriodDialog) app.get( "PROP_CTCD_PERDCMD" );
        }

        if ( dlg != null ) {
            dlg.show();
        }
    }
}
