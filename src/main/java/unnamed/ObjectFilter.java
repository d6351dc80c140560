package unnamed;

/**
 * Decides which objects a view takes in.
 */
public interface ObjectFilter
{
    boolean accepts(Object obj);

    /**
     * The same test, given a type name along with the object.
     */
    boolean accepts(Object obj, String type);
}
