package unnamed;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Messages to the user over the main window.
 */
public class MessageDialogs
{
    public static void showMessage(AppContext context, String title, String message) {
        // A null main window centres the dialog on the screen, as JOptionPane does.
        JOptionPane.showMessageDialog((Component) context.get("PROP_FRM_AF"), message, title,
                JOptionPane.INFORMATION_MESSAGE);
    }
}
