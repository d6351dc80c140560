package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import bank.category.Category;

/**
 * The categories that can be parents, those with no parent of their own, of a category list;
 * registered as PROP_20_PCTGL_DMC_NM. It changes as the category list does.
 */
public class ParentCategoryList
{
    private final CategoryList categories;

    public ParentCategoryList(CategoryList categories) {
        this.categories = categories;
    }

    /**
     * A new list is built on each call, so it follows the category list as it is now. It is empty
     * when every category has a parent.
     */
    public List<Category> getParentCategories() {
        List<Category> parents = new ArrayList<Category>();
        for (Category category : categories.getCategories()) {
            if (category.getParentCategory() == null) {
                parents.add(category);
            }
        }
        return parents;
    }

    /**
     * Observers are added to the category list itself, so they hear every change to it, not only
     * changes to parents.
     */
    public void addChangeObserver(Observer observer) {
        categories.addChangeObserver(observer);
    }
}
