package data.outofsynch;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners that the object it watches has changed, so that views that show it, now
 * out of synch, can catch up.
 */
public class ChangeMonitor
{
    private final Object source;
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();

    public ChangeMonitor(Object source) {
        this.source = source;
    }

    /** Adds a listener; one that is listening already is not added twice. */
    public void addListener(PropertyChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PropertyChangeListener listener) {
        listeners.remove(listener);
    }

    public void fireChanged() {
        PropertyChangeEvent event = new PropertyChangeEvent(source, "changed", null, source);
        for (PropertyChangeListener listener : listeners) {
            listener.propertyChange(event);
        }
    }

    /** Tells the listeners that the object was edited; the same as fireChanged. */
    public void refresh() {
        fireChanged();
    }
}
