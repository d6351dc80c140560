package bank.account;

import bank.category.totals.YearlyTotalMap;

/**
 * A statement of an account: the period from its start to its end date, with the opening and
 * closing balances, and the totals by category of its transactions.
 */
public abstract class Statement
{
    private long startDateMs;
    private long endDateMs;
    private double openingBalance;
    private double closingBalance;

    public Statement(long startDateMs, long endDateMs, double openingBalance, double closingBalance) {
        this.startDateMs = startDateMs;
        this.endDateMs = endDateMs;
        this.openingBalance = openingBalance;
        this.closingBalance = closingBalance;
    }

    public long getStartDateMs() {
        return startDateMs;
    }

    public long getEndDateMs() {
        return endDateMs;
    }

    public double getOpeningBalance() {
        return openingBalance;
    }

    public double getClosingBalance() {
        return closingBalance;
    }

    public void setClosingBalance(double closingBalance) {
        // LoanStatement overrides this to move its later statements as well.
        this.closingBalance = closingBalance;
    }

    /** Moves the opening and the closing balance by the amount an earlier statement moved by. */
    public void moveBalances(double amount) {
        // Both balances move by the same amount, so the statement's own change stays the same. For
        // example, opening -1000 and closing -900 moved by 50 become -950 and -850.
        openingBalance += amount;
        // This sets the field directly rather than calling setClosingBalance, so a move does not
        // spread again to the statements after this one.
        closingBalance += amount;
    }

    /** Adds the amounts of the transactions to the map's totals. */
    public abstract void addCategoryTotals(YearlyTotalMap map);

    /** The totals by category of the transactions. */
    public YearlyTotalMap getCategoryTotalMap() {
        // This is a new map on each call, holding only this statement's transactions.
        YearlyTotalMap map = new YearlyTotalMap();
        addCategoryTotals(map);
        return map;
    }
}
