package unnamed;

/**
 * Handles a command with a run2() method.
 *
 */
public interface CommandHandler {
    /**
     * Runs this command.
     */
    public void run2();
}
