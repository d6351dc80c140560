/*
 * Checks how LoadingSplash.handleAction reacts to action codes by reading its private timer and
 * barScale fields through reflection. The splash is built on the event thread, and the test then
 * calls handleAction directly. Each step depends on the state left by the one before, so the order
 * of calls matters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

public class LoadingSplashTest
{
    private static Object field(LoadingSplash splash, String name) throws Exception {
        Field field = LoadingSplash.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(splash);
    }

    @Test
    public void handleActionStopsTogglesClosesOrIgnores() throws Exception {
        final LoadingSplash[] made = new LoadingSplash[1];
        SwingUtilities.invokeAndWait(() -> made[0] = new LoadingSplash(new JLabel("x"), null, 0, true, null));
        LoadingSplash splash = made[0];

        // Code 9 starts the timer and sets the bar scale to 1.5.
        splash.handleAction(9);
        assertTrue(((Timer) field(splash, "timer")).isRunning());
        assertEquals(1.5, (Double) field(splash, "barScale"), 0.0);

        // Code 2 switches the scale between 0.0 and 1.5 on each call.
        splash.handleAction(2);
        assertEquals(0.0, (Double) field(splash, "barScale"), 0.0);
        splash.handleAction(2);
        assertEquals(1.5, (Double) field(splash, "barScale"), 0.0);

        // Code 1 stops the timer but leaves the window up.
        splash.handleAction(1);
        assertFalse(((Timer) field(splash, "timer")).isRunning());
        assertTrue(splash.isDisplayable());

        splash.handleAction(3);
        // Code 3 closes the window; the empty task waits until the event thread has run the queued
        // close.
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(splash.isDisplayable());
    }
}
