package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The cell renderer of TablePanel's columns; panels subclass it to style single cells, and each
 * call starts again from the table's own font and colours.
 */
public class StyledCellRenderer extends DefaultTableCellRenderer
{
    /**
     * Subclasses set their colours after calling this, since it clears them first.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // a colour that an earlier call set would stay for the cells drawn after it
        setForeground(null);
        setBackground(null);
        // With the colours cleared, the superclass takes the table's own colours, or its selection
        // colours for a selected cell.
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
