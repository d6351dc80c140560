package unnamed;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import bank.account.Account;
import bank.account.Statement;

/**
 * Keeps the statement that a view shows: the latest statement of a newly selected account, the
 * statement the user chooses, and the latest one where the shown statement is gone or there was
 * none when the account's statements change.
 */
public class StatementWatcher implements AccountChangeListener
{
    private final AppContext context;
    private final AccountViewListener view;
    private Account account;
    private Statement statement;

    /**
     * Runs when the account's statement list changes; a shown statement that is still in the list
     * stays shown.
     */
    private final Observer statementsChanged = new Observer() {
        public void update(Observable o, Object arg) {
            if (statement == null || !account.getStatementList().getList().contains(statement)) {
                setStatement(latest());
            }
        }
    };

    public StatementWatcher(AppContext context, AccountViewListener view) {
        this.context = context;
        this.view = view;
    }

    /** Starts following the view's choice and the account selection. */
    public void start() {
        view.addComboListener();
        AccountSelection selection = (AccountSelection) context.getChecked("SW.start", "PROP_ACCOUNT_SELECTION");
        selection.addListener(this);
        // The listener hears only later selections, so the account selected already is shown here.
        onSelect(new AccountEvent(selection, selection.getSelected()));
    }

    public Statement getStatement() {
        return statement;
    }

    /** Shows the statement, unless it is shown already. */
    public void setStatement(Object statement) {
        // The check is by identity, so an equal but distinct statement object is shown again.
        if (statement != this.statement) {
            this.statement = (Statement) statement;
            view.selectStatement(this.statement);
        }
    }

    private Statement latest() {
        // With no account there is no statement; the last statement of the list counts as the
        // latest.
        List statements = account == null ? List.of() : account.getStatementList().getList();
        return statements.isEmpty() ? null : (Statement) statements.get(statements.size() - 1);
    }

    public void onEvent(AccountEvent ev) {
    }

    public void onChange(AccountEvent ev) {
    }

    public void onSelect(AccountEvent ev) {
        // The observer moves from the old account to the new one, so changes to the old account's
        // statements stop reaching this watcher.
        if (account != null) {
            account.getStatementList().getMonitor().removeListener(statementsChanged);
        }
        account = (Account) ev.getAccount();
        if (account != null) {
            account.getStatementList().getMonitor().addListener(statementsChanged);
        }
        setStatement(latest());
    }
}
