/*
 * Lets the user pick an account and shows a comparison report for it. The AccountSelector at the
 * top notifies this frame, which rebuilds its context for the chosen account and refreshes the
 * panel. The frame is created with no comparison data.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;

public class SelectAccountFrame extends AbstractComparisonFrame implements AccountSelectionListener
{
    private AccountSelector selectionPanel;

    @Override
    public final String getResourceKey() {
        return "app.17";
    }

    public SelectAccountFrame(final AppContext appContext, final Frame frame) {
        super(appContext, frame, null, AppContext.getText("app.17", "title"), AppContext.getText("app.17", "header"));
        (this.selectionPanel = new AccountSelector(appContext, this)).load();
        getContentPane().add(this.selectionPanel, BorderLayout.NORTH);
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void fillReport() {
        final AccountEntry selectedAccount = this.getSelectedAccount();
        // The header is rebuilt before the new context is assigned, so its all-accounts check
        // reads the context that was set before this call.
        this.updateHeader();
        this.context = new AccountComparisonData(this.app, selectedAccount);
    }

    @Override
    public void updateHeader() {
        final AccountEntry selectedAccount = this.getSelectedAccount();
        boolean allAccounts = false;
        if (this.context != null) {
            allAccounts = ((CategoryComparisonData) this.context).isAllAccounts();
        }
        final StringBuffer sb = new StringBuffer();
        final StringBuffer header = sb.append(AppContext.getText("app.17", "header"));
        String s;
        if (allAccounts) {
            s = AppContext.getText("app.17", "all.accounts.header");
        }
        else {
            // The chosen text is appended directly after the header text; with no account
            // selected, the header text stands alone.
            s = ((selectedAccount == null) ? "" : selectedAccount.getDisplayName());
        }
        this.setHeaderText(header.append(s).toString());
    }

    @Override
    public void onAccountSelected(final AccountEntry account) {
        fillReport();
        refreshPanel();
    }

    @Override
    public void onAccountAdded(final AccountEntry account) {
    }

    @Override
    public void onAccountRemoved(final AccountEntry account) {
    }

    private AccountEntry getSelectedAccount() {
        return (this.selectionPanel == null) ? null : this.selectionPanel.getSelectedAccount();
    }
}
