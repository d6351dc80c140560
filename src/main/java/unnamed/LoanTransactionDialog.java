/*
 * Collects one transaction's date, description, amount and category in a modal form. accept()
 * parses the date and amount text into fields, and getTransaction() builds the transaction from
 * those fields and the live combo and description, so it should be read only after accept() has
 * returned true. For an edit, loadTransaction() fills the form first and hides the "add another"
 * box. show() puts up a message instead of the form when there is no statement.
 */
package unnamed;

import java.awt.BorderLayout;
import java.text.ParseException;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import bank.category.Category;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

/**
 * Enters a transaction of a statement: its date, description, amount and category. While adding,
 * "add another" keeps the dialog coming back for the next one.
 */
public class LoanTransactionDialog extends BaseDialog
{
    private final LoanStatement statement;
    private final JTextField date = new JTextField(12);
    private final JTextField description = new JTextField(25);
    private final JTextField amount = new JTextField();
    private final JComboBox category = new JComboBox();
    private final JCheckBox addAnother = new JCheckBox(AppContext.getText("lnn.4", "dlg.add.another"));
    /**
     * These are set only by accept(); until it succeeds they hold 0, and getTransaction() would
     * use those zeros.
     */
    private long dateValue;
    private double amountValue;

    public LoanTransactionDialog(AppContext context, MainFrame frame, String title, List categories,
            LoanAccount account, LoanStatement statement) {
        super(context, frame, title);
        // A modal dialog makes show() return only after the dialog closes, so callers such as
        // LoanTransactionEditor can read the result straight after it.
        setModal(true);
        this.statement = statement;
        JPanel form = createForm();
        addField(form, "lnn.4", "dlg.date", date);
        addField(form, "lnn.4", "dlg.description", description);
        addField(form, "lnn.4", "dlg.amount", amount);
        addField(form, "lnn.4", "dlg.category", category);
        form.add(addAnother);
        getContentPane().add(form, BorderLayout.CENTER);
        addButtons("dlg.ok", "dlg.cancel");
        category.setRenderer(new ComboDescRenderer());
        // The first entry is a plain string, not a Category, so choosing it makes getTransaction()
        // store a null category.
        category.addItem(AppContext.getText("lnn.4", "dlg.no.category"));
        for (Object each : categories) {
            category.addItem(each);
        }
        if (statement != null) {
            // A new entry starts on the statement's start date, formatted the same way accept()
            // parses it back.
            date.setText(AppContext.formatDate(statement.getStartDateMs()));
        }
    }

    /** Shows the transaction's values to edit them; there is no other to add then. */
    public void loadTransaction(LoanTransaction transaction) {
        date.setText(AppContext.formatDate(transaction.getDate()));
        description.setText(transaction.getDescription());
        amount.setText(AppContext.formatNumber(transaction.getAmount()));
        // A transaction with no category leaves the selection as it is, which in a new dialog is
        // the no-category entry.
        if (transaction.getCategory() != null) {
            category.setSelectedItem(transaction.getCategory());
        }
        // An edit replaces exactly one transaction, so the option to add more is hidden.
        addAnother.setVisible(false);
    }

    /** Without a statement to add to, says so instead of showing the form. */
    public void show() {
        if (statement == null) {
            MessageDialogs.showMessage(app, getTitle(), AppContext.getText("lnn.4", "dlg.no.statement"));
            return;
        }
        super.show();
    }

    /** Refuses a date or an amount that it cannot read. */
    public boolean accept() {
        try {
            dateValue = AppContext.parseDate(date.getText());
            amountValue = AppContext.parseNumber(amount.getText());
        } catch (ParseException | NumberFormatException ex) {
            // An unreadable date and an unreadable amount give the same message.
            return refuse("lnn.4", "dlg.bad.entry");
        }
        return true;
    }

    public LoanTransaction getTransaction() {
        Object chosen = category.getSelectedItem();
        // The description is stored trimmed, so leading or trailing spaces typed by the user are
        // dropped.
        return new LoanTransaction(dateValue, description.getText().trim(), amountValue,
                chosen instanceof Category ? (Category) chosen : null);
    }

    public boolean isAddAnother() {
        return addAnother.isSelected();
    }
}
