/*
 * Lists the selected loan's interest rates in a table and lets the user add, edit or delete them,
 * or copy them to the loan's offset account. The panel listens to the account selection. On each
 * selection it moves its observer from the previous loan's rate-list monitor to the new one, so
 * any change fired on that monitor reloads the table. Edits and deletions change the rate list,
 * sort and relink rates to statement periods where needed, and then fire the monitor, which is
 * what refreshes the view. The nested modal dialog reads a rate's values, turning percents into
 * fractions.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanStatement;
import lnn.data.account.exception.NoInterestRatesException;

/**
 * The interest-rate panel, a tab of the work area, registered as PROP_LIRP_LIRP: the selected
 * loan's rates, with add, edit, delete and copy to the offset account. Each rate is linked to the
 * statement period that holds its date, where it shows as a row.
 */
public class InterestRateEditor extends JPanel implements AccountChangeListener
{
    private final AppContext context;
    private final TablePanel rateTable;
    /**
     * The loan whose rates are shown. It is null when nothing is selected, which empties the table
     * and makes add, edit and copy do nothing.
     */
    private LoanAccount account;

    /**
     * Registered only on the current loan's rate-list monitor, so a fire there refreshes this
     * panel.
     */
    private final Observer ratesChanged = new Observer() {
        public void update(Observable o, Object arg) {
            refresh();
        }
    };

    public InterestRateEditor(AppContext context) {
        super(new BorderLayout());
        this.context = context;
        rateTable = new TablePanel(context, null, null) {
            public RowTableModel createTableModel(Object data, JTable table) {
                return new RowTableModel(data, table) {
                    {
                        setColumns(new Vector<ColumnSpec>(Arrays.asList(
                                new ColumnSpec(AppContext.getText("lnn.4", "col.rate.date"), 90, JLabel.LEFT),
                                new ColumnSpec(AppContext.getText("lnn.4", "col.rate"), 80, JLabel.RIGHT),
                                new ColumnSpec(AppContext.getText("lnn.4", "col.penalty.rate"), 100, JLabel.RIGHT),
                                new ColumnSpec(AppContext.getText("lnn.4", "col.penalty.start"), 120, JLabel.RIGHT))));
                    }

                    public void reload() {
                        // Rows are a Vector copy of the rate list, so they reflect the list only
                        // as of the last refresh.
                        setRows(account == null ? new Vector() : new Vector(account.getInterestRateList().getList()));
                    }

                    public Object getValueAt(int row, int column) {
                        LoanInterestRate rate = (LoanInterestRate) rows.get(row);
                        switch (column) {
                            case 0:
                                return AppContext.formatDate(rate.getDateMs());
                            case 1:
                                return AppContext.formatRate(rate.getRate());
                            case 2:
                                return AppContext.formatRate(rate.getPenaltyRate());
                            default:
                                // The fourth column shows the penalty start amount as a plain
                                // number, not as a rate.
                                return AppContext.formatNumber(rate.getPenaltyRateStartAmount());
                        }
                    }
                };
            }
        };
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.add(ActionComponentFactory.createTextButton(action("rate.add", () -> editRate(null))));
        // Edit does nothing when no rate is selected; delete passes the selection on, and
        // deleteRate ignores a null rate.
        toolBar.add(ActionComponentFactory.createTextButton(action("rate.edit", () -> {
            if (getSelectedRate() != null) {
                editRate(getSelectedRate());
            }
        })));
        toolBar.add(ActionComponentFactory.createTextButton(action("rate.delete", () -> deleteRate(getSelectedRate()))));
        toolBar.add(ActionComponentFactory.createTextButton(action("rate.copy", this::copyRatesToOffsetAccount)));
        add(new HeaderPanel(new JLabel(AppContext.getText("lnn.4", "rate.header")), toolBar), BorderLayout.NORTH);
        add(rateTable, BorderLayout.CENTER);
        // Registers for selection changes, then applies the current selection at once, so the
        // table starts with the loan that is already selected rather than empty.
        AccountSelection selection = (AccountSelection) context.getChecked("IRE", "PROP_ACCOUNT_SELECTION");
        selection.addListener(this);
        onSelect(new AccountEvent(selection, selection.getSelected()));
    }

