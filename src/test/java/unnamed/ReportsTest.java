/*
 * Builds a loan with two statements, its offset account and an account in credit, then opens the
 * incremental-payment and interest reports from the menus and checks their rows, footers and
 * printed layout against worked figures. The last test checks the offset row model without a
 * window. The loan, offset and credit fields are set by start and read by the tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.LoanAccountHelperTest.date;
import static unnamed.SwingDriver.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

import app.io.data.AppData;
import bank.category.Category;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

public class ReportsTest
{
    private MainFrame frame;
    private LoanAccount loan;
    private LoanAccount offset;
    private LoanAccount credit;

    /**
     * A loan at 36.5% (0.1% a day) whose statements close at -1,000.00 after 5.00 interest and at
     * -900.00 after 4.00 over ten days, its offset account of 400.00, and an account in credit.
     */
    private void start() throws Exception {
        frame = startMainFrame();
        // A child of INTEREST marks the statement transactions as interest.
        Category interest = new Category("INTEREST");
        Category charged = new Category("Charged");
        charged.setParentCategory(interest);
        loan = new LoanAccount("Home Loan");
        loan.addInterestRate(new LoanInterestRate(date("01/01/2023"), 0.365, 0, 0));
        LoanStatement december = new LoanStatement(date("01/12/2022"), date("31/12/2022"), -995, -995);
        december.addTransaction(new LoanTransaction(date("31/12/2022"), "interest", -5.0, charged));
        LoanStatement january = new LoanStatement(date("01/01/2023"), date("10/01/2023"), -896, -896);
        january.addTransaction(new LoanTransaction(date("10/01/2023"), "interest", -4.0, charged));
        loan.addPeriod(december);
        loan.addPeriod(january);
        offset = new LoanAccount("Offset");
        offset.setOpeningBalanceNoMonitor(400.0);
        // Links the loan to its offset without going through the dialog.
        loan.setOffsetAccountNoMonitor(offset);
        credit = new LoanAccount("Paid off");
        credit.addPeriod(new LoanStatement(date("01/01/2023"), date("31/01/2023"), 50.0, 50.0));
        AppData data = ((AdminManager) frame.app.get("PROP_ADM_ADM")).getAppData();
        onEdt(() -> {
            data.addAccount(loan);
            data.addAccount(offset);
            data.addAccount(credit);
            // Accounts are added and the loan selected on the event thread, so the reports opened
            // next see them.
            all(frame, AccountTable.class).get(0).select(loan);
        });
    }

    private static List<String> labels(java.awt.Container container) {
        List<String> texts = new ArrayList<String>();
        for (JLabel label : all(container, JLabel.class)) {
            texts.add(label.getText());
        }
        return texts;
    }

    @Test
    public void theIncrementalPaymentReportComparesEachLoansStatementsAndSumsThem() throws Exception {
        start();
        clickMenu(frame, "RPT_INCR");
        ReportFrame report = waitFor(ReportFrame.class);
        assertTrue(report == frame.app.get("PROP_INCRPYMNT_RPT"));
        JTable table = report.getPanel().contentPanel.getTable();
        // The change of 100.00 is -900.00 against -1,000.00; interest went from 5.00 to 4.00,
        // shown as -1.00.
        assertEquals(List.of("Home Loan", "-1,000.00", "-900.00", "100.00", "-1.00", "0.00"), row(table, 0));
        // A balance in credit shows in the last column, 50.00 here, which the footer sums as
        // refunds.
        assertEquals(List.of("Paid off", "50.00", "50.00", "0.00", "0.00", "50.00"), row(table, 2));
        List<String> footer = labels(report.getPanel());
        assertTrue(footer.toString(), footer.containsAll(List.of("3", "100.00", "-1.00", "50.00")));

        List<String> printed = new ArrayList<String>();
        // The printed layout repeats the footer as label and value pairs.
        for (FieldLayout cell : report.getFieldLayouts()) {
            printed.add(cell.getText());
        }
        assertEquals(List.of("Accounts: 3", "Total change:", "100.00", "Change in interest:", "-1.00", "Refunds:", "50.00"),
                printed);
        press(report, "Close");
        waitForDialogsToClose();
        frame.dispose();
    }

    @Test
    public void theInterestReportShowsWhatEachOffsetSavesAndItsScopeNarrowsIt() throws Exception {
        start();
        // a rate added after the one in force, but dated before it, does not end it
        loan.addInterestRate(new LoanInterestRate(date("01/12/2022"), 0.0, 0, 0));
        clickMenu(frame, "RPT_INT");
        ReportFrame report = waitFor(ReportFrame.class);
        JTable table = report.getPanel().contentPanel.getTable();
        // Only the loan that has an offset gives a row.
        assertEquals(1, table.getRowCount());
        // Over 1 to 10 January, ten days at 0.1% a day: 900 owed costs 9.00 and the 400.00 offset
        // saves 4.00.
        assertEquals(List.of("Home Loan", "Offset", "-900.00", "400.00", "9.00", "4.00"), row(table, 0));
        assertTrue(labels(report.getPanel()).containsAll(List.of("1", "-5.00", "9.00", "4.00")));

        onEdt(() -> all(frame, AccountTable.class).get(0).select(offset));
        // Scope index 1 narrows the report to the selected offset account, which leaves no row and
        // zero totals.
        onEdt(() -> all(report, JComboBox.class).get(0).setSelectedIndex(1));
        assertEquals(0, table.getRowCount());
        assertTrue(labels(report.getPanel()).containsAll(List.of("0", "-0.00")));
        press(report, "Close");
        waitForDialogsToClose();
        frame.dispose();
    }

    @Test
    public void anOffsetOffsetsNoMoreThanTheLoanOwes() throws Exception {
        start();
        // The offset now holds 5,000, far more than the 900 owed.
        offset.setOpeningBalanceNoMonitor(5000.0);
        OffsetReportRow row = new OffsetReportRow(loan);
        assertEquals(9.0, row.getInterestBeforeOffset(), 1e-9);
        // The allowable offset is capped at the interest before offset, 900 × 0.001 × 10 = 9.00,
        // rather than 5,000 × 0.001 × 10 = 50.00.
        assertEquals(9.0, row.getAllowableOffset(), 1e-9);
        frame.dispose();
    }
}
