/*
 * Static helpers for loan accounts: a snapshot of a loan's current position, tracking of period
 * balances, year arithmetic and upkeep of interest rates. LoanSnapshot.load reads the current
 * balance and its date, derives the end date and the elapsed and remaining years through
 * calcEndDate, calcYearFraction and calcYearsRemaining, and finds the rate in force on the balance
 * date; its payment and balance methods pass those figures to LoanMath. Year arithmetic uses a
 * 365-day year rounded to whole days, and -999.0 marks a figure that could not be worked out.
 * copyInterestRates copies rates between accounts and then calls relinkInterestRates, which
 * reattaches each rate's interest transaction to the period covering its date.
 */
package unnamed;

import data.outofsynch.OutOfSynchList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import lnn.data.account.DaysInYear;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;
import lnn.data.account.exception.NoInterestRatesException;

public class LoanAccountHelper
{

	/**
	 * Returns null instead of a tracker when the account is null.
	 */
	public static PeriodTracker createPeriodTracker(final LoanAccount a)
	{
		if (a == null)
			return null;

		return new PeriodTracker(a);
	}

	// Opening and closing balances of each period of a loan and of its offset account.
	public static class PeriodTracker
	{
		private LoanAccount loanAccount;
		/**
		 * Two entries per period, in period order: the start date with the opening balance, then
		 * the end date with the closing balance.
		 */
		private ArrayList mainEntries;
		/**
		 * Filled from the linked offset account only when hasOffsetAccount holds; otherwise it
		 * stays empty.
		 */
		private ArrayList offsetEntries;

		public PeriodTracker(final LoanAccount a)
		{
			loanAccount = a;
			build();
		}

		/**
		 * Replaces both lists rather than appending to them, so calling it again after the periods
		 * change rebuilds the entries from scratch.
		 */
		public void build()
		{
			mainEntries = new ArrayList();
			addEntries(loanAccount, mainEntries);

			offsetEntries = new ArrayList();
			if (LoanAccountHelper.hasOffsetAccount(loanAccount))
				addEntries(loanAccount.getOffsetAccount(), offsetEntries);
		}

		private void addEntries(final LoanAccount a, final ArrayList l)
		{
			if (a == null || l == null)
				return;

			if (a.getNumOfPeriods() == 0)
				return;

			for (final Iterator i = a.getPeriodList().iterator(); i.hasNext();) {
				final LoanStatement ap = (LoanStatement) i.next();
				l.add(new BalanceEntry(ap.getStartDateMs(), ap.getOpeningBalance()));
				l.add(new BalanceEntry(ap.getEndDateMs(), ap.getClosingBalance()));
			}
		}

		public ArrayList getMainEntries()
		{
			return mainEntries;
		}

	}

	public static boolean hasOffsetAccount(final LoanAccount a)
	{
		// True only for a non-null account that is not itself an offset account and has an offset
		// account linked.
		if (a != null)
			if (!a.isOffsetAccount())
				if (a.getOffsetAccount() != null)
					return true;
		return false;
	}

	public static boolean isNotOffsetAccount(final LoanAccount a)
	{
		// The account must not be null; a null argument throws NullPointerException here.
		if (a.isOffsetAccount())
			return false;
		return true;
	}

	public static LoanAccount newLoanAccount(final AppContext v)
	{
		final LoanAccount a = new LoanAccount(AppContext.getResourceText("new.loan.account"));
		a.setOpeningBalanceNoMonitor(-0.0);
		a.setDefaultInterestDaysNoMonitor(1);
		a.setDaysInYearNoMonitor(new DaysInYear(1));

		return a;
	}

	public static LoanSnapshot createLoanSnapshot(final LoanAccount a)
	{
		if (a == null)
			return null;

		return new LoanSnapshot(a);
	}

	// Current state of a loan: balance, dates, terms and interest rate.
	public static class LoanSnapshot
	{
		public LoanAccount loanAccount;
		public double openingBalance;
		public double currentBalance;
		public long currentBalanceDateMs;
		public long startDateMs;
		public long endDateMs;
		public double loanTerm;
		public double elapsedYears;
		public double remainingYears;
		public LoanInterestRate currentRate;
		public double currentRateValue;

