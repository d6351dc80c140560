package unnamed;

/**
 * The base of the program's own exceptions: unchecked, with a name that is their message.
 */
public class NamedBase extends RuntimeException
{
    public NamedBase() {
        super();
    }

    /**
     * The name becomes the message, so getMessage returns it.
     */
    public NamedBase(final String name) {
        super(name);
    }
}
