package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;

import bank.account.Statement;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestTransaction;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

/**
 * Works out the rows of a report, one from each loan account that has one, and what the report's
 * table shows of them.
 */
public abstract class ReportRows
{
    /**
     * The bundle the column titles are looked up in.
     */
    private final String bundle;

    public ReportRows(String bundle) {
        this.bundle = bundle;
    }

    /** The account's row, or null where the account has none. */
    public abstract Object createRow(LoanAccount account);

    /** The keys of the columns' titles in the report's bundle, with their widths. */
    public abstract String[] getColumnKeys();

    public abstract Object getValueAt(Object row, int column);

    public ColumnSpec[] getColumns() {
        String[] keys = getColumnKeys();
        ColumnSpec[] columns = new ColumnSpec[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // The first column, the account's name, is 150 wide and left aligned; the others are
            // 110 wide and right aligned.
            columns[i] = new ColumnSpec(AppContext.getText(bundle, keys[i]), i == 0 ? 150 : 110,
                    i == 0 ? JLabel.LEFT : JLabel.RIGHT);
        }
        return columns;
    }

    /** The rows of the accounts that the filter accepts. */
    public Collection buildRows(Collection accounts, ObjectFilter filter) {
        // Rows keep the order of the accounts.
        List rows = new ArrayList();
        for (Iterator i = accounts.iterator(); i.hasNext();) {
            LoanAccount account = (LoanAccount) i.next();
            // createRow is never called for an account the filter rejects; a null from either
            // leaves the account out.
            Object row = filter.accepts(account) ? createRow(account) : null;
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The same as buildRows, of the report's source accounts within its scope, a filter. */
    public Collection loadRows(Object source, Object scope, Object context, Object options) {
        // source must be a Collection of LoanAccounts and scope an ObjectFilter, or the casts
        // throw ClassCastException.
        return buildRows((Collection) source, (ObjectFilter) scope);
    }

    /**
     * The incremental payment report: each loan's previous and current statement, their closing
     * balances and interest charged, the change and the refund.
     */
    public static class Incremental extends ReportRows
    {
        private final AppContext app;

        public Incremental(AppContext app) {
            super("lnn.14");
            this.app = app;
        }

        public Object createRow(LoanAccount account) {
            StatementComparisonData comparison = new StatementComparisonData(app, account);
            Object[] statements = comparison.getStatements();
            Statement previous = (Statement) comparison.getPreviousStatement(statements);
            Statement current = (Statement) comparison.getCurrentStatement(statements);
            // Every account gets a row, even one with no statements, unlike the offset report.
            AccountRowTotals row = new AccountRowTotals(account);
            // Where there is a current statement, a previous one must exist too. Without a current
            // one the row keeps the totals AccountRowTotals starts with.
            if (current != null) {
                row.setStartBalance(previous.getClosingBalance());
                row.setStartInterest(interestCharged((LoanStatement) previous));
                row.setEndBalance(current.getClosingBalance());
                row.setEndInterest(interestCharged((LoanStatement) current));
            }
            return row;
        }

        /** The interest the statement charged: its transactions of interest categories. */
        static double interestCharged(LoanStatement statement) {
            double charged = 0.0;
            // Every event must be a LoanTransaction, or the cast throws.
            for (Object event : statement.getEventList()) {
                LoanTransaction transaction = (LoanTransaction) event;
                // LoanInterestTransaction events are skipped. Other interest-category amounts are
                // negated, so a charge of -25.00 adds 25.00.
                if (!(event instanceof LoanInterestTransaction)
                        && LoanInterestCalculator.isInterestCategory(transaction.getCategory())) {
                    charged -= transaction.getAmount();
                }
            }
            return charged;
        }

        public String[] getColumnKeys() {
            return new String[] { "col.account", "col.previous", "col.current", "col.difference",
                    "col.interest.difference", "col.refund" };
        }

        public Object getValueAt(Object row, int column) {
            AccountRowTotals totals = (AccountRowTotals) row;
            switch (column) {
                case 0:
                    return totals.getKey().getDisplayName();
                case 1:
                    return AppContext.formatNumber(totals.getStartBalance());
                case 2:
                    return AppContext.formatNumber(totals.getEndBalance());
                case 3:
                    return AppContext.formatNumber(totals.getDifference());
                case 4:
                    return AppContext.formatNumber(totals.getInterestDifference());
                // Column 5, and any other index, gives the refund.
                default:
                    return AppContext.formatNumber(totals.getRefund());
            }
        }
    }

    /** The interest report: each loan with an offset account, and the interest the offset saves. */
    public static class Offset extends ReportRows
    {
        public Offset() {
            super("lnn.12");
        }

        public Object createRow(LoanAccount account) {
            // Only a loan with an offset account and at least one period gets a row; null leaves
            // it out.
            return LoanAccountHelper.hasOffsetAccount(account) && account.getNumOfPeriods() > 0
                    ? new OffsetReportRow(account) : null;
        }

        public String[] getColumnKeys() {
            return new String[] { "col.loan", "col.offset", "col.balance", "col.offset.balance",
                    "col.interest.before.offset", "col.allowable.offset" };
        }

        public Object getValueAt(Object row, int column) {
            OffsetReportRow offset = (OffsetReportRow) row;
            switch (column) {
                case 0:
                    return offset.getLoan().getDisplayName();
                case 1:
                    // createRow made sure this offset account exists.
                    return offset.getLoan().getOffsetAccount().getDisplayName();
                case 2:
                    return AppContext.formatNumber(offset.getBalance());
                case 3:
                    return AppContext.formatNumber(offset.getOffsetBalance());
                case 4:
                    return AppContext.formatNumber(offset.getInterestBeforeOffset());
                // Column 5, and any other index, gives the allowable offset.
                default:
                    return AppContext.formatNumber(offset.getAllowableOffset());
            }
        }
    }
}
