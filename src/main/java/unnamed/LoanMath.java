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
        double payments = years * paymentsPerYear;
        double rate = annualRate / paymentsPerYear;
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
        return payment * years * paymentsPerYear - balance;
    }
}
