/*
 * A fixed-size report panel that cannot be edited and shows three totals over offset report rows:
 * the offset saving, the interest before offset and the allowable offset, plus a count of rows.
 * createTotalsPanel creates the labels that updateTotals fills and layoutCells copies into print
 * cells, so it must run before either of them. The form comes from a factory held in the context,
 * and the rows to total are built from the inherited accounts and row filter.
 */
package unnamed;

import java.awt.FlowLayout;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class OffsetTotalsPanel extends BaseReportPanel
{
	private JLabel intBeforeOffsetLabel;
	private JLabel offsetSavingLabel;
	private JLabel allowableOffsetLabel;
	private JLabel offsetSavingValue;
	private JLabel intBeforeOffsetValue;
	private JLabel allowableOffsetValue;

	public OffsetTotalsPanel(final AppContext a)
	{
		super(a, "lnn.12");
	}

	public boolean isResizable()
	{
		return false;
	}

	public boolean hasCustomTotals()
	{
		return true;
	}

	public boolean isVisibleInReport()
	{
		return true;
	}

	public boolean isEditable()
	{
		return false;
	}

	public JComponent createFormComponent()
	{
		// Throws when no factory is registered under PROP_ADVLNRPTFCD.
		final AdvancedPanelFactory fcd = (AdvancedPanelFactory)context.get("PROP_ADVLNRPTFCD");
		if (fcd == null)
			throw new RuntimeException("RCRM.cTP oAF null");
		return fcd.createForm(context, reportConfig);
	}

	// rows to total
	public Collection getTotalRows()
	{
		// Delegates to the inherited row builder, passing the inherited accounts and rowFilter.
		return rowBuilder.buildRows(accounts, rowFilter);
	}

	public boolean isPrintable()
	{
		return true;
	}

	public boolean isExportable()
	{
		return true;
	}

	public boolean isCompact()
	{
		return false;
	}

	public String localize(final String s)
	{
		return AppContext.getString(bundleName, s);
	}

	public int getColumnCount()
	{
		// Matches the six cells, three labels and three values, that layoutCells writes.
		return 6;
	}

	/**
	 * Places one row of six cells below the cell at idx - 1, padding pixels lower. The first cell
	 * goes at idx + 1 and the return value is the index of the last cell written, so idx 10 fills
	 * 11 to 16 and returns 16; the array must have room for them. Each value starts 10 pixels past
	 * its label, each following label sits flush against the previous value, and widths are the
	 * Swing label widths plus 2.
	 */
	public int layoutCells(final PrintCell[] child, int idx, int x, final int padding, int w)
	{
		final int y = child[idx - 1].getY() + child[idx - 1].getHeight() + padding;
		idx++;
		child[idx] = new PrintCell(offsetSavingLabel.getText(), true, x, y,
				offsetSavingLabel.getWidth() + 2, w, SwingConstants.LEFT);
		idx++;
		child[idx] = new PrintCell(offsetSavingValue.getText(), false, child[idx - 1].getX()
				+ child[idx - 1].getWidth() + 10, y, offsetSavingValue.getWidth() + 2, w, SwingConstants.LEFT);
		idx++;
		child[idx] = new PrintCell(intBeforeOffsetLabel.getText(), true, child[idx - 1].getX()
				+ child[idx - 1].getWidth(), y, intBeforeOffsetLabel.getWidth() + 2, w, SwingConstants.RIGHT);
		idx++;
		child[idx] = new PrintCell(intBeforeOffsetValue.getText(), false, child[idx - 1].getX()
				+ child[idx - 1].getWidth() + 10, y, intBeforeOffsetValue.getWidth() + 2, w,
				SwingConstants.LEFT);
		idx++;
		child[idx] = new PrintCell(allowableOffsetLabel.getText(), true, child[idx - 1].getX()
				+ child[idx - 1].getWidth(), y, allowableOffsetLabel.getWidth() + 2, w,
				SwingConstants.RIGHT);
		idx++;
		child[idx] = new PrintCell(allowableOffsetValue.getText(), false, child[idx - 1].getX()
				+ child[idx - 1].getWidth() + 10, y, allowableOffsetValue.getWidth() + 2, w,
				SwingConstants.LEFT);
		return idx;
	}

	public JComponent createTotalsPanel()
	{
		// Labels
		intBeforeOffsetLabel = new JLabel(AppContext.getString(bundleName, "hdr.total.int.before.offset.txt"));
		offsetSavingLabel = new JLabel(AppContext.getString(bundleName, "hdr.total.offset.saving.txt"));
		allowableOffsetLabel = new JLabel(AppContext.getString(bundleName, "hdr.total.allowable.offset.txt"));

		// total values
		offsetSavingValue = new JLabel("");
		intBeforeOffsetValue = new JLabel("");
		allowableOffsetValue = new JLabel("");

		// justification
		offsetSavingValue.setHorizontalAlignment(SwingConstants.LEFT);
		intBeforeOffsetValue.setHorizontalAlignment(SwingConstants.LEFT);
		allowableOffsetValue.setHorizontalAlignment(SwingConstants.LEFT);

		// value style
		UiUtils.styleValueLabel(offsetSavingValue);
		UiUtils.styleValueLabel(intBeforeOffsetValue);
		UiUtils.styleValueLabel(allowableOffsetValue);

		// Layout panel using FlowLayout.
		final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		panel.add(offsetSavingLabel);
		// The empty border puts 10 pixels before each value and 35 after it, which spaces the
		// three groups apart.
		offsetSavingValue.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
		panel.add(offsetSavingValue);
		panel.add(intBeforeOffsetLabel);
		intBeforeOffsetValue.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
		panel.add(intBeforeOffsetValue);
		panel.add(allowableOffsetLabel);
		allowableOffsetValue.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 35));
		panel.add(allowableOffsetValue);

		return panel;
	}

	// Update current totals.
	public void updateTotals(final Collection rows)
	{
		double offsetSavingAmount = -0.0;
		double intBeforeOffsetAmount = -0.0;
		double allowableOffsetAmount = 0.0;

		int totalRows = 0;

		// A null or empty collection leaves all three totals at zero and the count at 0; every
		// element must be an OffsetReportRow, or the cast throws.
		if (rows != null && rows.size() != 0) {
			totalRows = rows.size();
			for (Iterator i = rows.iterator(); i.hasNext();) {
				final OffsetReportRow o = (OffsetReportRow) i.next();
				// The saving for a row is its allowable offset minus its interest before offset:
				// 120 allowable against 300 interest adds -180.
				offsetSavingAmount += o.getAllowableOffset() - o.getInterestBeforeOffset();
				intBeforeOffsetAmount += o.getInterestBeforeOffset();
				allowableOffsetAmount += o.getAllowableOffset();
			}
		}

		offsetSavingValue.setText(AppContext.formatTotal(offsetSavingAmount));
		intBeforeOffsetValue.setText(AppContext.formatTotal(intBeforeOffsetAmount));
		allowableOffsetValue.setText(AppContext.formatTotal(allowableOffsetAmount));

		// Update count of accounts.
		countLabel.setText(String.valueOf(totalRows));
	}

}
