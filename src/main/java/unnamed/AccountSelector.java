package unnamed;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lets the user pick a loan account for a report, and tells its listener.
 */
public class AccountSelector extends JPanel
{
    private final AppContext app;
    private final AccountSelectionListener listener;
    private final JComboBox accounts = new JComboBox();

    public AccountSelector(AppContext app, AccountSelectionListener listener) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.app = app;
        this.listener = listener;
        add(new JLabel(AppContext.getString("selector.account")));
        add(accounts);
        accounts.addItemListener(ev -> {
            // Only SELECTED is passed on. A change of choice also fires DESELECTED for the old
            // item.
            if (ev.getStateChange() == ItemEvent.SELECTED) {
                this.listener.onAccountSelected((AccountEntry) ev.getItem());
            }
        });
    }

    /**
     * Loads the accounts, and picks the account that the loan accounts panel has selected; the
     * accounts follow the account list from then on.
     */
    public void load() {
        // The accounts model must be registered before load runs, or load fails.
        final AccountDataModel model = (AccountDataModel) app.get("PROP_50_ACCL_DMC_NM");
        accounts.setModel(new DefaultComboBoxModel(model.getAccountList().toArray()));
        AccountSelection selection = (AccountSelection) app.get("PROP_ACCOUNT_SELECTION");
        // Without a selection, the new model's first account stays chosen.
        if (selection != null && selection.getSelected() != null) {
            accounts.setSelectedItem(selection.getSelected());
        }
        // On every change of the list, the model is rebuilt and the earlier choice is kept where
        // that account is still listed.
        model.getAccountList().getMonitor().addListener((o, arg) -> {
            Object selected = accounts.getSelectedItem();
            accounts.setModel(new DefaultComboBoxModel(model.getAccountList().toArray()));
            accounts.setSelectedItem(selected);
        });
    }

    /**
     * Null where there are no accounts.
     */
    public AccountEntry getSelectedAccount() {
        return (AccountEntry) accounts.getSelectedItem();
    }
}
