/*
 * Drives the running main window through SwingDriver helpers to check category handling from end
 * to end. It covers adding, editing and deleting categories in the categories panel, and the
 * category list window with its wildcard status. It also covers matching uncategorised
 * transactions, counting and replacing references, the table comparator and choosing a parent in
 * the table. Each GUI test calls start() first, which opens a main frame, adds a loan and attaches
 * a January statement holding a bank interest charge and a repayment, and disposes the frame at
 * its end. The wildcard test needs no frame.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.LoanAccountHelperTest.date;
import static unnamed.SwingDriver.*;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

import bank.category.Category;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

public class CategoriesTest
{
    /**
     * Set by start() and read by the helpers and the test bodies, so start() must run before
     * category() or panelTable() are used.
     */
    private MainFrame frame;
    private CategoryList categories;
    private LoanStatement statement;
    private LoanTransaction bankInterest;

    /** Starts with the new data file's categories and a loan whose statement has two transactions. */
    private void start() throws Exception {
        frame = startMainFrame();
        // The list comes from the application's property store, so the tests change the same list
        // that the panels and dialogs show.
        categories = (CategoryList) frame.app.get("PROP_21_CTGL_DMC_NM");
        addAccount(frame, "Home Loan", "-1,000.00", "No");
        waitForDialogsToClose();
        // Both balance arguments are -1000; the -5 interest charge is kept in a field so tests can
        // set and read its category directly.
        statement = new LoanStatement(date("01/01/2024"), date("31/01/2024"), -1000.0, -1000.0);
        bankInterest = new LoanTransaction(date("31/01/2024"), "Bank interest", -5.0, null);
        statement.addTransaction(bankInterest);
        statement.addTransaction(new LoanTransaction(date("15/01/2024"), "Repayment", 100.0, null));
        // The account is already shown in the live window, so its period is added on the event
        // thread.
        onEdt(() -> ((LoanAccount) accounts(frame).get(0)).addPeriod(statement));
    }

    /**
     * Returns null once a category has been deleted, which the delete test relies on.
     */
    private Category category(String name) {
        return categories.find(name);
    }

    private CategoryTablePanel panelTable() {
        // Takes the first category table inside the categories panel held in the app properties.
        return all((CategoryPanel) frame.app.get("PROP_CMP_CP"), CategoryTablePanel.class).get(0);
    }

    @Test
    public void addEditAndDeleteACategoryFromTheCategoriesPanel() throws Exception {
        start();
        clickMenu(frame, "CMP_ADD");
        CategoryEditDialog add = waitFor(CategoryEditDialog.class);
        // OK with an empty name raises the empty-name message and leaves the dialog open, so the
        // test closes the message before filling in the fields.
        press(add, "OK");
        assertEquals(AppContext.getText("bank.0", "dlg.name.empty"), waitForOptionPane().getMessage());
        press(waitForOptionPane(), "OK");
        onEdt(() -> {
            fields(add).get(0).setText("Fees");
            // The first combo box picks the parent, here the INTEREST category.
            all(add, JComboBox.class).get(0).setSelectedItem(category("INTEREST"));
            fields(add).get(1).setText("*fee*");
        });
        press(add, "OK");
        waitForDialogsToClose();
        Category fees = category("Fees");
        assertSame(category("INTEREST"), fees.getParentCategory());
        // The new category becomes the selected row, which is the row that the edit and delete
        // menu items then act on.
        assertEquals(fees, panelTable().getItemAt(panelTable().getSelectedRow()));

        clickMenu(frame, "CMP_EDIT");
        CategoryEditDialog edit = waitFor(CategoryEditDialog.class);
        assertEquals("Fees", fields(edit).get(0).getText());
        onEdt(() -> fields(edit).get(0).setText("Bank fees"));
        press(edit, "OK");
        waitForDialogsToClose();
        // Renaming changes the same object, so a lookup by the new name returns the identical
        // instance.
        assertSame(fees, category("Bank fees"));

        // Links the category to a transaction and makes it the parent of another category, so the
        // delete must clear both links.
        bankInterest.setCategory(fees);
        category("Interest charged").setParentCategory(fees);
        clickMenu(frame, "CMP_DELETE");
        assertEquals(AppContext.formatText("bank.0", "dlg.confirm.delete.one", new Object[] { "Bank fees" }),
                waitForOptionPane().getMessage());
        press(waitForOptionPane(), "Yes");
        waitForDialogsToClose();
        assertNull(category("Bank fees"));
        assertNull(bankInterest.getCategory());
        assertNull(category("Interest charged").getParentCategory());
        // Two rows remain, the count before Fees was added.
        assertEquals(2, panelTable().getTable().getRowCount());
        frame.dispose();
    }

    @Test
    public void theCategoryListWindowShowsTheWildcardStatusAndReloadsWhenShownAgain() throws Exception {
        start();
        clickMenu(frame, "TL_SHOW");
        CategoryDialog window = waitFor(CategoryDialog.class);
        assertSame(window, frame.app.get("PROP_TL_TL"));
        CategoryListPanel list = (CategoryListPanel) frame.app.get("PROP_PARENT_CATEGORY_PANEL");
        JTable table = all(list, CategoryTablePanel.class).get(0).getTable();
        // Row 1 is "Interest charged"; its status label shows its wildcard and the number of
        // statement transactions it matches.
        onEdt(() -> table.setRowSelectionInterval(1, 1));
        JLabel status = all(all(list, CategoryStatusPanel.class).get(0), JLabel.class).get(0);
        assertTrue(status.getText().contains("*INTEREST*"));
        assertTrue(status.getText().contains("one transaction"));
        // The label follows a change to the selected category's wildcard without the row being
        // selected again.
        onEdt(() -> category("Interest charged").setWildcard("*e*"));
        assertTrue(status.getText().contains("*e*"));

        press(window, "Close");
        waitForDialogsToClose();
        // The category is added while the window is closed, so it can appear only if showing the
        // window again reloads the table.
        onEdt(() -> categories.getCategories().add(new Category("Fees")));
        clickMenu(frame, "TL_SHOW");
        waitFor(CategoryDialog.class);
        // The table was fetched before the window closed; its growth from 2 to 3 rows shows the
        // same table is reused and reloaded.
        assertEquals(3, table.getRowCount());
        frame.dispose();
    }

    @Test
    public void matchingGivesUncategorisedTransactionsTheCategoryTheirDescriptionMatches() throws Exception {
        start();
        clickMenu(frame, "LTP_MATCH");
        PromptDialog prompt = waitFor(PromptDialog.class);
        // Only the bank interest charge ends up matched; the repayment's description matches no
        // category.
        assertTrue(all(prompt, JLabel.class).get(0).getText().contains("1 transaction "));
        press(prompt, "Yes");
        waitForDialogsToClose();
        assertSame(category("Interest charged"), bankInterest.getCategory());
        // A second match finds nothing left to do, because the charge now has a category.
        assertEquals(0, ((AutoMatcher) frame.app.get("PROP_AM_AM")).match(statement));

        bankInterest.setCategory(null);
        // With auto-matching toggled off, the match menu item shows no prompt and leaves the
        // cleared charge without a category.
        clickMenu(frame, "AM_TOGGLE");
        waitForDialogsToClose();
        assertFalse(((AutoMatchSetting) frame.app.get("PROP_ATMTCHNGXTRFCD")).isEnabled());
        clickMenu(frame, "LTP_MATCH");
        waitForDialogsToClose();
        assertNull(bankInterest.getCategory());
        frame.dispose();
    }

    @Test
    public void referencesAreCountedAndReplacedAcrossAllStatements() throws Exception {
        start();
        Category charged = category("Interest charged");
        bankInterest.setCategory(charged);
        assertEquals(1, categories.countReferences(charged));
        // INTEREST is only a parent of "Interest charged", and parent links are not counted.
        assertEquals(0, categories.countReferences(category("INTEREST")));
        categories.replaceCategory(charged, category("INTEREST"));
        assertSame(category("INTEREST"), bankInterest.getCategory());
        assertEquals(0, categories.countReferences(charged));
        frame.dispose();
    }

    @Test
    public void theComparatorPutsNullsFirstMixedTypesEqualAndSortsBothColumns() throws Exception {
        start();
        CategoryComparator comparator = new CategoryComparator(panelTable());
        Category interest = category("INTEREST");
        Category charged = category("Interest charged");
        // Nulls sort before any category, and a category compared with a non-category object
        // counts as equal.
        assertEquals(0, comparator.compare(null, null));
        assertTrue(comparator.compare(null, interest) < 0);
        assertTrue(comparator.compare(interest, null) > 0);
        assertEquals(0, comparator.compare(interest, "text"));
        assertTrue(comparator.compare(interest, charged) < 0);
        // The three-argument form takes a column index; both column 0 and column 1 put INTEREST
        // first.
        assertTrue(comparator.compare(interest, charged, 0) < 0);
        assertTrue(comparator.compare(charged, interest, 1) > 0);
        assertEquals(0, comparator.compare(interest, "text", 1));
        frame.dispose();
    }

    @Test
    public void aWildcardMatchesWholeDescriptionsWhateverTheirCase() {
        Category category = new Category("Fees");
        // A category with no wildcard matches nothing.
        assertFalse(category.matches("Account fee"));
        category.setWildcard("*FEE");
        // Matching ignores case, and '*' stands for any run of characters.
        assertTrue(category.matches("Account fee"));
        // The pattern must cover the whole description, so the trailing " refund" makes it fail.
        assertFalse(category.matches("Account fee refund"));
        category.setWildcard("Fee ?");
        // '?' stands for exactly one character, so "fee 12" with two fails.
        assertTrue(category.matches("fee 1"));
        assertFalse(category.matches("fee 12"));
        category.setWildcard("(fee)*");
        // Parentheses in the pattern are taken literally.
        assertTrue(category.matches("(FEE) monthly"));
    }

    @Test
    public void aParentChosenInTheTableBecomesTheCategorysParentAndMarksItDirty() throws Exception {
        start();
        CategoryTablePanel table = panelTable();
        Category fees = new Category("Fees");
        assertFalse(table.isDirty());
        onEdt(() -> {
            categories.add(fees);
            // The refresh gives the new category its own row, row 2, before its parent cell is
            // set.
            table.refresh();
            table.getTable().setValueAt(category("INTEREST"), 2, 0);
        });
        assertSame(category("INTEREST"), fees.getParentCategory());
        assertTrue(table.isDirty());
        frame.dispose();
    }
}
