package lnn.data.account;

import unnamed.AppContext;

/**
 * The row of an interest rate in the statement period that holds its date; it has no amount.
 */
public class LoanInterestTransaction extends LoanTransaction
{
    private final LoanInterestRate interestRate;

    public LoanInterestTransaction(LoanInterestRate interestRate) {
        // The row has no amount and no category, and addCategoryTotals skips it.
        super(0L, null, 0.0, null);
        this.interestRate = interestRate;
    }

    public LoanInterestRate getInterestRate() {
        return interestRate;
    }

    /** The rate's date, which follows its changes. */
    public long getDate() {
        // After the rate's date changes, the period's events need sortEventList to be back in date
        // order.
        return interestRate.getDateMs();
    }

    public String getDescription() {
        return AppContext.formatText("lnn.4", "row.interest.rate", new Object[] { AppContext.formatRate(interestRate.getRate()) });
    }
}
