package unnamed;

import bank.category.Category;

import java.util.List;

import lnn.data.account.DaysInYear;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanTransaction;

/**
 * Static helpers for loan interest; rates are daily fractions obtained by dividing the annual rate
 * by the days in the year.
 */
public class LoanInterestCalculator {
    public static String formatRate(LoanInterestRate lir) {
        // A missing rate is shown as zero percent.
        double rate = lir == null ? 0.0 : lir.getRate();
        return AppContext.formatPercent( rate );
    }
    /**
     * Gets the interest rate list and sorts it
     * and returns the interest rate effective at
     * the date time passed in.
     *
     * Interest rates are effective after the <br>
     * date up until the next Rate, if one is
     * available for any later date.
     */
    public static LoanInterestRate getInterestRateAt( LoanAccount loan, long timeInMillis ) {
        // Sorting first is required, because findRateAt assumes the list is in ascending date
        // order.
        loan.sortInterestRateList();
        return findRateAt( loan, timeInMillis );
    }
    /**
     * Gets the interest rate that is in effect <br>
     * of the specified date and time.
     *
     * @param loan see @lnn.data.account.LoanAccount
     * @param timeInMillis date value in milli seconds.
     * @return The interest rate effectibe at <b>timeInMillis</b>
     */
    public static LoanInterestRate findRateAt( LoanAccount loan, long timeInMillis ) {
        // Returns the last rate whose date is not after the given time, or null if every rate
        // starts later or the list is empty.
        LoanInterestRate lir = null;

        java.util.Iterator iter = loan.getInterestRateList().getList().iterator();
        while( iter.hasNext() ) {
            LoanInterestRate rate = (LoanInterestRate) iter.next();

            // The list is assumed sorted, so the first later rate ends the search.
            if( timeInMillis < rate.getDateMs() )
                break;

            lir = rate;
        }

        return lir;
    }
    public static double calculateInterest( LoanAccount loan, long dateMs, LoanInterestRate rate, double amount ) {
        return calculatePenaltyInterest( loan, dateMs, rate, amount, true );
    }
    private static double calculatePenaltyInterest( LoanAccount loan, long dateMs,
            LoanInterestRate rate, double amount, boolean usePenaltyRate ) {
        // No rate, no days-in-year setting, or zero days all give a daily rate of zero rather than
        // dividing by zero.
        if ( rate == null )
            return 0.0;

        DaysInYear daysInYear = loan.getDaysInYear();
        double days = daysInYear == null ? 0.0 : daysInYear.getDaysInYear( dateMs );

        if ( daysInYear == null || days == 0.0 ) {
            return 0.0;
        }

        if ( usePenaltyRate && rate.penaltyRatesApply() ) {
            double doubleAmount;

            // Offset accounts use the amount as given, while other accounts negate it, so a
            // negative balance counts as a positive amount owing.
            if ( loan.isOffsetAccount() )
                doubleAmount = amount;
            else
                doubleAmount = -(amount);

            // blend the daily base and penalty rates above the penalty threshold
            if ( doubleAmount > rate.getPenaltyRateStartAmount() ) {
                double baseRate = rate.getRate() / days;
                double penaltyRate = rate.getPenaltyRate() / days;
                double baseAmount = rate.getPenaltyRateStartAmount();

                double baseInterest = baseRate * baseAmount;
                double penaltyAmount = doubleAmount - (baseAmount);
                double penaltyInterest = penaltyRate * penaltyAmount;
                double total = baseInterest + penaltyInterest;
                // Returns a blended daily rate. For example, with a threshold of 1000, an amount
                // of 1500 and 365 days, the base rate applies to 1000 and the penalty rate to 500,
                // and the sum is divided by 1500.
                double interestRate = total / doubleAmount;
                return interestRate;
            }
        }

        return rate.getRate() / days;
    }
    public static long getInterestStartMs( LoanAccount loan, LoanTransaction trn ) {
        if( trn.getInterestDateMs() != 0 )
            return trn.getInterestDateMs();

        // With no explicit interest date, the start falls the account's default number of days
        // before the transaction, counting 86400000 ms per day.
        return trn.getDate() - ( loan.getDefaultInterestDays() * 86400000L );
    }
    /**
     * Multiplies the amount by the rate.
     *
     * @param amount value provided for money
     * @param interestRatePerDay the rate in effect for the loan
     * @return the product of the rate and the amount.
     */
    public static double multiplyAmount( double amount, double interestRatePerDay ) {
        double result = interestRatePerDay * amount;
        return result;
    }
    /**
     * Calculate of the accumulated total.
     *
     * @param loan the loan account supplying the rates
     * @param amount value provided for money
     * @param startTimeInMillis start time in mills
     * @param maxTimeInMillis maximum time in mill.
     * @return The accumulated interest.
     */
    public static double totalInterest( LoanAccount loan, double amount, long startTimeInMillis, long maxTimeInMillis ) {
        LoanInterestRate rate = null;
        double interest = 0.0;
        double subTotal = 0.0;

        long currentTimeInMillis = startTimeInMillis;

        // findRateAt needs the rates in ascending date order.
        loan.sortInterestRateList();
        // Adds one day of interest per step while the time is at or before the maximum, so both
        // end days are counted. Penalty blending is never used here.
        while( currentTimeInMillis <= maxTimeInMillis ) {
            interest = calculatePenaltyInterest( loan, currentTimeInMillis, findRateAt( loan,  currentTimeInMillis ), amount, false );
            subTotal += multiplyAmount( amount, interest );
            currentTimeInMillis += 86400000L;
        }

        return subTotal;
    }
    public static boolean isInterestCategory( Category category ) {
        if ( category == null )
            return false;

        if ( category.getParentCategory() == null )
            return false;

        // Only a direct child of a category named INTEREST counts; the top-level category itself
        // does not.
        if ( "INTEREST".equals( category.getParentCategory().getName() ) )
            return true;

        return false;
    }
}
