package lnn.data.account;

/**
 * The row of a statement's opening balance, on its start date.
 */
public class LoanBalanceOpenTransaction extends LoanBalanceTransaction
{
    public LoanBalanceOpenTransaction(LoanStatement statement) {
        super(statement, "row.opening.balance");
    }

    public long getDate() {
        // The date is read from the statement on each call, so the row follows any change to the
        // start date.
        return getStatement().getStartDateMs();
    }

    public double getAmount() {
        // The amount is read on each call, so the row follows when an earlier statement's change
        // moves the opening balance.
        return getStatement().getOpeningBalance();
    }
}
