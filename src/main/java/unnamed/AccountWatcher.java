package unnamed;

import bank.account.Account;

/**
 * Keeps a view on the selected account: when the selection changes, the view stops observing the
 * old account, observes the new one, and shows it.
 */
public class AccountWatcher implements AccountChangeListener
{
    private final AppContext context;
    private final AccountViewListener view;
    private Account account;

    public AccountWatcher(AppContext context, AccountViewListener view) {
        this.context = context;
        this.view = view;
    }

    /** Starts following the account selection, from the account selected now. */
    public void start() {
        // The observers must exist before any account is registered with them.
        view.createObservers();
        // Fails where AccountSelection.init has not run.
        AccountSelection selection = (AccountSelection) context.getChecked("AW.start", "PROP_ACCOUNT_SELECTION");
        selection.addListener(this);
        // Shows the current selection at once, without waiting for the next one.
        onSelect(new AccountEvent(selection, selection.getSelected()));
    }

    public Account getAccount() {
        return account;
    }

    /**
     * Only selections change what is shown.
     */
    public void onEvent(AccountEvent ev) {
    }

    public void onChange(AccountEvent ev) {
    }

    public void onSelect(AccountEvent ev) {
        // The old account is let go first, so the view observes one account at a time.
        if (account != null) {
            view.unregisterAccount(account);
        }
        account = (Account) ev.getAccount();
        if (account != null) {
            view.registerAccount(account);
        }
        view.refreshAccount(account);
    }
}
