package lnn.data.account;

import bank.category.Category;
import unnamed.AppContext;

/**
 * A transaction of a loan's statement: its date, description, amount and category, and the date
 * interest on it starts from where that is not the default (0).
 */
public class LoanTransaction
{
    /**
     * The date, description and amount are final, so removing a transaction subtracts exactly what
     * adding it added.
     */
    private final long date;
    private final String description;
    private final double amount;
    private Category category;
    /**
     * 0 means interest starts from the default date.
     */
    private long interestDateMs;

    public LoanTransaction(long date, String description, double amount, Category category) {
        this.date = date;
        this.description = description;
        this.amount = amount;
        this.category = category;
    }

    public long getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public double getAmount() {
        return amount;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public long getInterestDateMs() {
        return interestDateMs;
    }

    public void setInterestDateMs(long interestDateMs) {
        this.interestDateMs = interestDateMs;
    }

    /** The date, description and amount, as messages about the transaction name it. */
    public String toString() {
        // The getters are used so that subclass rows show their own date, description and amount.
        return AppContext.formatDate(getDate()) + " " + getDescription() + " " + AppContext.formatNumber(getAmount());
    }
}
