/*
 * Wraps PropertyChangeSupport: addListener registers a listener for one property, and fire reports
 * its change, skipped where old and new values are equal and non-null.
 */
package unnamed;

import java.beans.PropertyChangeSupport;

/**
 * Tells the listeners of a model's properties of their changes.
 */
public class ChangeNotifier extends PropertyChangeSupport
{
    public ChangeNotifier(Object source) {
        super(source);
    }

    public void addListener(String property, java.beans.PropertyChangeListener listener) {
        addPropertyChangeListener(property, listener);
    }

    public void fire(String property, Object oldValue, Object newValue) {
        firePropertyChange(property, oldValue, newValue);
    }
}
