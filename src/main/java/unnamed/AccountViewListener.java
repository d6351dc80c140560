package unnamed;

import bank.account.Account;
import bank.account.Statement;

/**
 * A view of the selected account and one of its statements, which an AccountWatcher and a
 * StatementWatcher keep up to date.
 */
public interface AccountViewListener
{
    /** Creates the observers that registerAccount hands to an account. */
    void createObservers();

    /**
     * Attaches the observers made by createObservers to the account. It is called before
     * refreshAccount.
     */
    void registerAccount(Account account);

    /**
     * Called for the old account before another one is registered.
     */
    void unregisterAccount(Account account);

    /** Shows the account, which is null where none is selected. */
    void refreshAccount(Account account);

    /** Starts telling the statement watcher which statement the user chose. */
    void addComboListener();

    void onStatementOpened(Statement statement);

    void onStatementClosed(Statement statement);

    /** Shows the statement, which is null where the account has none. */
    void selectStatement(Statement statement);
}
