package lnn.data.account.exception;

/**
 * Thrown when an account's interest rates are asked for and it has none.
 */
public class NoInterestRatesException extends Exception
{
}
