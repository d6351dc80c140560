package unnamed;

/**
 * Handles a command with a run() method.
 *
 */
public interface CommandHandler {
    /**
     * Runs this command.
     */
    public void run();
}
