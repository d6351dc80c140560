package unnamed;

/**
 * Unchecked or checked status follows NamedBase; this class only adds the two constructors.
 */
public class AppException extends NamedBase
{
	public AppException()
	{
		super();
	}

	public AppException(final String message)
	{
		super(message);
	}

	/**
	 * Wraps a failure in an AppException that names where it happened and keeps it as the cause.
	 */
	public static AppException wrap(final String where, final Exception cause)
	{
		final AppException exception = new AppException(where + ": " + cause);
		exception.initCause(cause);
		return exception;
	}

}
