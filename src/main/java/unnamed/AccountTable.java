/*
 * Shows every loan account with its current balance in a single-selection table and keeps a
 * one-row total below it. A change to the account list reloads the rows. Each table model change
 * then hooks every row account, so a change to any account repaints the table and recomputes the
 * total. Balances come from BalanceLookup both for the cells and for the total.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import lnn.data.account.LoanAccount;

/**
 * The table of the loan accounts, with their current balances, and under it the summary table
 * with the total of those balances. It follows the account list and every account's changes.
 */
public class AccountTable extends TablePanel
{
    private final JTable summaryTable = new JTable();

    public AccountTable(AppContext context, AccountDataModel model, Object selector) {
        super(context, model, selector);
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Disabled so the total row cannot be selected or edited.
        summaryTable.setEnabled(false);
        add(summaryTable, BorderLayout.SOUTH);
        // One observer shared by every row account; it repaints instead of reloading, because an
        // account change leaves the rows themselves the same.
        final Observer accountChanged = new Observer() {
            public void update(Observable o, Object arg) {
                table.repaint();
                refreshSummary();
            }
        };
        model.getAccountList().getMonitor().addListener(new Observer() {
            public void update(Observable o, Object arg) {
                refresh();
            }
        });
        // Runs on each table model change, hooking the shared observer to every current row
        // account and recomputing the total.
        tableModel.addTableModelListener(ev -> {
            for (Object row : tableModel.rows) {
                ((LoanAccount) row).getMonitor().addListener(accountChanged);
            }
            refreshSummary();
        });
        // Called last, once the listeners above are registered.
        refresh();
    }

    public RowTableModel createTableModel(Object data, JTable table) {
        return new RowTableModel(data, table) {
            {
                setColumns(new Vector<ColumnSpec>(Arrays.asList(
                        new ColumnSpec(AppContext.getText("lnn.0", "col.name"), 150, JLabel.LEFT),
                        new ColumnSpec(AppContext.getText("lnn.0", "col.balance"), 100, JLabel.RIGHT))));
            }

            public void reload() {
                setRows(new Vector(((AccountDataModel) data).getAccountList().getList()));
            }

            public Object getValueAt(int row, int column) {
                LoanAccount account = (LoanAccount) rows.get(row);
                if (column == 0) {
                    return account.getName();
                }
                // Every column other than 0 shows the balance, formatted with two decimals and
                // thousands separators.
                return AppContext.formatNumber(BalanceLookup.getCurrentBalance(account).getBalance());
            }
        };
    }

    private void refreshSummary() {
        // Sums the rows shown: balances of 1000.5 and -200 give 800.50, and with no rows the total
        // is 0.00.
        double total = 0.0;
        for (Iterator i = tableModel.rows.iterator(); i.hasNext();) {
            total += BalanceLookup.getCurrentBalance((LoanAccount) i.next()).getBalance();
        }
        summaryTable.setModel(new DefaultTableModel(new Object[][] {
                { AppContext.getText("lnn.0", "summary.total"), AppContext.formatNumber(total) } },
                new Object[] { "", "" }));
    }

    public Vector getRows() {
        return tableModel.rows;
    }

    public JTable getSummaryTable() {
        return summaryTable;
    }

    public int getSelectedCount() {
        return table.getSelectedRowCount();
    }

    /** The same as selectItem. */
    public void select(Object account) {
        selectItem(account);
    }

    /** The same as selectRow. */
    public void select(int row) {
        selectRow(row);
    }

    /** Shows the account of a selection event as the selected row. */
    public void fireEvent(AccountEvent ev) {
        // The accounts are compared by identity; when the event's account is already the selected
        // row, nothing is done.
        if (getItemAt(getSelectedRow()) != ev.getAccount()) {
            select(ev.getAccount());
        }
    }
}
