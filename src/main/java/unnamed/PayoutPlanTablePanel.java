/*
 * Compares a loan's current term with a target term at the same interest rate. refreshRows builds
 * three rows of six strings (current plan, target plan, difference) covering term, end date,
 * remaining years, repayment and outstanding interest. It stores the computed figures and two
 * summary sentences back into the RatePlanData, then passes the rows to the table. The renderer
 * bolds the target row and the interest column and tints the final interest difference by its
 * sign.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class PayoutPlanTablePanel extends TablePanel
{
	private static String bundleKey = "lnn.15";

	public PayoutPlanTablePanel(AppContext context)
	{
		super(context, null, null);
	}

	public RowTableModel createTableModel(Object model, JTable jtable)
	{
		return new RowTableModel(model, jtable) {
			public void setData(Object object) {
				super.data = object;
			}

			// data must be the Vector of String[] rows from refreshRows; null yields no rows.
			public void reload() {
				if (super.data == null)
					super.setRows(new Vector<Object>());
				else
					super.setRows((Vector<?>) super.data);
			}

			public Object getValueAt(int row, int column) {
				if (row < 0 || row >= getRowCount())
					return "";
				String cells[] = (String[]) super.rows.elementAt(row);
				// Columns past a row's length render blank instead of throwing.
				if (column >= cells.length)
					return "";
				else
					return cells[column];
			}

			{
				// Column keys get a per-context prefix and headers come from this panel's bundle,
				// with widths of 180, 80, 100, 100, 110 and 110.
				String prefix = ColumnSpec.getKeyPrefix(context, bundleKey);
				description = "1";
				ColumnSpec columns[] = new ColumnSpec[6];
				columns[0] = new ColumnSpec(prefix + "col.desc", AppContext.getString(
						"lnn.15", "col.desc"), 180, JLabel.LEFT, true);
				columns[1] = new ColumnSpec(prefix + "col.loan.term", AppContext.getString(
						"lnn.15", "col.loan.term"), 80, JLabel.CENTER, true);
				columns[2] = new ColumnSpec(prefix + "col.end.date", AppContext.getString(
						"lnn.15", "col.end.date"), 100, JLabel.CENTER, true);
				columns[3] = new ColumnSpec(prefix + "col.remaining.term", AppContext
						.getString("lnn.15", "col.remaining.term"), 100, JLabel.CENTER,
						true);
				columns[4] = new ColumnSpec(prefix + "col.estimated.repayment",
						AppContext.getString("lnn.15",
								"col.estimated.repayment"), 110, JLabel.RIGHT, true);
				columns[5] = new ColumnSpec(prefix + "col.outstanding.interest",
						AppContext.getString("lnn.15",
								"col.outstanding.interest"), 110, JLabel.RIGHT, true);
				setColumns(new Vector<ColumnSpec>(Arrays.asList(columns)));
			}
		};
	}

	public TableCellRenderer createCellRenderer(int column)
	{
		return new StyledCellRenderer() {
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
						row, column);
				// The outstanding-interest column (5) and the target-plan row are drawn bold.
				if (column == 5 || row == 1) {
					Font font = getFont();
					setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
				}
				// Only the last row's interest cell is coloured. A negative value gives the saving
				// colour and a positive one the cost colour, while zero, a selected cell or
				// unparseable text keeps the default.
				if (column == 5 && row == getTableRowCount() - 1)
					if (isSelected)
						setForeground(getForeground());
					else
						try {
							double impact = AppContext.parseNumber((String) value);
							if (AppContext.isNegative(impact))
								setForeground(context.getSavingColor());
							else if (AppContext.isZero(impact))
								setForeground(getForeground());
							else
								setForeground(context.getCostColor());
						} catch (Exception _ex) {
							setForeground(getForeground());
						}
				return this;
			}
		};
	}

	public boolean isUsable() {
		return true;
	}

	/**
	 * The current plan uses the years left on the existing term. The target plan recomputes the
	 * elapsed fraction and years left against the target term, keeping the rate and balance.
	 * Repayments are rounded before the interest totals are derived from them, so the third-row
	 * differences are between rounded values.
	 */
	public void refreshRows(RatePlanData ratedata) {
		if (ratedata.valid) {
			double elapsedYears = LoanAccountHelper.calcYearFraction(ratedata.currentDate, ratedata.startDate,
					ratedata.loanTerm);

			double yearsLeft = LoanAccountHelper.calcYearsRemaining(elapsedYears, ratedata.loanTerm);
			double unrounded = LoanMath.calcRepayment(-ratedata.balance, ratedata.interestRate,
					ratedata.paymentsPerYear, yearsLeft);
			double originalRepayment = AppContext.roundAmount(unrounded);
			unrounded = LoanMath.calcTotalInterest(originalRepayment,
					-ratedata.balance, ratedata.paymentsPerYear, yearsLeft);
			double originalInterest = AppContext.roundAmount(unrounded);
			Vector<String[]> rows = new Vector<String[]>();
			// Current Loan Plan
			rows.add(new String[] {
				AppContext.getString(bundleKey, "row.original.plan"),
				AppContext.formatNumber(ratedata.loanTerm),
				AppContext.formatDate(ratedata.endDate),
				AppContext.formatNumber(yearsLeft),
				AppContext.formatNumber(originalRepayment),
				AppContext.formatNumber(originalInterest) });
			// The target end date is counted from the original start date, not from the current
			// date.
			long targetEndDate = LoanAccountHelper.calcEndDate(ratedata.startDate, ratedata.targetTerm);
			double targetYearsLeft = LoanAccountHelper.calcYearsRemaining(LoanAccountHelper
					.calcYearFraction(ratedata.currentDate, ratedata.startDate, ratedata.targetTerm), ratedata.targetTerm);
			double targetUnrounded = LoanMath.calcRepayment(-ratedata.balance, ratedata.interestRate,
					ratedata.paymentsPerYear, targetYearsLeft);
			double targetRepayment = AppContext.roundAmount(targetUnrounded);
			targetUnrounded = LoanMath.calcTotalInterest(targetRepayment, -ratedata.balance,
					ratedata.paymentsPerYear, targetYearsLeft);
			double targetInterest = AppContext.roundAmount(targetUnrounded);
			// Target Plan
			rows.add(new String[] {
				AppContext.getString(bundleKey, "row.target.plan"),
				AppContext.formatNumber(ratedata.targetTerm),
				AppContext.formatDate(targetEndDate),
				AppContext.formatNumber(targetYearsLeft),
				AppContext.formatNumber(targetRepayment),
				AppContext.formatNumber(targetInterest) });
			// Total Impact
			rows.add(new String[] {
				AppContext.getString(bundleKey, "row.total.impact"),
				AppContext.formatNumber(ratedata.targetTerm - ratedata.loanTerm),
				"",
				"",
				AppContext.formatNumber(targetRepayment - originalRepayment),
				AppContext.formatNumber(targetInterest - originalInterest) });
			// Equal terms select fixed sentences; otherwise the sentences are built from the
			// direction and size of each change.
			if (AppContext.isZero(ratedata.targetTerm - ratedata.loanTerm)) {
				ratedata.descLine1 = AppContext.getString(bundleKey,
						"desc.line.values.the.same.1");
				ratedata.descLine2 = AppContext.getString(bundleKey,
						"desc.line.values.the.same.2");
			} else {
				String direction = "Increasing";
				if (AppContext.isNegative(ratedata.targetTerm - ratedata.loanTerm))
					direction = "Decreasing";
				// Unit words compare formatted text with formatted 1.0, so a change of 1 gives
				// year and 2.5 gives years. The check uses the absolute value, so -1 also gives
				// year.
				String termChangeUnit = "year";
				if (!AppContext.formatNumber(1.0D).equals(
						AppContext.formatNumber(Math.abs(ratedata.targetTerm
								- ratedata.loanTerm))))
					termChangeUnit = "years";
				String newTermUnit = "year";
				if (!AppContext.formatNumber(1.0D).equals(
						AppContext.formatNumber(Math.abs(ratedata.targetTerm))))
					newTermUnit = "years";
				String termChange = AppContext.formatNumber(Math.abs(ratedata.targetTerm
						- ratedata.loanTerm));
				String newTerm = AppContext.formatNumber(Math.abs(ratedata.targetTerm));
				String repaymentVerb = "off";
				String repaymentWord = "to";
				// A negative repayment difference reads cut ... off, and anything else add ... to;
				// for example, a target 30.5 above the original gives add, 30.5, to.
				if (AppContext.isNegative(targetRepayment - originalRepayment)) {
					repaymentVerb = "cut";
					repaymentWord = "off";
				} else {
					repaymentVerb = "add";
					repaymentWord = "to";
				}
				String repaymentChange = AppContext.formatNumber(Math.abs(targetRepayment - originalRepayment));
				String extra = "";
				String interestVerb = "cost";
				// Lower interest pairs save with an empty suffix; otherwise cost is used with "
				// extra" appended, so a rise of 1200 yields cost, 1200, extra.
				if (AppContext.isNegative(targetInterest - originalInterest)) {
					extra = "";
					interestVerb = "save";
				} else {
					extra = " extra";
					interestVerb = "cost";
				}
				String interestChange = AppContext.formatNumber(Math.abs(targetInterest
						- originalInterest));
				ratedata.descLine1 = context.formatString(bundleKey, "desc.line.1", new String[] {
					direction,
					termChange,
					termChangeUnit,
					newTerm,
					newTermUnit });
				ratedata.descLine2 = context.formatString(bundleKey, "desc.line.2", new String[] {
					repaymentVerb,
					repaymentChange,
					repaymentWord,
					interestVerb,
					interestChange,
					extra });
			}
			// Unlike the rate comparison, the stored plan takes the target term and keeps the
			// current rate as its target rate, with separate years-left values for the two plans.
			ratedata.planTerm = ratedata.targetTerm;
			ratedata.planBalance = ratedata.balance;
			ratedata.planDate = ratedata.currentDate;
			ratedata.elapsedYears = elapsedYears;
			ratedata.originalYearsLeft = yearsLeft;
			ratedata.targetYearsLeft = targetYearsLeft;
			ratedata.originalRate = ratedata.interestRate;
			ratedata.planTargetRate = ratedata.interestRate;
			ratedata.planPaymentsPerYear = ratedata.paymentsPerYear;
			ratedata.originalInterest = originalInterest;
			ratedata.targetInterest = targetInterest;
			ratedata.originalRepayment = originalRepayment;
			ratedata.targetRepayment = targetRepayment;
			ratedata.descLines = new String[2];
			ratedata.descLines[0] = ratedata.descLine1;
			ratedata.descLines[1] = ratedata.descLine2;
			ratedata.calculated = true;
			// The colour test uses the interest difference rounded to two places: below zero gives
			// the saving colour, zero gives black, and above zero gives the cost colour.
			double interestImpact = AppContext.round(targetInterest - originalInterest, 2);
			if (AppContext.isNegative(interestImpact))
				ratedata.impactColor = context.getSavingColor();
			else if (AppContext.isZero(interestImpact))
				ratedata.impactColor = Color.black;
			else
				ratedata.impactColor = context.getCostColor();
			setTableData(rows);
			// Clearing the selection after loading stops an old row index from staying selected on
			// the new data.
			getTableComponent().getSelectionModel().clearSelection();
		} else {
			// Invalid input empties the table without touching ratedata.
			setTableData(null);
		}
	}

	public Dimension getPreferredSize() {
		return new Dimension(preferredWidth, 150);
	}

	public String toString() {
		return "PayoutPlanTablePanel";
	}

	public static String getBundleKey() {
		return bundleKey;
	}

}
