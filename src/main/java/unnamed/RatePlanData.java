package unnamed;

import java.awt.Color;

/**
 * The figures of a payout plan: the loan as it stands and the user's targets, which the plan
 * panels read, and the results and description lines that they write back.
 */
public class RatePlanData
{
    /** Whether the plan could be worked out; an invalid plan empties the panels. */
    public boolean valid;

    // the loan as it stands
    public long currentDate;
    public long startDate;
    public long endDate;
    public double loanTerm;
    public double balance;
    public double interestRate;
    /**
     * targetRepayment is a yearly sum, so 12000 with 12 payments a year is 1000 a payment.
     */
    public int paymentsPerYear;
    /** The balance owing, as a positive amount. */
    public double presentValue;
    public double futureValue;

    // the user's targets
    public double targetTerm;
    public double targetRate;
    /** The target repayments of a year. */
    public double targetRepayment;

    // results written by the panels
    public boolean calculated;
    /**
     * Description lines the panels write back for the plan.
     */
    public String descLine1;
    public String descLine2;
    public String[] descLines;
    /**
     * Colours the panels set for the plan's impact and its result.
     */
    public Color impactColor;
    public Color resultColor;
    /**
     * Terms are doubles, so a term may hold a part of a year.
     */
    public double planTerm;
    public double planBalance;
    public long planDate;
    public double elapsedYears;
    public double originalYearsLeft;
    public double targetYearsLeft;
    public double originalRate;
    public double planTargetRate;
    public int planPaymentsPerYear;
    public double originalInterest;
    public double targetInterest;
    public double originalRepayment;
    public double newLoanTerm;
    public double resultRate;
    public long resultStartDate;
    public double elapsedTerm;
    public double remainingTerm;
    public double newRemainingTerm;
    public double resultPresentValue;
    public double resultPrincipal;
    public double resultFutureValue;
    public double newInterest;
    public double newRepayment;
}
