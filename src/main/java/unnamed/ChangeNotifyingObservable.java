/*
 * Observable that calls setChanged before every notify, so each notifyObservers call reaches all
 * observers.
 */
package unnamed;

import java.util.Observable;

public class ChangeNotifyingObservable extends Observable {
	public ChangeNotifyingObservable() {
	}

	public void notifyObservers() {
		notifyObservers(null);
	}

	public void notifyObservers(Object obj) {
		setChanged();
		super.notifyObservers(obj);
	}
}
