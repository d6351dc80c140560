package unnamed;

import java.util.Comparator;

import bank.account.Statement;

/**
 * Orders statements by their start dates: oldest first for sort order 1, newest first for -1.
 */
public class StatementComparator implements Comparator
{
    private final int sortOrder;

    public StatementComparator(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int compare(Object a, Object b) {
        // The sign of sortOrder sets the direction; a sort order of 0 makes every pair of
        // statements equal.
        return sortOrder * Long.compare(((Statement) a).getStartDateMs(), ((Statement) b).getStartDateMs());
    }
}
