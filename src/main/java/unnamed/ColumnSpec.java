package unnamed;

/**
 * A table column: its title, width in pixels and alignment (a JLabel alignment).
 */
public class ColumnSpec
{
    public final String title;
    public final int width;
    public final int align;

    public ColumnSpec(String title, int width, int align) {
        this.title = title;
        this.width = width;
        this.align = align;
    }
}
