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

}
