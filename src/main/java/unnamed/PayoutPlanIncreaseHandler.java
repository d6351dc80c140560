/*
 * A plan handler that works out how the repayment changes when a loan is paid off by a target term
 * at its current interest rate. buildPlanResultDetailed checks the account through a LoanSnapshot,
 * then compares the payment and the balance over the remaining term with those over the years left
 * until the target, and returns the outcome as localized messages. The panel factories supply an
 * input table, a summary table and a detail table, and each load method fills its panel only when
 * the panel is of the type this handler creates.
 */
package unnamed;

import javax.swing.JComponent;

import lnn.data.account.LoanAccount;

public class PayoutPlanIncreaseHandler extends PlanHandler
{

	public boolean supportsPayoutIncrease()
	{
		return true;
	}

	public String getHelpText(final AppContext v)
	{
		return "";
	}

	public JComponent createInputPanel(final AppContext v)
	{
		return new PayoutPlanTablePanel(v);
	}

	public JComponent createSummaryPanel(final AppContext v)
	{
		return new InterestRateRiseTablePanel(v);
	}

	public JComponent createDetailPanel(final AppContext v)
	{
		return new IncreaseRepaymentsTablePanel(v);
	}

	public void loadInputPanel(final JComponent pnl, final RatePlanData rcd)
	{
		if (pnl instanceof PayoutPlanTablePanel) {
			final PayoutPlanTablePanel ppp = (PayoutPlanTablePanel) pnl;
			ppp.refreshRows(rcd);
		}
	}

	public void loadDetailPanel(final JComponent pnl, final RatePlanData rcd)
	{
		if (pnl instanceof IncreaseRepaymentsTablePanel) {
			final IncreaseRepaymentsTablePanel irp = (IncreaseRepaymentsTablePanel) pnl;
			irp.populateResults(rcd);
		}
	}

	public void loadSummaryPanel(final JComponent pnl, final RatePlanData rcd)
	{
		if (pnl instanceof InterestRateRiseTablePanel) {
			final InterestRateRiseTablePanel irt = (InterestRateRiseTablePanel) pnl;
			irt.refreshRows(rcd);
		}
	}

	public Object[] buildPlanResult(final String bName, final AppContext v, final LoanAccount a,
			final double targetTerm, final String descr, final int freq)
	{
		return buildPlanResultDetailed(bName, v, a, targetTerm, descr, freq, false);
	}

