/*
 * An object filter whose accepts methods return true for any object and type.
 */
package unnamed;

public class AcceptAllFilter implements ObjectFilter
{

	public boolean accepts(final Object obj)
	{
		return accepts(obj, "");
	}

	public boolean accepts(final Object obj, final String type)
	{
		return true;
	}

}