		public LoanSnapshot(final LoanAccount a)
		{
			loanAccount = a;
			load();
		}

		public String toString()
		{
			return "LS()" + "\n        a=" + loanAccount
					+ "\n        oB=" + openingBalance + "\n        cB="
					+ currentBalance + "\n        cBD="
					+ AppContext.formatDate(currentBalanceDateMs) + "\n        stD="
					+ AppContext.formatDate(startDateMs) + "\n        enD="
					+ AppContext.formatDate(endDateMs) + "\n        lT=" + loanTerm
					+ "\n        eLT=" + elapsedYears + "\n        rLT="
					+ remainingYears + "\n        cIRI=" + currentRate
					+ "\n        cIR=" + currentRateValue;
		}

		public void load()
		{
			// The constructor calls this, and any later call refreshes every field from the
			// account's current state.
			final BalanceEntry be = BalanceLookup.getCurrentBalance(loanAccount);
			// this is open balance from start!
			openingBalance = loanAccount.getOpeningBalance();
			currentBalance = be.getBalance();
			currentBalanceDateMs = be.getDateMs();

			loanTerm = loanAccount.getLoanTerm();
			startDateMs = loanAccount.getStartDateMs();
			// Zero when the start date is missing or the term is not positive.
			endDateMs = LoanAccountHelper.calcEndDate(startDateMs, loanTerm);

			elapsedYears = LoanAccountHelper.calcYearFraction(currentBalanceDateMs, startDateMs,
					loanTerm);
			// A missing date makes elapsedYears -999.0, and that in turn makes remainingYears
			// -999.0.
			remainingYears = LoanAccountHelper.calcYearsRemaining(elapsedYears, loanTerm);

			currentRate = LoanInterestCalculator.getInterestRateAt(loanAccount,
					currentBalanceDateMs);
			// With no rate in force on the balance date the value is 0.0 and currentRate stays
			// null, which hasNoRate reports.
			if (hasNoRate())
				currentRateValue = 0.0;
			else
				currentRateValue = currentRate.getRate();
		}

		public boolean hasNoStartDate()
		{
			if (startDateMs == 0.0)
				return true;
			else
				return false;
		}

		public boolean hasNoLoanTerm()
		{
			if (loanTerm == 0.0)
				return true;
			else
				return false;
		}

		public boolean hasNoRate()
		{
			if (currentRate == null)
				return true;
			else
				return false;
		}

		/**
		 * The balance is negated so that a debt held as a negative number is passed as a positive
		 * amount; the term is the remaining years and the result is rounded by
		 * AppContext.roundAmount.
		 */
		public double paymentFor(final int freq, final double rate)
		{
			return AppContext
					.roundAmount(LoanMath.calcPayment(-1.0 * currentBalance, rate, freq, remainingYears));
		}

		public double balanceFor(final int freq, final double pmt)
		{
			return AppContext
					.roundAmount(LoanMath.calcBalance(pmt, -1.0 * currentBalance, freq, remainingYears));
		}

		/**
		 * Target 20 years with 5.5 elapsed gives 14.5, which roundToDay turns into 5293 / 365,
		 * about 14.5014.
		 */
		public double roundedYearsFrom(final double targetTerm)
		{
			final double years = targetTerm - elapsedYears;
			return LoanAccountHelper.roundToDay(years);
		}

		/**
		 * Same as the two-argument form, but over the given years instead of the remaining term.
		 */
		public double paymentFor(final int freq, final double rate, final double years)
		{
			return AppContext.roundAmount(LoanMath.calcPayment(-1.0 * currentBalance, rate, freq, years));
		}

		public double balanceFor(final int freq, final double pmt, final double years)
		{
			return AppContext.roundAmount(LoanMath.calcBalance(pmt, -1.0 * currentBalance, freq, years));
		}

		public String formatCurrentBalance()
		{
			return AppContext.formatNumber(currentBalance);
		}

		public String formatBalanceDate()
		{
			return AppContext.formatDate(currentBalanceDateMs);
		}