    private static Action action(String key, final Runnable command) {
        return new AbstractAction(AppContext.getText("lnn.4", key)) {
            public void actionPerformed(ActionEvent ev) {
                command.run();
            }
        };
    }

    private LoanInterestRate getSelectedRate() {
        return (LoanInterestRate) rateTable.getItemAt(rateTable.getSelectedRow());
    }

    /** Shows the panel in the work area. */
    public void display() {
        ((AppPanel) context.get("PROP_APP_PANEL")).display(AppContext.getString("LIRP_SHOW"), this);
    }

    /** Reloads the selected loan's rates. */
    public void refresh() {
        rateTable.refresh();
    }

    public void onEvent(AccountEvent ev) {
    }

    public void onChange(AccountEvent ev) {
    }

    public void onSelect(AccountEvent ev) {
        // Detaching from the previous loan first stops its later rate changes from refreshing a
        // panel that now shows another loan, and keeps one registration per loan when the same
        // loan is selected again.
        if (account != null) {
            account.getInterestRateList().getMonitor().removeListener(ratesChanged);
        }
        account = (LoanAccount) ev.getAccount();
        if (account != null) {
            account.getInterestRateList().getMonitor().addListener(ratesChanged);
        }
        refresh();
    }

    /**
     * Edits the rate, or adds one where it is null, in the rate dialog; a date that another rate
     * has is refused. The rate is then linked to the period that holds its date.
     */
    public void editRate(LoanInterestRate rate) {
        if (account == null) {
            return;
        }
        RateDialog dialog = new RateDialog(rate);
        // RateDialog is modal, so show returns only after the user closes it, and the parsed
        // values are then in its fields.
        dialog.show();
        if (dialog.isCancelled()) {
            return;
        }
        if (rate == null) {
            rate = new LoanInterestRate(dialog.dateValue, dialog.rateValue, dialog.penaltyValue, dialog.startValue);
            account.getInterestRateList().getList().add(rate);
        } else {
            rate.setValues(dialog.dateValue, dialog.rateValue, dialog.penaltyValue, dialog.startValue);
        }
        // Sorting comes before relinking, and relinking runs over the whole list, so a new or
        // redated rate is attached to the period that holds its date. The fire then reaches
        // ratesChanged, which reloads the table.
        account.sortInterestRateList();
        LoanAccountHelper.relinkInterestRates(account.getInterestRateList().getList(), account.getPeriodList());
        account.getInterestRateList().getMonitor().fireChanged();
    }

