package lnn.data.account;

import data.outofsynch.ChangeMonitor;

/**
 * An interest rate of a loan from its date on: the annual rate as a fraction, and a penalty rate
 * that applies to the part of an amount above its threshold. It is linked to the statement period
 * that holds its date, where its LoanInterestTransaction stands as a row.
 */
public class LoanInterestRate
{
    private long dateMs;
    private double rate;
    private double penaltyRate;
    private double penaltyRateStartAmount;
    private LoanStatement period;
    /**
     * Each rate owns exactly one row, created once, so relinking moves that same object from one
     * period to another.
     */
    private final LoanInterestTransaction interestTransaction = new LoanInterestTransaction(this);
    private final ChangeMonitor monitor = new ChangeMonitor(this);

    public LoanInterestRate(long dateMs, double rate, double penaltyRate, double penaltyRateStartAmount) {
        this.dateMs = dateMs;
        this.rate = rate;
        this.penaltyRate = penaltyRate;
        this.penaltyRateStartAmount = penaltyRateStartAmount;
    }

    /** A copy of the rate for another account, not linked to any of its periods yet. */
    public LoanInterestRate(LoanInterestRate rate, LoanAccount account) {
        // Only the four values are copied. The copy has its own row and monitor and no period.
        this(rate.dateMs, rate.rate, rate.penaltyRate, rate.penaltyRateStartAmount);
    }

    public long getDateMs() {
        return dateMs;
    }

    public double getRate() {
        return rate;
    }

    public double getPenaltyRate() {
        return penaltyRate;
    }

    public double getPenaltyRateStartAmount() {
        return penaltyRateStartAmount;
    }

    /** Sets the rate's values; relinking then moves its row to the period of a new date. */
    public void setValues(long dateMs, double rate, double penaltyRate, double penaltyRateStartAmount) {
        // This neither relinks the row nor fires the monitor; the row stays in its period until
        // the caller relinks it.
        this.dateMs = dateMs;
        this.rate = rate;
        this.penaltyRate = penaltyRate;
        this.penaltyRateStartAmount = penaltyRateStartAmount;
    }

    public boolean penaltyRatesApply() {
        // The threshold alone does not turn penalties on. A penalty rate of 0 with a threshold of
        // 5000 applies none.
        return penaltyRate != 0.0;
    }

    public LoanStatement getPeriod() {
        return period;
    }

    public void setPeriod(LoanStatement period) {
        // This sets only the link; the row is neither added to nor removed from any period here.
        this.period = period;
    }

    public LoanInterestTransaction getInterestTransaction() {
        return interestTransaction;
    }

    public ChangeMonitor getMonitor() {
        return monitor;
    }
}
