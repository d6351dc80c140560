package unnamed;

/**
 * An operation on the account list, run at start.
 */
public interface AccountListOperation
{
    /**
     * Given the context so it can reach the registered parts.
     */
    void applyAccountList(AppContext appContext);
}
