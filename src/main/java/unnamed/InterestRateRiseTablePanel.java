/*
 * Compares a loan's current interest rate with a target rate over the same remaining term.
 * refreshRows turns a RatePlanData into three string rows: original plan, target plan and
 * difference. It writes the computed figures and two summary sentences back into that same object,
 * then hands the rows to the table. The table model shows those rows as they are, and the renderer
 * bolds the target row and the interest column and colours the final difference by its sign.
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

public class InterestRateRiseTablePanel extends TablePanel {
	private static String bundleKey = "lnn.17";

	public InterestRateRiseTablePanel(AppContext context) {
		super(context, null, null);
	}

	public TablePanel.RowTableModel createTableModel(Object model, JTable jtable) {
		return new TablePanel.RowTableModel(model, jtable) {
			public void setData(Object object) {
				super.data = object;
			}

			// data is expected to be the Vector of String[] rows built by refreshRows; null gives
			// an empty table.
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
				// Rows shorter than the column count show blank cells instead of throwing.
				if (column >= cells.length)
					return "";
				else
					return cells[column];
			}

			{
				String prefix = ColumnSpec.getKeyPrefix(context, "lnn.17");
				description = "1";
				ColumnSpec columns[] = new ColumnSpec[4];
				columns[0] = new ColumnSpec(prefix + "col.desc",
						AppContext.getString("lnn.17", "col.desc"),
						180, JLabel.LEFT, true);
				columns[1] = new ColumnSpec(prefix + "col.loan.term",
						AppContext.getString("lnn.17",
						"col.loan.term"), 80, JLabel.CENTER, true);
				columns[2] = new ColumnSpec(prefix + "col.estimated.repayment",
						AppContext.getString("lnn.17",
						"col.estimated.repayment"), 110, JLabel.RIGHT, true);
				columns[3] = new ColumnSpec(prefix + "col.outstanding.interest",
						AppContext.getString("lnn.17",
						"col.outstanding.interest"), 110, JLabel.RIGHT, true);
				setColumns(new Vector<ColumnSpec>(Arrays.asList(columns)));
			}
		};
	}

	public TableCellRenderer createCellRenderer(int column) {
		return new StyledCellRenderer() {
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
						row, column);
				// The outstanding-interest column and the target-plan row are drawn bold.
				if (column == 3 || row == 1) {
					Font font = getFont();
					setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
				}
				// Only the last row's interest cell is tinted: a negative difference uses the
				// saving colour, zero keeps the default, and a positive one uses the cost colour.
				// Selected cells and text that fails to parse keep the default foreground.
				if (column == 3 && row == getTableRowCount() - 1)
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
	 * Remaining years come from the elapsed fraction of the loan term, and both plans are costed
	 * over those same years, so only the rate differs. Each repayment is rounded before its total
	 * interest is worked out, and the interest figures are rounded too, so the third-row
	 * differences are taken between rounded amounts.
	 */
	public void refreshRows(RatePlanData ratedata) {
		if (ratedata.valid) {
			double elapsedYears = LoanAccountHelper.calcYearFraction(ratedata.currentDate,
					ratedata.startDate, ratedata.loanTerm);
			double yearsLeft = LoanAccountHelper.calcYearsRemaining(elapsedYears, ratedata.loanTerm);
			// The balance is negated before it is passed to the repayment calculation, and the
			// same negated balance is used for every calculation below.
			double unrounded = LoanMath.calcRepayment(-ratedata.balance, ratedata.interestRate,
					ratedata.paymentsPerYear, yearsLeft);
			double originalRepayment = AppContext.roundAmount(unrounded);
			unrounded = LoanMath.calcTotalInterest(originalRepayment, -ratedata.balance,
					ratedata.paymentsPerYear, yearsLeft);
			double originalInterest = AppContext.roundAmount(unrounded);
			Vector<String[]> rows = new Vector<String[]>();
			rows.add(new String[] {
				AppContext.getString("lnn.17", "row.original.plan"),
				AppContext.formatRate(ratedata.interestRate),
				AppContext.formatNumber(originalRepayment),
				AppContext.formatNumber(originalInterest)
			});
			unrounded = LoanMath.calcRepayment(-ratedata.balance, ratedata.targetRate,
					ratedata.paymentsPerYear, yearsLeft);
			double targetRepayment = AppContext.roundAmount(unrounded);
			double targetInterest = AppContext.roundAmount(LoanMath.calcTotalInterest(targetRepayment,
					-ratedata.balance, ratedata.paymentsPerYear, yearsLeft));
			rows.add(new String[] {
				AppContext.getString("lnn.17", "row.target.plan"),
				AppContext.formatRate(ratedata.targetRate),
				AppContext.formatNumber(targetRepayment),
				AppContext.formatNumber(targetInterest)
			});
			rows.add(new String[] {
				AppContext.getString("lnn.17", "row.total.impact"),
				AppContext.formatRate(ratedata.targetRate - ratedata.interestRate),
				AppContext.formatNumber(targetRepayment - originalRepayment),
				AppContext.formatNumber(targetInterest - originalInterest)
			});
			// Equal rates select fixed sentences; otherwise the sentences are filled in from the
			// signs and sizes of the changes.
			if (AppContext.isZero(ratedata.targetRate - ratedata.interestRate)) {
				ratedata.descLine1 = AppContext
						.getString("lnn.17",
						"desc.line.values.the.same.1");
				ratedata.descLine2 = AppContext
						.getString("lnn.17",
						"desc.line.values.the.same.2");
			} else {
				// For example, a current rate of 5.0 and a target of 5.5 give a difference of 0.5,
				// so direction is Increasing and rateChange is 0.5 formatted as a rate.
				String direction = "Increasing";
				if (AppContext.isNegative(ratedata.targetRate - ratedata.interestRate))
					direction = "Decreasing";
				String rateChange = AppContext.formatRate(Math.abs(ratedata.targetRate
						- ratedata.interestRate));
				String newRate = AppContext.formatRate(Math.abs(ratedata.targetRate));
				String repaymentVerb = "off";
				String repaymentWord = "to";
				// A lower target repayment reads as cut ... off, and a higher or equal one as add
				// ... to, so a difference of -12.4 becomes cut, 12.4, off.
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
				// Lower target interest pairs save with no suffix; otherwise cost is used with the
				// text " extra" appended.
				if (AppContext.isNegative(targetInterest - originalInterest)) {
					extra = "";
					interestVerb = "save";
				} else {
					extra = " extra";
					interestVerb = "cost";
				}
				String interestChange = AppContext.formatNumber(Math.abs(targetInterest - originalInterest));
				ratedata.descLine1 = context
						.formatString(
						"lnn.17",
						"desc.line.1",
						new String[] {
							direction,
							rateChange,
							newRate
						});
				ratedata.descLine2 = context
						.formatString(
						"lnn.17",
						"desc.line.2",
						new String[] {
							repaymentVerb,
							repaymentChange,
							repaymentWord,
							interestVerb,
							interestChange,
							extra
						});
			}
			// The stored plan keeps the current term, because this comparison changes only the
			// rate, and it records the same figure for both years-left values.
			ratedata.planTerm = ratedata.loanTerm;
			ratedata.planBalance = ratedata.balance;
			ratedata.planDate = ratedata.currentDate;
			ratedata.elapsedYears = elapsedYears;
			ratedata.originalYearsLeft = yearsLeft;
			ratedata.targetYearsLeft = yearsLeft;
			ratedata.originalRate = ratedata.interestRate;
			ratedata.planTargetRate = ratedata.targetRate;
			ratedata.planPaymentsPerYear = ratedata.paymentsPerYear;
			ratedata.originalInterest = originalInterest;
			ratedata.targetInterest = targetInterest;
			ratedata.originalRepayment = originalRepayment;
			ratedata.targetRepayment = targetRepayment;
			ratedata.descLines = new String[2];
			ratedata.descLines[0] = ratedata.descLine1;
			ratedata.descLines[1] = ratedata.descLine2;
			ratedata.calculated = true;
			// The colour is chosen from the interest difference rounded to two places: below zero
			// gives the saving colour, zero gives black, and above zero gives the cost colour.
			double interestImpact = AppContext.round(targetInterest - originalInterest, 2);
			if (AppContext.isNegative(interestImpact))
				ratedata.impactColor = context.getSavingColor();
			else if (AppContext.isZero(interestImpact))
				ratedata.impactColor = Color.black;
			else
				ratedata.impactColor = context.getCostColor();
			setTableData(rows);
			// Selection is cleared after the new rows are set, so no stale row stays highlighted.
			getTableComponent().getSelectionModel().clearSelection();
		} else {
			// Invalid input clears the table and leaves ratedata untouched.
			setTableData(null);
		}
	}

	public Dimension getPreferredSize() {
		return new Dimension(preferredWidth, 150);
	}

	public String toString() {
		return "InterestRateRiseTablePanel";
	}

	public static String getBundleKey() {
		return bundleKey;
	}
}

