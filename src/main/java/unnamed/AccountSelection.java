package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The selected account, registered as PROP_ACCOUNT_SELECTION by init, which tells its listeners
 * of every selection.
 */
public class AccountSelection
{
    private final AppContext context;
    /**
     * Copy-on-write, so a listener may add listeners while it is being told of a selection.
     */
    private final List<AccountChangeListener> listeners = new CopyOnWriteArrayList<AccountChangeListener>();
    private Object selected;

    public AccountSelection(AppContext context, AccountChangeListener listener) {
        this.context = context;
        listeners.add(listener);
    }

    public void init() {
        // Until init runs, lookups of PROP_ACCOUNT_SELECTION find nothing.
        context.put("PROP_ACCOUNT_SELECTION", this);
    }

    public void addListener(AccountChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Selects the account; given a collection, such as a table's rows, it selects the first, or
     * none where it is empty.
     */
    public void setSelected(Object account) {
        if (account instanceof Collection) {
            Collection rows = (Collection) account;
            account = rows.isEmpty() ? null : rows.iterator().next();
        }
        // Listeners hear of every call, even when the account is the same as before.
        selected = account;
        AccountEvent ev = new AccountEvent(this, account);
        for (AccountChangeListener listener : listeners) {
            listener.onSelect(ev);
        }
    }

    public Object getSelected() {
        return selected;
    }
}
