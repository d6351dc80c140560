package app.io.data;

/**
 * The version of the data file's format.
 */
public class AppDataVersion
{
    /**
     * A new AppData starts at this version until setVersion gives it the version it was read in.
     */
    public static final AppDataVersion CURRENT = new AppDataVersion(1);

    private final int number;

    public AppDataVersion(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
