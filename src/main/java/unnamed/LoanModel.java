package unnamed;

import lnn.data.account.LoanAccount;

/**
 * A loan and its payout plan, as the balance chart draws them: the balance as it stands, its
 * repayments and interest over the remaining term, and those of the target term.
 */
public class LoanModel
{
    private final BaseLoan baseLoan;
    private final LoanAccountHelper.PeriodTracker entities;
    private final double targetTerm;
    private final double rate;
    private final double targetRate;
    private final int periodsPerYear;
    private final double totalInterest;
    private final double targetTotalInterest;
    private final double balance;
    private final long balanceDate;
    private final double elapsedYears;
    private final double remainingYears;
    private final double targetRemainingYears;
    private final double payment;
    private final double targetPayment;

    public LoanModel(LoanAccount account, LoanAccountHelper.LoanSnapshot snapshot,
            LoanAccountHelper.PeriodTracker entities, double targetTerm, double rate, double targetRate,
            int periodsPerYear, double totalInterest, double targetTotalInterest, double balance, long balanceDate,
            double elapsedYears, double remainingYears, double targetRemainingYears, double payment,
            double targetPayment) {
        // The account is wrapped in a new BaseLoan. The other values are kept as the caller
        // computed them.
        this.baseLoan = new BaseLoan(account);
        this.entities = entities;
        this.targetTerm = targetTerm;
        this.rate = rate;
        this.targetRate = targetRate;
        this.periodsPerYear = periodsPerYear;
        this.totalInterest = totalInterest;
        this.targetTotalInterest = targetTotalInterest;
        this.balance = balance;
        this.balanceDate = balanceDate;
        this.elapsedYears = elapsedYears;
        this.remainingYears = remainingYears;
        this.targetRemainingYears = targetRemainingYears;
        this.payment = payment;
        this.targetPayment = targetPayment;
    }

    public BaseLoan getBaseLoan() {
        return baseLoan;
    }

    /** The statement balances. */
    public LoanAccountHelper.PeriodTracker getEntityService() {
        return entities;
    }

    /** Whether there is a term left to draw. */
    public boolean isValid() {
        // A remaining term of zero or less makes the model invalid.
        return remainingYears > 0.0;
    }

    /** The balance as it stands (owing is negative). */
    public double getBalance() {
        return balance;
    }

    /** The date of the balance, where the drawn repayments start. */
    public long getStartDate() {
        return balanceDate;
    }

    public double getElapsedYears() {
        return elapsedYears;
    }

    /** The years left of the loan's term. */
    public double getTermYears() {
        return remainingYears;
    }

    public double getRate() {
        return rate;
    }

    public double getPayment() {
        return payment;
    }

    public double getTotalInterest() {
        return totalInterest;
    }

    public int getPeriodsPerYear() {
        return periodsPerYear;
    }

    /** The target's whole term in years; 0 for no target. */
    public double getTargetTerm() {
        return targetTerm;
    }

    /** The years left of the target term. */
    public double getTargetTermYears() {
        return targetRemainingYears;
    }

    public double getTargetRate() {
        return targetRate;
    }

    public double getTargetPayment() {
        return targetPayment;
    }

    public double getTargetTotalInterest() {
        return targetTotalInterest;
    }
}
