package unnamed;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * Styles of the program's labels.
 */
public class UiUtils
{
    /** Shows the label's value in bold, as a total. */
    public static void styleValueLabel(JLabel label) {
        label.setFont(label.getFont().deriveFont(Font.BOLD));
    }
}
