package unnamed;

import java.util.EventObject;

/**
 * An event about an account: the account that was selected, or null for none.
 */
public class AccountEvent extends EventObject
{
    /**
     * Null where the selection was cleared. It is passed on as it is, of any type.
     */
    private final Object account;

    public AccountEvent(Object source, Object account) {
        super(source);
        this.account = account;
    }

    public Object getAccount() {
        return account;
    }
}
