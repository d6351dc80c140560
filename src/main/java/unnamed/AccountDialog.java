/*
 * Lets the user fill in a loan account's fields and writes them into a LoanAccount. The
 * constructor builds the form and, in add mode, loads a fresh account; in edit mode the caller
 * loads the account with loadAccount. accept parses the text fields into the value fields, and
 * saveAccount writes those parsed values. So accept must succeed before saveAccount or getAccount.
 * getAccount saves into whichever account loadAccount last held.
 */
package unnamed;

import java.awt.BorderLayout;
import java.text.ParseException;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lnn.data.account.DaysInYear;
import lnn.data.account.LoanAccount;

/**
 * Adds (mode 0) or edits (mode 1) a loan account: its name, opening balance, start date, loan term
 * in years, days in year, default interest days, and an offset account from the other accounts.
 */
public class AccountDialog extends BaseDialog
{
    /**
     * The accounts offered as offset accounts; the edited account itself is skipped when they are
     * listed.
     */
    private final List accounts;
    private LoanAccount account;

    private final JTextField name = new JTextField(20);
    private final JTextField openingBalance = new JTextField();
    private final JTextField startDate = new JTextField();
    private final JTextField loanTerm = new JTextField();
    /**
     * The selected index is the DaysInYear type: index 0 is 360 days, 1 is 365 and 2 the
     * calendar's. loadAccount and saveAccount both rely on this order.
     */
    private final JComboBox daysInYear = new JComboBox(new String[] {
            AppContext.getText("lnn.0", "days.in.year.0"),
            AppContext.getText("lnn.0", "days.in.year.1"),
            AppContext.getText("lnn.0", "days.in.year.2") });
    private final JTextField interestDays = new JTextField();
    private final JComboBox offsetAccount = new JComboBox();

    /**
     * Set only by a successful accept and read by saveAccount; saving without one writes older or
     * zero values.
     */
    private double openingBalanceValue;
    private long startDateValue;
    private double loanTermValue;
    private int interestDaysValue;

    public AccountDialog(AppContext context, MainFrame frame, String title, int mode, List accounts) {
        super(context, frame, title);
        setModal(true);
        this.accounts = accounts;
        JPanel form = createForm();
        addField(form, "lnn.0", "dlg.name", name);
        addField(form, "lnn.0", "dlg.opening.balance", openingBalance);
        addField(form, "lnn.0", "dlg.start.date", startDate);
        addField(form, "lnn.0", "dlg.loan.term", loanTerm);
        addField(form, "lnn.0", "dlg.days.in.year", daysInYear);
        addField(form, "lnn.0", "dlg.interest.days", interestDays);
        addField(form, "lnn.0", "dlg.offset.account", offsetAccount);
        getContentPane().add(form, BorderLayout.CENTER);
        addButtons("dlg.ok", "dlg.cancel");
        // In edit mode nothing is loaded here; the caller passes the account to edit to
        // loadAccount.
        if (mode == 0) {
            loadAccount(LoanAccountHelper.newLoanAccount(context));
        }
    }

    /** Shows the account's values; the offset account is chosen from the others. */
    public void loadAccount(LoanAccount account) {
        this.account = account;
        name.setText(account.getName());
        openingBalance.setText(AppContext.formatNumber(account.getOpeningBalance()));
        // A start date of 0 means none and shows as an empty field; accept turns an empty field
        // back into 0.
        startDate.setText(account.getStartDateMs() == 0 ? "" : AppContext.formatDate(account.getStartDateMs()));
        loanTerm.setText(AppContext.formatNumber(account.getLoanTerm()));
        daysInYear.setSelectedIndex(account.getDaysInYear().getType());
        interestDays.setText(String.valueOf(account.getDefaultInterestDays()));
        // Clearing first lets loadAccount run again without duplicate choices; the none item is
        // always at index 0.
        offsetAccount.removeAllItems();
        offsetAccount.addItem(AppContext.getText("lnn.0", "dlg.offset.none"));
        for (Iterator i = accounts.iterator(); i.hasNext();) {
            Object other = i.next();
            // Compared by identity, so an account can never be offered as its own offset.
            if (other != account) {
                offsetAccount.addItem(other);
            }
        }
        // With no offset, the none item stays selected, since the combo selects the first item
        // added after it is cleared.
        if (account.getOffsetAccount() != null) {
            offsetAccount.setSelectedItem(account.getOffsetAccount());
        }
    }

    /** Refuses an empty name and entries that are not numbers or dates, with a message. */
    public boolean accept() {
        if (name.getText().trim().length() == 0) {
            return refuse("lnn.0", "dlg.name.empty");
        }
        try {
            openingBalanceValue = AppContext.parseNumber(openingBalance.getText());
            loanTermValue = AppContext.parseNumber(loanTerm.getText());
            // The three parses share one catch, so a term of "abc" gives the same number message
            // as a bad balance. The name is checked before any of them.
            interestDaysValue = Integer.parseInt(interestDays.getText().trim());
        } catch (NumberFormatException ex) {
            return refuse("lnn.0", "dlg.bad.number");
        }
        try {
            // The date is parsed only once every number has passed, so the user sees one message
            // at a time.
            startDateValue = startDate.getText().trim().length() == 0 ? 0L : AppContext.parseDate(startDate.getText());
        } catch (ParseException ex) {
            return refuse("lnn.0", "dlg.bad.date");
        }
        return true;
    }

    /** The new account, with the entries; add mode only. */
    public LoanAccount getAccount() {
        saveAccount(account);
        return account;
    }

    /** Writes the entries into the account; the caller refreshes its monitor. */
    public void saveAccount(LoanAccount account) {
        account.setName(name.getText().trim());
        account.setOpeningBalanceNoMonitor(openingBalanceValue);
        account.setStartDateMsNoMonitor(startDateValue);
        account.setLoanTermNoMonitor(loanTermValue);
        account.setDaysInYearNoMonitor(new DaysInYear(daysInYear.getSelectedIndex()));
        account.setDefaultInterestDaysNoMonitor(interestDaysValue);
        Object offset = offsetAccount.getSelectedItem();
        // The none item is a String, so choosing it clears the offset; the setter also releases
        // the account that was the offset before.
        account.setOffsetAccountNoMonitor(offset instanceof LoanAccount ? (LoanAccount) offset : null);
    }
}
