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

/**
 * Table comparing the current term with a target term at the same rate: original plan, target plan
 * and their difference, each with end date and remaining years.
 */
public class PayoutPlanTablePanel extends TablePanel
{
	private static String bundleKey = "lnn.15";

	public PayoutPlanTablePanel(AppContext ai)
	{
		super(ai, null, null);
	}

	public RowTableModel createTableModel(Object obj, JTable jtable)
	{
		return new RowTableModel(obj, jtable) {
			public void setData(Object object) {
				super.data = object;
			}

			public void reload() {
				if (super.data == null)
					super.setRows(new Vector<Object>());
				else
					super.setRows((Vector<?>) super.data);
			}

			// Each row is a String[]. A missing row or column renders as "" instead of throwing.
			public Object getValueAt(int i, int j) {
				if (i < 0 || i >= getRowCount())
					return "";
				String as[] = (String[]) super.rows.elementAt(i);
				if (j >= as.length)
					return "";
				else
					return as[j];
			}

			{
				String s = ColumnSpec.getKeyPrefix(PayoutPlanTablePanel.getDescContext(PayoutPlanTablePanel.this),bundleKey);
				PayoutPlanTablePanel.setDescription(PayoutPlanTablePanel.this, "1");
				ColumnSpec acolumnspec[] = new ColumnSpec[6];
				acolumnspec[0] = new ColumnSpec((new StringBuffer()).append(s)
						.append("col.desc").toString(), AppContext.getString(
						"lnn.15", "col.desc"), 180, 2, true);
				acolumnspec[1] = new ColumnSpec((new StringBuffer()).append(s)
						.append("col.loan.term").toString(), AppContext.getString(
						"lnn.15", "col.loan.term"), 80, 0, true);
				acolumnspec[2] = new ColumnSpec((new StringBuffer()).append(s)
						.append("col.end.date").toString(), AppContext.getString(
						"lnn.15", "col.end.date"), 100, 0, true);
				acolumnspec[3] = new ColumnSpec((new StringBuffer()).append(s)
						.append("col.remaining.term").toString(), AppContext
						.getString("lnn.15", "col.remaining.term"), 100, 0,
						true);
				acolumnspec[4] = new ColumnSpec((new StringBuffer()).append(s)
						.append("col.estimated.repayment").toString(),
						AppContext.getString("lnn.15",
								"col.estimated.repayment"), 110, 4, true);
				acolumnspec[5] = new ColumnSpec((new StringBuffer()).append(s)
						.append("col.outstanding.interest").toString(),
						AppContext.getString("lnn.15",
								"col.outstanding.interest"), 110, 4, true);
				setColumns(new Vector<ColumnSpec>(Arrays.asList(acolumnspec)));
			}
		};
	}

