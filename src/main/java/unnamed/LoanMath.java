package unnamed;

/**
 * Repayment arithmetic of an amortising loan, paid in equal instalments over its years.
 */
public class LoanMath
{
    /**
     * The repayment that pays off the balance over the years at the annual rate, with the given
     * number of payments a year.
     */
    public static double calcPayment(double balance, double annualRate, int paymentsPerYear, double years) {
        // Example: 100,000 at 0.06 over 25 years, 12 payments a year, gives 300 payments at 0.005,
        // about 644.30 each.
        double payments = years * paymentsPerYear;
        double rate = annualRate / paymentsPerYear;
        // A zero rate would make the formula below 0/0, so the balance is split evenly instead.
        if (rate == 0.0) {
            return balance / payments;
        }
        return balance * rate / (1.0 - Math.pow(1.0 + rate, -payments));
    }

    /**
     * The interest that is paid when the balance is paid off by the repayment over the years: all
     * the payments less the balance.
     */
    public static double calcBalance(double payment, double balance, int paymentsPerYear, double years) {
        // Despite the name, this is the total interest: 644.30 × 300 − 100,000 = 93,290.
        return payment * years * paymentsPerYear - balance;
    }

    /** The same as calcPayment. */
    public static double calcRepayment(double balance, double annualRate, int paymentsPerYear, double years) {
        return calcPayment(balance, annualRate, paymentsPerYear, years);
    }

    /** The same as calcBalance. */
    public static double calcTotalInterest(double payment, double balance, int paymentsPerYear, double years) {
        return calcBalance(payment, balance, paymentsPerYear, years);
    }

    // The forms below have no frequency: they count in years, with one repayment a year, and take
    // the annual rate negated.

    /** The yearly repayment that brings the present value down to the future value in the years. */
    public static double calcPayment(double negatedRate, double presentValue, double futureValue, double years) {
        // A call whose third argument is an int picks the frequency form above, not this one.
        // Example: negatedRate −0.05, present value 1,000, future value 0 and 2 years give about
        // 537.80.
        double rate = -negatedRate;
        if (rate == 0.0) {
            return (presentValue - futureValue) / years;
        }
        double growth = Math.pow(1.0 + rate, years);
        return (presentValue * growth - futureValue) * rate / (growth - 1.0);
    }

    /** The interest paid when the yearly repayment runs the years to the future value. */
    public static double calcInterest(double payment, double negatedRate, double futureValue, double years) {
        double rate = -negatedRate;
        // With a zero rate the principal is all the payments plus the future value, so the
        // interest is 0. In the example above the principal is 1,000 and the interest 75.60.
        double principal = rate == 0.0 ? payment * years + futureValue
                : (payment * (1.0 - Math.pow(1.0 + rate, -years)) / rate) + futureValue * Math.pow(1.0 + rate, -years);
        return payment * years - principal + futureValue;
    }

    /** The years the yearly repayment takes to bring the present value down to the future value. */
    public static double calcPeriods(double payment, double negatedRate, double presentValue, double futureValue) {
        double rate = -negatedRate;
        if (rate == 0.0) {
            return (presentValue - futureValue) / payment;
        }
        // The payment must exceed presentValue × rate, or the log gives NaN or an infinite count.
        // The example above gives 2 years.
        return Math.log((payment - futureValue * rate) / (payment - presentValue * rate)) / Math.log(1.0 + rate);
    }
}
