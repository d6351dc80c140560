package unnamed;

import app.io.data.AppData;
import bank.account.AccountList;

/**
 * The data model of the accounts, registered as PROP_50_ACCL_DMC_NM and PROP_51_LACCL_DMC_NM: the
 * content of the data file, whose account list is loaded at start and shown by the loan accounts
 * panel.
 */
public class AccountDataModel
{
    private final AppData data;

    public AccountDataModel(AppData data) {
        this.data = data;
    }

    public AppData getAccountData() {
        return data;
    }

    public AccountList getAccountList() {
        // This is the data's own list, not a copy, so a change made through either one shows in
        // both.
        return data.getAccountList();
    }
}
