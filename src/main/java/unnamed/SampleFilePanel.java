package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * The first rows of the file to import, its columns shown green where a field is read from them.
 * A click on a column tells the listeners of BEAN_IFTP_CS which column was picked.
 */
public class SampleFilePanel extends JPanel
{
    private static final int SAMPLE_ROWS = 5;
    private final WizardDialog wizard;
    private final ImportSpec spec;
    private final JTable table = new JTable();
    private int selectedColumn = -1;

    public SampleFilePanel(AppContext app, ArrayList parsedData, WizardDialog wizard, ImportSpec spec) {
        this.wizard = wizard;
        this.spec = spec;
        // With no default editor, no cell can be edited.
        table.setDefaultEditor(Object.class, null);
        table.setRowSelectionAllowed(false);
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus,
                    int row, int column) {
                // False for selected and focus keeps a clicked cell green or grey instead of the
                // selection colour.
                super.getTableCellRendererComponent(t, value, false, false, row, column);
                setBackground(isMapped(column) ? ImportWizardDialog.GREEN : ImportWizardDialog.GREY);
                return this;
            }
        });
        MouseAdapter picker = new MouseAdapter() {
            public void mouseClicked(MouseEvent ev) {
                int column = table.columnAtPoint(ev.getPoint());
                // columnAtPoint gives -1 outside any column; such clicks are ignored.
                if (column >= 0) {
                    int old = selectedColumn;
                    selectedColumn = column;
                    // Clicking the column already picked sends no event, since equal old and new
                    // values fire nothing. The first pick reports -1 as old.
                    firePropertyChange("BEAN_IFTP_CS", Integer.valueOf(old), Integer.valueOf(column));
                }
            }
        };
        table.addMouseListener(picker);
        // Listening on the header too lets a click on a column title pick it.
        table.getTableHeader().addMouseListener(picker);
        JScrollPane scroller = new JScrollPane(table);
        scroller.setPreferredSize(new Dimension(600, 110));
        add(scroller);
        setParsedData(parsedData);
    }

    private boolean isMapped(int column) {
        for (int mapped : spec.getColumnMap()) {
            if (mapped == column) {
                return true;
            }
        }
        return false;
    }

    /** Shows the first rows of the data. */
    public void setParsedData(ArrayList data) {
        // Null data keeps the current table and does not tell the wizard.
        if (data == null) {
            return;
        }
        Vector<Vector> rows = new Vector<Vector>();
        // At most SAMPLE_ROWS, 5, rows are shown; a 3-row file shows 3.
        for (int i = 0; i < Math.min(SAMPLE_ROWS, data.size()); i++) {
            rows.add(new Vector((ArrayList) data.get(i)));
        }
        Vector<String> names = new Vector<String>();
        // The count comes from the widest row of all the data, not only the rows shown, so a long
        // row past row 5 still gets a column.
        for (int i = 0; i < columnCount(data); i++) {
            // The wizard must be an ImportWizardDialog, or the cast throws.
            names.add(columnName(((ImportWizardDialog) wizard).getFileData().getHeaders(), i));
        }
        table.setModel(new DefaultTableModel(rows, names));
        wizard.summaryChanged();
    }

    /** Repaints the columns after a field moved from the old column to the new. */
    public void columnChanged(Integer oldColumn, Integer newColumn) {
        // A repaint is enough: isMapped reads the spec each time a cell is drawn.
        table.repaint();
    }

    /** How many columns the widest row has. */
    static int columnCount(ArrayList data) {
        int count = 0;
        for (Object row : data == null ? new ArrayList() : data) {
            count = Math.max(count, ((ArrayList) row).size());
        }
        return count;
    }

    /** The header of the column, or its number where the file has no header row. */
    static String columnName(String[] headers, int column) {
        // Columns past the headers, or all when there are none, are numbered from 1, so index 2 is
        // column 3.
        return column < headers.length ? headers[column]
                : AppContext.formatText("app.10", "column.number", new Object[] { column + 1 });
    }
}
