package lnn.data.account;

/**
 * The row of a statement's closing balance, on its end date.
 */
public class LoanBalanceCloseTransaction extends LoanBalanceTransaction
{
    public LoanBalanceCloseTransaction(LoanStatement statement) {
        super(statement, "row.closing.balance");
    }

    public long getDate() {
        // The date is read from the statement on each call, so the row follows any change to the
        // end date.
        return getStatement().getEndDateMs();
    }

    public double getAmount() {
        // The amount is read on each call, so the row follows any change to the closing balance,
        // including moves.
        return getStatement().getClosingBalance();
    }
}
