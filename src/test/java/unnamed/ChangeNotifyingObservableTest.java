/*
 * Checks that every notifyObservers call reaches a registered observer in order, including a call
 * with no argument, which arrives as null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ChangeNotifyingObservableTest
{
    @Test
    public void everyNotificationReachesTheObserversWithItsArgument() {
        ChangeNotifyingObservable observable = new ChangeNotifyingObservable();
        final List<Object> seen = new ArrayList<Object>();
        // A null argument is recorded as "none" so both calls show in the list.
        observable.addObserver((source, arg) -> seen.add(arg == null ? "none" : arg));
        observable.notifyObservers();
        observable.notifyObservers("second");
        assertEquals(List.of("none", "second"), seen);
    }
}
