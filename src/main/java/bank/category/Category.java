package bank.category;

import java.beans.PropertyChangeSupport;
import java.util.regex.Pattern;

import unnamed.AccountEntry;
import unnamed.AppContext;
import unnamed.ComboItem;

/**
 * A category of transactions, with an optional parent category, and a wildcard: a pattern of
 * transaction descriptions that belong to it, where * stands for any text and ? for any one
 * character, whatever their case. Its bean tells of changes to its wildcard and to the count of
 * transactions that match it (BEAN_CTG_COOS).
 */
public class Category implements ComboItem, Comparable, AccountEntry
{
    private String name;
    private Category parentCategory;
    /**
     * Because the wildcard starts empty, pattern stays null and the category matches nothing until
     * a wildcard is set.
     */
    private String wildcard = "";
    /** The wildcard as a pattern, or null for an empty wildcard, which matches nothing. */
    private Pattern pattern;
    private int matchCount;
    private boolean includeInTotal = true;
    private final PropertyChangeSupport bean = new PropertyChangeSupport(this);

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Category getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(Category parentCategory) {
        this.parentCategory = parentCategory;
    }

    public String getDisplayName() {
        return getComboDesc();
    }

    /** Whether the category's amounts count in the totals of a comparison. */
    public boolean getIncludeInTotal() {
        return includeInTotal;
    }

    public void setIncludeInTotal(boolean includeInTotal) {
        this.includeInTotal = includeInTotal;
    }

    public String getWildcard() {
        return wildcard;
    }

    public void setWildcard(String wildcard) {
        String old = this.wildcard;
        this.wildcard = wildcard;
        // The pattern is cleared before it is rebuilt, so an empty wildcard leaves no old pattern
        // behind.
        pattern = null;
        if (wildcard.length() > 0) {
            StringBuilder regex = new StringBuilder();
            for (char c : wildcard.toCharArray()) {
                // Every character other than * and ? is quoted, so regex signs such as . or ( only
                // match themselves. For example, "A?.b*" matches "AX.b" and "Ax.bcd".
                regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
            }
            // CASE_INSENSITIVE makes "rent*" match "RENT PAID". DOTALL lets * and ? match line
            // breaks as well.
            pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        }
        // The wildcard and the match count use the same property name. PropertyChangeSupport does
        // not fire when the old and new values are equal, but the pattern is still rebuilt.
        bean.firePropertyChange("BEAN_CTG_COOS", old, wildcard);
    }

    /** Sets the count of transactions whose descriptions match the wildcard. */
    public void setMatchCount(int matchCount) {
        int old = this.matchCount;
        this.matchCount = matchCount;
        // The ints are boxed, so setting the same count again fires nothing.
        bean.firePropertyChange("BEAN_CTG_COOS", old, matchCount);
    }

    public PropertyChangeSupport getBean() {
        return bean;
    }

    /** Whether the description matches the wildcard; an empty wildcard matches nothing. */
    public boolean matches(String description) {
        // The whole description must match, so "rent" does not match "rent paid"; "rent*" does.
        return pattern != null && description != null && pattern.matcher(description).matches();
    }

    /** The wildcard, and how many transactions match it, as HTML. */
    public String getWildcardStatusHTML() {
        // An empty wildcard shows as a status text instead of a blank.
        String pattern = wildcard.length() == 0 ? AppContext.getText("bank.0", "status.no.wildcard") : wildcard;
        return "<html><b>" + AppContext.getText("bank.0", "status.wildcard") + "</b> " + escape(pattern) + "<br>"
                + AppContext.formatText("bank.0", "status.matches", new Object[] { matchCount }) + "</html>";
    }

    private static String escape(String text) {
        // & is replaced first, so the &lt; and &gt; added afterwards are not escaped a second
        // time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The name, after the parent's where it has one. */
    public String getComboDesc() {
        // Only the parent's own name is shown, so the result always has at most one level, as in
        // "Home: Rent".
        return parentCategory == null ? name : parentCategory.getName() + ": " + name;
    }

    /** Categories are in the order of their names, whatever their case. */
    public int compareTo(Object other) {
        // Names that differ only in case compare as equal. An argument that is not a Category
        // throws ClassCastException.
        return name.compareToIgnoreCase(((Category) other).name);
    }

    public String toString() {
        return name;
    }
}
