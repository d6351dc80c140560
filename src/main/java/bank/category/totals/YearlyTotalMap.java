package bank.category.totals;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import bank.category.Category;
import data.outofsynch.ChangeMonitor;

/**
 * The totals of transactions by category, for each year that has transactions; year 0 stands for
 * all the years together.
 */
public class YearlyTotalMap
{
    /**
     * The TreeMap keeps the years sorted, so getValues lists them earliest first.
     */
    private final Map<Integer, Map<Category, CategoryTotal>> years = new TreeMap<Integer, Map<Category, CategoryTotal>>();
    private final ChangeMonitor monitor = new ChangeMonitor(this);

    /** Adds a transaction's amount to its category's total of its year. */
    public void add(long dateMs, Category category, double amount) {
        // The year is taken in the system's default time zone, so a date close to midnight on 31
        // December can count in a different year on another machine.
        int year = Instant.ofEpochMilli(dateMs).atZone(ZoneId.systemDefault()).getYear();
        Map<Category, CategoryTotal> totals = years.get(year);
        if (totals == null) {
            // The LinkedHashMap keeps the categories in the order their first amounts were added,
            // and it accepts the null category.
            totals = new LinkedHashMap<Category, CategoryTotal>();
            years.put(year, totals);
        }
        CategoryTotal total = totals.get(category);
        if (total == null) {
            total = new CategoryTotal(category, 0.0);
            totals.put(category, total);
        }
        total.add(amount);
    }

    /** The years that have totals, earliest first. */
    public List<Integer> getValues() {
        return new ArrayList<Integer>(years.keySet());
    }

    /** The category totals of the year, or of all the years for year 0. */
    public List<CategoryTotal> getTotalValues(int year) {
        if (year != 0) {
            return years.containsKey(year) ? new ArrayList<CategoryTotal>(years.get(year).values())
                    : new ArrayList<CategoryTotal>();
        }
        // For year 0, each category's totals from every year are summed into new objects, and the
        // yearly totals are left unchanged. For example, Rent 100 in one year and 50 in the next
        // gives Rent 150.
        Map<Category, CategoryTotal> all = new LinkedHashMap<Category, CategoryTotal>();
        for (Map<Category, CategoryTotal> totals : years.values()) {
            for (CategoryTotal total : totals.values()) {
                if (!all.containsKey(total.getCategory())) {
                    all.put(total.getCategory(), new CategoryTotal(total.getCategory(), 0.0));
                }
                all.get(total.getCategory()).add(total.getTotal());
            }
        }
        return new ArrayList<CategoryTotal>(all.values());
    }

    public ChangeMonitor getMonitor() {
        return monitor;
    }
}
