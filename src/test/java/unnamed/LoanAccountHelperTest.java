/*
 * Unit tests for LoanAccountHelper without a GUI: date and year-fraction arithmetic, relinking
 * interest rates to periods, copying rates between accounts, finding pending transactions and
 * building a loan snapshot. The static helpers date, period and rate are also used by other test
 * classes; period and rate add what they build to the given account. In the expected values a year
 * is 365 days, or 31,536,000,000 ms, and -999.0 marks a value that cannot be worked out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

import bank.category.Category;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;
import lnn.data.account.exception.NoInterestRatesException;

public class LoanAccountHelperTest
{
    /**
     * Dates are written day/month/year.
     */
    static long date(String text) throws Exception {
        return AppContext.parseDate(text);
    }

    static LoanStatement period(LoanAccount account, String start, String end, double closing) throws Exception {
        LoanStatement period = new LoanStatement(date(start), date(end), 0.0, closing);
        account.addPeriod(period);
        return period;
    }

    static LoanInterestRate rate(LoanAccount account, String date, double rate) throws Exception {
        LoanInterestRate interestRate = new LoanInterestRate(date(date), rate, 0.0, 0.0);
        account.addInterestRate(interestRate);
        return interestRate;
    }

    @Test
    public void endDateAndYearFractionsClampAndFlagMissingDates() throws Exception {
        long start = date("01/01/2024");
        // A zero start date or a zero term gives an end date of 0; two years end exactly 730 days
        // later, with no leap day added.
        assertEquals(0L, LoanAccountHelper.calcEndDate(0L, 25));
        assertEquals(0L, LoanAccountHelper.calcEndDate(start, 0.0));
        assertEquals(start + 31536000000L * 2, LoanAccountHelper.calcEndDate(start, 2.0));

        // No date gives -999, a date before the start clamps to 0, a date past a one-year term
        // clamps to 1.0, and 01/07/2024 is 182 days after the start, so 182/365.
        assertEquals(-999.0, LoanAccountHelper.calcYearFraction(0L, start, 25), 0.0);
        assertEquals(0.0, LoanAccountHelper.calcYearFraction(date("01/12/2023"), start, 25), 0.0);
        assertEquals(1.0, LoanAccountHelper.calcYearFraction(date("01/01/2030"), start, 1.0), 0.0);
        assertEquals(182 / 365.0, LoanAccountHelper.calcYearFraction(date("01/07/2024"), start, 25), 1e-12);

        // A -999 fraction or a zero term gives -999.
        assertEquals(-999.0, LoanAccountHelper.calcYearsRemaining(-999.0, 25), 0.0);
        assertEquals(-999.0, LoanAccountHelper.calcYearsRemaining(1.0, 0.0), 0.0);
        // 25 years is 9125 days and 9125 - 8578 = 547, while roundToDay turns 1.5 years, or 547.5
        // days, into 548 days.
        assertEquals(8578 / 365.0, LoanAccountHelper.calcYearsRemaining(1.5, 25), 1e-12);
        assertEquals(548 / 365.0, LoanAccountHelper.roundToDay(1.5), 1e-12);
    }

    @Test
    public void relinkMovesEachRateToThePeriodThatHoldsItsDate() throws Exception {
        LoanAccount account = new LoanAccount("loan");
        LoanStatement january = period(account, "01/01/2024", "31/01/2024", 0);
        LoanStatement february = period(account, "01/02/2024", "29/02/2024", 0);
        LoanInterestRate moved = rate(account, "15/02/2024", 0.05);
        // This rate is linked to January though its date falls in February, and its transaction is
        // put in January's events.
        moved.setPeriod(january);
        january.addEvent(moved.getInterestTransaction());
        LoanInterestRate orphan = rate(account, "10/01/2024", 0.06);
        // This statement is never added to the account, so the rate linked to it points outside
        // the period list.
        LoanStatement gone = new LoanStatement(date("01/01/2024"), date("31/01/2024"), 0, 0);
        orphan.setPeriod(gone);
        // Its date falls in neither period.
        LoanInterestRate outside = rate(account, "01/06/2024", 0.07);

        LoanAccountHelper.relinkInterestRates(account.getInterestRateList().getList(), account.getPeriodList());

        // Each rate moves, with its interest transaction, to the period holding its date; a rate
        // outside every period is left with none.
        assertSame(february, moved.getPeriod());
        assertEquals(List.of(orphan.getInterestTransaction()), january.getEventList());
        assertEquals(List.of(moved.getInterestTransaction()), february.getEventList());
        assertSame(january, orphan.getPeriod());
        assertNull(outside.getPeriod());
    }

    @Test
    public void copyRatesSkipsClashesUnlessTheTargetIsClearedAndFailsWithNoRates() throws Exception {
        LoanAccount from = new LoanAccount("from");
        LoanAccount to = new LoanAccount("to");
        period(to, "01/01/2024", "31/12/2024", 0);
        try {
            // An account with no rates throws NoInterestRatesException.
            LoanAccountHelper.copyInterestRates(from, to, false);
            fail("an account with no rates has nothing to copy");
        } catch (NoInterestRatesException expected) {
        }
        LoanInterestRate clash = rate(from, "01/01/2024", 0.05);
        rate(from, "01/07/2024", 0.06);
        rate(to, "01/01/2024", 0.04);

        // The 01/01 rate clashes with the target's rate on that date and is returned as skipped;
        // only the 01/07 rate is copied, giving 2 rates.
        assertEquals(List.of(clash), LoanAccountHelper.copyInterestRates(from, to, false));
        assertEquals(2, to.getInterestRateList().size());
        // With clearing, both rates are copied and none is skipped, still 2 in all; the first has
        // 0.05 and is linked to the target's only period.
        assertEquals(List.of(), LoanAccountHelper.copyInterestRates(from, to, true));
        assertEquals(2, to.getInterestRateList().size());
        LoanInterestRate copied = (LoanInterestRate) to.getInterestRateList().getList().get(0);
        assertEquals(0.05, copied.getRate(), 0.0);
        assertSame(to.getPeriodList().get(0), copied.getPeriod());

        // With a null rate the check is false, though the list holds a rate on that date.
        assertFalse(LoanAccountHelper.hasRateOnDate(null, date("01/07/2024"), from.getInterestRateList().getList()));
        assertTrue(LoanAccountHelper.hasRateOnDate(clash, date("01/01/2024"), from.getInterestRateList().getList()));
    }

    @Test
    public void pendingTransactionsAreThoseOfAnAccountWithoutInterestCharged() throws Exception {
        assertFalse(LoanAccountHelper.hasPendingTransactions(null));
        LoanAccount account = new LoanAccount("loan");
        LoanStatement statement = period(account, "01/01/2024", "31/01/2024", 0);
        // A statement with no events has nothing pending.
        assertFalse(LoanAccountHelper.hasPendingTransactions(account));
        statement.addEvent(new LoanTransaction(date("02/01/2024"), "pay", 100.0, null));
        assertTrue(LoanAccountHelper.hasPendingTransactions(account));
        Category interest = new Category("Interest charged");
        interest.setParentCategory(new Category("INTEREST"));
        statement.addEvent(new LoanTransaction(date("31/01/2024"), "interest", -5.0, interest));
        // A transaction whose category has INTEREST as parent ends the pending state.
        assertFalse(LoanAccountHelper.hasPendingTransactions(account));
    }

    @Test
    public void snapshotTakesTheLatestClosingBalanceAndTheRateInForceThen() throws Exception {
        LoanAccount account = new LoanAccount("loan");
        account.setOpeningBalanceNoMonitor(-1000.0);
        account.setStartDateMsNoMonitor(date("01/01/2024"));
        account.setLoanTermNoMonitor(25);
        LoanAccountHelper.LoanSnapshot empty = LoanAccountHelper.createLoanSnapshot(account);
        // With no periods the balance is the account's opening balance and there is no rate.
        assertEquals(-1000.0, empty.currentBalance, 0.0);
        assertTrue(empty.hasNoRate());

        period(account, "01/01/2024", "31/12/2024", -900.0);
        rate(account, "01/01/2024", 0.05);
        LoanAccountHelper.LoanSnapshot snapshot = LoanAccountHelper.createLoanSnapshot(account);
        // The balance and its date come from the latest closing balance and period end.
        assertEquals(-900.0, snapshot.currentBalance, 0.0);
        assertEquals(date("31/12/2024"), snapshot.currentBalanceDateMs);
        // 01/01/2024 to 31/12/2024 is 365 days, one year, leaving 25 - 1 = 24 of the term.
        assertEquals(1.0, snapshot.elapsedYears, 0.0);
        assertEquals(24.0, snapshot.remainingYears, 1e-12);
        assertEquals(0.05, snapshot.currentRateValue, 0.0);
        // The end date is the start plus 25 years of 365 days.
        assertEquals(date("01/01/2024") + 25 * 31536000000L, snapshot.endDateMs);
        // The remaining years are formatted with two decimals and the "(Years)" label.
        assertEquals("24.00 (Years)", snapshot.formatRemainingYears());
    }
}
