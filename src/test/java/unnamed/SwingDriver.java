package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows from a test: what may open a modal dialog is clicked later on the
 * event thread, and the test then waits for the dialog to show.
 */
final class SwingDriver
{
    private SwingDriver() {
    }

    /**
     * Starts the main window, as main() builds it, over a new empty home folder; the windows of
     * an earlier test are gone first.
     */
    static MainFrame startMainFrame() throws Exception {
        // Windows left by an earlier test are disposed first, so waitFor and the window scans
        // match only this test's windows.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
        // A fresh temporary folder on each start keeps files written by one test from reaching the
        // next. It is set before the frame is built below.
        System.setProperty("unnamed.home", Files.createTempDirectory("home").toString());
        // A one-element array is used because the lambda cannot assign a local. invokeAndWait
        // returns only after the frame is built on the event thread.
        final MainFrame[] frame = new MainFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = new MainFrame(new AppContext()));
        return frame[0];
    }

    static void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    /** Clicks the menu item of the main menu system's action id. */
    static void clickMenu(MainFrame frame, String id) {
        clickLater(((MenuSystem) frame.app.get("PROP_MS_AMS")).getItem(id));
    }

    static void clickLater(AbstractButton button) {
        // This uses invokeLater, not invokeAndWait, because doClick may open a modal dialog that
        // blocks until closed. The test thread must stay free to find and close that dialog.
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Clicks the button with the text in the container. */
    static void press(Container container, String text) {
        // The first button with the text in depth-first order is clicked, and the call returns
        // before the click runs.
        for (AbstractButton button : all(container, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                clickLater(button);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Waits for a showing window of the type, such as a dialog a click opened. */
    static <T extends Window> T waitFor(Class<T> type) throws Exception {
        return waitFor(type, null);
    }

    /** Waits for a showing window of the type other than the one given. */
    static <T extends Window> T waitFor(Class<T> type, Window other) throws Exception {
        // 100 tries 50 ms apart give a window about five seconds to show.
        for (int tries = 0; tries < 100; tries++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing() && window != other) {
                    // Waiting on an empty task lets events queued before it run first, such as
                    // those filling the window, before the test reads it.
                    SwingUtilities.invokeAndWait(() -> { });
                    return type.cast(window);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    /** Waits for a message or confirmation box, and returns its message. */
    static JOptionPane waitForOptionPane() throws Exception {
        for (int tries = 0; tries < 100; tries++) {
            for (Window window : Window.getWindows()) {
                // Any showing window counts, the main frame included, if an option pane is
                // anywhere inside it.
                if (window.isShowing() && !all(window, JOptionPane.class).isEmpty()) {
                    return all(window, JOptionPane.class).get(0);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message showed");
    }

    /** Waits until no dialog but the main window shows. */
    static void waitForDialogsToClose() throws Exception {
        for (int tries = 0; tries < 100; tries++) {
            boolean open = false;
            for (Window window : Window.getWindows()) {
                // Only a MainFrame is exempt; any other showing window keeps this waiting.
                open |= window.isShowing() && !(window instanceof MainFrame);
            }
            if (!open) {
                // The empty task lets events still queued, such as the closing click's effects,
                // finish before returning.
                SwingUtilities.invokeAndWait(() -> { });
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("a dialog stayed open");
    }

    /** Adds an account through the Add dialog, answering the new account prompt with the button. */
    static void addAccount(MainFrame frame, String name, String balance, String promptAnswer) throws Exception {
        clickMenu(frame, "LAP_ADD");
        AccountDialog dialog = waitFor(AccountDialog.class);
        onEdt(() -> {
            fields(dialog).get(0).setText(name);
            fields(dialog).get(1).setText(balance);
            fields(dialog).get(2).setText("01/01/2024");
            fields(dialog).get(3).setText("25");
        });
        press(dialog, "OK");
        // The prompt's button is clicked later, so this returns while the prompt may still show;
        // callers wait for it to close.
        press(waitFor(PromptDialog.class), promptAnswer);
    }

    /** The texts of a table row's cells. */
    static List<String> row(JTable table, int row) {
        List<String> values = new ArrayList<String>();
        for (int column = 0; column < table.getColumnCount(); column++) {
            // String.valueOf turns an empty cell into "null".
            values.add(String.valueOf(table.getValueAt(row, column)));
        }
        return values;
    }

    static List accounts(MainFrame frame) {
        return ((AccountDataModel) frame.app.get("PROP_51_LACCL_DMC_NM")).getAccountList().getList();
    }

    static List<JTextField> fields(Container dialog) {
        return all(dialog, JTextField.class);
    }

    /** The components of the type in the container, depth first. */
    static <T extends Component> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Each component comes before its own children, so get(0) is the outermost first match.
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }
}
