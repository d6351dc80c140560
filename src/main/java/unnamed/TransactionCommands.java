package unnamed;

/**
 * The commands of a view of transactions.
 */
public interface TransactionCommands
{
    void addTransaction();

    void editTransaction();

    void deleteTransaction();
}
