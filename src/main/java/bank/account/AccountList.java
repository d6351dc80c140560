package bank.account;

import app.io.data.AppData;
import data.outofsynch.OutOfSynchList;

/**
 * The accounts of a data file, in the order they were added.
 */
public class AccountList extends OutOfSynchList
{
    private final AppData appData;

    public AccountList(AppData appData) {
        // Code that holds only the list can reach its data file content through this.
        this.appData = appData;
    }

    /** The data file content that the list belongs to. */
    public AppData getAppData() {
        return appData;
    }
}
