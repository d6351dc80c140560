/*
 * Exercises the repayment-plan tool on a loan of 100,000 at 6% over 25 years. One helper puts the
 * loan into the app data and selects it; another opens the plan window, fills the target term,
 * rate and repayment, and presses calculate. Tests compare the result message and the three
 * comparison tables with hand-worked figures, check the balance chart and its series toggles, and
 * feed the plan handler each input it must refuse. The frame and loan fields are set by start and
 * shared by the helpers within one test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.LoanAccountHelperTest.date;
import static unnamed.SwingDriver.*;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.Test;

import app.io.data.AppData;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanStatement;

public class PlanTest
{
    private MainFrame frame;
    private LoanAccount loan;

    /** A loan of 100,000 at 6% over 25 years from 01/01/2024, whose balance is of its start. */
    private void start() throws Exception {
        frame = startMainFrame();
        loan = new LoanAccount("Home Loan");
        loan.setOpeningBalanceNoMonitor(-100000.0);
        loan.setStartDateMsNoMonitor(date("01/01/2024"));
        loan.setLoanTermNoMonitor(25.0);
        loan.addInterestRate(new LoanInterestRate(date("01/01/2024"), 0.06, 0, 0));
        // A statement opening and closing on the start date fixes the current balance at the full
        // -100,000.00.
        loan.addPeriod(new LoanStatement(date("01/01/2024"), date("01/01/2024"), -100000.0, -100000.0));
        AppData data = ((AdminManager) frame.app.get("PROP_ADM_ADM")).getAppData();
        onEdt(() -> {
            data.addAccount(loan);
            // Adding and selecting run together on the event thread, so the plan tool finds this
            // loan selected.
            all(frame, AccountTable.class).get(0).select(loan);
        });
    }

    /**
     * Returns the foreground the renderer gives the last row, the Total impact row, in the given
     * column.
     */
    private static Color impactColour(JTable table, int column) {
        int row = table.getRowCount() - 1;
        return table.prepareRenderer(table.getCellRenderer(row, column), row, column).getForeground();
    }

    private PlanController calculate(String term, String rate, String repayment) throws Exception {
        clickMenu(frame, "TP_SHOW");
        PlanController plan = waitFor(PlanController.class);
        onEdt(() -> {
            // Fields 0, 1 and 2 take the target term in years, the target rate in percent and the
            // monthly repayment.
            fields(plan).get(0).setText(term);
            fields(plan).get(1).setText(rate);
            fields(plan).get(2).setText(repayment);
        });
        press(plan, AppContext.getText("lnn.15", "calculate"));
        // Two empty event-thread tasks let the calculation, and what it queues, settle before the
        // tables are read.
        onEdt(() -> { });
        onEdt(() -> { });
        return plan;
    }

    @Test
    public void thePlanShowsItsResultAndTheThreePanelsAgainstHandWorkedFigures() throws Exception {
        start();
        PlanController plan = calculate("20", "7", "800");
        String message = all(plan, JLabel.class).get(4).getText();
        // At 0.5% a month over 300 months the repayment is 644.30 and interest 644.30 × 300 −
        // 100,000 = 93,290.00; over 240 months it is 716.43 and 71,943.20, a saving of 21,346.80
        // for 72.13 more a month.
        assertTrue(message, message.contains("saving 21,346.80 in interest, increase your monthly repayment by 72.13 to 716.43"));

        JTable payout = all(plan, PayoutPlanTablePanel.class).get(0).getTable();
        assertEquals(List.of("Current plan", "25.00", "25/12/2048", "25.00", "644.30", "93,290.00"), row(payout, 0));
        assertEquals(List.of("Target plan", "20.00", "27/12/2043", "20.00", "716.43", "71,943.20"), row(payout, 1));
        assertEquals(List.of("Total impact", "-5.00", "", "", "72.13", "-21,346.80"), row(payout, 2));
        // The saving colour marks the Total impact interest cell only; the current plan row keeps
        // the table's own foreground.
        assertEquals(frame.app.getSavingColor(), impactColour(payout, 5));
        assertEquals(payout.getForeground(), payout.prepareRenderer(payout.getCellRenderer(0, 5), 0, 5).getForeground());

        JTable rise = all(plan, InterestRateRiseTablePanel.class).get(0).getTable();
        // At 7% over the full 300 months the repayment is 706.78 and interest 112,034.00, which is
        // 62.48 and 18,744.00 above the current plan, shown in the cost colour.
        assertEquals(List.of("Target rate", "7.00%", "706.78", "112,034.00"), row(rise, 1));
        assertEquals(List.of("Total impact", "1.00%", "62.48", "18,744.00"), row(rise, 2));
        assertEquals(frame.app.getCostColor(), impactColour(rise, 3));

        JTable repayments = all(plan, IncreaseRepaymentsTablePanel.class).get(0).getTable();
        // This panel compounds yearly: 6,000 / (1 − 1.06^−25) = 7,822.67 a year, and 7,822.67 × 25
        // − 100,000 gives about 95,566.77.
        assertEquals(List.of("Current repayments", "25.00", "25/12/2048", "25.00", "7,822.67", "95,566.77"),
                row(repayments, 0));
        // The 800 monthly repayment is 9,600 a year, which clears 100,000 at 6% in ln(1 / (1 −
        // 6,000 / 9,600)) / ln 1.06 ≈ 16.83 years.
        assertEquals("16.83", repayments.getValueAt(1, 1));
        assertEquals("61,595.37", repayments.getValueAt(1, 5));
        assertEquals(frame.app.getSavingColor(), impactColour(repayments, 5));
        // at no interest the panel's yearly repayment pays the balance off in equal parts
        assertEquals(4000.0, LoanMath.calcPayment(0.0, 100000.0, 0.0, 25.0), 0.0);
        List<String> labels = new ArrayList<String>();
        for (JLabel label : all(plan, JLabel.class)) {
            labels.add(label.getText());
        }
        // 25 − 20 gives the 5.00 years named in the label.
        assertTrue(labels.toString(), labels.toString().contains("Decreasing the loan term by 5.00 years"));

        // two years on, the target repayments end their whole new term after the start date
        LoanStatement later = new LoanStatement(date("01/01/2026"), date("01/01/2026"), -95000.0, -95000.0);
        // A later statement with 95,000 owed becomes the current balance.
        onEdt(() -> loan.addPeriod(later));
        calculate("20", "7", "800");
        // 9,600 a year clears 95,000 in about 15.46 remaining years; adding the two years since
        // 01/01/2024 gives 17.46, ending in mid-June 2041.
        assertEquals(List.of("17.46", "14/06/2041", "15.46"), row(repayments, 1).subList(1, 4));
        frame.dispose();
    }

    @Test
    public void theChartDrawsTheLoanAndTargetAndItsOptionsHideTheirSeries() throws Exception {
        start();
        PlanController plan = calculate("20", "6", "0");
        JButton chart = null;
        // Takes the last button whose text matches the chart label from the resource strings.
        for (JButton button : all(plan, JButton.class)) {
            if (AppContext.getString("button.22").equals(button.getText())) {
                chart = button;
            }
        }
        clickLater(chart);
        ChartDialog dialog = waitFor(ChartDialog.class);
        XYPlot chartPlot = (XYPlot) dialog.chartPanel.getChart().getPlot();
        TimeSeriesCollection balances = (TimeSeriesCollection) chartPlot.getDataset(0);
        List<Object> keys = new ArrayList<Object>();
        for (int i = 0; i < balances.getSeriesCount(); i++) {
            keys.add(balances.getSeriesKey(i));
        }
        assertTrue(keys.toString(), keys.containsAll(List.of("Balances from Statements", "Loan Balances", "Target Balances")));

        // Checkbox index 1 toggles the Loan Balances series.
        JCheckBox remaining = all(dialog, JCheckBox.class).get(1);
        int loanSeries = balances.indexOf("Loan Balances");
        // the balance closes at the end of the whole term, on the current plan's end date
        TimeSeries loanBalances = balances.getSeries(loanSeries);
        // The loan series' last point falls on the current plan's end date, 25/12/2048.
        assertEquals(date("25/12/2048"), loanBalances.getTimePeriod(loanBalances.getItemCount() - 1).getFirstMillisecond());
        assertTrue(chartPlot.getRendererForDataset(balances).isSeriesVisible(loanSeries));
        clickLater(remaining);
        // An empty event-thread task after clickLater lets the toggle run before visibility is
        // read.
        onEdt(() -> { });
        assertFalse(chartPlot.getRendererForDataset(balances).isSeriesVisible(loanSeries));
        dialog.dispose();

        // Builds a LoanModel directly with the current plan's 644.30 repayment and 93,290.00
        // interest, then draws a LoanBalanceChart for it through a ReportContext that hands back
        // that model.
        LoanAccountHelper.LoanSnapshot snapshot = LoanAccountHelper.createLoanSnapshot(loan);
        LoanModel noTarget = new LoanModel(loan, snapshot, LoanAccountHelper.createPeriodTracker(loan), 0, 0.06, 0.06,
                12, 93290.0, 0, -100000.0, date("01/01/2024"), 0, 25, 0, 644.30, 0);
        LoanBalanceChart item = new LoanBalanceChart();
        ReportContext context = new ReportContext() {
            public boolean isChartable() {
                return true;
            }

            public Object getModel() {
                return noTarget;
            }

            public String getTitle() {
                return "No target";
            }

            public String[] getSubtitles() {
                return new String[0];
            }
        };
        LoanChartView view = new LoanChartView(item);
        onEdt(() -> view.setup(frame.app, context));
        TimeSeriesCollection loanOnly = (TimeSeriesCollection) ((XYPlot) view.getChart().getPlot()).getDataset(0);
        assertTrue(loanOnly.indexOf("Loan Balances") >= 0);
        // With that model the chart gets a Loan Balances series and no Target Balances one.
        assertEquals(-1, loanOnly.indexOf("Target Balances"));
        frame.dispose();
    }

    @Test
    public void eachRefusalShowsItsMessageAndNoFigures() throws Exception {
        start();
        // The handler is called directly, without the plan window, for each refused input.
        PayoutPlanIncreaseHandler handler = new PayoutPlanIncreaseHandler();
        LoanAccount offset = new LoanAccount("Offset");
        // Another loan pointing at offset makes it an offset account; paid owes nothing.
        new LoanAccount("Other").setOffsetAccountNoMonitor(offset);
        LoanAccount paid = new LoanAccount("Paid");
        // noTerm has a zero term, noRate has no rate, noStart a start of 0 ms, and ended began in
        // 1990 so its 25 years ran out before its 2024 statement.
        LoanAccount noTerm = copy(-1000.0, date("01/01/2024"), 0.0, true);
        LoanAccount noRate = copy(-1000.0, date("01/01/2024"), 25.0, false);
        LoanAccount noStart = copy(-1000.0, 0L, 25.0, true);
        LoanAccount ended = copy(-1000.0, date("01/01/1990"), 25.0, true);
        ended.addPeriod(new LoanStatement(date("01/01/2024"), date("31/01/2024"), -1000.0, -1000.0));
        // Each row gives the account, target term, payments a year and expected message key; 100
        // years is refused, 25 equals the loan's own term, and 0 payments a year is refused.
        Object[][] cases = {
                { null, 20.0, 12, "null.account" }, { offset, 20.0, 12, "offset.account" },
                { paid, 20.0, 12, "current.balance.zero" }, { noTerm, 20.0, 12, "missing.loan.term" },
                { noRate, 20.0, 12, "missing.current.interest.rate" }, { noStart, 20.0, 12, "missing.start.date" },
                { ended, 20.0, 12, "zero.remaining.loan.term" }, { loan, 100.0, 12, "invalid.target.loan.term" },
                { loan, 25.0, 12, "target.is.loan.term" }, { loan, 20.0, 0, "invalid.frequency" } };
        // result[1] holds the message, result[2] the success flag and result[3] the figures, which
        // stay null on a refusal; only the first 20 characters of the expected text are matched.
        for (Object[] refusal : cases) {
            Object[] result = handler.buildPlanResultDetailed("lnn.15", frame.app, (LoanAccount) refusal[0],
                    (Double) refusal[1], "Monthly", (Integer) refusal[2], true);
            String expected = AppContext.getText("lnn.15", (String) refusal[3]);
            String key = (String) refusal[3];
            assertEquals(key, Boolean.FALSE, result[2]);
            assertTrue(key, ((String) result[1]).contains(expected.substring(0, 20)));
            assertNull(key, result[3]);
        }
        // A longer target: over 360 months at 0.5% the repayment is 599.55, 44.75 less, and
        // interest 599.55 × 360 − 100,000 − 93,290 = 22,548.00 more.
        Object[] longer = handler.buildPlanResultDetailed("lnn.15", frame.app, loan, 30.0, "Monthly", 12, false);
        assertTrue((String) longer[1], ((String) longer[1]).contains("costing 22,548.00 more in interest, decrease your monthly repayment by 44.75 to 599.55"));
        onEdt(() -> ((AppData) ((AdminManager) frame.app.get("PROP_ADM_ADM")).getAppData()).deleteAccount(loan));
        // Once the loan is removed from the app data, buildPlanResult returns the "null" message
        // after messagePrefix.
        Object[] none = handler.buildPlanResult("lnn.15", frame.app, loan, 20.0, "Monthly", 12);
        assertEquals(PlanHandler.messagePrefix + AppContext.getText("lnn.15", "null"), none[1]);
        frame.dispose();
    }

    /** A loan owing the balance from the start date over the term, with a rate where asked. */
    private static LoanAccount copy(double balance, long start, double term, boolean rate) {
        LoanAccount account = new LoanAccount("copy");
        account.setOpeningBalanceNoMonitor(balance);
        account.setStartDateMsNoMonitor(start);
        account.setLoanTermNoMonitor(term);
        if (rate) {
            // A rate starting at 0 ms is in force on every later date.
            account.addInterestRate(new LoanInterestRate(0L, 0.05, 0, 0));
        }
        return account;
    }
}
