package app.io.data;

import java.io.File;
import java.util.Iterator;

import bank.account.AccountList;
import lnn.data.account.LoanAccount;
import unnamed.CategoryList;

/**
 * The content of the data file: the loan accounts and the categories, and the version of the
 * format the file was read in.
 */
public class AppData
{
    private final File file;
    /**
     * The list is given this object so it can lead back to its data file content. The category
     * list is built from the account list, so the account list must be declared first.
     */
    private final AccountList accountList = new AccountList(this);
    private final CategoryList categoryList = new CategoryList(accountList);
    private AppDataVersion version = AppDataVersion.CURRENT;

    public AppData(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public AccountList getAccountList() {
        return accountList;
    }

    public CategoryList getCategoryList() {
        return categoryList;
    }

    public AppDataVersion getVersion() {
        return version;
    }

    public void setVersion(AppDataVersion version) {
        this.version = version;
    }

    public void addAccount(LoanAccount account) {
        accountList.getList().add(account);
        // Adding to the list does not fire its monitor, so this tells the list's observers.
        accountList.getMonitor().fireChanged();
    }

    /**
     * Removes the account; a loan that had it as its offset account is left without one.
     */
    public void deleteAccount(LoanAccount account) {
        // The account leaves the list first, so the loop below visits only the other accounts.
        accountList.getList().remove(account);
        for (Iterator i = accountList.iterator(); i.hasNext();) {
            LoanAccount other = (LoanAccount) i.next();
            if (other.getOffsetAccount() == account) {
                // This also clears the deleted account's link back to the loan, so it no longer
                // counts as an offset account.
                other.setOffsetAccountNoMonitor(null);
            }
        }
        // This clears the back link of the deleted loan's own offset account, so that account
        // stops being an offset account.
        account.setOffsetAccountNoMonitor(null);
        // The list's monitor fires once, after every link is changed, because the NoMonitor
        // setters do not fire it.
        accountList.getMonitor().fireChanged();
    }
}
