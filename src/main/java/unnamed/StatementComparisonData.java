/*
 * Compares two bank statements category by category. buildTotals takes the from statement's
 * category totals as starting balances and the to statement's totals as ending balances, and skips
 * either side that is null. totalsMode is passed to each statement's getTotalValues call.
 */
package unnamed;

import bank.account.Account;
import bank.account.Statement;
import bank.category.totals.CategoryTotal;

import java.util.Arrays;
import java.util.Iterator;

public class StatementComparisonData extends CategoryComparisonData
{
    public StatementComparisonData(final AppContext appContext, final Object account, final Object from, final Object to) {
        super(appContext, account, from, to);
    }

    public StatementComparisonData(final AppContext appContext, final Object account, final Object from, final Object to, final int totalsMode) {
        super(appContext, account, from, to, totalsMode);
    }

    public StatementComparisonData(final AppContext appContext, final Object account) {
        // With both statements null, the first recalculation produces no rows.
        this(appContext, account, null, null);
    }

    @Override
    public String toString() {
        return "BankStatementComparisonData " + this.from + " to " + this.to;
    }

    @Override
    public Object[] getStatements() {
        final Object[] array = ((Account) this.account).getStatementList().toArray();
        // isReversed always returns true here, so the list is always sorted by a
        // StatementComparator built from the user's sort-order preference.
        if (this.isReversed()) {
            Arrays.sort(array, new StatementComparator(this.app.getIntPreference("user.statement.sort.order")));
        }
        return array;
    }

    @Override
    public boolean isReversed() {
        return true;
    }

    @Override
    public boolean isAccountLevel() {
        return false;
    }

    @Override
    public boolean isCategoryLevel() {
        return false;
    }

    @Override
    public void buildTotals() {
        if (this.from != null) {
            final Iterator fromTotals = ((Statement) this.from).getCategoryTotalMap().getTotalValues(this.totalsMode).iterator();
            while (fromTotals.hasNext()) {
                final CategoryTotal fromTotal = (CategoryTotal) fromTotals.next();
                this.addAmount(fromTotal.getCategory(), fromTotal.getTotal());
            }
        }
        if (this.to != null) {
            final Iterator toTotals = ((Statement) this.to).getCategoryTotalMap().getTotalValues(this.totalsMode).iterator();
            while (toTotals.hasNext()) {
                final CategoryTotal toTotal = (CategoryTotal) toTotals.next();
                // A category found only in the to statement gets its own row, with only the ending
                // balance set.
                this.addDifference(toTotal.getCategory(), toTotal.getTotal());
            }
        }
    }
}
