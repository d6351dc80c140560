package unnamed;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Screen placement of windows.
 */
public class ScreenUtils
{
    /**
     * The bounds that put the window, at its present size, in the middle of the screen.
     */
    public static Rectangle centeredBounds(Window window) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = window.getSize();
        // Halves the spare room on each side: a 1920x1080 screen and an 800x600 window give x 560,
        // y 240. A window bigger than the screen gets negative coordinates.
        return new Rectangle((screen.width - size.width) / 2, (screen.height - size.height) / 2,
                size.width, size.height);
    }
}
