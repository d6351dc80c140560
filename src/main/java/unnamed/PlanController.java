package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lnn.data.account.LoanAccount;

/**
 * The payout plan window of the selected loan, registered as PROP_TP_TP: the user's target term,
 * rate and repayment and the frequency of payments; Calculate shows the plan's result and loads
 * the plan handler's three panels. Once a plan is worked out, it is the report its chart shows.
 */
public class PlanController extends BaseDialog implements ReportContext
{
    private static final String BUNDLE = "lnn.15";

    /** A frequency of payments, as the combo shows it. */
    public static class Frequency implements ComboItem
    {
        /**
         * For example, weekly is 52 payments a year, fortnightly 26 and monthly 12.
         */
        public final int paymentsPerYear;
        private final String description;

        public Frequency(int paymentsPerYear, String description) {
            this.paymentsPerYear = paymentsPerYear;
            this.description = description;
        }

        public String getComboDesc() {
            return description;
        }
    }

    private final PlanHandler handler = new PayoutPlanIncreaseHandler();
    private final JTextField targetTerm = new JTextField(8);
    private final JTextField targetRate = new JTextField();
    private final JTextField targetRepayment = new JTextField();
    private final JComboBox frequency = new JComboBox(new Frequency[] {
            new Frequency(52, AppContext.getText(BUNDLE, "freq.weekly")),
            new Frequency(26, AppContext.getText(BUNDLE, "freq.fortnightly")),
            new Frequency(12, AppContext.getText(BUNDLE, "freq.monthly")) });
    private final JLabel message = new JLabel(" ");
    private final JComponent[] panels = new JComponent[3];
    private final JLabel[] descriptions = new JLabel[3];
    private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private JButton chartButton;
    private LoanAccount account;
    private LoanModel model;

    public PlanController(AppContext app, Frame owner) {
        super(app, owner, AppContext.getText(BUNDLE, "title"));
        fixedSize = false;
        frequency.setRenderer(new ComboDescRenderer());
        // Index 2 makes monthly the default frequency.
        frequency.setSelectedIndex(2);
        JPanel form = createForm();
        addField(form, BUNDLE, "target.term", targetTerm);
        addField(form, BUNDLE, "target.rate", targetRate);
        addField(form, BUNDLE, "target.repayment", targetRepayment);
        addField(form, BUNDLE, "frequency", frequency);
        JButton calculate = new JButton(AppContext.getText(BUNDLE, "calculate"));
        calculate.addActionListener(ev -> calculate());
        buttons.add(calculate);
        JPanel top = new JPanel(new BorderLayout());
        top.add(form, BorderLayout.CENTER);
        top.add(buttons, BorderLayout.SOUTH);
        message.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        JPanel results = new JPanel(new GridLayout(0, 1));
        // The indexes 0, 1 and 2 here are the ones calculate and describe use for the input,
        // summary and detail panels.
        panels[0] = handler.createInputPanel(app);
        panels[1] = handler.createSummaryPanel(app);
        panels[2] = handler.createDetailPanel(app);
        for (int i = 0; i < panels.length; i++) {
            descriptions[i] = new JLabel(" ");
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(panels[i], BorderLayout.CENTER);
            panel.add(descriptions[i], BorderLayout.SOUTH);
            results.add(panel);
        }
        JPanel north = new JPanel(new BorderLayout());
        north.add(top, BorderLayout.NORTH);
        north.add(message, BorderLayout.CENTER);
        getContentPane().add(north, BorderLayout.NORTH);
        getContentPane().add(results, BorderLayout.CENTER);
    }

    /** Opens the window for the loan that the loan accounts panel has selected. */
    public void performAction() {
        AccountSelection selection = (AccountSelection) app.get("PROP_ACCOUNT_SELECTION");
        // With no selected loan, account is null and the title carries no name.
        account = (LoanAccount) selection.getSelected();
        setTitle(AppContext.getText(BUNDLE, "title") + (account == null ? "" : ": " + account.getDisplayName()));
        show();
    }

