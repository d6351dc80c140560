package unnamed;

import bank.account.Account;
import bank.account.Statement;
import bank.category.totals.CategoryTotal;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Comparison of category totals between two statements of one account: the from statement fills
 * the start balances and the to statement fills the end balances.
 */
public class StatementComparisonData extends CategoryComparisonData
{
    public StatementComparisonData(final AppContext appContext, final Object o, final Object o2, final Object o3) {
        super(appContext, o, o2, o3);
    }

    public StatementComparisonData(final AppContext appContext, final Object o, final Object o2, final Object o3, final int n) {
        super(appContext, o, o2, o3, n);
    }

    public StatementComparisonData(final AppContext appContext, final Object o) {
        this(appContext, o, null, null);
    }

    @Override
    public String toString() {
        return "BankStatementComparisonData " + this.from + " to " + this.to;
    }

    @Override
    public Object[] getStatements() {
        // Assumes the account is a bank Account. Because isReversed is always true, the array is
        // always sorted using the user's sort order preference.
        final Object[] array = ((Account) this.account).getStatementList().toArray();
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
            final Iterator iterator = ((Statement) this.from).getCategoryTotalMap().getTotalValues(this.totalsMode).iterator();
            while (iterator.hasNext()) {
                final CategoryTotal categoryTotal = (CategoryTotal) iterator.next();
                // Each call overwrites the start balance of the category's row and creates the row
                // if it is missing.
                this.addAmount(categoryTotal.getCategory(), categoryTotal.getTotal());
            }
        }
        if (this.to != null) {
            final Iterator iterator2 = ((Statement) this.to).getCategoryTotalMap().getTotalValues(this.totalsMode).iterator();
            while (iterator2.hasNext()) {
                final CategoryTotal categoryTotal2 = (CategoryTotal) iterator2.next();
                this.addDifference(categoryTotal2.getCategory(), categoryTotal2.getTotal());
            }
        }
    }
}
