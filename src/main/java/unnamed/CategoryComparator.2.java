package unnamed;

import bank.category.Category;

public class CategoryComparator extends ColumnComparator {
	public CategoryComparator(CategoryTablePanel categorytablepanel) {
		// ColumnComparator is an inner class of TablePanel, so the panel instance must be given as
		// its enclosing instance. Both columns can be sorted.
		categorytablepanel.super(new int[] { 0, 1 });
	}

	/**
	 * Pairs that are not both Category, and columns other than 0 and 1, compare as equal.
	 */
	public int compare(Object obj, Object obj1, int i) {
		if ((obj instanceof Category) && (obj1 instanceof Category)) {
			Category category = (Category) obj;
			Category category1 = (Category) obj1;
			switch (i) {
			case 0:
				return compareValues(category.getParentCategory(), category1
						.getParentCategory());

			case 1:
				return compareValues(category.getName(), category1.getName());
			}
		}
		return 0;
	}
}
