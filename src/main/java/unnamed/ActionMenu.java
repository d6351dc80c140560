package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

/**
 * The actions of a menu system by their ids.
 */
public class ActionMenu
{
    private final Map<String, Action> actions = new HashMap<String, Action>();

    /**
     * A second action under the same id replaces the first.
     */
    public void put(String id, Action action) {
        actions.put(id, action);
    }

    /**
     * Null for an id with no action.
     */
    public Action getAction(String id) {
        return actions.get(id);
    }

    /** The same as getAction. */
    public Action findAction(String id) {
        return getAction(id);
    }
}
