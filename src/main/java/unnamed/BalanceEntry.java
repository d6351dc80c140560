package unnamed;

/**
 * A balance of an account on a date.
 */
public class BalanceEntry
{
    /**
     * The date in milliseconds; the entry never changes once made.
     */
    private final long dateMs;
    private final double balance;

    public BalanceEntry(long dateMs, double balance) {
        this.dateMs = dateMs;
        this.balance = balance;
    }

    public long getDateMs() {
        return dateMs;
    }

    public double getBalance() {
        return balance;
    }
}
