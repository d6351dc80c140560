/*
 * Shows report rows loaded by rowLoader and adds a totals line with the summed difference,
 * interest difference and refund of those rows. buildPanel creates three heading labels and three
 * value labels in one left-aligned row, and updateTotals writes the sums into the value labels.
 * layoutCells copies the same six labels into print cells on a new line, placed left to right by
 * their on-screen widths, which matches the 6 from getColumnCount. buildPanel must run before
 * updateTotals or layoutCells, since both use the labels it creates.
 */
package unnamed;

import java.awt.FlowLayout;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ReportTotalsPanel extends BaseReportPanel
{
    private JLabel totalDiffLabel;
    private JLabel totalIntDiffLabel;
    private JLabel totalRefundLabel;
    private JLabel diffValueLabel;
    private JLabel intDiffValueLabel;
    private JLabel refundValueLabel;

    public ReportTotalsPanel(final AppContext app) {
        super(app, "lnn.14");
    }

    public JComponent createAdvancedPanel() {
        // Throws instead of returning null when no factory is stored under "PROP_ADVLNRPTFCD".
        final AdvancedPanelFactory oaf = (AdvancedPanelFactory) this.app.get("PROP_ADVLNRPTFCD");
        if (oaf == null) {
            throw new RuntimeException("RCRM.cTP oAF null");
        }
        return oaf.createPanel(this.app, this.reportContext, this);
    }

    @Override
    public Collection getRows() {
        // Passes the panel's row source, scope, report context and options to the loader
        // unchanged.
        return this.rowLoader.loadRows(this.rowSource, this.rowScope, this.reportContext, this.rowOptions);
    }

    @Override
    public void installMouseListener() {
        final MouseHandler mouseListener = ((MenuSystem) this.app.get("PROP_MSCA_LNRPTMS")).getMouseHandler();
        if (mouseListener != null) {
            // Only a TablePanel content panel gets the menu system's mouse handler, which is added
            // to its table.
            if (this.contentPanel instanceof TablePanel) {
                this.contentPanel.getTable().addMouseListener(mouseListener);

            }
        }
    }

    @Override
    public boolean isFixedWidth() {
        return false;
    }

    @Override
    public String translate(final String s) {
        return AppContext.getText(this.resourceKey, s);
    }

    @Override
    public boolean isTotalsVisible() {
        return true;
    }

    @Override
    public boolean isPrintable() {
        return true;
    }

    @Override
    public JComponent buildPanel() {
        this.totalDiffLabel = new JLabel(AppContext.getText(this.resourceKey, "hdr.total.diff.txt"));
        this.totalIntDiffLabel = new JLabel(AppContext.getText(this.resourceKey, "hdr.total.int.diff.txt"));
        this.totalRefundLabel = new JLabel(AppContext.getText(this.resourceKey, "hdr.total.refund.txt"));
        this.diffValueLabel = new JLabel("");
        this.intDiffValueLabel = new JLabel("");
        this.refundValueLabel = new JLabel("");
        this.diffValueLabel.setHorizontalAlignment(JLabel.LEFT);
        this.intDiffValueLabel.setHorizontalAlignment(JLabel.LEFT);
        this.refundValueLabel.setHorizontalAlignment(JLabel.LEFT);
        UiUtils.styleValueLabel(this.diffValueLabel);
        UiUtils.styleValueLabel(this.intDiffValueLabel);
        UiUtils.styleValueLabel(this.refundValueLabel);
        // A 5 pixel horizontal gap and no vertical gap.
        final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        panel.add(this.totalDiffLabel);
        // The empty border puts 10 pixels between each value and its heading, and 35 pixels before
        // the next heading.
        this.diffValueLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
        panel.add(this.diffValueLabel);
        panel.add(this.totalIntDiffLabel);
        this.intDiffValueLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
        panel.add(this.intDiffValueLabel);
        panel.add(this.totalRefundLabel);
        this.refundValueLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
        panel.add(this.refundValueLabel);
        return panel;
    }

    @Override
    public void updateTotals(final Collection collection) {
        double totalDifference = 0.0;
        double totalIntDifference = 0.0;
        double totalRefund = 0.0;
        if (collection != null) {
            // A null or empty collection leaves all three sums at 0.0, so each value label shows
            // zero formatted as an amount. Every element must be an AccountRowTotals.
            if (collection.size() != 0) {
                for (final AccountRowTotals accountRowTotals : (Collection<AccountRowTotals>) collection) {
                    totalDifference += accountRowTotals.getDifference();
                    totalIntDifference += accountRowTotals.getInterestDifference();
                    totalRefund += accountRowTotals.getRefund();
                }
            }
        }
        this.diffValueLabel.setText(AppContext.formatAmount(totalDifference));
        this.intDiffValueLabel.setText(AppContext.formatAmount(totalIntDifference));
        this.refundValueLabel.setText(AppContext.formatAmount(totalRefund));
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public int layoutCells(final PrintCell[] cells, int index, final int x, final int gap, final int height) {
        int prev = index - 1;
        final int start = index;
        // The totals line starts below the previous cell: with that cell at y 100, height 12 and
        // gap 4, y is 116.
        int pos = cells[prev].getY();
        int size = cells[prev].getHeight();
        final int y = pos + size + gap;
        // Cells go into slots index + 1 through index + 6; cells[index] itself is left unchanged,
        // and index + 6 is returned.
        index = start + 1;
        // Each cell is 2 pixels wider than its label; the true flag marks the three heading cells
        // and false marks the three value cells.
        cells[index] = new PrintCell(this.totalDiffLabel.getText(), true, x, y, this.totalDiffLabel.getWidth() + 2, height, 2);
        index = index + 1;
        prev = index - 1;
        pos = cells[prev].getX();
        size = cells[index - 1].getWidth();
        // A value cell starts 10 pixels after its heading cell ends. Example: a heading at x 0
        // with a label width of 80 is 82 wide, so its value starts at 92.
        final int diffX = pos + size + 10;
        cells[index] = new PrintCell(this.diffValueLabel.getText(), false, diffX, y, this.diffValueLabel.getWidth() + 2, height, 2);
        index = index + 1;
        prev = index - 1;
        pos = cells[prev].getX();
        size = cells[index - 1].getWidth();
        // A heading cell starts where the preceding value cell ends, with no extra gap.
        final int intDiffLabelX = pos + size;
        cells[index] = new PrintCell(this.totalIntDiffLabel.getText(), true, intDiffLabelX, y, this.totalIntDiffLabel.getWidth() + 2, height, 4);
        index = index + 1;
        prev = index - 1;
        pos = cells[prev].getX();
        size = cells[index - 1].getWidth();
        final int intDiffX = pos + size + 10;
        cells[index] = new PrintCell(this.intDiffValueLabel.getText(), false, intDiffX, y, this.intDiffValueLabel.getWidth() + 2, height, 2);
        index = index + 1;
        prev = index - 1;
        pos = cells[prev].getX();
        size = cells[index - 1].getWidth();
        final int refundLabelX = pos + size;
        cells[index] = new PrintCell(this.totalRefundLabel.getText(), true, refundLabelX, y, this.totalRefundLabel.getWidth() + 2, height, 4);
        index = index + 1;
        prev = index - 1;
        pos = cells[prev].getX();
        size = cells[index - 1].getWidth();
        final int refundX = pos + size + 10;
        cells[index] = new PrintCell(this.refundValueLabel.getText(), false, refundX, y, this.refundValueLabel.getWidth() + 2, height, 2);
        return index;
    }
}
