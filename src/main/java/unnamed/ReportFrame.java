package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.table.TableModel;

/**
 * The window of a report: its options form, its table and totals, and its print preview and
 * Close buttons. The print preview shows the table with the totals laid out as cells.
 */
public class ReportFrame extends BaseDialog implements PreviewTarget
{
    private final BaseReportPanel panel;

    public ReportFrame(AppContext app, Frame owner, BaseReportPanel panel, ReportRows rows) {
        super(app, owner, AppContext.getText(panel.resourceKey, "title"));
        fixedSize = false;
        this.panel = panel;
        // The panel gets this frame and its rows before its options form is asked for.
        panel.init(this, rows);
        JComponent form = panel.createAdvancedPanel();
        // A report with no options form returns null and gets no NORTH part.
        if (form != null) {
            getContentPane().add(form, BorderLayout.NORTH);
        }
        getContentPane().add(panel, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        PrintPreviewFactory.addPrintPreviewButton(app, this, buttons);
        JButton close = app.createButton(4);
        close.addActionListener(closeListener);
        buttons.add(close);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    public BaseReportPanel getPanel() {
        return panel;
    }

    /** Works out the report anew and shows it. */
    public void showReport() {
        // Refreshed before showing, so the window opens with figures worked out now.
        panel.refresh();
        show();
    }

    public boolean isPreviewable() {
        return panel.isPrintable();
    }

    public String getHeaderText() {
        return getTitle();
    }

    /** The count of rows, and under it the totals as the report lays them out. */
    public FieldLayout[] getFieldLayouts() {
        // Slot 0 holds the count and the totals start at 1, so 6 columns give 8 slots.
        PrintCell[] cells = new PrintCell[panel.getColumnCount() + 2];
        cells[0] = new PrintCell(AppContext.getString("report.count") + " " + panel.countLabel.getText(), true, 0, 0,
                200, 12, javax.swing.SwingConstants.LEFT);
        // Only indexes up to last are read, so slots past it never reach the page.
        int last = panel.layoutCells(cells, 1, 0, 4, 12);
        List<FieldLayout> laid = new ArrayList<FieldLayout>();
        for (int i = 0; i <= last; i++) {
            // Slots that layoutCells left empty are skipped, so the page gets only filled cells.
            if (cells[i] != null) {
                laid.add(cells[i]);
            }
        }
        return laid.toArray(new FieldLayout[0]);
    }

    public TableModel getTableModel() {
        return panel.contentPanel.getTable().getModel();
    }
}
