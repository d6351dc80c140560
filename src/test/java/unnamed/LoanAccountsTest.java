/*
 * Drives the loan-account screens end to end through SwingDriver: each test starts a MainFrame,
 * works its menus and dialogs on the event thread, then checks the account objects held by the app
 * data. The tests cover adding with name validation, editing an account's name and offset link,
 * deleting with confirmation, and opening consecutive statement periods. The last test saves,
 * starts a second frame that loads the saved file, and exports a CSV. Helpers reach the selection
 * and the account panel through the frame's app property map, so those keys must match the ones
 * the program registers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.SwingDriver.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;

import org.junit.Test;

import app.io.data.AppData;
import bank.category.Category;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

public class LoanAccountsTest
{
    /**
     * Returns the account held by the program's AccountSelection, found under its property key;
     * the cast fails if a non-loan account is selected.
     */
    private static LoanAccount selected(MainFrame frame) {
        return (LoanAccount) ((AccountSelection) frame.app.get("PROP_ACCOUNT_SELECTION")).getSelected();
    }

    /** Starts the program and adds a loan owing 1,000.00 and an account with the balance. */
    private static MainFrame startWithLoanAndOffset(String offsetBalance) throws Exception {
        MainFrame frame = startMainFrame();
        // Answering "No" declines the statement dialog that a "Yes" opens, so no PeriodDialog is
        // left waiting.
        addAccount(frame, "Home Loan", "-1,000.00", "No");
        addAccount(frame, "Offset", offsetBalance, "No");
        // Waits until both add dialogs have closed, so callers read a settled list with the loan
        // at index 0 and the offset at index 1.
        waitForDialogsToClose();
        return frame;
    }

    @Test
    public void addRefusesAnEmptyNameThenAddsAndOffersTheFirstStatement() throws Exception {
        MainFrame frame = startMainFrame();
        clickMenu(frame, "LAP_ADD");
        AccountDialog dialog = waitFor(AccountDialog.class);
        // A name of a single space is refused, so the name check ignores surrounding blanks.
        onEdt(() -> fields(dialog).get(0).setText(" "));
        press(dialog, "OK");
        assertEquals(AppContext.getText("lnn.0", "dlg.name.empty"), waitForOptionPane().getMessage());
        press(waitForOptionPane(), "OK");
        // Cancelling after the refusal must add nothing, which the empty account list then
        // confirms.
        press(dialog, "Cancel");
        waitForDialogsToClose();
        assertTrue(accounts(frame).isEmpty());

        // Answering "Yes" opens the first statement period straight after the account is added.
        addAccount(frame, "Home Loan", "-250,000.00", "Yes");
        PeriodDialog period = waitFor(PeriodDialog.class);
        LoanAccount account = (LoanAccount) accounts(frame).get(0);
        assertEquals("Home Loan", account.getName());
        assertEquals(-250000.0, account.getOpeningBalance(), 0.0);
        // No term was entered, so 25 years is the term a new loan gets.
        assertEquals(25.0, account.getLoanTerm(), 0.0);
        assertSame(account, selected(frame));
        // The first period's start field comes prefilled with 01/01/2024.
        assertEquals("01/01/2024", fields(period).get(0).getText());
        press(period, "Cancel");
        waitForDialogsToClose();
        frame.dispose();
    }

    @Test
    public void editChangesTheSelectedAccountAndDeleteRemovesItOnlyWhenConfirmed() throws Exception {
        MainFrame frame = startWithLoanAndOffset("500.00");
        LoanAccount loan = (LoanAccount) accounts(frame).get(0);
        LoanAccount offset = (LoanAccount) accounts(frame).get(1);
        LoanAccountPanel panel = (LoanAccountPanel) frame.app.get("PROP_LAP_LAP");
        AccountTable table = (AccountTable) all(panel, AccountTable.class).get(0);

        onEdt(() -> table.select(loan));
        clickMenu(frame, "LAP_EDIT");
        AccountDialog dialog = waitFor(AccountDialog.class);
        assertEquals("Home Loan", fields(dialog).get(0).getText());
        onEdt(() -> {
            fields(dialog).get(0).setText("Car Loan");
            // Combo index 1 is the offset-account chooser on this dialog.
            all(dialog, JComboBox.class).get(1).setSelectedItem(offset);
        });
        press(dialog, "OK");
        waitForDialogsToClose();
        assertEquals("Car Loan", table.getTable().getValueAt(0, 0));
        // Choosing the offset links both ways: the loan points at it and the chosen account is
        // flagged as an offset.
        assertSame(offset, loan.getOffsetAccount());
        assertTrue(offset.isOffsetAccount());
        // The summary shows the loan net of its offset: -1,000.00 owed plus 500.00 held gives
        // -500.00.
        assertEquals("-500.00", table.getSummaryTable().getValueAt(0, 1));

        onEdt(() -> table.select(offset));
        clickMenu(frame, "LAP_DELETE");
        // "No" on the delete confirmation keeps both accounts.
        press(waitForOptionPane(), "No");
        waitForDialogsToClose();
        assertEquals(2, accounts(frame).size());
        clickMenu(frame, "LAP_DELETE");
        press(waitForOptionPane(), "Yes");
        waitForDialogsToClose();
        assertEquals(List.of(loan), accounts(frame));
        // Deleting the offset account also clears the loan's link to it.
        assertEquals(null, loan.getOffsetAccount());
        frame.dispose();
    }

    @Test
    public void newStatementPeriodOpensAtThePreviousClosingAndRefusesAnEndBeforeItsStart() throws Exception {
        MainFrame frame = startMainFrame();
        addAccount(frame, "Home Loan", "-1,000.00", "Yes");
        PeriodDialog dialog = waitFor(PeriodDialog.class);
        // An end of 31/12/2023 falls a day before the prefilled 01/01/2024 start, so OK is refused
        // and the dialog stays open.
        onEdt(() -> fields(dialog).get(1).setText("31/12/2023"));
        press(dialog, "OK");
        assertEquals(AppContext.getText("lnn.0", "period.end.before.start"), waitForOptionPane().getMessage());
        press(waitForOptionPane(), "OK");
        onEdt(() -> {
            fields(dialog).get(1).setText("31/01/2024");
            // Field 2 is the period's closing balance.
            fields(dialog).get(2).setText("-900.00");
        });
        press(dialog, "OK");
        waitForDialogsToClose();

        clickMenu(frame, "LAMS_LSNA");
        PeriodDialog second = waitFor(PeriodDialog.class);
        // The next period opens the day after the previous one closed: 31/01/2024 plus one day.
        assertEquals("01/02/2024", fields(second).get(0).getText());
        onEdt(() -> {
            fields(second).get(1).setText("29/02/2024");
            fields(second).get(2).setText("-800.00");
        });
        press(second, "OK");
        waitForDialogsToClose();

        LoanAccount account = (LoanAccount) accounts(frame).get(0);
        LoanStatement first = (LoanStatement) account.getPeriodList().get(0);
        LoanStatement last = (LoanStatement) account.getPeriodList().get(1);
        assertEquals(-1000.0, first.getOpeningBalance(), 0.0);
        // The second statement's opening is carried from the first's closing of -900.00, and the
        // current balance is the last closing, -800.00.
        assertEquals(-900.0, last.getOpeningBalance(), 0.0);
        assertEquals(-800.0, BalanceLookup.getCurrentBalance(account).getBalance(), 0.0);
        frame.dispose();
    }

    @Test
    public void saveWritesTheDataFileThatTheNextStartLoadsAndExportWritesTheCsv() throws Exception {
        MainFrame frame = startWithLoanAndOffset("200.00");
        LoanAccount loan = (LoanAccount) accounts(frame).get(0);
        AppData data = ((AdminManager) frame.app.get("PROP_ADM_ADM")).getAppData();
        // Categories, a statement with one transaction and a penalty rate are put straight into
        // the app data so the save covers a category tree, a quoted description, an offset link
        // and a rate.
        Category interest = new Category("INTEREST");
        Category charged = new Category("Interest, charged");
        charged.setParentCategory(interest);
        data.getCategoryList().add(interest);
        data.getCategoryList().add(charged);
        loan.setOffsetAccountNoMonitor((LoanAccount) accounts(frame).get(1));
        LoanStatement statement = new LoanStatement(AppContext.parseDate("01/01/2024"),
                AppContext.parseDate("31/01/2024"), -1000.0, -1004.5);
        LoanTransaction transaction = new LoanTransaction(AppContext.parseDate("31/01/2024"), "Interest \"Jan\"", -4.5, charged);
        statement.addEvent(transaction);
        loan.addPeriod(statement);
        loan.addInterestRate(new LoanInterestRate(AppContext.parseDate("01/01/2024"), 0.065, 0.09, 500.0));
        // Links each rate to the statement period it falls in; after the reload the rate must
        // still point at that statement.
        LoanAccountHelper.relinkInterestRates(loan.getInterestRateList().getList(), loan.getPeriodList());

        // FF_X saves the data file; the next MainFrame, built on a new AppContext, loads it.
        clickMenu(frame, "FF_X");
        waitForDialogsToClose();
        onEdt(() -> frame.app.put("PROP_FRM_AF", null));
        MainFrame next = new MainFrame(new AppContext());
        LoanAccount loaded = (LoanAccount) accounts(next).get(0);
        assertEquals("Home Loan", loaded.getName());
        assertEquals(AppContext.parseDate("01/01/2024"), loaded.getStartDateMs());
        // The offset link comes back as the very object of the reloaded second account.
        assertSame(accounts(next).get(1), loaded.getOffsetAccount());
        LoanStatement loadedStatement = (LoanStatement) loaded.getPeriodList().get(0);
        assertEquals(-1004.5, loadedStatement.getClosingBalance(), 0.0);
        // The saved transaction sits at index 1 of the reloaded statement's events, so one event
        // precedes it.
        LoanTransaction loadedTransaction = (LoanTransaction) loadedStatement.getEventList().get(1);
        assertEquals("Interest \"Jan\"", loadedTransaction.getDescription());
        // The category is read back with its parent, since only a child of INTEREST counts as an
        // interest category.
        assertTrue(LoanInterestCalculator.isInterestCategory(loadedTransaction.getCategory()));
        LoanInterestRate rate = (LoanInterestRate) loaded.getInterestRateList().getList().get(0);
        assertEquals(0.09, rate.getPenaltyRate(), 0.0);
        assertSame(loadedStatement, rate.getPeriod());
        next.dispose();

        // Export writes the account selected in the first frame, so the loan is reselected there.
        onEdt(() -> ((AccountTable) all(frame, AccountTable.class).get(0)).select(loan));
        File csv = Files.createTempFile("export", ".csv").toFile();
        clickMenu(frame, "FF_C");
        // FF_C opens a dialog holding a file chooser; approving the temp file writes the export to
        // it.
        JFileChooser chooser = all(waitFor(javax.swing.JDialog.class), JFileChooser.class).get(0);
        onEdt(() -> {
            chooser.setSelectedFile(csv);
            chooser.approveSelection();
        });
        waitForDialogsToClose();
        // Embedded quotes are doubled, the description and category are quoted because they hold
        // quotes or a comma, and amounts get two decimals: -4.5 becomes -4.50.
        assertEquals(List.of("date,description,amount,category",
                "31/01/2024,\"Interest \"\"Jan\"\"\",-4.50,\"Interest, charged\""), Files.readAllLines(csv.toPath()));
        frame.dispose();
    }
}