	public Object[] buildPlanResultDetailed(final String bName, final AppContext v,
			final LoanAccount a, final double targetTerm, final String descr, final int freq,
			final boolean detailed)
	{

		// Slots: 0 is a Boolean flag, 1 is the message, 2 is TRUE only once every check has
		// passed, 3 is a LoanModel, and 4 and 5 are the two detail lines; slots 3 to 5 stay null
		// unless detailed is true.
		final Object[] result = new Object[6];
		result[2] = Boolean.FALSE;
		result[3] = null;

		final MainFrame f = (MainFrame) v.get("PROP_FRM_AF");
		// The account checks below set slot 0 to FALSE, while the target-term and frequency checks
		// and a finished plan set it to TRUE.
		if (f.isDataUnavailable()) {
			result[0] = Boolean.FALSE;
			result[1] = PlanHandler.messagePrefix
					+ AppContext.getString(bName, "null");
			return result;
		}

		// If no account then return.
		if (a == null) {
			result[0] = Boolean.FALSE;
			result[1] = PlanHandler.messagePrefix
					+ AppContext.getString(bName, "null.account");
			return result;
		}

		// If offset account then return.
		if (a.isOffsetAccount()) {
			result[0] = Boolean.FALSE;
			result[1] = PlanHandler.messagePrefix
					+ AppContext.getString(bName, "offset.account");
			return result;
		}

		// If no outstanding loan balance then return.
		final LoanAccountHelper.LoanSnapshot cs = LoanAccountHelper.createLoanSnapshot(a);
		// A zero or positive balance means nothing is owed, since debts are held as negative
		// numbers.
		if (cs.currentBalance >= 0.0) {
			result[0] = Boolean.FALSE;
			result[1] = PlanHandler.messagePrefix
					+ AppContext.getString(bName, "current.balance.zero");
			return result;
		}

		// If no loan term then return.
		if (cs.hasNoLoanTerm()) {
			result[0] = Boolean.FALSE;
			result[1] = PlanHandler.messagePrefix
					+ AppContext.getString(bName, "missing.loan.term");
			return result;
		}

		// If no current interest rate then return.
		if (cs.hasNoRate()) {
			result[0] = Boolean.FALSE;
			result[1] = PlanHandler.messagePrefix
					+ AppContext.getString(bName, "missing.current.interest.rate");
			return result;
		}

		// If no Start Date then return.
		if (cs.hasNoStartDate()) {
			result[0] = Boolean.FALSE;
			result[1] = PlanHandler.messagePrefix
					+ AppContext.getString(bName, "missing.start.date");
			return result;
		}

		// If zero remaining loan term then return.
		if (cs.remainingYears <= 0.0) {
			result[0] = Boolean.FALSE;
			result[1] = PlanHandler.messagePrefix
					+ AppContext.getString(bName, "zero.remaining.loan.term");
			return result;
		}

		// If target loan term <= elapsed loan term then return;
		// If target loan term > 99.0 then return.
		if (targetTerm <= cs.elapsedYears || targetTerm > 99.0) {
			result[0] = Boolean.TRUE;
			result[1] = PlanHandler.messagePrefix
					+ v.getMessage(bName, "invalid.target.loan.term", new String[] {
							cs.formatElapsedYears(), AppContext.formatNumber(99.0) });
			return result;
		}

		// If target loan term == current loan term then return;
		if (targetTerm == cs.loanTerm) {
			result[0] = Boolean.TRUE;
			result[1] = PlanHandler.messagePrefix
					+ v.getMessage(bName, "target.is.loan.term", new String[] {
							cs.formatElapsedYears(), AppContext.formatNumber(99.0) });
			return result;
		}

		if (freq <= 0) {
			result[0] = Boolean.TRUE;
			result[1] = PlanHandler.messagePrefix
					+ AppContext.getString(bName, "invalid.frequency");
			return result;
		}
		// Set before the calculation, so slot 2 marks that the plan was worked out.
		result[2] = Boolean.TRUE;

		// Now finally work out the proposed loan term.
		final double proposedTerm = cs.roundedYearsFrom(targetTerm);

		// The current payment over the remaining term and the payment needed over the proposed
		// term, both at the current rate; each payment is then passed to balanceFor over its own
		// term.
		final double oldPayout = cs.paymentFor(freq, cs.currentRateValue);
		final double newPayout =
				cs.paymentFor(freq, cs.currentRateValue, proposedTerm);

		final double oldBalance = cs.balanceFor(freq, oldPayout);
		final double newBalance =
				cs.balanceFor(freq, newPayout, proposedTerm);

		double increase = newPayout - oldPayout;
		double saving = oldBalance - newBalance;

		String line0 = "payout.plan.increase";
		String line1 = "payout.plan.increase.line.1";
		String line2 = "payout.plan.increase.line.2";

		// A longer target lowers the payment and makes increase negative; both figures are then
		// negated and the decrease message keys are used, so the increase shown is positive.
		if (increase < 0.0) {
			increase = -increase;
			saving = -saving;
			line0 = "payout.plan.decrease";
			line1 = "payout.plan.decrease.line.1";
			line2 = "payout.plan.decrease.line.2";
		}

		// The six message arguments are, in order, target years, saving, the lower-cased
		// description, increase, new payout and proposed term; descr must not be null.
		final String targetYearsS =
				AppContext.formatNumber(targetTerm)
						+ TextUtil.plural(" year", " years", targetTerm, 1.0);
		final String savingS = AppContext.formatNumber(saving);
		final String proposedTermS =
				AppContext.formatNumber(proposedTerm)
						+ TextUtil.plural(" year", " years", proposedTerm, 1.0);
		final String descrLower = descr.toLowerCase();
		final String increaseS = AppContext.formatNumber(increase);
		final String newPayoutS = AppContext.formatNumber(newPayout);

		result[0] = Boolean.TRUE;
		result[1] = PlanHandler.messagePrefix
				+ v.getMessage(
						bName,
						line0,
						new String[] { targetYearsS, savingS, descrLower, increaseS, newPayoutS, proposedTermS });
		if (detailed) {
			// Both rate parameters get the current rate, since the plan keeps the rate unchanged
			// and varies only the term.
			result[3] =
					new LoanModel(
							a,
							cs,
							LoanAccountHelper.createPeriodTracker(a),
							targetTerm,
							cs.currentRateValue,
							cs.currentRateValue,
							freq,
							oldBalance,
							newBalance,
							cs.currentBalance,
							cs.currentBalanceDateMs,
							cs.elapsedYears,
							cs.remainingYears,
							proposedTerm,
							oldPayout,
							newPayout);
			result[4] =
					v.getMessage(
							bName,
							line1,
							new String[] { targetYearsS, savingS });
			result[5] =
					v.getMessage(
							bName,
							line2,
							new String[] { descrLower, increaseS, newPayoutS, proposedTermS });
		}
		return result;
	}

}
