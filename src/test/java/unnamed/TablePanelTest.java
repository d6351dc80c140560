/*
 * Checks that clicking a TablePanel's column header reorders its rows through the panel's
 * ColumnComparator, and only for the columns that comparator lists. NamesPanel gives the panel a
 * RowTableModel over String[] rows and a comparator for column 0; clickHeader sends a synthetic
 * click to one header cell, and names reads column 0 back so each ordering can be compared as one
 * string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class TablePanelTest
{
    /** A table of String[] rows whose first column sorts and whose second does not. */
    static class NamesPanel extends TablePanel
    {
        /**
         * The null third argument goes to TablePanel's constructor unchanged; the rows vector is
         * the data the model reloads from.
         */
        NamesPanel(Vector<String[]> rows) {
            super(new AppContext(), rows, null);
        }

        public RowTableModel createTableModel(Object data, JTable table) {
            return new RowTableModel(data, table) {
                {
                    setColumns(new Vector<ColumnSpec>(Arrays.asList(
                            new ColumnSpec("Name", 100, JLabel.LEFT),
                            new ColumnSpec("Note", 100, JLabel.LEFT))));
                }

                public void reload() {
                    // Rows are rebuilt from a new Vector copied from the data, so the model holds
                    // a list separate from the test's own rows vector.
                    setRows(new Vector<String[]>((Vector<String[]>) data));
                }

                public Object getValueAt(int row, int column) {
                    return ((String[]) rows.get(row))[column];
                }
            };
        }

        public ColumnComparator createComparator() {
            // The int array lists the sortable columns; column 1 is left out, so a click on its
            // header leaves the order as it was.
            return new ColumnComparator(new int[] { 0 }) {
                public int compareValues(Object row1, Object row2, int column) {
                    return compareObjects(((String[]) row1)[column], ((String[]) row2)[column]);
                }
            };
        }
    }

    private static void clickHeader(TablePanel panel, int column) {
        JTableHeader header = panel.getTable().getTableHeader();
        Rectangle cell = header.getHeaderRect(column);
        // A single click (count 1) at the cell's horizontal middle and 2 pixels below the header's
        // top, so the point falls inside that column's header rectangle.
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0,
                cell.x + cell.width / 2, cell.y + 2, 1, false));
    }

    private static String names(TablePanel panel) {
        StringBuilder names = new StringBuilder();
        for (int row = 0; row < panel.getTable().getRowCount(); row++) {
            names.append(panel.getTable().getValueAt(row, 0)).append(' ');
        }
        // StringBuilder writes a null cell as "null"; trim drops the trailing space after the last
        // name.
        return names.toString().trim();
    }

    @Test
    public void headerClicksSortTheRowsThroughTheComparator() {
        Vector<String[]> rows = new Vector<String[]>();
        rows.add(new String[] { "b", "1" });
        rows.add(new String[] { null, "2" });
        rows.add(new String[] { "c", "3" });
        rows.add(new String[] { "a", "4" });
        NamesPanel panel = new NamesPanel(rows);
        assertEquals("b null c a", names(panel));

        clickHeader(panel, 1);
        assertEquals("a column the comparator does not sort stays", "b null c a", names(panel));
        // The first click on column 0 sorts ascending, with the null name first; the second click
        // reverses it, putting null last.
        clickHeader(panel, 0);
        assertEquals("null a b c", names(panel));
        clickHeader(panel, 0);
        assertEquals("c b a null", names(panel));
    }
}