    /** Deletes the rate, and its row from its period, once the user confirms. */
    public void deleteRate(LoanInterestRate rate) {
        // The null check comes first, so no confirmation is asked when nothing is selected; any
        // answer but Yes leaves the rate in place.
        if (rate == null || JOptionPane.showConfirmDialog((Frame) context.get("PROP_FRM_AF"),
                AppContext.formatText("lnn.4", "rate.confirm.delete", new Object[] { AppContext.formatDate(rate.getDateMs()) }),
                AppContext.getText("lnn.4", "rate.delete"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        LoanStatement period = rate.getPeriod();
        // For a rate linked to a period, its interest transaction is deleted from that period's
        // events, the link is cleared and the period's monitor is told, all before the rate leaves
        // the list.
        if (period != null) {
            period.deleteEvent(rate.getInterestTransaction());
            rate.setPeriod(null);
            period.getEventListMonitor().fireChanged();
        }
        account.getInterestRateList().getList().remove(rate);
        account.getInterestRateList().getMonitor().fireChanged();
    }

    /**
     * Copies the rates to the loan's offset account, and tells the rates it skipped because the
     * offset account has one on their date, or that there were none to copy.
     */
    public void copyRatesToOffsetAccount() {
        if (account == null) {
            return;
        }
        String title = AppContext.getText("lnn.4", "rate.copy");
        // Without an offset account the user is told so, and nothing is copied.
        if (account.getOffsetAccount() == null) {
            MessageDialogs.showMessage(context, title, AppContext.getText("lnn.4", "rate.copy.no.offset"));
            return;
        }
        try {
            // The returned list holds the rates left out. Their dates are joined with single
            // spaces and the leading space is trimmed, so two skipped dates read as "d1 d2".
            List skipped = LoanAccountHelper.copyInterestRates(account, account.getOffsetAccount(), false);
            StringBuilder dates = new StringBuilder();
            for (Iterator i = skipped.iterator(); i.hasNext();) {
                dates.append(' ').append(AppContext.formatDate(((LoanInterestRate) i.next()).getDateMs()));
            }
            MessageDialogs.showMessage(context, title, skipped.isEmpty() ? AppContext.getText("lnn.4", "rate.copy.done")
                    : AppContext.formatText("lnn.4", "rate.copy.skipped", new Object[] { dates.toString().trim() }));
        } catch (NoInterestRatesException ex) {
            // Raised when the loan has no rates to copy; the user then gets the none message
            // instead of a result.
            MessageDialogs.showMessage(context, title, AppContext.getText("lnn.4", "rate.copy.none"));
        }
    }

    /** The date, rate and penalty rate in percent, and the penalty threshold of a rate. */
    private class RateDialog extends BaseDialog
    {
        private final JTextField date = new JTextField(12);
        private final JTextField rate = new JTextField();
        private final JTextField penalty = new JTextField();
        private final JTextField start = new JTextField();
        private final LoanInterestRate edited;
        /**
         * Values parsed by accept and read by editRate after a successful close. The rates are
         * fractions, and the start amount is kept as entered.
         */
        long dateValue;
        double rateValue;
        double penaltyValue;
        double startValue;

        RateDialog(LoanInterestRate edited) {
            super(context, (Frame) context.get("PROP_FRM_AF"), AppContext.getText("lnn.4", edited == null ? "rate.add" : "rate.edit"));
            setModal(true);
            this.edited = edited;
            JPanel form = createForm();
            addField(form, "lnn.4", "col.rate.date", date);
            addField(form, "lnn.4", "rate.percent", rate);
            addField(form, "lnn.4", "rate.penalty.percent", penalty);
            addField(form, "lnn.4", "col.penalty.start", start);
            getContentPane().add(form, BorderLayout.CENTER);
            addButtons("dlg.ok", "dlg.cancel");
            if (edited != null) {
                date.setText(AppContext.formatDate(edited.getDateMs()));
                // Stored rates are fractions shown as percent, so 0.05 is shown as 5.
                rate.setText(AppContext.formatNumber(edited.getRate() * 100));
                penalty.setText(AppContext.formatNumber(edited.getPenaltyRate() * 100));
                start.setText(AppContext.formatNumber(edited.getPenaltyRateStartAmount()));
            } else {
                // A new rate starts with a zero penalty rate and a zero penalty start amount.
                penalty.setText(AppContext.formatNumber(0));
                start.setText(AppContext.formatNumber(0));
            }
        }

        public boolean accept() {
            try {
                dateValue = AppContext.parseDate(date.getText());
                // Percent entries are divided by 100, so typing 5 stores 0.05; the penalty start
                // amount is not scaled.
                rateValue = AppContext.parseNumber(rate.getText()) / 100;
                penaltyValue = AppContext.parseNumber(penalty.getText()) / 100;
                startValue = AppContext.parseNumber(start.getText());
            } catch (ParseException | NumberFormatException ex) {
                // Any field that fails to parse is refused with the bad-entry message, before the
                // date check runs.
                return refuse("lnn.4", "rate.bad.entry");
            }
            // The edited rate, null when adding, goes to the date check with the parsed date and
            // all the loan's rates; a false answer is refused with the date-taken message.
            if (!LoanAccountHelper.hasRateOnDate(edited, dateValue, account.getInterestRateList().getList())) {
                return refuse("lnn.4", "rate.date.taken");
            }
            return true;
        }
    }
}
