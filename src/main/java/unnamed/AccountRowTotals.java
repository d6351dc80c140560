/*
 * Holds one account's balance and interest at the start and at the end, and keeps the change and
 * its ratio current whenever either balance is set. Setting a balance also clears the matching
 * interest, so each interest setter must be called after its balance setter. buildKey turns the
 * inclusion flag and the balance state into a string for ordering rows.
 */
package unnamed;

public class AccountRowTotals
{
	public AccountEntry key;

	public double startBalance;
	public double startInterest;
	public double endBalance;
	public double endInterest;

	public double deltaAmount;
	public double deltaRatio;

	public AccountRowTotals(final AccountEntry k)
	{
		key = k;

		startBalance = 0.0;
		startInterest = 0.0;
		endBalance = 0.0;
		endInterest = 0.0;

		deltaAmount = 0.0;
		deltaRatio = 0.0;
	}

	public AccountRowTotals()
	{
		this(null);
	}

	public String toString()
	{
		return "key=" + key + " 1(" + startBalance
				+ " " + startInterest + ") 2(" + endBalance + " "
				+ endInterest + ") delta(" + deltaAmount + " "
				+ deltaRatio + ")";

	}

	// Sort key: total inclusion, balance state, then the key itself.
	public String buildKey()
	{
		final StringBuffer sb = new StringBuffer();
		// First digit: 0 when the key is included in the total, 1 when it is not, 2 with no key.
		// Second digit: 0 when a nonzero start balance ended at zero, 1 when both are nonzero, 2
		// otherwise. An included key going from 500 to 0 gives "00" followed by the key.
		if (key == null)
			sb.append("2");
		else if (key.getIncludeInTotal())
			sb.append("0");
		else
			sb.append("1");
		if (startBalance != 0.0 && endBalance == 0.0)
			sb.append("0");
		else if (startBalance != 0.0 && endBalance != 0.0)
			sb.append("1");
		else
			sb.append("2");

		sb.append(key);
		return sb.toString();
	}

	public void setKey(final AccountEntry k)
	{
		key = k;
	}

	public AccountEntry getKey()
	{
		return key;
	}

	public void setStartBalance(final double b)
	{
		startBalance = b;
		// Cleared here, so setStartInterest must follow this call or its value is lost.
		startInterest = 0.0;

		recalculateDelta();
	}

	public double getStartBalance()
	{
		return startBalance;
	}

	public void setStartInterest(final double i)
	{
		startInterest = i;
	}

	public void setEndBalance(final double b)
	{
		endBalance = b;
		endInterest = 0.0;

		recalculateDelta();
	}

	public double getEndBalance()
	{
		return endBalance;
	}

	public void setEndInterest(final double i)
	{
		endInterest = i;
	}

	public double getDeltaAmount()
	{
		return deltaAmount;
	}

	/** The change of the balance; the same as getDeltaAmount. */
	public double getDifference()
	{
		return getDeltaAmount();
	}

	/** The change of the interest charged, from the start to the end. */
	public double getInterestDifference()
	{
		return endInterest - startInterest;
	}

	/** The end balance where it is in credit, which is refunded; otherwise 0. */
	public double getRefund()
	{
		return endBalance > 0.0 ? endBalance : 0.0;
	}

	public void recalculateDelta()
	{
		// The ratio takes the sign of the start balance: start -1000 and end -800 give a delta of
		// 200 and a ratio of -0.2; start 0 and end 50 give 50 and 1.0.
		if (startBalance == 0.0 && endBalance == 0.0) {
			// nop
			deltaAmount = 0.0;
			deltaRatio = 0.0;
		} else if (startBalance == 0.0) {
			// full gain
			deltaAmount = endBalance;
			deltaRatio = 1.0;
		} else {
			deltaAmount = endBalance - startBalance;
			deltaRatio = deltaAmount / startBalance;
		}
	}

}