		public String formatElapsedYears()
		{
			// Blank whenever the remaining term is not positive, which includes the -999.0 marker
			// left by a missing date.
			if (remainingYears <= 0)
				return "";
			else
				return AppContext.formatNumber(elapsedYears);
		}

		public String formatRemainingYears()
		{
			if (remainingYears <= 0)
				return "";
			else
				return AppContext.formatNumber(remainingYears)
						+ TextUtil.plural(" (Year)", " (Years)", remainingYears, 1.0);

		}

		public String formatCurrentRate()
		{
			return LoanInterestCalculator.formatRate(currentRate);
		}

	}

	public static long calcEndDate(final long startDateMs, final double loanTerm)
	{
		if (startDateMs == 0 || loanTerm <= 0.0)
			return 0L;

		// 365 days of 86,400,000 ms each, with no leap days; a term of 2.5 years adds
		// 78,840,000,000 ms to the start.
		final long numOfMillisecondsInYear = 31536000000l;

		return startDateMs + Math.round((numOfMillisecondsInYear * loanTerm));
	}

	public static double calcYearFraction(final long currentBalanceDateMs, final long startDateMs,
			final double loanTerm)
	{
		// -999.0 marks a missing balance date or start date.
		if (currentBalanceDateMs == 0 || startDateMs == 0)
			return -999.0;

		// Whole days divided by 365, then clamped to 0..loanTerm: a balance dated before the start
		// gives 0 and one past the term gives loanTerm. 730 days gives 2.0.
		double years = DateUtil.daysBetween(startDateMs, currentBalanceDateMs) / 365.0;
		if (years < 0.0)
			years = 0.0;
		if (years > loanTerm)
			years = loanTerm;

		return roundToDay(years);
	}

	public static double calcYearsRemaining(final double elapsedYears, final double loanTerm)
	{
		// A negative elapsed value, including the -999.0 marker, or a term that is not positive
		// yields -999.0.
		if (elapsedYears < 0.0 || loanTerm <= 0.0)
			return -999.0;

		final double years = loanTerm - elapsedYears;
		return roundToDay(years);
	}

	public static double roundToDay(final double years)
	{
		// Rounds to the nearest whole day of a 365-day year: 1.5 years is 547.5 days, rounded to
		// 548, which gives about 1.5014.
		return Math.round(years * 365.0) / 365.0;
	}

	public static void relinkInterestRates(final List interestRates, final List periodList)
	{
		// Periods whose event lists may have changed; each one is sorted and notified once, at the
		// end.
		final Set periods = new HashSet();
		// Rates whose period link was dropped or set; only these get a change notification.
		final Set interestRateList = new HashSet();

		/*
		 * If a rate is linked to a period that no longer covers its date, or that is not in
		 * the period list, the link is removed. An unlinked rate is then linked to the first
		 * period whose date range contains the rate's date.
		 */
		for (final Iterator ir = interestRates.iterator(); ir.hasNext();) {
			final LoanInterestRate lir = (LoanInterestRate) ir.next();
			LoanStatement p = lir.getPeriod();
			if (p != null)
				if (lir.getDateMs() < p.getStartDateMs() || lir.getDateMs() > p.getEndDateMs()) {
					p.deleteEvent(lir.getInterestTransaction());
					periods.add(p);
					lir.setPeriod(null);
					interestRateList.add(lir);
					p = null;
				}
			if (p != null) {
				boolean found = false;
				// Membership is tested by identity, not by equals.
				for (final Iterator i = periodList.iterator(); i.hasNext();) {
					final LoanStatement period = (LoanStatement) i.next();
					if (p == period) {
						found = true;
						break;
					}
				}
				if (!found) {
					p.deleteEvent(lir.getInterestTransaction());
					periods.add(p);
					lir.setPeriod(null);
					interestRateList.add(lir);
					p = null;
				}
			}
			// If no period covers the date, the rate is left with no period and nothing is
			// recorded for it.
			if (p == null)
				// attempt to link it to a period containing its date
				for (final Iterator i = periodList.iterator(); i.hasNext();) {
					p = (LoanStatement) i.next();
					if (lir.getDateMs() >= p.getStartDateMs()
							&& lir.getDateMs() <= p.getEndDateMs()) {
						p.addEvent(lir.getInterestTransaction());
						periods.add(p);
						lir.setPeriod(p);
						interestRateList.add(lir);
						break;
					}
				}
			else
				// a rate that stays in its period may have moved inside it
				periods.add(p);
		}

		// ensure the events are sorted
		for (final Iterator it = periods.iterator(); it.hasNext();) {
			final LoanStatement ap = (LoanStatement) it.next();
			ap.sortEventList();
			// Notification comes after sorting, so listeners see the events in order.
			ap.getEventListMonitor().fireChanged();
		}

		for (final Iterator it = interestRateList.iterator(); it.hasNext();) {
			final LoanInterestRate air = (LoanInterestRate) it.next();
			air.getMonitor().fireChanged();
		}
	}

