package unnamed;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * The header of a work panel: its title at the left and its toolbar at the right.
 */
public class HeaderPanel extends JPanel
{
    public HeaderPanel(JLabel title, JToolBar toolBar) {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(title, BorderLayout.WEST);
        add(toolBar, BorderLayout.EAST);
    }
}
