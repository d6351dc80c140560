package unnamed;

import bank.category.Category;

import java.util.Comparator;

/**
 * Provides comparison of two categories for sort ordering.
 */
public class CategoryComparator
    implements Comparator
{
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
        // Nulls sort before non-null items, and pairs that are not both Category compare as equal.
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
}
