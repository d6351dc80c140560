package unnamed;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A panel with a table of rows, one object a row, whose columns are described by ColumnSpecs. A
 * click on the header of a column that the panel's ColumnComparator sorts sorts the rows by it;
 * a second click on the same column reverses the order.
 */
public abstract class TablePanel extends JPanel
{
    public AppContext context;
    /** The same context as context. */
    public AppContext appContext;
    public JTable table;
    public RowTableModel tableModel;
    /** The same model as tableModel. */
    public RowTableModel tableData;
    /** The component that chooses what the table shows, such as a combo box, or null. */
    public Object selector;
    /** The sum of the columns' widths. */
    public int tableWidth;
    /** The same width as tableWidth. */
    public int preferredWidth;
    /** The version of the columns, for their saved settings. */
    public String description;
    /** The same version as description. */
    public String columnVersion;

    private final JScrollPane scrollPane;
    private ColumnComparator comparator;
    private int sortColumn = -1;
    private boolean ascending = true;

    /**
     * Builds the panel; bindModels runs first, so that the models it binds are there when the
     * table model is created.
     */
    public TablePanel(AppContext context, Object data, Object selector) {
        this.context = context;
        this.appContext = context;
        this.selector = selector;
        bindModels();
        table = new JTable();
        // A subclass must return a model here, because the loop below reads its columns.
        tableModel = createTableModel(data, table);
        tableData = tableModel;
        table.setModel(tableModel);
        // The table has just made one column for each model column in model order, so index i is
        // the same in both.
        for (int i = 0; i < tableModel.columns.size(); i++) {
            ColumnSpec spec = tableModel.columns.get(i);
            TableColumn column = table.getColumnModel().getColumn(i);
            column.setPreferredWidth(spec.width);
            column.setResizable(spec.resizable);
            TableCellRenderer renderer = createCellRenderer(i);
            // Alignment can only be set on a label renderer; the default renderer is one.
            if (renderer instanceof JLabel) {
                ((JLabel) renderer).setHorizontalAlignment(spec.align);
            }
            column.setCellRenderer(renderer);
            TableCellEditor editor = getCellEditor(i);
            if (editor != null) {
                column.setCellEditor(editor);
            }
            tableWidth += spec.width;
        }
        preferredWidth = tableWidth;
        comparator = createComparator();
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent ev) {
                // Dragged columns change view indexes, so the model index is used; a click beside
                // the columns gives -1.
                sortByColumn(table.convertColumnIndexToModel(table.columnAtPoint(ev.getPoint())));
            }
        });
        scrollPane = new JScrollPane(table);
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent ev) {
                onMouseClick(ev);
            }
        });
        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);
        // Runs after the table is built, so a listener can reach the table and its model.
        installComboListener();
        tableModel.reload();
    }

    /** Binds the models that the panel shows; runs before anything else is built. */
    public void bindModels() {
    }

    /** Creates the table model; a subclass gives this or createTableData. */
    public RowTableModel createTableModel(Object data, JTable table) {
        return createTableData(data, table);
    }

    public RowTableModel createTableData(Object data, JTable table) {
        return null;
    }

    /** The comparator that sorts the rows, or null for a table that is not sorted. */
    public ColumnComparator createComparator() {
        return createSorter();
    }

    /** The same as createComparator. */
    public ColumnComparator createSorter() {
        return null;
    }

    /** Starts following the selector; a subclass adds its listener to it. */
    public void installComboListener() {
    }

    public TableCellRenderer createCellRenderer(int column) {
        return new StyledCellRenderer();
    }

    /** The editor of the column's cells, or null for the table's own. */
    public TableCellEditor getCellEditor(int column) {
        return null;
    }

    /** Called when the table is clicked. */
    public void onMouseClick(MouseEvent ev) {
    }

    public JTable getTable() {
        return table;
    }

    /** The same as getTable. */
    public JTable getTableComponent() {
        return table;
    }

    public int getTableRowCount() {
        return table.getRowCount();
    }

    /** Shows the data, such as rows that a panel worked out. */
    public void setTableData(Object data) {
        tableModel.setData(data);
        tableModel.reload();
    }

    /** The row object shown at the table row, or null. */
    public Object getItemAt(int row) {
        // A row outside the table, such as -1 for no selection, gives null.
        return row >= 0 && row < tableModel.rows.size() ? tableModel.rows.get(row) : null;
    }

    /** The same as getItemAt. */
    public Object getRowAt(int row) {
        return getItemAt(row);
    }

    /** The same as getItemAt. */
    public Object getRowObject(int row) {
        return getItemAt(row);
    }

    /** Reloads the rows and selects the row of the object, which was added or changed. */
    public void updateRow(Object item) {
        refresh();
        // A reload that fires a full data change drops the table's selection, so the row is
        // selected again after it.
        selectItem(item);
    }

    /** Takes the row out of the table. */
    public void removeRow(int row) {
        // Only the shown rows change; the next reload builds them again from the data.
        tableModel.rows.remove(row);
        tableModel.fireTableRowsDeleted(row, row);
    }

    public int getSelectedRow() {
        return table.getSelectedRow();
    }

    /** The same as getSelectedRow. */
    public int getSelectedIndex() {
        return getSelectedRow();
    }

    /** Selects the row; one past the end selects the last row, and no rows selects none. */
    public void selectRow(int row) {
        row = Math.min(row, tableModel.getRowCount() - 1);
        if (row < 0) {
            table.clearSelection();
        } else {
            table.setRowSelectionInterval(row, row);
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }

    /** Selects the row of the object, or none where the table does not show it. */
    public void selectItem(Object item) {
        selectRow(tableModel.rows.indexOf(item));
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    /** Shows the data that the selector chose, such as a statement. */
    public void selectionChanged(Object data) {
        tableModel.setData(data);
        tableModel.reload();
    }

    /** Reloads the rows from the data. */
    public void refresh() {
        tableModel.reload();
    }

    /**
     * Sorts the rows by the column, where the comparator sorts it: ascending on the first click,
     * then the other way at each click on the same column.
     */
    public void sortByColumn(final int column) {
        if (comparator == null || !comparator.isSortable(column)) {
            return;
        }
        // For example, the first click on column 2 sorts ascending, a second click sorts
        // descending, and a click on another column sorts ascending again.
        ascending = column != sortColumn || !ascending;
        sortColumn = column;
        // Collections.sort is stable, so rows that are equal by this column keep their earlier
        // order.
        Collections.sort(tableModel.rows, new Comparator<Object>() {
            public int compare(Object a, Object b) {
                // Swapping the rows, rather than negating the result, reverses the order even for
                // a result of Integer.MIN_VALUE.
                return ascending ? comparator.compare(a, b, column) : comparator.compare(b, a, column);
            }
        });
        tableModel.fireTableDataChanged();
    }

    /**
     * The table model: the rows, loaded from its data by reload, and the columns' specs.
     */
    public abstract class RowTableModel extends AbstractTableModel
    {
        public Object data;
        /** The same data as data. */
        public Object clientData;
        public Vector rows = new Vector();
        private Vector<ColumnSpec> columns = new Vector<ColumnSpec>();

        public RowTableModel(Object data, JTable table) {
            this.data = data;
            this.clientData = data;
        }

        /**
         * Subclasses add this observer to their data, so a change to the data reloads the rows.
         */
        private final Observer listener = new Observer() {
            public void update(Observable o, Object arg) {
                reload();
            }
        };

        /** Loads the rows from the data; a subclass gives this, reloadData or loadRows. */
        public void reload() {
            reloadData();
        }

        public void reloadData() {
            loadRows();
        }

        public void loadRows() {
        }

        /** The observer that reloads the rows when the data changes. */
        public Observer getListener() {
            return listener;
        }

        public void setData(Object data) {
            this.data = data;
            setClientData(data);
        }

        public void setClientData(Object data) {
            this.clientData = data;
        }

        public void setColumns(Vector<ColumnSpec> columns) {
            this.columns = columns;
            // Call this before the model is given to the table, since a structure change makes the
            // table build its columns anew, without the widths and renderers the panel set.
            fireTableStructureChanged();
        }

        public void setRows(Vector rows) {
            this.rows = rows;
            fireTableDataChanged();
        }

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return columns.size();
        }

        public String getColumnName(int column) {
            return columns.get(column).title;
        }
    }

    /**
     * Compares two rows by a column, for the columns it is made with.
     */
    public abstract class ColumnComparator
    {
        private final int[] columns;

        public ColumnComparator(int[] columns) {
            this.columns = columns;
        }

        public boolean isSortable(int column) {
            for (int sortable : columns) {
                if (sortable == column) {
                    return true;
                }
            }
            return false;
        }

        /** Compares two rows by the column; a subclass gives this or compareValues. */
        public int compare(Object row1, Object row2, int column) {
            return compareValues(row1, row2, column);
        }

        /** Compares two rows by the column; rows of a column it does not know are equal. */
        public int compareValues(Object row1, Object row2, int column) {
            return 0;
        }

        /** The same as compareObjects. */
        public int compareValues(Object value1, Object value2) {
            return compareObjects(value1, value2);
        }

        /**
         * Compares two values: null first, values of one Comparable class by their order, any
         * others by their text.
         */
        public int compareObjects(Object value1, Object value2) {
            if (value1 == null || value2 == null) {
                // A null comes before any value, and two nulls are equal.
                return value1 == null ? (value2 == null ? 0 : -1) : 1;
            }
            // Only values of one class go to compareTo, so it never receives a foreign type.
            if (value1 instanceof Comparable && value1.getClass() == value2.getClass()) {
                return ((Comparable) value1).compareTo(value2);
            }
            // Other values compare as text: Integer 10 and Long 9 compare as "10" and "9", so 10
            // comes first.
            return value1.toString().compareTo(value2.toString());
        }

        public int compareAmounts(double amount1, double amount2) {
            // Double.compare puts NaN after every number and -0.0 before 0.0.
            return Double.compare(amount1, amount2);
        }
    }
}
