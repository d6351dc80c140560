/*
 * Builds a single-selection table whose model lists one statement's rows and keeps a listener on
 * that statement's transaction list. setData moves the listener when the statement changes, reload
 * rebuilds the rows as opening balance, the statement's events and closing balance, and getValueAt
 * formats each row into four columns.
 */
package unnamed;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import lnn.data.account.LoanBalanceCloseTransaction;
import lnn.data.account.LoanBalanceOpenTransaction;
import lnn.data.account.LoanInterestTransaction;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

/**
 * The table of a statement: its opening balance row, its transactions and interest rate rows by
 * date, and its closing balance row. It follows the changes of the statement's transactions.
 */
public class TransactionTablePanel extends TablePanel
{
    public TransactionTablePanel(AppContext context, Object statement, JComboBox selector) {
        super(context, statement, selector);
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    }

    public RowTableModel createTableModel(Object statement, JTable table) {
        return new RowTableModel(statement, table) {
            {
                // The column order here fixes the indexes getValueAt uses: 0 date, 1 description,
                // 2 category, 3 amount, the last right-aligned.
                setColumns(new Vector<ColumnSpec>(Arrays.asList(
                        new ColumnSpec(AppContext.getText("lnn.4", "col.date"), 80, JLabel.LEFT),
                        new ColumnSpec(AppContext.getText("lnn.4", "col.description"), 220, JLabel.LEFT),
                        new ColumnSpec(AppContext.getText("lnn.4", "col.category"), 120, JLabel.LEFT),
                        new ColumnSpec(AppContext.getText("lnn.4", "col.amount"), 90, JLabel.RIGHT))));
                // Attaches the listener to the first statement through the same path that later
                // changes use.
                setData(statement);
            }

            /** Moves the observer from the statement shown to the new one. */
            public void setData(Object statement) {
                // Detaching before data is replaced keeps the old statement from still notifying
                // this model; a null statement leaves the model with no listener.
                if (data != null) {
                    ((LoanStatement) data).getTransactionList().getMonitor().removeListener(getListener());
                }
                data = statement;
                if (statement != null) {
                    ((LoanStatement) statement).getTransactionList().getMonitor().addListener(getListener());
                }
            }

            public void reload() {
                Vector rows = new Vector();
                LoanStatement statement = (LoanStatement) data;
                if (statement != null) {
                    // The balance rows are built fresh around the events. A statement with three
                    // events gives five rows, with indexes 0 and 4 being the balances, and a null
                    // statement gives an empty table.
                    rows.add(new LoanBalanceOpenTransaction(statement));
                    rows.addAll(statement.getEventList());
                    rows.add(new LoanBalanceCloseTransaction(statement));
                }
                setRows(rows);
            }

            public Object getValueAt(int row, int column) {
                LoanTransaction transaction = (LoanTransaction) rows.get(row);
                switch (column) {
                    case 0:
                        return AppContext.formatDate(transaction.getDate());
                    case 1:
                        return transaction.getDescription();
                    case 2:
                        // A row without a category shows an empty cell.
                        return transaction.getCategory() == null ? "" : transaction.getCategory().getComboDesc();
                    default:
                        // Column 3, and any higher index, is the amount, which is left blank for
                        // interest rows.
                        return transaction instanceof LoanInterestTransaction ? ""
                                : AppContext.formatNumber(transaction.getAmount());
                }
            }
        };
    }
}
