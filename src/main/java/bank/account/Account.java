package bank.account;

import java.util.Iterator;

import bank.category.totals.YearlyTotalMap;
import data.outofsynch.OutOfSynchList;
import unnamed.AccountEntry;

/**
 * An account: a name, which is also how it shows in lists, and its statements.
 */
public class Account implements AccountEntry
{
    private String name;
    /**
     * Adding a statement does not fire this list's monitor; the caller fires it.
     */
    private final OutOfSynchList statements = new OutOfSynchList();

    public Account(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The name as the views show it. */
    public String getDisplayName() {
        return name;
    }

    /** Every account counts in the totals of a comparison. */
    public boolean getIncludeInTotal() {
        return true;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The statements, in order of their start dates. */
    public OutOfSynchList getStatementList() {
        return statements;
    }

    /** The totals by category of the transactions of all the statements, for each year. */
    public YearlyTotalMap getYearlyCategoryTotalMap() {
        // The map is built fresh from every transaction of every statement on each call, so it
        // does not follow later changes.
        YearlyTotalMap map = new YearlyTotalMap();
        for (Iterator i = statements.iterator(); i.hasNext();) {
            ((Statement) i.next()).addCategoryTotals(map);
        }
        return map;
    }

    public String toString() {
        return name;
    }
}
