package unnamed;

import javax.swing.table.TableModel;

/**
 * A view that the print preview shows as a page: its header text and fields, and its table.
 */
public interface PreviewTarget
{
    /** Whether the view has something to preview. */
    boolean isPreviewable();

    String getHeaderText();

    /**
     * The fields printed with the header text; ReportFrame gives its totals.
     */
    FieldLayout[] getFieldLayouts();

    TableModel getTableModel();
}
