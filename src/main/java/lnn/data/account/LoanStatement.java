package lnn.data.account;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import bank.account.Statement;
import bank.category.totals.YearlyTotalMap;
import data.outofsynch.ChangeMonitor;
import data.outofsynch.OutOfSynchList;
import unnamed.AppContext;
import unnamed.ImportSource;

/**
 * A statement period of a loan: its dates and balances, and its events, that is its transactions
 * and the rows of the interest rates that start in it.
 */
public class LoanStatement extends Statement implements ImportSource
{
    private final OutOfSynchList events = new OutOfSynchList();
    /** The account whose period this is, set when the account adds it. */
    LoanAccount account;

    public LoanStatement(long startDateMs, long endDateMs, double openingBalance, double closingBalance) {
        super(startDateMs, endDateMs, openingBalance, closingBalance);
    }

    public List getEventList() {
        return events.getList();
    }

    public int getNumOfEvents() {
        return events.size();
    }

    public void addEvent(LoanTransaction event) {
        // addEvent neither sorts the events, changes the balances nor fires the monitor.
        events.getList().add(event);
    }

    public void deleteEvent(LoanTransaction event) {
        events.getList().remove(event);
    }

    /** Adds a transaction in date order; the closing balance follows its amount. */
    public void addTransaction(LoanTransaction transaction) {
        addEvent(transaction);
        // The events are kept in date order. The sort is stable, so events on the same date keep
        // the order they were added in.
        sortEventList();
        // This goes through the override, so the later statements move too. For example, a closing
        // balance of -900 and an amount of 200 give -700, and every later statement moves up by
        // 200.
        setClosingBalance(getClosingBalance() + transaction.getAmount());
    }

    /** Removes a transaction; the closing balance follows its amount. */
    public void deleteTransaction(LoanTransaction transaction) {
        deleteEvent(transaction);
        // The same amount that addTransaction added is subtracted, since a transaction's amount
        // cannot change.
        setClosingBalance(getClosingBalance() - transaction.getAmount());
    }

    /**
     * Sets the closing balance, and moves each later statement of the account by the same amount,
     * so that every statement opens at the previous one's closing balance.
     */
    public void setClosingBalance(double closingBalance) {
        // The change must be taken before the field is set, while the old closing balance is still
        // readable.
        double change = closingBalance - getClosingBalance();
        super.setClosingBalance(closingBalance);
        // A statement that no account has added yet changes only itself.
        List periods = account == null ? List.of() : account.getPeriodList();
        // indexOf returns -1 for a period not in the list, so i starts at 0 and the i > 0 test
        // stops the loop. For the last period, i equals the size and nothing moves.
        for (int i = periods.indexOf(this) + 1; i > 0 && i < periods.size(); i++) {
            ((LoanStatement) periods.get(i)).moveBalances(change);
        }
    }

    /** The events, transactions and rate rows, with their monitor. */
    public OutOfSynchList getTransactionList() {
        return events;
    }

    /** Sorts the events by their dates. */
    public void sortEventList() {
        Collections.sort(events.getList(), new Comparator<LoanTransaction>() {
            public int compare(LoanTransaction a, LoanTransaction b) {
                return Long.compare(a.getDate(), b.getDate());
            }
        });
    }

    /** Adds the amounts of the transactions, not the rate rows, to the map's totals. */
    public void addCategoryTotals(YearlyTotalMap map) {
        for (Object event : events.getList()) {
            // The rate rows are skipped because they have no amount.
            if (!(event instanceof LoanInterestTransaction)) {
                LoanTransaction transaction = (LoanTransaction) event;
                // A transaction with no category counts in the total of the null category.
                map.add(transaction.getDate(), transaction.getCategory(), transaction.getAmount());
            }
        }
    }

    public ChangeMonitor getEventListMonitor() {
        return events.getMonitor();
    }

    public String toString() {
        return AppContext.formatDate(getStartDateMs()) + " - " + AppContext.formatDate(getEndDateMs());
    }
}
