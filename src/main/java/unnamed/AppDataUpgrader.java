package unnamed;

import app.io.data.AppData;
import app.io.data.AppDataVersion;

/**
 * Contract for providing an upgrade
 * facility.
 *
 */
public interface AppDataUpgrader {
    /**
     * Called to change data saved under an older version so it fits a newer one.
     */
    void upgrade( AppContext context, AppData data, AppDataVersion oldVersion, AppDataVersion newVersion );
}
