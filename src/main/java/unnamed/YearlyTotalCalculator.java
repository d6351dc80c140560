package unnamed;

import java.util.ArrayList;
import java.util.List;

import bank.category.totals.CategoryTotal;
import bank.category.totals.YearlyTotalMap;

/**
 * Works out the category totals of a yearly total map: those of the year, or, to show all, those
 * of all the years together.
 */
public class YearlyTotalCalculator
{
    public List<YearlyCategoryTotal> calculate(Object data, int year, boolean showAll) {
        // With showAll, year 0 is asked of the map and stored on each total, so the given year is
        // ignored.
        int shown = showAll ? 0 : year;
        List<YearlyCategoryTotal> totals = new ArrayList<YearlyCategoryTotal>();
        for (CategoryTotal total : ((YearlyTotalMap) data).getTotalValues(shown)) {
            totals.add(new YearlyCategoryTotal(shown, total.getCategory(), total.getTotal()));
        }
        return totals;
    }
}
