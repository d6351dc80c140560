package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows a menu system's popup menu where the user asks for it with the mouse.
 */
public class MouseHandler extends MouseAdapter
{
    private final JPopupMenu popup;

    public MouseHandler(JPopupMenu popup) {
        this.popup = popup;
    }

    public void mousePressed(MouseEvent ev) {
        showPopup(ev);
    }

    public void mouseReleased(MouseEvent ev) {
        showPopup(ev);
    }

    /**
     * Press and release are both checked because platforms differ on which one is the popup
     * trigger.
     */
    private void showPopup(MouseEvent ev) {
        if (ev.isPopupTrigger()) {
            popup.show(ev.getComponent(), ev.getX(), ev.getY());
        }
    }
}
