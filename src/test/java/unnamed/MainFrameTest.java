/*
 * Runs the program's entry point and checks the startup order, splash first, then the main window
 * with its menu bar, and that the exit item leaves no frame displayable. A second test shows a
 * placeholder panel in the work area from a menu item. Frames and menus are reached through the
 * frame's app property map.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainFrameTest
{
    @BeforeClass
    public static void useTemporaryHome() throws Exception {
        // Runs once before the tests, pointing the unnamed.home system property at a new empty
        // temporary directory.
        System.setProperty("unnamed.home", Files.createTempDirectory("home").toString());
    }

    @Test
    public void startShowsTheSplashThenTheMainWindowAndExitEndsTheProgram() throws Exception {
        long start = System.currentTimeMillis();
        MainFrame.main(new String[0]);
        // main returns only after the splash's two seconds; 1,900 ms leaves room for timer slack.
        assertTrue("the splash stays up two seconds", System.currentTimeMillis() - start >= 1900);
        // Two empty tasks flush the event queue, letting the work main posted, and work that work
        // posts in turn, finish before the windows are inspected.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });

        LoadingSplash splash = null;
        MainFrame frame = null;
        for (Window window : Window.getWindows()) {
            if (window instanceof LoadingSplash) {
                splash = (LoadingSplash) window;
            } else if (window instanceof MainFrame && window.isVisible()) {
                frame = (MainFrame) window;
            }
        }
        // The splash keeps its progress in a private field, read here by reflection.
        Field progress = LoadingSplash.class.getDeclaredField("progress");
        progress.setAccessible(true);
        assertTrue("the loading bar grew", progress.getDouble(splash) > 0);
        // By this point the splash has been disposed.
        assertFalse(splash.isDisplayable());
        assertEquals("Loan Accounts", frame.getTitle());
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            titles.add(frame.getJMenuBar().getMenu(i).getText());
        }
        assertEquals(List.of("File", "Accounts", "Transactions", "Categories", "Reports", "View", "Help"), titles);
        assertTrue(frame.app.get("PROP_FRM_AF") == frame);

        final MenuSystem menus = (MenuSystem) frame.app.get("PROP_MS_AMS");
        // APP_EXIT is clicked on the event thread; afterwards no frame may remain displayable.
        SwingUtilities.invokeAndWait(() -> menus.getItem("APP_EXIT").doClick());
        for (Frame each : Frame.getFrames()) {
            assertFalse(each.isDisplayable());
        }
    }

    @Test
    public void workPanelMenuItemShowsThePlaceholderInTheWorkArea() throws Exception {
        MainFrame frame = SwingDriver.startMainFrame();
        MenuSystem menus = (MenuSystem) frame.app.get("PROP_MS_AMS");
        AppPanel work = (AppPanel) frame.app.get("PROP_APP_PANEL");
        SwingUtilities.invokeAndWait(() -> menus.getItem("WP_SHOW").doClick());
        int tabs = work.getTabCount();
        // A second click must bring back the existing tab rather than add one, so the count taken
        // after the first click must not change.
        SwingUtilities.invokeAndWait(() -> menus.getItem("WP_SHOW").doClick());
        Component shown = work.getSelectedComponent();
        assertTrue(shown instanceof FrameworkPanel);
        assertEquals(tabs, work.getTabCount());
        // The placeholder panel holds only its one label.
        assertEquals(1, ((FrameworkPanel) shown).getComponentCount());
        assertEquals("You are using the Gui Framework",
                ((JLabel) ((FrameworkPanel) shown).getComponent(0)).getText());
        frame.dispose();
    }
}
