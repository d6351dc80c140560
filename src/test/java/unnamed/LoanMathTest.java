package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LoanMathTest
{
    @Test
    public void paymentAndInterestOfAnAmortisingLoanMatchTheHandWorkedFigures() {
        // 100,000 at 6% over 25 years monthly: 0.005 a month over 300 months pays 644.30
        assertEquals(644.30, AppContext.roundAmount(LoanMath.calcPayment(100000, 0.06, 12, 25)), 0.0);
        assertEquals(93290.0, LoanMath.calcBalance(644.30, 100000, 12, 25), 1e-6);
        assertEquals(100.0, LoanMath.calcPayment(1200, 0.0, 12, 1), 0.0);
    }
}
