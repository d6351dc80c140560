package bank.category;

import java.util.regex.Pattern;

import unnamed.ComboItem;

/**
 * A category of transactions, with an optional parent category, and a wildcard: a pattern of
 * transaction descriptions that belong to it, where * stands for any text and ? for any one
 * character, whatever their case.
 */
public class Category implements ComboItem
{
    private final String name;
    private Category parentCategory;
    private String wildcard = "";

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

    public String getWildcard() {
        return wildcard;
    }

    public void setWildcard(String wildcard) {
        this.wildcard = wildcard;
    }

    /** Whether the description matches the wildcard; an empty wildcard matches nothing. */
    public boolean matches(String description) {
        if (wildcard.length() == 0 || description == null) {
            return false;
        }
        StringBuilder regex = new StringBuilder();
        for (char c : wildcard.toCharArray()) {
            regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(description).matches();
    }

    /** The name, after the parent's where it has one. */
    public String getComboDesc() {
        return parentCategory == null ? name : parentCategory.getName() + ": " + name;
    }

    public String toString() {
        return name;
    }
}
