package unnamed;

import bank.category.Category;
import bank.category.totals.CategoryTotal;

/**
 * A category's total of a year, or of all the years for year 0.
 */
public class YearlyCategoryTotal extends CategoryTotal
{
    /**
     * 0 stands for all the years together, not for a calendar year.
     */
    private final int year;

    public YearlyCategoryTotal(int year, Category category, double total) {
        super(category, total);
        this.year = year;
    }

    public int getYear() {
        return year;
    }
}
