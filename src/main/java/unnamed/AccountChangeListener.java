package unnamed;

/**
 * Listens to the account selection.
 */
public interface AccountChangeListener
{
    void onEvent(AccountEvent ev);

    void onChange(AccountEvent ev);

    void onSelect(AccountEvent ev);
}
