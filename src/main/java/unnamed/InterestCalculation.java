/*
 * Declares an interest calculation: readiness, a text description, per-step amounts and
 * applicability, a loan total, a calculation from amount, rate and day count, and a Swing
 * component built from rate and days.
 */
package unnamed;

import javax.swing.JComponent;

import lnn.data.account.LoanAccount;

/**
 * Represents an interest calculation.
 */
public interface InterestCalculation {
    boolean isReady();
    String describe( AppContext context );
    double getAmount( CalculationStep step );
    double getTotal( boolean force, LoanAccount la );
    double calculate( double amount, double rate, double nDays );
    boolean isApplicable( CalculationStep step );
    javax.swing.JComponent createComponent( AppContext context, double rate,
                                            int nDays, ChartOptions chartOpts );
}
