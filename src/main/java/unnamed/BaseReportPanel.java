package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Collection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * The body of a report: the table of its rows, and under it the count of rows and the report's
 * totals. A report works out its rows from the loan accounts within its scope, a filter that
 * accepts all of them unless its options form chooses another. The names of the two reports'
 * members stand for the same things: app and context, resourceKey and bundleName, reportContext
 * and reportConfig, rowLoader and rowBuilder, rowSource and accounts, rowScope and rowFilter.
 */
public abstract class BaseReportPanel extends JPanel
{
    public AppContext app;
    public AppContext context;
    public String resourceKey;
    public String bundleName;
    public ReportFrame reportContext;
    public ReportFrame reportConfig;
    public ReportRows rowLoader;
    public ReportRows rowBuilder;
    public Collection rowSource;
    public Collection accounts;
    public ObjectFilter rowScope = new AcceptAllFilter();
    /**
     * Both names hold the same filter; setScope keeps them so, and getTotalRows reads rowFilter.
     */
    public ObjectFilter rowFilter = rowScope;
    public Object rowOptions;
    public TablePanel contentPanel;
    public JLabel countLabel = new JLabel("0");

    public BaseReportPanel(AppContext app, String resourceKey) {
        super(new BorderLayout());
        this.app = app;
        this.context = app;
        this.resourceKey = resourceKey;
        this.bundleName = resourceKey;
    }

    /** Builds the report's table and totals for its frame and rows. */
    public void init(ReportFrame frame, ReportRows rows) {
        reportContext = frame;
        reportConfig = frame;
        rowLoader = rows;
        rowBuilder = rows;
        // The accounts come from the account data model registered as PROP_50_ACCL_DMC_NM, read
        // once when the report is built.
        rowSource = ((AccountDataModel) app.get("PROP_50_ACCL_DMC_NM")).getAccountList().getList();
        accounts = rowSource;
        // The table's columns and every cell value come from rowBuilder.
        contentPanel = new TablePanel(app, null, null) {
            public RowTableModel createTableModel(Object data, JTable table) {
                return new RowTableModel(data, table) {
                    {
                        // Runs while the model is constructed, so rowBuilder must already be set,
                        // as it is just above.
                        setColumns(new Vector<ColumnSpec>(java.util.Arrays.asList(rowBuilder.getColumns())));
                    }

                    public void reload() {
                        // Null data gives an empty table; otherwise the rows are put into a new
                        // Vector.
                        setRows(data == null ? new Vector() : new Vector((Collection) data));
                    }

                    public Object getValueAt(int row, int column) {
                        return rowBuilder.getValueAt(rows.get(row), column);
                    }
                };
            }
        };
        JPanel footer = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
        footer.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        footer.add(new JLabel(AppContext.getString("report.count")));
        UiUtils.styleValueLabel(countLabel);
        footer.add(countLabel);
        footer.add(buildPanel());
        add(contentPanel, BorderLayout.CENTER);
        add(footer, BorderLayout.SOUTH);
        // Last, once contentPanel exists for the menu to attach to.
        installMouseListener();
    }

    /** Works out the rows anew, and shows them, their count and their totals. */
    public void refresh() {
        // The rows are built anew on every refresh, from the accounts through the current filter.
        Collection rows = getRows();
        contentPanel.setTableData(rows);
        countLabel.setText(String.valueOf(rows.size()));
        // The totals come last, so that they match the rows just shown and counted.
        updateTotals(rows);
    }

    /** Sets the filter of the accounts whose rows the report shows, and shows them. */
    public void setScope(ObjectFilter filter) {
        // Both names are set so that they keep naming the same filter.
        rowScope = filter;
        rowFilter = filter;
        refresh();
    }

    /** The report's options form; a report gives this or createFormComponent. */
    public JComponent createAdvancedPanel() {
        // Null by default, for a report with no options form.
        return createFormComponent();
    }

    public JComponent createFormComponent() {
        return null;
    }

    /** The totals of the report's footer; a report gives this or createTotalsPanel. */
    public JComponent buildPanel() {
        return createTotalsPanel();
    }

    public JComponent createTotalsPanel() {
        return new JPanel();
    }

    /** The rows of the report; a report gives this or getTotalRows. */
    public Collection getRows() {
        return getTotalRows();
    }

    public Collection getTotalRows() {
        // Needs init first: before it rowBuilder is null and this throws, and refresh also needs
        // contentPanel.
        return rowBuilder.buildRows(accounts, rowFilter);
    }

    /** The text of the key in the report's bundle; a report gives this or localize. */
    public String translate(String key) {
        return localize(key);
    }

    public String localize(String key) {
        // resourceKey is the bundle name; the constructor sets bundleName from the same value.
        return AppContext.getText(resourceKey, key);
    }

    /** Adds the report's popup menu to its table. */
    public void installMouseListener() {
    }

    public boolean isFixedWidth() {
        return false;
    }

    public boolean isTotalsVisible() {
        return true;
    }

    public boolean isPrintable() {
        return true;
    }

    /** Shows the totals of the rows. */
    public abstract void updateTotals(Collection rows);

    /** How many cells layoutCells writes. */
    public abstract int getColumnCount();

    /**
     * Lays the totals out as printed cells after the cell at index - 1, from the cell at
     * index + 1 on, and returns the index of the last cell written.
     */
    public abstract int layoutCells(PrintCell[] cells, int index, int x, int gap, int height);
}
