package unnamed;

import data.outofsynch.OutOfSynchList;
import lnn.data.account.LoanTransaction;

/**
 * Where imported transactions go, such as a statement.
 */
public interface ImportSource
{
    /**
     * ImportSpec.commit calls this once for each transaction, in import order.
     */
    void addTransaction(LoanTransaction transaction);

    /** The transactions, whose monitor is told once the import is over. */
    OutOfSynchList getTransactionList();
}
