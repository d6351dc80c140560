/*
 * Tests the statement comparison window, the print previews, the yearly totals view and the
 * StatementComparisonData and AccountRowTotals classes behind them. start() builds a main frame
 * with a loan and an offset account, two categories, and December 2023 and January 2024
 * statements, then selects the loan so the menu actions work on it. December holds 300 of
 * repayments and 100 of fees, and January holds 600 of repayments and 200 with no category; the
 * expected rows, shares and totals are worked out from these amounts. Preview checks read the text
 * of the laid-out page cells through previewTexts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.LoanAccountHelperTest.date;
import static unnamed.SwingDriver.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;

import bank.category.Category;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

public class ComparisonTest
{
    private MainFrame frame;
    private LoanAccount loan;
    private LoanStatement december;
    private LoanStatement january;
    private Category repayments;
    private Category fees;

    /** A loan with a statement in December 2023 and one in January 2024, and an offset account. */
    private void start() throws Exception {
        frame = startMainFrame();
        addAccount(frame, "Home Loan", "-1,000.00", "No");
        addAccount(frame, "Offset", "500.00", "No");
        waitForDialogsToClose();
        loan = (LoanAccount) accounts(frame).get(0);
        CategoryList categories = (CategoryList) frame.app.get("PROP_21_CTGL_DMC_NM");
        repayments = new Category("Repayments");
        fees = new Category("Fees");
        categories.add(repayments);
        categories.add(fees);
        december = new LoanStatement(date("01/12/2023"), date("31/12/2023"), -1000, -1000);
        december.addTransaction(new LoanTransaction(date("10/12/2023"), "pay", 300.0, repayments));
        december.addTransaction(new LoanTransaction(date("11/12/2023"), "fee", 100.0, fees));
        january = new LoanStatement(date("01/01/2024"), date("31/01/2024"), -1000, -1000);
        january.addTransaction(new LoanTransaction(date("10/01/2024"), "pay", 600.0, repayments));
        january.addTransaction(new LoanTransaction(date("12/01/2024"), "other", 200.0, null));
        onEdt(() -> {
            // January is added before December; the comparison still treats December as the
            // previous statement.
            loan.addPeriod(january);
            loan.addPeriod(december);
            all(frame, AccountTable.class).get(0).select(loan);
        });
    }

    /**
     * Lays out the first preview page and collects the text of each cell, empty cells included.
     */
    private static List<String> previewTexts(PagePreviewFactory.PreviewDialog page) {
        List<String> texts = new ArrayList<String>();
        for (PagePreviewFactory.PreviewPage.Cell cell : all(page, PagePreviewFactory.PreviewPage.class).get(0).layoutPage()) {
            texts.add(cell.text);
        }
        return texts;
    }

    @Test
    public void theComparisonShowsEachCategoryOfThePreviousAndCurrentStatementAndPreviews() throws Exception {
        start();
        clickMenu(frame, "BYCD_SHOW");
        SelectAccountFrame dialog = waitFor(SelectAccountFrame.class);
        JTable table = all(dialog, ComparisonTable.class).get(0).getTable();
        // Fees: December's 100 of a 400 total is 25.00%, January has none, so the change is 0 -
        // 100 = -100.00.
        assertEquals(List.of("Fees", "100.00", "25.00%", "0.00", "0.00%", "-100.00"), row(table, 0));
        // Repayments: 300 of 400 and 600 of 800 are both 75.00%, and the change is 600 - 300 =
        // 300.00.
        assertEquals(List.of("Repayments", "300.00", "75.00%", "600.00", "75.00%", "300.00"), row(table, 1));
        // The uncategorised 200 is 25.00% of January's 800 total.
        assertEquals(List.of("(no category)", "0.00", "0.00%", "200.00", "25.00%", "200.00"), row(table, 2));
        // The total row leaves its share columns blank; 400 to 800 is a change of 400.00.
        assertEquals(List.of("Total", "400.00", "", "800.00", "", "400.00"), row(table, 3));
        assertTrue(all(dialog, ComparisonHeader.class).get(0).getValue().startsWith("01/12/2023 - 31/12/2023 to 01/01/2024"));

        // The preview button is found by its tooltip; if several buttons had that tooltip, the
        // last one found would be used.
        JButton preview = null;
        for (JButton button : all(dialog, JButton.class)) {
            if ("Print Preview".equals(button.getToolTipText())) {
                preview = button;
            }
        }
        // The click is queued so the test thread can go on to wait for the preview dialog.
        clickLater(preview);
        PagePreviewFactory.PreviewDialog page = waitFor(PagePreviewFactory.PreviewDialog.class);
        List<String> texts = previewTexts(page);
        assertTrue(texts.containsAll(List.of("Statement Comparison", "Statements of Home Loan", "Repayments", "-100.00")));
        press(page, "Close");

        // Selecting the combo box's second entry leaves the comparison table with no rows.
        onEdt(() -> all(dialog, JComboBox.class).get(0).setSelectedIndex(1));
        table = all(dialog, ComparisonTable.class).get(0).getTable();
        assertEquals(0, table.getRowCount());
        press(dialog, "Close");
        waitForDialogsToClose();
        frame.dispose();
    }

    @Test
    public void theTransactionsViewPreviewsItsStatement() throws Exception {
        start();
        clickMenu(frame, "LTP_PREVIEW");
        PagePreviewFactory.PreviewDialog page = waitFor(PagePreviewFactory.PreviewDialog.class);
        List<String> texts = previewTexts(page);
        // The uncategorised 200 appears as -200.00 in the transactions preview.
        assertTrue(texts.containsAll(List.of("Statement of Home Loan", "01/01/2024 - 31/01/2024", "other", "-200.00")));
        press(page, "Close");
        waitForDialogsToClose();

        // an account with no statement previews its header and an empty statement field
        onEdt(() -> all(frame, AccountTable.class).get(0).select(accounts(frame).get(1)));
        clickMenu(frame, "LTP_PREVIEW");
        page = waitFor(PagePreviewFactory.PreviewDialog.class);
        assertTrue(previewTexts(page).containsAll(List.of("Statement of Offset", "")));
        press(page, "Close");
        waitForDialogsToClose();
        frame.dispose();
    }

    @Test
    public void yearlyTotalsShowTheChosenYearAndAllYearsWhenTicked() throws Exception {
        start();
        clickMenu(frame, "YT_SHOW");
        YearlyTotalsView view = waitFor(YearlyTotalsView.class);
        JComboBox years = all(view, JComboBox.class).get(0);
        // The two statements give two years to choose from.
        assertEquals(2, years.getItemCount());
        JTable yearTable = all(view, BankYearlyTotalTablePanel.class).get(0).getTable();
        // The first year shown is 2023, with December's 300 of repayments, in a table of two rows.
        assertEquals(List.of("Repayments", "300.00"), row(yearTable, 0));
        assertEquals(2, yearTable.getRowCount());
        onEdt(() -> years.setSelectedItem(2024));
        // Choosing 2024 shows January's 600 of repayments.
        assertEquals(List.of("Repayments", "600.00"), row(yearTable, 0));

        JCheckBox showAll = all(view, JCheckBox.class).get(0);
        clickLater(showAll);
        waitFor(YearlyTotalsView.class);
        // The empty task waits until the event thread has handled the checkbox click.
        onEdt(() -> { });
        JTable allYears = all(view, YearlyTotalTablePanel.class).get(0).getTable();
        // The all-years table adds up repayments over both years: 300 + 600 = 900.
        assertEquals(List.of("Repayments", "900.00"), row(allYears, 0));
        assertEquals(3, allYears.getRowCount());
        press(view, "Close");
        waitForDialogsToClose();
        frame.dispose();
    }

    @Test
    public void previousAndCurrentStatementsFollowTheSortOrder() throws Exception {
        start();
        StatementComparisonData data = new StatementComparisonData(frame.app, loan);
        Object[] statements = data.getStatements();
        assertSame(december, data.getPreviousStatement(statements));
        assertSame(january, data.getCurrentStatement(statements));
        // A sort order of "-1" puts January first in the array, yet previous and current stay
        // December and January.
        frame.app.setPreference("user.statement.sort.order", "-1");
        statements = data.getStatements();
        assertSame(january, statements[0]);
        assertSame(december, data.getPreviousStatement(statements));
        assertSame(january, data.getCurrentStatement(statements));
        // A single statement serves as the previous one; an empty array gives no current statement
        // and a null array gives no previous one.
        assertSame(january, data.getPreviousStatement(new Object[] { january }));
        assertNull(data.getCurrentStatement(new Object[0]));
        assertNull(data.getPreviousStatement(null));
        frame.dispose();
    }

    @Test
    public void totalsLeaveOutExcludedCategoriesAndSortNullRowsLast() throws Exception {
        start();
        // With fees excluded, the start total is December's 300 of repayments alone, and the end
        // total is January's 600 + 200 = 800.
        fees.setIncludeInTotal(false);
        StatementComparisonData data = new StatementComparisonData(frame.app, loan, december, january);
        assertEquals(300.0, data.totals.getStartBalance(), 0.0);
        assertEquals(800.0, data.totals.getEndBalance(), 0.0);
        AccountRowTotals feeRow = data.findEntry(fees);
        // The excluded fee row gets a share of 0, while repayments hold 600 / 800 = 0.75 of the
        // end total.
        assertEquals(0.0, feeRow.startInterest, 0.0);
        assertEquals(0.75, data.findEntry(repayments).endInterest, 0.0);
        List<Object> keys = new ArrayList<Object>();
        for (Object entry : data.entries) {
            keys.add(((AccountRowTotals) entry).getKey());
        }
        // Included categories sort first, then the excluded one, and the row with no category
        // comes last.
        assertEquals(java.util.Arrays.asList(repayments, fees, null), keys);
        assertTrue(data.compare(null, feeRow) > 0);
        assertTrue(data.compare(feeRow, null) < 0);
        assertEquals(0, data.compare(null, null));
        frame.dispose();
    }

    @Test
    public void theDeltaAndKeyOfARowFollowItsBalances() {
        AccountRowTotals row = new AccountRowTotals();
        // Both balances are zero here, and the ratio comes out as 0.
        row.recalculateDelta();
        assertEquals(0.0, row.deltaRatio, 0.0);
        row.setEndBalance(50.0);
        // With a start of 0 and an end of 50, the delta is 50 and the ratio is 1.0.
        assertEquals(50.0, row.getDeltaAmount(), 0.0);
        assertEquals(1.0, row.deltaRatio, 0.0);
        row.setStartBalance(-100.0);
        // Moving the start to -100 makes the delta 50 - (-100) = 150 and the ratio 150 / -100 =
        // -1.5.
        assertEquals(150.0, row.getDeltaAmount(), 0.0);
        assertEquals(-1.5, row.deltaRatio, 0.0);
        // The key is two digits, which change with the balances and the total flag, followed by
        // the category name, or "null" without one.
        assertEquals("21null", row.buildKey());
        Category category = new Category("Fees");
        row.setKey(category);
        row.setEndBalance(0.0);
        assertEquals("00Fees", row.buildKey());
        category.setIncludeInTotal(false);
        row.setStartBalance(0.0);
        assertEquals("12Fees", row.buildKey());
    }
}
