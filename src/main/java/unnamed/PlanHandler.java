package unnamed;

import javax.swing.JComponent;

import lnn.data.account.LoanAccount;

/**
 * A kind of payout plan: it makes the plan window's panels, loads them with a plan's figures, and
 * works out the plan's result for a loan.
 */
public abstract class PlanHandler
{
    /** The start of every result message, which shows it as HTML, wrapped at 600 pixels. */
    public static final String messagePrefix = "<html><body style='width: 600px'>";

    /**
     * Whether this kind of plan lets the payout be increased.
     */
    public abstract boolean supportsPayoutIncrease();

    public abstract String getHelpText(AppContext v);

    public abstract JComponent createInputPanel(AppContext v);

    public abstract JComponent createSummaryPanel(AppContext v);

    public abstract JComponent createDetailPanel(AppContext v);

    /**
     * Fills a panel that createInputPanel made with the figures of rcd.
     */
    public abstract void loadInputPanel(JComponent pnl, RatePlanData rcd);

    public abstract void loadSummaryPanel(JComponent pnl, RatePlanData rcd);

    public abstract void loadDetailPanel(JComponent pnl, RatePlanData rcd);

    /**
     * Returns the result: 0 whether a message is shown, 1 the message, 2 whether figures were
     * worked out, and where detailed, 3 the loan model and 4 and 5 the detail lines.
     */
    public abstract Object[] buildPlanResult(String bName, AppContext v, LoanAccount a, double targetTerm,
            String descr, int freq);

    /**
     * As buildPlanResult, where detailed says whether entries 3 to 5, the loan model and detail
     * lines, are filled.
     */
    public abstract Object[] buildPlanResultDetailed(String bName, AppContext v, LoanAccount a,
            double targetTerm, String descr, int freq, boolean detailed);
}
