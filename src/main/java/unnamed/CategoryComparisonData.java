package unnamed;

/**
 * A comparison by category: its rows are categories, and the totals mode chooses which totals of
 * a statement's category totals are compared (0, those of all its years).
 */
public abstract class CategoryComparisonData extends ComparisonData
{
    public int totalsMode;

    public CategoryComparisonData(AppContext app, Object account, Object from, Object to) {
        // This constructor leaves totalsMode at 0 and does not call recalculate.
        super(app, account, from, to);
    }

    public CategoryComparisonData(AppContext app, Object account, Object from, Object to, int totalsMode) {
        super(app, account, from, to);
        this.totalsMode = totalsMode;
        // recalculate runs only after totalsMode is set, so it sees the chosen mode.
        recalculate();
    }

    /** Whether the comparison is of all the accounts together rather than of one. */
    public boolean isAllAccounts() {
        return account == null;
    }
}
