package lnn.data.account;

import unnamed.AppContext;

/**
 * The row of a statement's opening or closing balance in its table; it is not a transaction of
 * the statement, and can be neither edited nor deleted.
 */
public abstract class LoanBalanceTransaction extends LoanTransaction
{
    private final LoanStatement statement;
    private final String descriptionKey;

    public LoanBalanceTransaction(LoanStatement statement, String descriptionKey) {
        // The base date and amount are 0 and the category is null. The subclasses read the date
        // and amount from the statement.
        super(0L, null, 0.0, null);
        this.statement = statement;
        this.descriptionKey = descriptionKey;
    }

    public LoanStatement getStatement() {
        return statement;
    }

    public String getDescription() {
        // The text is looked up on each call, using this row's key.
        return AppContext.getText("lnn.4", descriptionKey);
    }
}
