package unnamed;

import bank.account.AccountList;

/** Provides the operation to load the account list.
 */
public class AccountListUpdater implements AccountListOperation {

    /**
     * Loads account list.
     */
    public void applyAccountList(AppContext appContext) {

        // get account list property
        AccountDataModel prop = (AccountDataModel)appContext.get("PROP_50_ACCL_DMC_NM");

        // A missing holder or list means there is nothing to load, and the call returns quietly
        // without reporting it.
        if(prop!=null) {

            // get account list from the property
            AccountList accountList = prop.getAccountList();
      
            if(accountList!=null) {
      
                AccountListLoader.load(accountList);
            }
          
        }
    }	
}
