/*
 * Round-trips loan transactions through a CSV file and the import wizard, and checks how the
 * wizard reports bad values. addLoan puts a new loan with one February 2024 statement into the app
 * data and selects it in the account table, so the export and import menu items act on that
 * statement. chooseFile clicks a menu item and approves a file in the chooser that opens. start()
 * must run first, because both helpers use the frame and the data it sets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.LoanAccountHelperTest.date;
import static unnamed.SwingDriver.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JTable;

import org.junit.Test;

import app.io.data.AppData;
import bank.category.Category;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

public class ImportTest
{
    private MainFrame frame;
    private AppData data;

    private LoanStatement addLoan(String name) throws Exception {
        LoanAccount loan = new LoanAccount(name);
        LoanStatement statement = new LoanStatement(date("01/02/2024"), date("29/02/2024"), -1000.0, -1000.0);
        loan.addPeriod(statement);
        onEdt(() -> {
            data.addAccount(loan);
            all(frame, AccountTable.class).get(0).select(loan);
        });
        return statement;
    }

    /** Picks the file in the file chooser that the menu item opens. */
    private void chooseFile(String menu, File file) throws Exception {
        clickMenu(frame, menu);
        // The chooser is looked up inside the first dialog that opens after the click.
        JFileChooser chooser = all(waitFor(javax.swing.JDialog.class), JFileChooser.class).get(0);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            // Approving the selection acts like the chooser's approve button, letting the menu
            // action go on with the file.
            chooser.approveSelection();
        });
    }

    private void start() throws Exception {
        frame = startMainFrame();
        data = ((AdminManager) frame.app.get("PROP_ADM_ADM")).getAppData();
    }

    @Test
    public void theExportedTransactionsImportBackIntoTheSelectedLoansStatement() throws Exception {
        start();
        LoanStatement source = addLoan("Home Loan");
        Category repayments = new Category("Repayments");
        data.getCategoryList().add(repayments);
        // The comma in this description tests that a field containing the separator survives the
        // round trip.
        source.addTransaction(new LoanTransaction(date("05/02/2024"), "Extra, repayment", 1000.0, repayments));
        source.addTransaction(new LoanTransaction(date("20/02/2024"), "Fee", -10.0, null));
        // The export menu item writes into this empty temporary file.
        File csv = Files.createTempFile("transactions", ".csv").toFile();
        chooseFile("FF_C", csv);
        waitForDialogsToClose();

        LoanStatement target = addLoan("Car Loan");
        chooseFile("app.10", csv);
        ImportWizardDialog wizard = waitFor(ImportWizardDialog.class);
        // Each of the two exported transactions is parsed as one row.
        assertEquals(2, wizard.getParsedData().size());
        // The Date field is matched to the column named "date" without the user choosing it.
        assertTrue(wizard.getSummary().contains("Date:</b> date"));
        press(wizard, "Next >");
        onEdt(() -> { });
        assertTrue(wizard.getCurrentPage() instanceof ColumnPage);
        press(wizard, "Finish");
        waitForDialogsToClose();

        assertEquals(2, target.getNumOfEvents());
        LoanTransaction imported = (LoanTransaction) target.getEventList().get(0);
        assertEquals("Extra, repayment", imported.getDescription());
        assertEquals(1000.0, imported.getAmount(), 0.0);
        // The category is resolved to the very object in the category list.
        assertTrue(imported.getCategory() == repayments);
        // Starting from -1000, the imported amounts give -1000 + 1000 - 10 = -10.
        assertEquals(-10.0, target.getClosingBalance(), 0.0);
        frame.dispose();
    }

    @Test
    public void badValuesAreShownWithTheirCountAndABadRowKeepsTheWizardOpen() throws Exception {
        start();
        LoanStatement target = addLoan("Home Loan");
        File csv = Files.createTempFile("bad", ".csv").toFile();
        // The first row has an impossible date and an amount that is not a number; the second row
        // is valid.
        Files.write(csv.toPath(), List.of("31/02/2024,Fee,abc", "01/02/2024,Fee,-5.00"));
        chooseFile("app.10", csv);
        ImportWizardDialog wizard = waitFor(ImportWizardDialog.class);
        press(wizard, "Next >");
        onEdt(() -> { });
        JTable sample = all(wizard.getSampleFilePanel(), JTable.class).get(0);
        Rectangle first = sample.getCellRect(0, 0, true);
        // Clicking the first sample cell and choosing entry 2 on the third column page set Date to
        // column 1 and Amount to column 3, as the summary then shows.
        onEdt(() -> sample.dispatchEvent(new MouseEvent(sample, MouseEvent.MOUSE_CLICKED, 0, 0,
                first.x + 2, first.y + 2, 1, false)));
        onEdt(() -> all(wizard, ColumnPage.class).get(2).setSelection(2));
        assertTrue(wizard.getSummary(), wizard.getSummary().contains("Date:</b> Column 1"));
        assertTrue(wizard.getSummary().contains("Amount:</b> Column 3"));

        press(wizard, "Next >");
        // Moving on checks the first row and lists each bad value it holds.
        String problems = (String) waitForOptionPane().getMessage();
        assertTrue(problems, problems.startsWith("The first row has problems:"));
        assertTrue(problems, problems.contains("\"31/02/2024\" is not a date") && problems.contains("\"abc\" is not an amount"));
        press(waitForOptionPane(), "OK");
        onEdt(() -> { });

        press(wizard, "Finish");
        String failure = (String) waitForOptionPane().getMessage();
        assertTrue(failure, failure.contains("Line 1:"));
        press(waitForOptionPane(), "OK");
        onEdt(() -> { });
        assertTrue(wizard.isShowing());
        assertEquals(0, target.getNumOfEvents());

        press(wizard, "Cancel");
        waitForDialogsToClose();
        assertFalse(wizard.isShowing());
        // Cancelling closes the wizard and sets its status to the cancel text.
        assertEquals(AppContext.getText("app.10", "cancel.txt"), wizard.getStatus());
        frame.dispose();
    }
}