	/**
	 * Returns false as soon as a rate in l other than a itself (compared by identity) has exactly
	 * the given millisecond date, and true otherwise, including for an empty list; true therefore
	 * means that the date is free.
	 */
	public static boolean hasRateOnDate(final LoanInterestRate a, final long date, final List l)
	{
		for (final Iterator i = l.iterator(); i.hasNext();) {
			final LoanInterestRate lir = (LoanInterestRate) i.next();
			if (a != null && a == lir)
				continue;
			if (lir.getDateMs() == date)
				return false;
		}
		return true;
	}

	/**
	 * Copies each rate of this_ into po unless po's list already has a rate on that date, and
	 * returns the source rates that were skipped. Throws NoInterestRatesException when this_ has
	 * no rates. When half is true and po already has rates, all of them are deleted first.
	 */
	public static List copyInterestRates(final LoanAccount this_, final LoanAccount po,
			final boolean half) throws NoInterestRatesException
	{
		final ArrayList message = new ArrayList();

		final OutOfSynchList ol = this_.getInterestRateList();
		if (ol == null || ol.size() == 0)
			throw new NoInterestRatesException();

		final OutOfSynchList to = po.getInterestRateList();
		if (half && to.size() > 0)
			po.deleteAllInterestRates();

		for (final Iterator i = ol.iterator(); i.hasNext();) {
			final LoanInterestRate lir = (LoanInterestRate) i.next();
			if (hasRateOnDate(null, lir.getDateMs(), to.getList()))
				po.addInterestRate(new LoanInterestRate(lir, po));
			else
				message.add(lir);
		}
		po.sortInterestRateList();
		relinkInterestRates(to.getList(), po.getPeriodList());

		return message;
	}

	/**
	 * False for a null or empty rate list; otherwise true as soon as one rate reports that penalty
	 * rates apply. A null account throws.
	 */
	public static boolean hasPenaltyRates(final LoanAccount a)
	{
		final OutOfSynchList l = a.getInterestRateList();
		if (l != null && l.size() != 0) {
			for (final Iterator i = l.iterator(); i.hasNext();) {
				final LoanInterestRate lir = (LoanInterestRate) i.next();
				if (lir.penaltyRatesApply())
					return true;
			}
		}
		return false;
	}

	/**
	 * True when the periods hold at least one event and none of those events is in an interest
	 * category; the scan stops at the first interest event. Periods with no events are skipped,
	 * and a null account or one with no periods gives false.
	 */
	public static boolean hasPendingTransactions(final LoanAccount account)
	{
		boolean interestFound = false;
		boolean standardFound = false;

		if (account == null || account.getNumOfPeriods() == 0)
			return false;

		for (final Iterator i = account.getPeriodList().iterator(); i.hasNext();) {

			final LoanStatement period = (LoanStatement) i.next();
			if (period.getNumOfEvents() == 0)
				continue;

			for (final Iterator j = period.getEventList().iterator(); j.hasNext();) {
				final LoanTransaction lt = (LoanTransaction) j.next();
				standardFound = true;
				if (LoanInterestCalculator.isInterestCategory(lt.getCategory())) {
					interestFound = true;
					break;
				}
			}

			if (interestFound)
				break;
		}

		if (standardFound && !interestFound)
			return true;

		return false;
	}

}
