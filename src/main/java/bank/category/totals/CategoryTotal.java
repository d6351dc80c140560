package bank.category.totals;

import bank.category.Category;

/**
 * The total amount of a category's transactions; a null category stands for those without one.
 */
public class CategoryTotal
{
    /**
     * A null category stands for the transactions that have none.
     */
    private final Category category;
    private double total;

    public CategoryTotal(Category category, double total) {
        this.category = category;
        this.total = total;
    }

    public Category getCategory() {
        return category;
    }

    public double getTotal() {
        return total;
    }

    /**
     * This is package-private, so only YearlyTotalMap can change a total.
     */
    void add(double amount) {
        total += amount;
    }
}
