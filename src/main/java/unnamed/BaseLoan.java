package unnamed;

import java.util.Iterator;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanStatement;

/**
 * The loan as it was taken out: its opening balance, start date and term, and the span and lowest
 * balance of its statements and term, which scale a chart.
 */
public class BaseLoan
{
    public final double balance;
    public final long startDate;
    public final double termYears;
    /** The earliest date: the start date, or the first statement's where that is earlier. */
    public final long firstDate;
    /** The latest date: the end of the term, or the last statement's end where that is later. */
    public final long lastDate;
    /** The lowest of the opening balance and the statements' balances. */
    public final double lowestBalance;

    public BaseLoan(LoanAccount account) {
        balance = account.getOpeningBalance();
        startDate = account.getStartDateMs();
        termYears = account.getLoanTerm();
        long first = startDate;
        // The end of the term counts even where no statement reaches it, so the span always covers
        // the whole term.
        long last = LoanAccountHelper.calcEndDate(startDate, termYears);
        // With no statements the lowest balance is the opening balance and the span runs from the
        // start to the end of the term.
        double lowest = balance;
        for (Iterator i = account.getPeriodList().iterator(); i.hasNext();) {
            LoanStatement statement = (LoanStatement) i.next();
            first = Math.min(first, statement.getStartDateMs());
            last = Math.max(last, statement.getEndDateMs());
            // Both ends of each statement count, since the balance may rise or fall within it.
            lowest = Math.min(lowest, Math.min(statement.getOpeningBalance(), statement.getClosingBalance()));
        }
        firstDate = first;
        lastDate = last;
        lowestBalance = lowest;
    }
}
