package unnamed;

/**
 * A status that a view shows: its text, and whether there is any.
 */
public interface StatusInfo
{
    boolean isEmpty();

    boolean hasDetails();

    String getDescription();

    String getText();
}
