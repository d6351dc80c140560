/*
 * Asks the loan account panel stored in the application context to add an account, if that panel
 * exists.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class AddLoanAccountAction extends BaseAction {
    public void actionPerformed(ActionEvent ev) {
        LoanAccountPanel pnl = (LoanAccountPanel) app.get( "PROP_LAP_LAP" );
        if ( pnl != null )
            pnl.addAccount();
    }
}