    /**
     * Works out the plan from the loan as it stands and the targets: shows the result's message and
     * detail lines, and loads the panels, which empty when the plan is refused.
     */
    public void calculate() {
        Frequency chosen = (Frequency) frequency.getSelectedItem();
        // An empty target term counts as 0.
        double term = parse(targetTerm);
        // In the result, [1] is the message, [2] is TRUE when there are figures, [3] is the model,
        // and [4] and [5] are further lines.
        Object[] result = handler.buildPlanResultDetailed(BUNDLE, app, account, term, chosen.getComboDesc(),
                chosen.paymentsPerYear, true);
        // Anything but Boolean.TRUE, including null, means there are no figures.
        boolean figures = Boolean.TRUE.equals(result[2]);
        // Clearing the model when there are no figures disables the chart.
        model = figures ? (LoanModel) result[3] : null;
        message.setText(figures ? result[1] + "<br>" + result[4] + "<br>" + result[5] : (String) result[1]);

        // Each panel writes its results into its plan, so each gets a plan of its own.
        RatePlanData plan = createPlan(figures, term, chosen);
        handler.loadInputPanel(panels[0], plan);
        describe(0, plan);
        plan = createPlan(figures, term, chosen);
        handler.loadSummaryPanel(panels[1], plan);
        describe(1, plan);
        plan = createPlan(figures, term, chosen);
        // The repayments panel works out how long the target repayment takes, which only one
        // that pays more than a year's interest ever does.
        plan.valid = figures && plan.targetRepayment > plan.presentValue * plan.interestRate;
        handler.loadDetailPanel(panels[2], plan);
        describe(2, plan);

        // The chart button is made once, on the first calculation; later calls only enable or
        // disable it.
        if (chartButton == null) {
            chartButton = ChartButtonFactory.createButton(app, this, buttons);
        }
        ((ChartButtonFactory) app.get("PROP_CHRTFCD")).setButtonEnabled(chartButton, isChartable());
        // The window is packed again because the message and descriptions change size.
        pack();
    }

    /** The plan of the loan as it stands and the targets; invalid where there are no figures. */
    private RatePlanData createPlan(boolean valid, double term, Frequency chosen) {
        RatePlanData plan = new RatePlanData();
        plan.valid = valid;
        if (valid) {
            LoanAccountHelper.LoanSnapshot loan = LoanAccountHelper.createLoanSnapshot(account);
            plan.currentDate = loan.currentBalanceDateMs;
            plan.startDate = loan.startDateMs;
            plan.endDate = loan.endDateMs;
            plan.loanTerm = loan.loanTerm;
            plan.balance = loan.currentBalance;
            plan.interestRate = loan.currentRateValue;
            plan.paymentsPerYear = chosen.paymentsPerYear;
            // The present value is what is owed: a balance of -250000 gives 250000.
            plan.presentValue = -loan.currentBalance;
            plan.targetTerm = term;
            // The rate is entered as a percentage, so 6.5 becomes 0.065.
            plan.targetRate = parse(targetRate) / 100;
            // The repayment is entered per payment; for example, 500 a fortnight becomes 13000 a
            // year.
            plan.targetRepayment = parse(targetRepayment) * chosen.paymentsPerYear;
        }
        return plan;
    }

    /** Shows the description lines that loading the panel left in its plan. */
    private void describe(int panel, RatePlanData plan) {
        // When description lines are set, there must be at least two of them.
        descriptions[panel].setText(plan.descLines == null ? " "
                : "<html>" + plan.descLines[0] + "<br>" + plan.descLines[1] + "</html>");
    }

    /** The number in the field; an empty or unreadable one is 0. */
    private static double parse(JTextField field) {
        try {
            return AppContext.parseNumber(field.getText());
        } catch (NumberFormatException ex) {
            return 0.0;
        }
    }

    /**
     * A chart is offered only after a calculation that produced figures.
     */
    public boolean isChartable() {
        return model != null;
    }

    public Object getModel() {
        return model;
    }

    public String[] getSubtitles() {
        List<String> lines = new ArrayList<String>();
        // There is always one subtitle line, which is empty when there is no loan.
        lines.add(account == null ? "" : account.getDisplayName());
        return lines.toArray(new String[0]);
    }
}
