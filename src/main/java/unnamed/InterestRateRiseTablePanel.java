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
 * Table comparing the current rate with a target rate over the same remaining term, in three rows:
 * original plan, target plan, and the difference between them.
 */
public class InterestRateRiseTablePanel extends TablePanel {
	private static String bundleKey = "lnn.17";

	public InterestRateRiseTablePanel(AppContext ai) {
		super(ai, null, null);
	}

	public TablePanel.RowTableModel createTableModel(Object obj, JTable jtable) {
		return new TablePanel.RowTableModel(obj, jtable) {
			public void setData(Object object) {
				super.data = object;
			}

			public void reload() {
				if (super.data == null)
					super.setRows(new Vector<Object>());
				else
					super.setRows((Vector<?>) super.data);
			}

			// Each row is a String[] with one entry per column. A row index outside the table, or
			// a column past the end of the row, renders as "" instead of throwing.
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
				// Each column's key is this prefix followed by the column's own key, such as
				// "col.desc".
				String s = ColumnSpec.getKeyPrefix(InterestRateRiseTablePanel
						.getDescContext(InterestRateRiseTablePanel.this),
						"lnn.17");
				InterestRateRiseTablePanel
						.setDescription(InterestRateRiseTablePanel.this, "1");
				ColumnSpec acolumnspec[] = new ColumnSpec[4];
				acolumnspec[0] = new ColumnSpec((new StringBuffer()).append(s)
						.append("col.desc").toString(),
						AppContext.getString("lnn.17", "col.desc"),
						180, 2, true);
				acolumnspec[1] = new ColumnSpec((new StringBuffer()).append(s)
						.append("col.loan.term").toString(),
						AppContext.getString("lnn.17",
						"col.loan.term"), 80, 0, true);
				acolumnspec[2] = new ColumnSpec((new StringBuffer()).append(s)
						.append("col.estimated.repayment").toString(),
						AppContext.getString("lnn.17",
						"col.estimated.repayment"), 110, 4, true);
				acolumnspec[3] = new ColumnSpec((new StringBuffer()).append(s)
						.append("col.outstanding.interest").toString(),
						AppContext.getString("lnn.17",
						"col.outstanding.interest"), 110, 4, true);
				setColumns(new Vector<ColumnSpec>(Arrays.asList(acolumnspec)));
			}
		};
	}

	public TableCellRenderer createCellRenderer(int i) {
		return new StyledCellRenderer() {
			public Component getTableCellRendererComponent(JTable jtable,
					Object obj, boolean flag, boolean flag1, int j, int k) {
				super.getTableCellRendererComponent(jtable, obj, flag, flag1,
						j, k);
				// j is the row and k the column. The outstanding-interest column and the
				// target-plan row are drawn bold (style 1).
				if (k == 3 || j == 1) {
					Font font = getFont();
					setFont(new Font(font.getName(), 1, font.getSize()));
				}
				// Only the impact row's interest cell is coloured: a saving colour when negative,
				// a cost colour when positive. Zero, text that fails to parse, and selected cells
				// keep the foreground the superclass just set.
				if (k == 3 && j == getTableRowCount() - 1)
					if (flag)
						setForeground(getForeground());
					else
						try {
							double d = AppContext.parseNumber((String) obj);
							if (AppContext.isNegative(d))
								setForeground(InterestRateRiseTablePanel
										.getRateContext(
										InterestRateRiseTablePanel.this).getSavingColor());
							else if (AppContext.isZero(d))
								setForeground(getForeground());
							else
								setForeground(InterestRateRiseTablePanel
										.getCalcContext(
										InterestRateRiseTablePanel.this)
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
			double d = LoanAccountHelper.calcYearFraction(ratedata.currentDate,
					ratedata.startDate, ratedata.loanTerm);
			double d1 = LoanAccountHelper.calcYearsRemaining(d, ratedata.loanTerm);
			// The balance is passed negated. Every LoanMath call here uses the same sign, so
			// repayments and interest stay comparable.
			double d2 = LoanMath.calcRepayment(-ratedata.balance, ratedata.interestRate,
					ratedata.paymentsPerYear, d1);
			double d3 = AppContext.roundAmount(d2);
			// Interest is worked out from the rounded repayment, so it matches the repayment
			// shown.
			d2 = LoanMath.calcTotalInterest(d3, -ratedata.balance,
					ratedata.paymentsPerYear, d1);
			double d4 = AppContext.roundAmount(d2);
			JLabel ajlabel[][] = new JLabel[3][6];
			Vector<String[]> vector = new Vector<String[]>();
			vector.add(new String[] {
				AppContext.getString("lnn.17", "row.original.plan"),
				AppContext.formatRate(ratedata.interestRate),
				AppContext.formatNumber(d3),
				AppContext.formatNumber(d4)
			});
			d2 = LoanMath.calcRepayment(-ratedata.balance, ratedata.targetRate,
					ratedata.paymentsPerYear, d1);
			double d5 = AppContext.roundAmount(d2);
			double d6 = AppContext.roundAmount(LoanMath.calcTotalInterest(d5, -ratedata.balance,
					ratedata.paymentsPerYear, d1));
			vector.add(new String[] {
				AppContext.getString("lnn.17", "row.target.plan"),
				AppContext.formatRate(ratedata.targetRate),
				AppContext.formatNumber(d5),
				AppContext.formatNumber(d6)
			});
			// Each impact value is target minus original. For example, a rate going from 5.0 to
			// 6.5 shows 1.5.
			vector.add(new String[] {
				AppContext.getString("lnn.17", "row.total.impact"),
				AppContext.formatRate(ratedata.targetRate - ratedata.interestRate),
				AppContext.formatNumber(d5 - d3),
				AppContext.formatNumber(d6 - d4)
			});
			// With no rate change, the two description lines come from fixed resource text instead
			// of the formatted sentences.
			if (AppContext.isZero(ratedata.targetRate - ratedata.interestRate)) {
				ratedata.descLine1 = AppContext
						.getString("lnn.17",
						"desc.line.values.the.same.1");
				ratedata.descLine2 = AppContext
						.getString("lnn.17",
						"desc.line.values.the.same.2");
			} else {
				// These words fill the placeholders of desc.line.1 and desc.line.2. Their order in
				// the argument arrays must match the resource text.
				String s = "Increasing";
				if (AppContext.isNegative(ratedata.targetRate - ratedata.interestRate))
					s = "Decreasing";
				String s1 = AppContext.formatRate(Math.abs(ratedata.targetRate
						- ratedata.interestRate));
				String s2 = AppContext.formatRate(Math.abs(ratedata.targetRate));
				String s3 = "off";
				String s4 = "to";
				// Amounts are shown as absolute values and the words carry the direction. A
				// repayment going from 1200 to 1150 gives "cut", 50, "off".
				if (AppContext.isNegative(d5 - d3)) {
					s3 = "cut";
					s4 = "off";
				} else {
					s3 = "add";
					s4 = "to";
				}
				String s5 = AppContext.formatNumber(Math.abs(d5 - d3));
				String s6 = "";
				String s7 = "cost";
				if (AppContext.isNegative(d6 - d4)) {
					s6 = "";
					s7 = "save";
				} else {
					// The leading space lets " extra" attach to the previous word, and leaves
					// nothing behind when it is empty.
					s6 = " extra";
					s7 = "cost";
				}
				String s8 = AppContext.formatNumber(Math.abs(d6 - d4));
				ratedata.descLine1 = context
						.formatString(
						"lnn.17",
						"desc.line.1",
						new String[] {
							s,
							s1,
							s2
						});
				ratedata.descLine2 = context
						.formatString(
						"lnn.17",
						"desc.line.2",
						new String[] {
							s3,
							s5,
							s4,
							s7,
							s8,
							s6
						});
			}
			// Only the rate changes, so the term, balance, date and years left are the same for
			// the original and target plans.
			ratedata.planTerm = ratedata.loanTerm;
			ratedata.planBalance = ratedata.balance;
			ratedata.planDate = ratedata.currentDate;
			ratedata.elapsedYears = d;
			ratedata.originalYearsLeft = d1;
			ratedata.targetYearsLeft = d1;
			ratedata.originalRate = ratedata.interestRate;
			ratedata.planTargetRate = ratedata.targetRate;
			ratedata.planPaymentsPerYear = ratedata.paymentsPerYear;
			ratedata.originalInterest = d4;
			ratedata.targetInterest = d6;
			ratedata.originalRepayment = d3;
			ratedata.targetRepayment = d5;
			ratedata.descLines = new String[2];
			ratedata.descLines[0] = ratedata.descLine1;
			ratedata.descLines[1] = ratedata.descLine2;
			ratedata.calculated = true;
			// The impact colour is decided on the interest difference rounded to 2 decimals, so
			// tiny floating-point residue counts as zero.
			double d7 = AppContext.round(d6 - d4, 2);
			if (AppContext.isNegative(d7))
				ratedata.impactColor = context.getSavingColor();
			else if (AppContext.isZero(d7))
				ratedata.impactColor = Color.black;
			else
				ratedata.impactColor = context.getCostColor();
			setTableData(vector);
			// Selected cells skip the impact colouring, so clearing the selection keeps the new
			// colour visible.
			getTableComponent().getSelectionModel().clearSelection();
		} else {
			setTableData(null);
		}
	}

	public Dimension getPreferredSize() {
		// Width comes from the base panel, and the height is fixed for the three rows plus the
		// header.
		return new Dimension(preferredWidth, 150);
	}

	public String toString() {
		return "InterestRateRiseTablePanel";
	}

	/**
	 * All of these accessors return the same context. The inner model and renderer reach it
	 * through them.
	 */
	public static AppContext getRateContext(InterestRateRiseTablePanel panel) {
		return panel.context;
	}

	public static AppContext getCalcContext(InterestRateRiseTablePanel panel) {
		return panel.context;
	}

	public static AppContext getDescContext(InterestRateRiseTablePanel panel) {
		return panel.context;
	}

	public static String getBundleKey() {
		return bundleKey;
	}

	public static String setDescription(InterestRateRiseTablePanel panel,
			String s) {
		return panel.description = s;
	}

	public static AppContext getMainContext(InterestRateRiseTablePanel panel) {
		return panel.context;
	}

	public static AppContext getEditContext(InterestRateRiseTablePanel panel) {
		return panel.context;
	}

	public static AppContext getFormatContext(InterestRateRiseTablePanel panel) {
		return panel.context;
	}

	public static AppContext getCostContext(InterestRateRiseTablePanel panel) {
		return panel.context;
	}
}
