package unnamed;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * Styles of the program's labels.
 */
public class UiUtils
{
    /** The start of the program's HTML pages, with their style. */
    public static String getHtmlHeader() {
        // The html and body tags are left open for callers to add their text.
        return "<html><head><style>body { font-family: sans-serif; font-size: 11pt; }</style></head><body>";
    }

    /** Shows the label's value in bold, as a total. */
    public static void styleValueLabel(JLabel label) {
        // deriveFont keeps the label's font family and size.
        label.setFont(label.getFont().deriveFont(Font.BOLD));
    }
}
