package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * The header of a work panel: its title, and its toolbar under it.
 */
public class HeaderPanel extends JPanel
{
    public HeaderPanel(JLabel title, JToolBar toolBar) {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(title, BorderLayout.NORTH);
        // The toolbar in the center takes the height that the title leaves.
        add(toolBar, BorderLayout.CENTER);
    }

    /**
     * A header with a row under the toolbar: a label and the selector it names, such as a combo
     * of statements. The toolbar has a row of its own, as high as the toolbar (toolBarHeight).
     */
    public HeaderPanel(JLabel title, JToolBar toolBar, int toolBarHeight, JLabel selectorLabel, JComponent selector) {
        this(title, toolBar);
        // No gap between the label and the selector, and 5 pixels above and below.
        JPanel selectorRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
        selectorRow.add(selectorLabel);
        selectorRow.add(selector);
        // The selector row sits under the toolbar.
        add(selectorRow, BorderLayout.SOUTH);
    }
}
