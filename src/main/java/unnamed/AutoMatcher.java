package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import bank.category.Category;
import lnn.data.account.LoanInterestTransaction;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

/**
 * Matches the transactions of a statement that have no category to the first category whose
 * wildcard their description matches; registered as PROP_AM_AM.
 */
public class AutoMatcher
{
    private final CategoryList categories;
    /**
     * Linked, so apply sets the categories in the statement's event order.
     */
    private final Map<LoanTransaction, Category> matches = new LinkedHashMap<LoanTransaction, Category>();
    private LoanStatement statement;

    public AutoMatcher(CategoryList categories) {
        this.categories = categories;
    }

    /** Finds the statement's matches, and returns how many there are. */
    public int match(LoanStatement statement) {
        this.statement = statement;
        matches.clear();
        for (Iterator i = statement.getEventList().iterator(); i.hasNext();) {
            LoanTransaction transaction = (LoanTransaction) i.next();
            // A category already set is kept, and interest transactions are never matched.
            if (transaction.getCategory() != null || transaction instanceof LoanInterestTransaction) {
                continue;
            }
            for (Category category : categories.getCategories()) {
                // Categories are tried in list order and the first match wins, so an earlier
                // category beats a later one with an overlapping wildcard.
                if (category.matches(transaction.getDescription())) {
                    matches.put(transaction, category);
                    break;
                }
            }
        }
        return matches.size();
    }

    /** Gives the transactions of the latest match their categories (the action APA_CAMA). */
    public void apply() {
        for (Map.Entry<LoanTransaction, Category> match : matches.entrySet()) {
            match.getKey().setCategory(match.getValue());
        }
        // Cleared so that a second apply without a new match changes nothing.
        matches.clear();
        // Null only when apply runs before any match; the observers are told even when there was
        // nothing to apply.
        if (statement != null) {
            statement.getTransactionList().getMonitor().fireChanged();
        }
    }
}
