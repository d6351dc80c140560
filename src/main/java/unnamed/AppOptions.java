package unnamed;

/**
 * The options the user sets from the menus, kept as preferences; observers hear of each change and
 * ask isChanged which option it was. One instance a context, registered as PROP_APP_OPTIONS.
 */
public class AppOptions extends ChangeNotifyingObservable
{
    private final AppContext context;
    private String changed;

    private AppOptions(AppContext context) {
        this.context = context;
    }

    public static AppOptions getInstance(AppContext context) {
        // The first call for a context creates and registers the instance, and every later call
        // returns that same one.
        AppOptions options = (AppOptions) context.get("PROP_APP_OPTIONS");
        if (options == null) {
            options = new AppOptions(context);
            context.put("PROP_APP_OPTIONS", options);
        }
        return options;
    }

    /** Sets the option OPTION_STMSRTORD, the statement sort order: 1 oldest first, -1 newest. */
    public void setStatementSortOrder(int sortOrder) {
        context.setPreference("user.statement.sort.order", String.valueOf(sortOrder));
        // Set before notifying, so that observers calling isChanged during the notification see
        // this option.
        changed = "OPTION_STMSRTORD";
        notifyObservers();
    }

    /** Whether the option is the one the latest change set. */
    public boolean isChanged(String option) {
        // Called on the argument, so a check made before any change returns false instead of
        // throwing.
        return option.equals(changed);
    }
}
