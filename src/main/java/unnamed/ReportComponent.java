package unnamed;

/**
 * A part of the program that a menu names: its name, whether it can be used, and whether it has
 * an icon.
 */
public interface ReportComponent
{
    String getDisplayName();

    boolean isAvailable();

    /**
     * A Boolean object rather than boolean, so null is possible.
     */
    Boolean getIcon();
}
