/*
 * Drives the whole program through SwingDriver to test a loan account's statement view:
 * transactions and their balances, refusals on balance rows, the statement sort order and interest
 * rates. Each test calls start(), which opens a fresh MainFrame over an empty home, adds a loan
 * account through its Add dialog, gives it January and February statements and shows January; each
 * test disposes the frame at its end. Model changes are made on the event thread through onEdt,
 * while clicks go through the menu ids, and each click is followed by waiting for its dialog or
 * message box to open or close.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.LoanAccountHelperTest.date;
import static unnamed.SwingDriver.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;

import bank.category.Category;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

public class TransactionsTest
{
    private MainFrame frame;
    private LoanAccount loan;
    private LoanStatement january;
    private LoanStatement february;

    /** Starts with a loan of two statements, January's shown; a category to choose. */
    private void start() throws Exception {
        frame = startMainFrame();
        ((CategoryList) frame.app.get("PROP_21_CTGL_DMC_NM")).add(new Category("Repayments"));
        // The account is entered with a balance of -1,000.00, and "No" answers the prompt that
        // follows the new account.
        addAccount(frame, "Home Loan", "-1,000.00", "No");
        // The account list is read only after the dialogs have closed, so the new account is its
        // only entry, at index 0.
        waitForDialogsToClose();
        loan = (LoanAccount) accounts(frame).get(0);
        january = new LoanStatement(date("01/01/2024"), date("31/01/2024"), -1000.0, -1000.0);
        february = new LoanStatement(date("01/02/2024"), date("29/02/2024"), -1000.0, -1000.0);
        onEdt(() -> {
            loan.addPeriod(january);
            loan.addPeriod(february);
            // Choosing January in the first combo box makes the transaction table show January's
            // rows.
            combo().setSelectedItem(january);
        });
    }

    /**
     * Looked up on every call, taking the first LoanTransactionPanel found depth first in the
     * frame.
     */
    private LoanTransactionPanel panel() {
        return all(frame, LoanTransactionPanel.class).get(0);
    }

    private JComboBox combo() {
        return all(panel(), JComboBox.class).get(0);
    }

    private JTable table() {
        return all(panel(), TransactionTablePanel.class).get(0).getTable();
    }

    private List<String> column(int column) {
        List<String> values = new ArrayList<String>();
        for (int row = 0; row < table().getRowCount(); row++) {
            // The cast needs each cell of the read column to be a String.
            values.add((String) table().getValueAt(row, column));
        }
        return values;
    }

    @Test
    public void theStatementShowsItsBalanceRowsAndAddKeepsComingWhileAddAnotherIsTicked() throws Exception {
        start();
        // The first label in the panel ends with the account's name; after the rename and refresh
        // it must end with the new name.
        assertTrue(all(panel(), javax.swing.JLabel.class).get(0).getText().endsWith("Home Loan"));
        onEdt(() -> {
            loan.setName("Car Loan");
            loan.getMonitor().refresh();
        });
        assertTrue(all(panel(), javax.swing.JLabel.class).get(0).getText().endsWith("Car Loan"));
        assertEquals(2, combo().getItemCount());
        assertEquals(List.of("Opening balance", "Closing balance"), column(1));

        // The dialog's fields are date, description and amount; the combo box takes the category
        // and the ticked box asks for another dialog after OK.
        clickMenu(frame, "LTP_ADD");
        LoanTransactionDialog dialog = waitFor(LoanTransactionDialog.class);
        onEdt(() -> {
            fields(dialog).get(0).setText("15/01/2024");
            fields(dialog).get(1).setText("Repayment");
            fields(dialog).get(2).setText("250.00");
            all(dialog, JComboBox.class).get(0).setSelectedItem(
                    ((CategoryList) frame.app.get("PROP_21_CTGL_DMC_NM")).find("Repayments"));
            all(dialog, JCheckBox.class).get(0).setSelected(true);
        });
        press(dialog, "OK");
        // The earlier dialog is passed as the one to skip, so the wait finds only the new dialog
        // that opened because the box was ticked; Cancel ends the chain.
        LoanTransactionDialog another = waitFor(LoanTransactionDialog.class, dialog);
        press(another, "Cancel");
        waitForDialogsToClose();

        assertEquals(List.of("Opening balance", "Repayment", "Closing balance"), column(1));
        // The closing balance is the opening -1,000.00 plus the 250.00 repayment, giving -750.00.
        assertEquals(List.of("-1,000.00", "250.00", "-750.00"), column(3));
        assertEquals("Repayments", table().getValueAt(1, 2));
        assertEquals(-750.0, january.getClosingBalance(), 0.0);
        // the later statement follows, and so does the account's balance in the accounts table
        assertEquals(-750.0, february.getOpeningBalance(), 0.0);
        assertEquals(-750.0, february.getClosingBalance(), 0.0);
        assertEquals("-750.00", all(frame, AccountTable.class).get(0).getSummaryTable().getValueAt(0, 1));
        frame.dispose();
    }

    @Test
    public void balanceRowsRefuseEditAndDeleteAndATransactionIsDeletedOnConfirmation() throws Exception {
        start();
        // The fee is added straight to the statement, and fireChanged makes the table show it as
        // row 1, between the balance rows.
        LoanTransaction fee = new LoanTransaction(date("15/01/2024"), "Fee", -10.0, null);
        onEdt(() -> {
            january.addTransaction(fee);
            january.getTransactionList().getMonitor().fireChanged();
            // Row 0 is the opening balance, which Edit must refuse with the dlg.open.bal.edit
            // text.
            table().setRowSelectionInterval(0, 0);
        });
        clickMenu(frame, "LTP_EDIT");
        assertEquals(AppContext.getText("lnn.4", "dlg.open.bal.edit"), waitForOptionPane().getMessage());
        press(waitForOptionPane(), "OK");
        waitForDialogsToClose();
        // Row 2 is the closing balance, whose deletion is refused with a message naming it.
        onEdt(() -> table().setRowSelectionInterval(2, 2));
        clickMenu(frame, "LTP_DELETE");
        assertTrue(((String) waitForOptionPane().getMessage()).contains("Closing balance"));
        press(waitForOptionPane(), "OK");
        waitForDialogsToClose();

        onEdt(() -> table().setRowSelectionInterval(1, 1));
        clickMenu(frame, "LTP_DELETE");
        // Yes confirms deleting the fee row, after which January's closing balance is back at its
        // opening -1000.0.
        press(waitForOptionPane(), "Yes");
        waitForDialogsToClose();
        assertEquals(List.of("Opening balance", "Closing balance"), column(1));
        assertEquals(-1000.0, january.getClosingBalance(), 0.0);
        frame.dispose();
    }

    @Test
    public void theSortOrderMenuItemReordersTheStatements() throws Exception {
        start();
        assertSame(january, combo().getItemAt(0));
        // The menu item stores -1 under user.statement.sort.order, and the combo box lists
        // February first while January stays selected.
        clickMenu(frame, "OPTION_STMSRTORD");
        waitForDialogsToClose();
        assertEquals(-1, frame.app.getIntPreference("user.statement.sort.order"));
        assertSame(february, combo().getItemAt(0));
        assertSame(january, combo().getSelectedItem());
        assertEquals(Arrays.asList(february, january), Arrays.asList(sorted(-1)));
        assertEquals(Arrays.asList(january, february), Arrays.asList(sorted(1)));
        frame.dispose();
    }

    private Object[] sorted(int order) {
        // The statements start out with February first, so sorting with order 1 has to move
        // January ahead, and with -1 has to keep February ahead.
        Object[] statements = { february, january };
        Arrays.sort(statements, new StatementComparator(order));
        return statements;
    }

    @Test
    public void aRateLinksToItsPeriodMovesWithItsDateAndCopiesToTheOffsetAccount() throws Exception {
        start();
        clickMenu(frame, "LIRP_SHOW");
        InterestRateEditor rates = (InterestRateEditor) frame.app.get("PROP_LIRP_LIRP");
        waitForDialogsToClose();
        assertSame(rates, ((AppPanel) frame.app.get("PROP_APP_PANEL")).getSelectedComponent());

        // The rate buttons are found by their texts from AppContext.getText, so they follow those
        // texts.
        press(rates, AppContext.getText("lnn.4", "rate.add"));
        BaseDialog dialog = waitFor(BaseDialog.class);
        onEdt(() -> {
            fields(dialog).get(0).setText("10/01/2024");
            fields(dialog).get(1).setText("6.5");
        });
        press(dialog, "OK");
        waitForDialogsToClose();
        LoanInterestRate rate = (LoanInterestRate) loan.getInterestRateList().getList().get(0);
        // The 6.5 typed in is stored as 0.065, and the 10/01/2024 date lies within January's 01/01
        // to 31/01 range, so the rate is linked to January and listed there as "Interest rate
        // 6.50%".
        assertEquals(0.065, rate.getRate(), 1e-12);
        assertSame(january, rate.getPeriod());
        assertEquals(List.of("Opening balance", "Interest rate 6.50%", "Closing balance"), column(1));

        onEdt(() -> all(rates, JTable.class).get(0).setRowSelectionInterval(0, 0));
        press(rates, AppContext.getText("lnn.4", "rate.edit"));
        BaseDialog edit = waitFor(BaseDialog.class);
        // Moving the date to 10/02/2024 relinks the rate to February, so January's table, still
        // shown, loses the rate row.
        onEdt(() -> fields(edit).get(0).setText("10/02/2024"));
        press(edit, "OK");
        waitForDialogsToClose();
        assertSame(february, rate.getPeriod());
        assertEquals(List.of("Opening balance", "Closing balance"), column(1));

        // With no offset account set, Copy answers with the rate.copy.no.offset message.
        press(rates, AppContext.getText("lnn.4", "rate.copy"));
        assertEquals(AppContext.getText("lnn.4", "rate.copy.no.offset"), waitForOptionPane().getMessage());
        press(waitForOptionPane(), "OK");
        waitForDialogsToClose();
        LoanAccount offset = new LoanAccount("Offset");
        offset.addInterestRate(new LoanInterestRate(date("10/02/2024"), 0.01, 0, 0));
        // The offset account is set with setOffsetAccountNoMonitor; a second Copy then answers
        // with a message ending in the rate's date, 10/02/2024.
        loan.setOffsetAccountNoMonitor(offset);
        press(rates, AppContext.getText("lnn.4", "rate.copy"));
        assertTrue(((String) waitForOptionPane().getMessage()).endsWith("10/02/2024"));
        press(waitForOptionPane(), "OK");
        waitForDialogsToClose();
        frame.dispose();
    }
}
