package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.text.ParseException;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanStatement;

/**
 * Adds a statement period to the selected loan, registered as PROP_CTCD_PERDCMD: its start and end
 * dates and closing balance. Its opening balance is the closing balance of the period before it,
 * or the account's opening balance for the first.
 */
public class PeriodDialog extends BaseDialog
{
    private final JTextField startDate = new JTextField(12);
    private final JTextField endDate = new JTextField();
    private final JLabel openingBalance = new JLabel();
    private final JTextField closingBalance = new JTextField();
    private LoanAccount account;

    public PeriodDialog(AppContext app, Frame owner) {
        super(app, owner, AppContext.getText("lnn.0", "period.title"));
        setModal(true);
        JPanel form = createForm();
        addField(form, "lnn.0", "period.start.date", startDate);
        addField(form, "lnn.0", "period.end.date", endDate);
        addField(form, "lnn.0", "period.opening.balance", openingBalance);
        addField(form, "lnn.0", "period.closing.balance", closingBalance);
        getContentPane().add(form, BorderLayout.CENTER);
        addButtons("dlg.ok", "dlg.cancel");
    }

    /**
     * Shows the dialog for the selected loan, starting the day after its latest period ends, or
     * on its start date; without a selected loan it says so instead.
     */
    public void show() {
        AccountSelection selection = (AccountSelection) app.get("PROP_ACCOUNT_SELECTION");
        // A missing selection is treated the same as having no selected loan.
        account = selection == null ? null : (LoanAccount) selection.getSelected();
        if (account == null) {
            JOptionPane.showMessageDialog(getOwner(), AppContext.getText("lnn.0", "period.no.account"));
            return;
        }
        // A start date of 0 means none is set, so the current time is used instead.
        long start = account.getStartDateMs() == 0 ? System.currentTimeMillis() : account.getStartDateMs();
        if (account.getNumOfPeriods() > 0) {
            LoanStatement latest = (LoanStatement) account.getPeriodList().get(account.getNumOfPeriods() - 1);
            // 86400000 ms is one day, so the new period starts a day after the last period in the
            // list ends.
            start = latest.getEndDateMs() + 86400000L;
        }
        startDate.setText(AppContext.formatDate(start));
        endDate.setText("");
        // The closing balance defaults to the opening, so accepting the dialog unchanged records
        // no change in balance.
        double opening = openingBalanceBefore(start);
        openingBalance.setText(AppContext.formatNumber(opening));
        closingBalance.setText(AppContext.formatNumber(opening));
        super.show();
    }

    /** The closing balance of the latest period that starts before the date, else the opening. */
    private double openingBalanceBefore(long startMs) {
        double opening = account.getOpeningBalance();
        // The last match in list order wins, so the result is the latest period only when the list
        // is in date order.
        for (Iterator i = account.getPeriodList().iterator(); i.hasNext();) {
            LoanStatement period = (LoanStatement) i.next();
            // The comparison is strict, so a period starting at exactly this moment does not
            // count.
            if (period.getStartDateMs() < startMs) {
                opening = period.getClosingBalance();
            }
        }
        return opening;
    }

    /**
     * Adds the period, and links the loan's rates to it; refuses an end date before the start
     * date, and entries that are not dates or amounts.
     */
    public boolean accept() {
        long start;
        long end;
        double closing;
        try {
            start = AppContext.parseDate(startDate.getText());
            end = AppContext.parseDate(endDate.getText());
            closing = AppContext.parseNumber(closingBalance.getText());
        } catch (ParseException | NumberFormatException ex) {
            return refuse("lnn.0", "period.bad.entry");
        }
        // Equal start and end dates are allowed.
        if (end < start) {
            return refuse("lnn.0", "period.end.before.start");
        }
        // The opening balance is worked out again from the entered start, not taken from the shown
        // label, so an edited start date gets the balance before it.
        account.addPeriod(new LoanStatement(start, end, openingBalanceBefore(start), closing));
        // The rates are relinked after the add so that they cover the new period list.
        LoanAccountHelper.relinkInterestRates(account.getInterestRateList().getList(), account.getPeriodList());
        return true;
    }
}
