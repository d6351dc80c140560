package unnamed;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * The cell renderer of TablePanel's columns; panels subclass it to style single cells, and each
 * call starts again from the table's own font and colours.
 */
public class StyledCellRenderer extends DefaultTableCellRenderer
{
}
