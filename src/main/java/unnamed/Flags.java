package unnamed;

/**
 * The flags that parts of the program answer with.
 */
public class Flags
{
    /**
     * The same instance as Boolean.TRUE, so both identity and equals checks hold.
     */
    public static final Boolean ENABLED = Boolean.TRUE;
}
