package unnamed;

import unnamed.TablePanel.ColumnComparator;

/**
 * A sort object used for sorting the report data for the yearly total report.
 *
 */		
public class YearlyTotalSorter extends ColumnComparator  {


    /**
     * Constructor
     */
    public YearlyTotalSorter(YearlyTotalTablePanel owner) {

        // Qualified superclass call for the inner ColumnComparator class of the owning panel;
        // columns 0 and 1 are sortable.
        owner.super(new int[]{0,1});
    }


    /**
     * Compare two items returning a value < 0 indicating the first item is less
     * than the second, a value > 0 indicating the first item is greater than the second,
     * or zero if the items are equal.
     *
     */
    public int compareValues(Object v1, Object v2, int column) {

        // Mixed or foreign items compare as equal instead of throwing ClassCastException.
        if(!(v1 instanceof YearlyCategoryTotal) || 
                !(v2 instanceof YearlyCategoryTotal)) {

            return 0;
        }

        YearlyCategoryTotal t1 = (YearlyCategoryTotal)v1;
        YearlyCategoryTotal t2 = (YearlyCategoryTotal)v2;

        switch(column) {

            // category
        case 0:

            return compareObjects(t1.getCategory(), t2.getCategory());


            // amount
        case 1:

            return compareAmounts(t1.getTotal(), t2.getTotal());

        // Unknown columns never reorder rows.
        default:	
            break;

        }

        return 0;
    }


}
