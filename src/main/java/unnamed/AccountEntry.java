package unnamed;

/**
 * An entry of a comparison, such as an account or a category: how it is named, and whether its
 * amounts count in the totals.
 */
public interface AccountEntry
{
    String getDisplayName();

    /**
     * False where the entry's amounts are left out of the totals.
     */
    boolean getIncludeInTotal();
}
