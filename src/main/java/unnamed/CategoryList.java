package unnamed;

import bank.category.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of the data file.
 */
public class CategoryList
{
    private final List<Category> categories = new ArrayList<Category>();

    public List<Category> getCategories() {
        return categories;
    }

    public void add(Category category) {
        categories.add(category);
    }

    /** The category of that name, or null. */
    public Category find(String name) {
        for (Category category : categories) {
            if (category.getName().equals(name)) {
                return category;
            }
        }
        return null;
    }
}
