/*
 * Shows the foreign warning dialog kept in the application context, asking the main frame to open
 * it first when absent, and hands it the triggering action command before showing it.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class CheckForeignWarningAction extends BaseAction {
    public void actionPerformed( ActionEvent ev ) {
        ForeignWarningDialog dlg = (ForeignWarningDialog)
                app.get( "PROP_CHKFRNWRLSDLG" );
        if( dlg == null ) {
            MainFrame winMgr = ( MainFrame )
                    app.get( "PROP_FRM_AF" );
            winMgr.openWindow( "PROP_CHKFRNWRLSDLG" );
            dlg = ( ForeignWarningDialog )
                    app.get( "PROP_CHKFRNWRLSDLG" );
        }
        if( dlg != null ) {
            // The command is set before show so the dialog can act on the command that opened it.
            dlg.setCommand( ev.getActionCommand() );
            dlg.show();
        }
    }
}
