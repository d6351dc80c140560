package data.outofsynch;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import unnamed.ChangeNotifyingObservable;

/**
 * Tells its observers that the object it watches has changed, so that views that show it, now
 * out of synch, can catch up. Observers of a property, such as ACCOUNT_NAME, hear of an edit of
 * the object (refresh), not of every change.
 */
public class ChangeMonitor extends ChangeNotifyingObservable
{
    private final Object source;
    /**
     * Each property has its own observable, so fireChanged never reaches the property observers;
     * only refresh does.
     */
    private final Map<String, ChangeNotifyingObservable> properties = new HashMap<String, ChangeNotifyingObservable>();

    public ChangeMonitor(Object source) {
        this.source = source;
    }

    public void addListener(Observer observer) {
        addObserver(observer);
    }

    public void removeListener(Observer observer) {
        deleteObserver(observer);
    }

    public void addPropertyListener(String property, Observer observer) {
        ChangeNotifyingObservable observers = properties.get(property);
        // The observable for a property is created when its first listener is added.
        if (observers == null) {
            observers = new ChangeNotifyingObservable();
            properties.put(property, observers);
        }
        observers.addObserver(observer);
    }

    public void removePropertyListener(String property, Observer observer) {
        // Removing a listener from a property that has none does nothing.
        if (properties.containsKey(property)) {
            properties.get(property).deleteObserver(observer);
        }
    }

    /** Tells the observers, with the watched object as the argument. */
    public void fireChanged() {
        notifyObservers(source);
    }

    /** Tells the observers, and those of every property, that the object was edited. */
    public void refresh() {
        fireChanged();
        // The property observers are told after the general observers, in the HashMap's order,
        // which is not fixed.
        for (ChangeNotifyingObservable observers : properties.values()) {
            observers.notifyObservers(source);
        }
    }
}
