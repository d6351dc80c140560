package unnamed;

/**
 * A printed cell of a report's footer: a FieldLayout by the name the reports use.
 */
public class PrintCell extends FieldLayout
{
    /**
     * Passes every argument unchanged to FieldLayout; align takes SwingConstants values.
     */
    public PrintCell(String text, boolean label, int x, int y, int width, int height, int align) {
        super(text, label, x, y, width, height, align);
    }
}
