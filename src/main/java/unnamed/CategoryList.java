package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

import bank.account.AccountList;
import bank.category.Category;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestTransaction;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

/**
 * The categories of the data file, registered as PROP_21_CTGL_DMC_NM; fireChanged tells its
 * change observers, the views of other windows, of an edit.
 */
public class CategoryList
{
    private final AccountList accounts;
    private final ChangeNotifyingObservable observers = new ChangeNotifyingObservable();
    /**
     * Kept in the order added; find and AutoMatcher take the first category that fits.
     */
    private final List<Category> categories = new ArrayList<Category>();

    /** The categories of the transactions of the accounts. */
    public CategoryList(AccountList accounts) {
        this.accounts = accounts;
    }

    public List<Category> getCategories() {
        // The list itself rather than a copy, so changes made through it change the categories.
        return categories;
    }

    public void add(Category category) {
        categories.add(category);
    }

    /** The category of that name, or null. */
    public Category find(String name) {
        for (Category category : categories) {
            // Names are compared exactly and case-sensitively; with duplicate names, the first one
            // added is found.
            if (category.getName().equals(name)) {
                return category;
            }
        }
        return null;
    }

    public void addChangeObserver(Observer observer) {
        observers.addObserver(observer);
    }

    /** Tells the change observers that a category was edited. */
    public void fireChanged() {
        observers.notifyObservers();
    }

    /** How many transactions have the category. */
    public int countReferences(Category category) {
        int count = 0;
        for (LoanTransaction transaction : transactions()) {
            // By identity, so a different Category object with the same name does not count.
            if (transaction.getCategory() == category) {
                count++;
            }
        }
        return count;
    }

    /**
     * Gives the transactions of the category, and the categories whose parent it is, the
     * replacement, which may be null.
     */
    public void replaceCategory(Category category, Category replacement) {
        // Interest transactions are never changed, since transactions() leaves them out; a null
        // replacement leaves the transactions with no category.
        for (LoanTransaction transaction : transactions()) {
            if (transaction.getCategory() == category) {
                transaction.setCategory(replacement);
            }
        }
        // Only direct children move to the replacement, and their own children keep their parent;
        // a null replacement leaves them with no parent.
        for (Category child : categories) {
            if (child.getParentCategory() == category) {
                child.setParentCategory(replacement);
            }
        }
    }

    /** Counts for each category the transactions whose descriptions match its wildcard. */
    public void updateMatchCounts() {
        // Gathered once for all the categories; a transaction counts for every category it
        // matches, even where a category is already set.
        List<LoanTransaction> transactions = transactions();
        for (Category category : categories) {
            int count = 0;
            for (LoanTransaction transaction : transactions) {
                if (category.matches(transaction.getDescription())) {
                    count++;
                }
            }
            category.setMatchCount(count);
        }
    }

    /** The transactions of every account, without the rate rows. */
    private List<LoanTransaction> transactions() {
        // A new list on every call, built by walking every account, statement and transaction.
        List<LoanTransaction> transactions = new ArrayList<LoanTransaction>();
        for (Iterator a = accounts.iterator(); a.hasNext();) {
            for (Iterator s = ((LoanAccount) a.next()).getPeriodList().iterator(); s.hasNext();) {
                for (Iterator t = ((LoanStatement) s.next()).getEventList().iterator(); t.hasNext();) {
                    LoanTransaction transaction = (LoanTransaction) t.next();
                    // Interest rows are left out, so they are never counted, replaced or matched
                    // here.
                    if (!(transaction instanceof LoanInterestTransaction)) {
                        transactions.add(transaction);
                    }
                }
            }
        }
        return transactions;
    }
}
