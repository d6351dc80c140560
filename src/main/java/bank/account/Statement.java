package bank.account;

/**
 * A statement of an account: the period from its start to its end date, with the opening and
 * closing balances.
 */
public class Statement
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
        this.closingBalance = closingBalance;
    }
}
