/*
 * Shows a comparison model as a table of its entries followed by a totals row, and reloads it
 * whenever the model's notifier reports a BEAN_CD_RM change. The entries and the totals are
 * AccountRowTotals values. Each row gives the entry's name, its start and end balances with its
 * start and end interest formatted as rates, and the change in amount. The totals row leaves the
 * two rate columns blank.
 */
package unnamed;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * The table of a comparison: a row for each entry, with its amount and share of the total in the
 * previous and the current statement, and the change; then the totals.
 */
public class ComparisonTable extends TablePanel
{
    public ComparisonTable(AppContext app, ComparisonData model, Object selector, String title) {
        super(app, model, selector);
        // A null model gets no listener, and the table then stays empty, since reload adds no rows
        // for it.
        if (model != null) {
            model.getNotifier().addPropertyChangeListener("BEAN_CD_RM", ev -> refresh());
        }
    }

    public RowTableModel createTableModel(Object data, JTable table) {
        return new RowTableModel(data, table) {
            {
                setColumns(new Vector<ColumnSpec>(Arrays.asList(
                        new ColumnSpec(AppContext.getString("comparison.col.entry"), 160, JLabel.LEFT),
                        new ColumnSpec(AppContext.getString("comparison.col.previous"), 90, JLabel.RIGHT),
                        new ColumnSpec(AppContext.getString("comparison.col.previous.share"), 70, JLabel.RIGHT),
                        new ColumnSpec(AppContext.getString("comparison.col.current"), 90, JLabel.RIGHT),
                        new ColumnSpec(AppContext.getString("comparison.col.current.share"), 70, JLabel.RIGHT),
                        new ColumnSpec(AppContext.getString("comparison.col.change"), 90, JLabel.RIGHT))));
            }

            public void reload() {
                Vector rows = new Vector();
                ComparisonData model = (ComparisonData) data;
                // Totals are appended only after at least one entry, so an empty comparison shows
                // no rows at all rather than a lone total.
                if (model != null && !model.getEntries().isEmpty()) {
                    rows.addAll(model.getEntries());
                    rows.add(model.totals);
                }
                setRows(rows);
            }

            public Object getValueAt(int row, int column) {
                AccountRowTotals totals = (AccountRowTotals) rows.get(row);
                // The totals row is found by identity with the model's totals object, the same
                // instance reload appended last, so only that object counts as the total.
                boolean totalRow = totals == ((ComparisonData) data).totals;
                switch (column) {
                    case 0:
                        // An entry whose key is null is shown under the no-category text.
                        return totalRow ? AppContext.getString("comparison.total")
                                : totals.getKey() == null ? AppContext.getString("comparison.no.category")
                                : totals.getKey().getDisplayName();
                    case 1:
                        return AppContext.formatNumber(totals.getStartBalance());
                    case 2:
                        return totalRow ? "" : AppContext.formatRate(totals.startInterest);
                    case 3:
                        return AppContext.formatNumber(totals.getEndBalance());
                    case 4:
                        return totalRow ? "" : AppContext.formatRate(totals.endInterest);
                    default:
                        return AppContext.formatNumber(totals.getDeltaAmount());
                }
            }
        };
    }
}
