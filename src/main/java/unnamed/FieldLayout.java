package unnamed;

/**
 * A field of a printed header: its text, whether it is a label, and its place, size and alignment.
 */
public class FieldLayout
{
    private final String text;
    /**
     * Whether the text is a label.
     */
    private final boolean label;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int align;

    /**
     * Every value is fixed at construction, and there are no setters.
     */
    public FieldLayout(String text, boolean label, int x, int y, int width, int height, int align) {
        this.text = text;
        this.label = label;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.align = align;
    }

    public String getText() {
        return text;
    }

    public boolean isLabel() {
        return label;
    }

    public int getY() {
        return y;
    }

    public int getHeight() {
        return height;
    }

    public int getAlign() {
        return align;
    }

    public int getX() {
        return x;
    }

    public int getWidth() {
        return width;
    }
}
