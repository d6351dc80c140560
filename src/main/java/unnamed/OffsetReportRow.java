package unnamed;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanStatement;

/**
 * A loan with an offset account over its current statement's days: the interest the loan's
 * balance costs before the offset, and the interest that the offset account's balance, up to what
 * the loan owes, offsets.
 */
public class OffsetReportRow
{
    private final LoanAccount loan;
    private final double balance;
    private final double offsetBalance;
    private final double interestBeforeOffset;
    private final double allowableOffset;

    public OffsetReportRow(LoanAccount loan) {
        this.loan = loan;
        // The last period is taken as the current one, so the loan needs at least one period.
        LoanStatement current = (LoanStatement) loan.getPeriodList().get(loan.getNumOfPeriods() - 1);
        balance = current.getClosingBalance();
        offsetBalance = BalanceLookup.getCurrentBalance(loan.getOffsetAccount()).getBalance();
        // An owed balance is negative: a balance of -250000 owes 250000, and a positive balance
        // owes 0.
        double owing = Math.max(0.0, -balance);
        interestBeforeOffset = LoanInterestCalculator.totalInterest(loan, owing, current.getStartDateMs(),
                current.getEndDateMs());
        // The offset counts only up to what is owed and never below zero: 300000 in offset against
        // 250000 owing offsets 250000.
        allowableOffset = LoanInterestCalculator.totalInterest(loan, Math.max(0.0, Math.min(offsetBalance, owing)),
                current.getStartDateMs(), current.getEndDateMs());
    }

    public LoanAccount getLoan() {
        return loan;
    }

    public double getBalance() {
        return balance;
    }

    public double getOffsetBalance() {
        return offsetBalance;
    }

    public double getInterestBeforeOffset() {
        return interestBeforeOffset;
    }

    public double getAllowableOffset() {
        return allowableOffset;
    }
}
