package bank.account;

import data.outofsynch.OutOfSynchList;

/**
 * An account: a name, which is also how it shows in lists, and its statements.
 */
public class Account
{
    private String name;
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

    public void setName(String name) {
        this.name = name;
    }

    /** The statements, in order of their start dates. */
    public OutOfSynchList getStatementList() {
        return statements;
    }

    public String toString() {
        return name;
    }
}
