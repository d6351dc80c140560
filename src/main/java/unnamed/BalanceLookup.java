package unnamed;

import java.util.List;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanStatement;

/**
 * Finds an account's balances.
 */
public class BalanceLookup
{
    /**
     * The current balance: the latest statement period's closing balance on its end date, or the
     * opening balance on the start date where the account has no periods.
     */
    public static BalanceEntry getCurrentBalance(LoanAccount account) {
        List periods = account.getPeriodList();
        if (periods.isEmpty()) {
            return new BalanceEntry(account.getStartDateMs(), account.getOpeningBalance());
        }
        // The last period of the list is taken as the latest, so the list must be kept in date
        // order for this to be the current balance.
        LoanStatement latest = (LoanStatement) periods.get(periods.size() - 1);
        return new BalanceEntry(latest.getEndDateMs(), latest.getClosingBalance());
    }
}
