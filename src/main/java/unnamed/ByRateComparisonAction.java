/*
 * Shows the rate comparison account-selection frame from the application context, first asking the
 * main frame to open it under the same key when absent; if it is still missing, nothing happens.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class ByRateComparisonAction extends BaseAction {
    public void actionPerformed( ActionEvent ev ) {
        SelectAccountFrame dlg = (SelectAccountFrame) app.get( "PROP_BYCD_BYRCMP" );
        if ( dlg == null ) {
            MainFrame winMgr = (MainFrame) app.get( "PROP_FRM_AF" );
            winMgr.openWindow( "PROP_BYCD_BYRCMP" );
            dlg = (SelectAccountFrame) app.get( "PROP_BYCD_BYRCMP" );
        }

        if ( dlg != null ) {
            dlg.show();
        }
    }
}
