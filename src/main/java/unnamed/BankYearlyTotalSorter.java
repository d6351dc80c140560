package unnamed;

import bank.category.totals.CategoryTotal;
import unnamed.TablePanel.ColumnComparator;

/**
 * A sort object used for sorting the elements of a list for the yearly total menu item.
 *
 */		
public class BankYearlyTotalSorter extends ColumnComparator {

	
    /**
     * Constructor
     */
    public BankYearlyTotalSorter(BankYearlyTotalTablePanel owner) {
	
	    // Qualified superclass call: ColumnComparator is an inner class of the panel, so the
	    // owning panel instance must be given. The array lists the sortable column indices 0 and
	    // 1.
	    owner.super(new int[]{0,1});
    }

	
    /**
     * Compare two items returning a value < 0 indicating the first item is less
     * than the second, a value > 0 indicating the first item is greater than the second,
     * or zero if the items are equal.
     *
     */
    public int compareValues(Object v1, Object v2, int column) {

        // Items of any other type compare as equal rather than failing the cast, so they keep
        // their relative order in a stable sort.
        if(!(v1 instanceof CategoryTotal) || !(v2 instanceof CategoryTotal)) {

            return 0;
        }

        CategoryTotal t1 = (CategoryTotal)v1;
        CategoryTotal t2 = (CategoryTotal)v2;
		
        switch(column) {

            // category
            case 0:
			
                return compareObjects(t1.getCategory(), t2.getCategory());


                // amount
            case 1:
			
                return compareAmounts(t1.getTotal(), t2.getTotal());

            // Any other column index leaves the order unchanged.
            default:	
                break;

        }
	
        return 0;
    }

	
	
	
}
