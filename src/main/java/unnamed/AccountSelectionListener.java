/*
 * Callbacks for an entry that is picked, added or removed in an account selector.
 */
package unnamed;

/**
 * Listens to an AccountSelector.
 */
public interface AccountSelectionListener
{
    void onAccountSelected(AccountEntry account);

    void onAccountAdded(AccountEntry account);

    void onAccountRemoved(AccountEntry account);
}