	public TableCellRenderer createCellRenderer(int i)
	{
		return new StyledCellRenderer() {
			public Component getTableCellRendererComponent(JTable jtable,
					Object obj, boolean flag, boolean flag1, int j, int k) {
				super.getTableCellRendererComponent(jtable, obj, flag, flag1,
						j, k);
				// j is the row and k the column. The outstanding-interest column (5) and the
				// target-plan row are drawn bold.
				if (k == 5 || j == 1) {
					Font font = getFont();
					setFont(new Font(font.getName(), 1, font.getSize()));
				}
				// Only the impact row's interest cell is coloured: a saving colour when negative,
				// a cost colour when positive. Zero, text that fails to parse, and selected cells
				// keep the default foreground.
				if (k == 5 && j == getTableRowCount() - 1)
					if (flag)
						setForeground(getForeground());
					else
						try {
							double d = AppContext.parseNumber((String) obj);
							if (AppContext.isNegative(d))
								setForeground(PayoutPlanTablePanel
										.getRateContext(PayoutPlanTablePanel.this)
										.getSavingColor());
							else if (AppContext.isZero(d))
								setForeground(getForeground());
							else
								setForeground(PayoutPlanTablePanel
										.getCalcContext(
												PayoutPlanTablePanel.this)
										.getCostColor());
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
	 * An invalid plan empties the table. A valid plan fills three rows and writes the results back
	 * into ratedata.
	 */
	public void refreshRows(RatePlanData ratedata) {
		if (ratedata.valid) {
			double D = LoanAccountHelper.calcYearFraction(ratedata.currentDate, ratedata.startDate, ratedata.loanTerm);
			double d1 = LoanAccountHelper.calcYearsRemaining(D, ratedata.loanTerm);
			// The balance is passed negated, the same as in every LoanMath call here.
			double current_payment_D = LoanMath.calcRepayment(-ratedata.balance, ratedata.interestRate, ratedata.paymentsPerYear, d1);
			double current_payment_DR = AppContext.roundAmount(current_payment_D);
			// Interest is worked out from the rounded repayment, so it matches the repayment
			// shown.
			current_payment_D = LoanMath.calcTotalInterest(current_payment_DR,
					-ratedata.balance, ratedata.paymentsPerYear, d1);
			double current_payment_total_DR = AppContext.roundAmount(current_payment_D);
			JLabel ajlabel[][] = new JLabel[3][6];
			Vector<String[]> vector = new Vector<String[]>();
			// Current Loan Plan
			vector.add(new String[] {
				AppContext.getString(bundleKey, "row.original.plan"),
				AppContext.formatNumber(ratedata.loanTerm),
				AppContext.formatDate(ratedata.endDate),
				AppContext.formatNumber(d1),
				AppContext.formatNumber(current_payment_DR),
				AppContext.formatNumber(current_payment_total_DR) });
			// The target end date is counted from the original start date with the target term,
			// not from today.
			long loanEndDateM = LoanAccountHelper.calcEndDate(ratedata.startDate, ratedata.targetTerm);
			// Remaining years are recomputed for the target term. The rate stays the original one.
			double d7 = LoanAccountHelper.calcYearsRemaining(LoanAccountHelper
					.calcYearFraction(ratedata.currentDate, ratedata.startDate, ratedata.targetTerm), ratedata.targetTerm);
			double d8 = LoanMath.calcRepayment(-ratedata.balance, ratedata.interestRate, ratedata.paymentsPerYear, d7);
			double d9 = AppContext.roundAmount(d8);
			d8 = LoanMath.calcTotalInterest(d9, -ratedata.balance, ratedata.paymentsPerYear, d7);
			double d11 = AppContext.roundAmount(d8);
			// Target Plan
			vector.add(new String[] {
				AppContext.getString(bundleKey, "row.target.plan"),
				AppContext.formatNumber(ratedata.targetTerm),
				AppContext.formatDate(loanEndDateM),
				AppContext.formatNumber(d7),
				AppContext.formatNumber(d9),
				AppContext.formatNumber(d11) });
			// Total Impact
			vector.add(new String[] {
				AppContext.getString(bundleKey, "row.total.impact"),
				AppContext.formatNumber(ratedata.targetTerm - ratedata.loanTerm),
				"",
				"",
				AppContext.formatNumber(d9 - current_payment_DR),
				AppContext.formatNumber(d11 - current_payment_total_DR) });
			// With no term change, the two description lines come from fixed resource text.
			if (AppContext.isZero(ratedata.targetTerm - ratedata.loanTerm)) {
				ratedata.descLine1 = AppContext.getString(bundleKey,
						"desc.line.values.the.same.1");
				ratedata.descLine2 = AppContext.getString(bundleKey,
						"desc.line.values.the.same.2");
			} else {
				String s = "Increasing";
				if (AppContext.isNegative(ratedata.targetTerm - ratedata.loanTerm))
					s = "Decreasing";
				String s1 = "year";
				// Singular or plural is decided on the formatted text, so a difference that
				// formats like 1.0 uses "year" and 2 uses "years".
				if (!AppContext.formatNumber(1.0D).equals(
						AppContext.formatNumber(Math.abs(ratedata.targetTerm
								- ratedata.loanTerm))))
					s1 = "years";
				String s2 = "year";
				if (!AppContext.formatNumber(1.0D).equals(
						AppContext.formatNumber(Math.abs(ratedata.targetTerm))))
					s2 = "years";
				String s3 = AppContext.formatNumber(Math.abs(ratedata.targetTerm
						- ratedata.loanTerm));
				String s4 = AppContext.formatNumber(Math.abs(ratedata.targetTerm));
				String s5 = "off";
				String s6 = "to";
				// Amounts are shown as absolute values and the words carry the direction. A
				// repayment going from 900 to 950 gives "add", 50, "to".
				if (AppContext.isNegative(d9 - current_payment_DR)) {
					s5 = "cut";
					s6 = "off";
				} else {
					s5 = "add";
					s6 = "to";
				}
				String s7 = AppContext.formatNumber(Math.abs(d9 - current_payment_DR));
				String s8 = "";
				String s9 = "cost";
				if (AppContext.isNegative(d11 - current_payment_total_DR)) {
					s8 = "";
					s9 = "save";
				} else {
					// The leading space lets " extra" attach to the previous word. On a saving it
					// is left empty.
					s8 = " extra";
					s9 = "cost";
				}
				String s10 = AppContext.formatNumber(Math.abs(d11
						- current_payment_total_DR));
				// The argument order must match the placeholders in desc.line.1 and desc.line.2.
				ratedata.descLine1 = context.formatString(bundleKey, "desc.line.1", new String[] {
					s,
					s3,
					s1,
					s4,
					s2 });
				ratedata.descLine2 = context.formatString(bundleKey, "desc.line.2", new String[] {
					s5,
					s7,
					s6,
					s9,
					s10,
					s8 });
			}
			// The plan records the target term, while the rate stays the original one.
			ratedata.planTerm = ratedata.targetTerm;
			ratedata.planBalance = ratedata.balance;
			ratedata.planDate = ratedata.currentDate;
			ratedata.elapsedYears = D;
			ratedata.originalYearsLeft = d1;
			ratedata.targetYearsLeft = d7;
			ratedata.originalRate = ratedata.interestRate;
			// The rate is not changed here, so the target rate is the current rate.
			ratedata.planTargetRate = ratedata.interestRate;
			ratedata.planPaymentsPerYear = ratedata.paymentsPerYear;
			ratedata.originalInterest = current_payment_total_DR;
			ratedata.targetInterest = d11;
			ratedata.originalRepayment = current_payment_DR;
			ratedata.targetRepayment = d9;
			ratedata.descLines = new String[2];
			ratedata.descLines[0] = ratedata.descLine1;
			ratedata.descLines[1] = ratedata.descLine2;
			ratedata.calculated = true;
			// The impact colour is decided on the interest difference rounded to 2 decimals.
			double d13 = AppContext.round(d11 - current_payment_total_DR, 2);
			if (AppContext.isNegative(d13))
				ratedata.impactColor = context.getSavingColor();
			else if (AppContext.isZero(d13))
				ratedata.impactColor = Color.black;
			else
				ratedata.impactColor = context.getCostColor();
			setTableData(vector);
			// Selected cells skip the impact colouring, so clearing the selection keeps the colour
			// visible.
			getTableComponent().getSelectionModel().clearSelection();
		} else {
			setTableData(null);
		}
	}

	public Dimension getPreferredSize() {
		return new Dimension(preferredWidth, 150);
	}

	public String toString() {
		return "PayoutPlanTablePanel";
	}

	/**
	 * All of these accessors return the same context. The inner model and renderer reach it
	 * through them.
	 */
	public static AppContext getRateContext(PayoutPlanTablePanel payoutplantablepanel) {
		return payoutplantablepanel.context;
	}

	public static AppContext getCalcContext(PayoutPlanTablePanel payoutplantablepanel) {
		return payoutplantablepanel.context;
	}

	public static AppContext getDescContext(PayoutPlanTablePanel payoutplantablepanel) {
		return payoutplantablepanel.context;
	}

	public static String getBundleKey() {
		return bundleKey;
	}

	public static String setDescription(PayoutPlanTablePanel payoutplantablepanel,
			String s) {
		return payoutplantablepanel.description = s;
	}

	public static AppContext getMainContext(PayoutPlanTablePanel payoutplantablepanel) {
		return payoutplantablepanel.context;
	}

	public static AppContext getEditContext(PayoutPlanTablePanel payoutplantablepanel) {
		return payoutplantablepanel.context;
	}

	public static AppContext getFormatContext(PayoutPlanTablePanel payoutplantablepanel) {
		return payoutplantablepanel.context;
	}

	public static AppContext getCostContext(PayoutPlanTablePanel payoutplantablepanel) {
		return payoutplantablepanel.context;
	}

	public static AppContext getRepaymentContext(PayoutPlanTablePanel payoutplantablepanel) {
		return payoutplantablepanel.context;
	}

	public static AppContext getInterestContext(PayoutPlanTablePanel payoutplantablepanel) {
		return payoutplantablepanel.context;
	}

}
