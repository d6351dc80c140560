/*
 * Checks the interest rules on LoanAccount objects built in memory, with no window: which dated
 * rate is in force, the daily rate with a penalty above a threshold, when a transaction starts
 * earning interest, inclusive day counting, and which categories count as interest. Dates and
 * rates come from LoanAccountHelperTest's helpers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.LoanAccountHelperTest.date;
import static unnamed.LoanAccountHelperTest.rate;

import org.junit.Test;

import bank.category.Category;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanTransaction;

public class LoanInterestCalculatorTest
{
    @Test
    public void theRateInForceIsTheLatestThatStartedOnOrBeforeTheDate() throws Exception {
        LoanAccount loan = new LoanAccount("loan");
        // Rates are added out of date order, so the lookup must compare start dates rather than
        // take the last one added.
        LoanInterestRate march = rate(loan, "01/03/2024", 0.06);
        LoanInterestRate january = rate(loan, "01/01/2024", 0.05);
        assertSame(january, LoanInterestCalculator.getInterestRateAt(loan, date("15/02/2024")));
        assertSame(march, LoanInterestCalculator.findRateAt(loan, date("01/03/2024")));
        // Before the earliest rate starts, no rate is in force.
        assertNull(LoanInterestCalculator.findRateAt(loan, date("31/12/2023")));
    }

    @Test
    public void thePenaltyRateIsBlendedInAboveItsThreshold() throws Exception {
        LoanAccount loan = new LoanAccount("loan");
        LoanInterestRate rate = new LoanInterestRate(date("01/01/2023"), 0.0365, 0.073, 1000.0);
        long day = date("01/06/2023");
        // The daily rate is the yearly one over 365: 0.0365 / 365 = 0.0001 on 500 owed, below the
        // 1,000 threshold.
        assertEquals(0.0001, LoanInterestCalculator.calculateInterest(loan, day, rate, -500.0), 1e-15);
        // Above the threshold the rates are weighted by balance: 1,000 at 0.0001 plus 500 at 0.073
        // / 365 = 0.0002 gives 0.2 over 1,500.
        assertEquals(0.2 / 1500, LoanInterestCalculator.calculateInterest(loan, day, rate, -1500.0), 1e-15);
        // A credit balance on a plain loan gets the base rate; on an account another loan uses as
        // its offset, the positive balance is blended as a debt would be.
        assertEquals(0.0001, LoanInterestCalculator.calculateInterest(loan, day, rate, 1500.0), 1e-15);
        LoanAccount offset = new LoanAccount("offset");
        new LoanAccount("other").setOffsetAccountNoMonitor(offset);
        assertEquals(0.2 / 1500, LoanInterestCalculator.calculateInterest(offset, day, rate, 1500.0), 1e-15);
        // With no rate the interest is zero.
        assertEquals(0.0, LoanInterestCalculator.calculateInterest(loan, day, null, -1500.0), 0.0);
    }

    @Test
    public void interestStartsOnItsOwnDateOrTheDefaultDaysBefore() throws Exception {
        LoanAccount loan = new LoanAccount("loan");
        loan.setDefaultInterestDaysNoMonitor(2);
        LoanTransaction transaction = new LoanTransaction(date("10/01/2024"), "pay", 100, null);
        // With no interest date of its own, interest starts the default two days, 2 × 86,400,000
        // ms, before the transaction date.
        assertEquals(date("10/01/2024") - 2 * 86400000L, LoanInterestCalculator.getInterestStartMs(loan, transaction));
        transaction.setInterestDateMs(date("05/01/2024"));
        assertEquals(date("05/01/2024"), LoanInterestCalculator.getInterestStartMs(loan, transaction));
    }

    @Test
    public void totalInterestCountsBothEndDays() throws Exception {
        LoanAccount loan = new LoanAccount("loan");
        rate(loan, "01/01/2023", 0.365);
        long start = date("01/06/2023");
        // 36.5% a year on 1,000 is 1.00 a day; counting both the start and the end day gives three
        // days and 3.00.
        assertEquals(3.0, LoanInterestCalculator.totalInterest(loan, 1000.0, start, start + 2 * 86400000L), 1e-9);
    }

    @Test
    public void onlyAChildOfInterestIsAnInterestCategory() {
        Category interest = new Category("INTEREST");
        Category charged = new Category("Charged");
        charged.setParentCategory(interest);
        Category other = new Category("Fees");
        other.setParentCategory(new Category("BANK"));
        assertTrue(LoanInterestCalculator.isInterestCategory(charged));
        // The INTEREST parent itself, a child of another parent, and null are all refused.
        assertFalse(LoanInterestCalculator.isInterestCategory(interest));
        assertFalse(LoanInterestCalculator.isInterestCategory(other));
        assertFalse(LoanInterestCalculator.isInterestCategory(null));
    }
}
