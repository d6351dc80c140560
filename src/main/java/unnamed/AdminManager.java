package unnamed;

import java.io.File;

import app.io.data.AppData;

/**
 * The keeper of the program's data file, registered as PROP_ADM_ADM. The setting data.file names
 * the file; a relative name is in the program's home folder.
 */
public class AdminManager
{
    private final AppData data;

    public AdminManager(AppContext app) {
        // data.file must be set, by the user or in the defaults, since new File fails on null.
        File file = new File(app.getPreference("data.file"));
        if (!file.isAbsolute()) {
            // A relative name lands in the home folder, not the working folder.
            file = new File(AppContext.getHomeDirectory(), file.getPath());
        }
        data = new AppData(file);
    }

    public AppData getAppData() {
        return data;
    }

    /** Saves the loan accounts and the categories to the data file. */
    public void save() {
        AccountListLoader.save(data);
    }
}
