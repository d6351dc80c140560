package unnamed;

/**
 * Whether transactions are matched to categories by their descriptions (the setting auto.match),
 * registered as PROP_ATMTCHNGXTRFCD.
 */
public class AutoMatchSetting
{
    private final AppContext context;

    public AutoMatchSetting(AppContext context) {
        this.context = context;
    }

    public boolean isEnabled() {
        // Null and any text but true, in any case, read as disabled.
        return Boolean.parseBoolean(context.getPreference("auto.match"));
    }

    public void setEnabled(boolean enabled) {
        context.setPreference("auto.match", String.valueOf(enabled));
    }
}
