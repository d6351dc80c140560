package unnamed;

/**
 * A table column: its title, width in pixels, alignment (a JLabel alignment), and whether the
 * user may resize it.
 */
public class ColumnSpec
{
    public final String title;
    public final int width;
    public final int align;
    /**
     * Stays true unless a constructor says otherwise.
     */
    public boolean resizable = true;
    /**
     * Null unless the keyed constructor sets it.
     */
    public String key;

    public ColumnSpec(String title, int width, int align) {
        this.title = title;
        this.width = width;
        this.align = align;
    }

    /** A column with the key of its saved settings. */
    public ColumnSpec(String key, String title, int width, int align, boolean resizable) {
        // Sets the title, width, alignment and resizing first, then the key.
        this(title, width, align, resizable);
        this.key = key;
    }

    /** The prefix of the keys of a bundle's columns. */
    public static String getKeyPrefix(AppContext context, String bundle) {
        // For example, the bundle "loan" gives "loan.".
        return bundle + ".";
    }

    /** The same as getKeyPrefix. */
    public static String buildPropertyPrefix(AppContext context, String bundle) {
        return getKeyPrefix(context, bundle);
    }

    /** A column that the user may resize or not. */
    public ColumnSpec(String title, int width, int align, boolean resizable) {
        this(title, width, align);
        this.resizable = resizable;
    }
}
