package lnn.data.account;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import bank.account.Account;
import data.outofsynch.ChangeMonitor;
import data.outofsynch.OutOfSynchList;

/**
 * A loan account: its opening balance (a loan owing is negative), start date, term in years,
 * days in year, default interest days and offset account, with its statement periods and its
 * interest rates. An account that offsets another loan is an offset account. The NoMonitor
 * setters leave it to the caller to refresh the monitor once its edit is complete.
 */
public class LoanAccount extends Account
{
    private double openingBalance;
    private long startDateMs;
    private double loanTerm;
    /**
     * A new loan's year has 365 days.
     */
    private DaysInYear daysInYear = new DaysInYear(1);
    private int defaultInterestDays;
    private LoanAccount offsetAccount;
    /** The loan that this account offsets, or null. */
    private LoanAccount offsetLoan;
    private final OutOfSynchList interestRates = new OutOfSynchList();
    /**
     * This monitor is separate from the monitors of the statement list and the rate list;
     * addPeriod forwards period changes to it.
     */
    private final ChangeMonitor monitor = new ChangeMonitor(this);

    public LoanAccount(String name) {
        super(name);
    }

    public double getOpeningBalance() {
        return openingBalance;
    }

    public void setOpeningBalanceNoMonitor(double openingBalance) {
        this.openingBalance = openingBalance;
    }

    public long getStartDateMs() {
        return startDateMs;
    }

    public void setStartDateMsNoMonitor(long startDateMs) {
        this.startDateMs = startDateMs;
    }

    public double getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTermNoMonitor(double loanTerm) {
        this.loanTerm = loanTerm;
    }

    public DaysInYear getDaysInYear() {
        return daysInYear;
    }

    public void setDaysInYearNoMonitor(DaysInYear daysInYear) {
        this.daysInYear = daysInYear;
    }

    public int getDefaultInterestDays() {
        return defaultInterestDays;
    }

    public void setDefaultInterestDaysNoMonitor(int defaultInterestDays) {
        this.defaultInterestDays = defaultInterestDays;
    }

    public LoanAccount getOffsetAccount() {
        return offsetAccount;
    }

    /**
     * Sets the account that offsets this loan; the one it replaces is an offset account no more.
     */
    public void setOffsetAccountNoMonitor(LoanAccount account) {
        if (offsetAccount != null) {
            // The replaced offset account's back link is cleared first, so it no longer answers
            // true to isOffsetAccount.
            offsetAccount.offsetLoan = null;
        }
        offsetAccount = account;
        if (account != null) {
            // The new offset account points back to this loan, which makes isOffsetAccount true
            // for it.
            account.offsetLoan = this;
        }
    }

    public boolean isOffsetAccount() {
        return offsetLoan != null;
    }

    /** The statement periods, in order of their start dates. */
    public List getPeriodList() {
        return getStatementList().getList();
    }

    public int getNumOfPeriods() {
        return getStatementList().size();
    }

    /** The same as getNumOfPeriods. */
    public int getNumOfStatements() {
        return getNumOfPeriods();
    }

    /**
     * Adds a statement period in order of start dates, and tells the observers of the statement
     * list and of the account; a change of the period's transactions is one of the account too.
     */
    public void addPeriod(LoanStatement period) {
        // The owner is set before anything else, so the period's setClosingBalance can reach the
        // periods that follow it.
        period.account = this;
        getPeriodList().add(period);
        // The list's order must match the start dates, because setClosingBalance moves the periods
        // after this one by index. The sort is stable, so periods with equal start dates keep the
        // order they were added in.
        Collections.sort(getPeriodList(), new Comparator<LoanStatement>() {
            public int compare(LoanStatement a, LoanStatement b) {
                return Long.compare(a.getStartDateMs(), b.getStartDateMs());
            }
        });
        // Each added period gets its own listener, so any firing of the period's event monitor
        // also fires the account's monitor.
        period.getEventListMonitor().addListener(new Observer() {
            public void update(Observable o, Object arg) {
                monitor.fireChanged();
            }
        });
        // The statement list's observers are told first, then the account's observers.
        getStatementList().getMonitor().fireChanged();
        monitor.fireChanged();
    }

    public OutOfSynchList getInterestRateList() {
        return interestRates;
    }

    public void addInterestRate(LoanInterestRate rate) {
        interestRates.getList().add(rate);
        interestRates.getMonitor().fireChanged();
    }

    /** Removes every rate, and each rate's row from the period it was linked to. */
    public void deleteAllInterestRates() {
        for (Iterator i = interestRates.iterator(); i.hasNext();) {
            LoanInterestRate rate = (LoanInterestRate) i.next();
            LoanStatement period = rate.getPeriod();
            // Only a rate linked to a period has a row there to remove. Each removal fires that
            // period's monitor, which in turn fires the account's monitor.
            if (period != null) {
                period.deleteEvent(rate.getInterestTransaction());
                rate.setPeriod(null);
                period.getEventListMonitor().fireChanged();
            }
        }
        // The list is cleared after the loop, not during it, so the iterator stays valid.
        interestRates.getList().clear();
        interestRates.getMonitor().fireChanged();
    }

    /** Sorts the rates by their dates. */
    public void sortInterestRateList() {
        // This does not fire the list's monitor. The sort is stable, so rates with the same date
        // keep their order.
        Collections.sort(interestRates.getList(), new Comparator<LoanInterestRate>() {
            public int compare(LoanInterestRate a, LoanInterestRate b) {
                return Long.compare(a.getDateMs(), b.getDateMs());
            }
        });
    }

    public ChangeMonitor getMonitor() {
        return monitor;
    }
}
