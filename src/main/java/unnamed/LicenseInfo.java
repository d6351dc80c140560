package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The licence in force, registered as PROP_LK_LK: its serial number, its type (1 counted in days,
 * any other in months), its length and its expiry date. It is read from license.properties in the
 * program's home folder where there is one; otherwise the program runs as the unregistered trial,
 * whose length ships with the upgrade options, from the first start it records.
 */
public class LicenseInfo
{
    private final String serialNumber;
    private final int licenseType;
    private final int days;
    private final int months;
    private final long expiryDate;

    public LicenseInfo(String serialNumber, int licenseType, int days, int months, long expiryDate) {
        this.serialNumber = serialNumber;
        this.licenseType = licenseType;
        this.days = days;
        this.months = months;
        this.expiryDate = expiryDate;
    }

    /** The licence of the licence file, or the unregistered trial. */
    public static LicenseInfo load(AppContext app) {
        // The licence file lives in the program's home folder.
        File file = new File(AppContext.getHomeDirectory(), "license.properties");
        try {
            if (file.isFile()) {
                Properties license = new Properties();
                try (InputStream in = new FileInputStream(file)) {
                    license.load(in);
                }
                // type must be present, since Integer.parseInt throws on a missing value. days and
                // months default to 0, and a missing serial stays null.
                return new LicenseInfo(license.getProperty("serial"), Integer.parseInt(license.getProperty("type")),
                        Integer.parseInt(license.getProperty("days", "0")),
                        Integer.parseInt(license.getProperty("months", "0")),
                        AppContext.parseDate(license.getProperty("expiry")));
            }
        } catch (IOException | ParseException | RuntimeException ex) {
            // A licence file that cannot be read fails the load rather than falling back to the
            // trial.
            throw AppException.wrap("LI.load " + file, ex);
        }
        // The trial start is recorded only once, so later starts keep the same expiry.
        if (app.getPreference("trial.start") == null) {
            app.setPreference("trial.start", String.valueOf(System.currentTimeMillis()));
        }
        int trialDays = Integer.parseInt(options().getProperty("trial.days"));
        // The product is computed as a long: 30 days is 2,592,000,000 ms, more than an int holds.
        // Type 1 counts the trial in days.
        return new LicenseInfo(AppContext.getString("license.unregistered"), 1, trialDays, 0,
                Long.parseLong(app.getPreference("trial.start")) + trialDays * 86400000L);
    }

    /**
     * Read afresh on every call.
     */
    private static Properties options() {
        Properties options = new Properties();
        try (InputStream in = LicenseInfo.class.getResourceAsStream("/unnamed/upgrades.properties")) {
            options.load(in);
        } catch (IOException ex) {
            throw AppException.wrap("LI.options", ex);
        }
        return options;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getLicenseType() {
        return licenseType;
    }

    public int getDays() {
        return days;
    }

    public int getMonths() {
        return months;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    /** The upgrades on offer, in the order they ship in. */
    public Map getUpgradeOptions() {
        Properties options = options();
        Map upgrades = new LinkedHashMap();
        // options lists the keys comma separated and in order. Each key's name and text come from
        // key.name and key.text. Keys are not trimmed, so a space becomes part of the key.
        for (String key : options.getProperty("options").split(",")) {
            upgrades.put(key, new LicenseOption(options.getProperty(key + ".name"), options.getProperty(key + ".text")));
        }
        return upgrades;
    }
}
