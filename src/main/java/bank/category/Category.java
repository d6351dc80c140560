package bank.category;

/**
 * A category of transactions, with an optional parent category.
 */
public class Category
{
    private final String name;
    private Category parentCategory;

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Category getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(Category parentCategory) {
        this.parentCategory = parentCategory;
    }

    public String toString() {
        return name;
    }
}
