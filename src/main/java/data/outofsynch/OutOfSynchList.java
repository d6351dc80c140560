package data.outofsynch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list with a change monitor. Adding and removing do not fire it: the caller fires it once its
 * change is complete.
 */
public class OutOfSynchList
{
    private final List list = new ArrayList();
    /**
     * The monitor's source is the list itself, so observers receive the list as the argument.
     */
    private final ChangeMonitor monitor = new ChangeMonitor(this);

    /**
     * This returns the live list. A change made through it stays unseen until the caller fires the
     * monitor.
     */
    public List getList() {
        return list;
    }

    public int size() {
        return list.size();
    }

    public Object[] toArray() {
        return list.toArray();
    }

    public Iterator iterator() {
        return list.iterator();
    }

    public ChangeMonitor getMonitor() {
        return monitor;
    }
}
