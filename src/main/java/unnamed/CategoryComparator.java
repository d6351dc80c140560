/*
 * Orders Category objects for the category table. The two-argument compare puts nulls first and
 * otherwise uses Category.compareTo. The three-argument compare picks a field by column index (0
 * is the parent category, 1 is the name) and passes the pair to the inherited compareValues.
 */
package unnamed;

import bank.category.Category;
import unnamed.TablePanel.ColumnComparator;

import java.util.Comparator;

/**
 * Provides comparison of two categories for sort ordering.
 */
public class CategoryComparator extends ColumnComparator
    implements Comparator
{
	public CategoryComparator(CategoryTablePanel panel) {
		// ColumnComparator is an inner class of TablePanel, so the superclass call is qualified
		// with the given panel as its enclosing instance; column indices 0 and 1 are passed up.
		panel.super(new int[] { 0, 1 });
	}

    //*******************************************************************************
    /**
     * Standard comparison of two categories.
     * @param   item1   Category to compare.
     * @param   item2   Category to compare.
     * @return  The result of the comparison.
     */
    //*******************************************************************************
    public int compare (Object item1, Object item2)
    {
        // Nulls sort first: compare(null, c) gives -1, compare(c, null) gives 1, and two nulls
        // give 0. Two non-null objects that are not both Category also give 0.
        if ((item1 == null) && (item2 == null))
            return (0);
        else if (item1 == null && item2 != null)
            return (-1);
        else if (item1 != null && item2 == null)
            return (1);
        else if (item1 instanceof Category && item2 instanceof Category)
           return (((Category)item1).compareTo(item2));
        else
            return (0);
    }

	/**
	 * Non-Category arguments, or any column other than 0 or 1, fall through to the final return 0,
	 * so such rows keep their relative order.
	 */
	public int compare(Object item1, Object item2, int column) {
		if ((item1 instanceof Category) && (item2 instanceof Category)) {
			Category category1 = (Category) item1;
			Category category2 = (Category) item2;
			switch (column) {
			case 0:
				return compareValues(category1.getParentCategory(), category2
						.getParentCategory());

			case 1:
				return compareValues(category1.getName(), category2.getName());

			}
		}
		return 0;
	}
}
