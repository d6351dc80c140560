package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The application context: the registry of the program's shared parts by key, its text from
 * resource bundles, its number and date formats, the user's preferences, and its colours, buttons
 * and icons.
 */
public class AppContext
{
    /** The bundle that holds the texts looked up by one key alone. */
    private static final String DEFAULT_BUNDLE = "app";

    /**
     * Bundles are loaded once and shared by all contexts. getBundle is synchronized because it
     * fills this map.
     */
    private static final Map<String, Properties> bundles = new HashMap<String, Properties>();

    /**
     * Keyed by any object: strings, or a dialog for its panel.
     */
    private final Map<Object, Object> registry = new HashMap<Object, Object>();
    private final Properties preferences;

    public AppContext() {
        // The defaults sit behind the user's settings, so a key the user never set falls back to
        // defaults.properties.
        preferences = new Properties(loadResource("/unnamed/defaults.properties"));
        File settings = new File(getHomeDirectory(), "settings.properties");
        // Without a settings file, only the defaults apply.
        if (settings.isFile()) {
            try (InputStream in = new FileInputStream(settings)) {
                preferences.load(in);
            } catch (IOException ex) {
                throw AppException.wrap("AC settings", ex);
            }
        }
    }

    //*******************************************************************************
    //   Registry
    //*******************************************************************************
    public Object get(Object key) {
        return registry.get(key);
    }

    public void put(Object key, Object value) {
        registry.put(key, value);
    }

    /**
     * Returns the part registered under the key, and fails, naming the caller, when there is none.
     */
    public Object getChecked(String where, Object key) {
        Object value = registry.get(key);
        if (value == null) {
            // Unlike get, this never returns null.
            throw new AppException(where + ": nothing registered under " + key);
        }
        return value;
    }

    /** The same as getChecked. */
    public Object find(String where, Object key) {
        return getChecked(where, key);
    }

    /**
     * The folder that keeps the user's settings and data: the system property unnamed.home, or
     * .loan-accounts in the user's home folder.
     */
    public static File getHomeDirectory() {
        // The unnamed.home property, where set, takes the place of the default folder.
        return new File(System.getProperty("unnamed.home",
                new File(System.getProperty("user.home"), ".loan-accounts").getPath()));
    }

    //*******************************************************************************
    //   Text
    //*******************************************************************************
    /**
     * Returns the text of a key in a bundle; a key the bundle lacks is returned as it is.
     */
    public static String getText(String bundle, String key) {
        return getBundle(bundle).getProperty(key, key);
    }

    /**
     * Returns the text of a key in the default bundle.
     */
    public static String getString(String key) {
        return getText(DEFAULT_BUNDLE, key);
    }

    /** The same as getText. */
    public static String getString(String bundle, String key) {
        return getText(bundle, key);
    }

    /** The same as getText. */
    public static String getBundleString(String bundle, String key) {
        return getText(bundle, key);
    }

    /** The same as getString. */
    public static String getValue(String key) {
        return getString(key);
    }

    /** The same as getString. */
    public static String getLabel(String key) {
        return getString(key);
    }

    /** The same as getString. */
    public static String getTitle(String key) {
        return getString(key);
    }

    /** The same as getString. */
    public static String getResourceText(String key) {
        return getString(key);
    }

    /**
     * Returns the text of a key in a bundle with the arguments put in its MessageFormat fields.
     */
    public static String formatText(String bundle, String key, Object[] args) {
        // MessageFormat treats single quotes as escapes, so a text needs two quotes to show one.
        return MessageFormat.format(getText(bundle, key), args);
    }

    /** The same as formatText. */
    public static String formatString(String bundle, String key, Object[] args) {
        return formatText(bundle, key, args);
    }

    /** The same as formatText. */
    public static String getFormattedText(String bundle, String key, Object[] args) {
        return formatText(bundle, key, args);
    }

    /** The value of the key in the program's configuration. */
    public static String getConfigValue(String key) {
        return getText("config", key);
    }

    /** The same as formatText. */
    public static String getMessage(String bundle, String key, Object[] args) {
        return formatText(bundle, key, args);
    }

    /** The same as formatText. */
    public static String formatMessage(String bundle, String key, Object[] args) {
        return formatText(bundle, key, args);
    }

    /**
     * A missing bundle file gives an empty bundle, cached like any other, so its keys show as
     * themselves.
     */
    private static synchronized Properties getBundle(String name) {
        Properties bundle = bundles.get(name);
        if (bundle == null) {
            bundle = loadResource("/unnamed/text/" + name + ".properties");
            bundles.put(name, bundle);
        }
        return bundle;
    }

    private static Properties loadResource(String path) {
        Properties properties = new Properties();
        try (InputStream in = AppContext.class.getResourceAsStream(path)) {
            // A resource that is not there yields empty properties, not an error.
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException ex) {
            throw AppException.wrap("AC " + path, ex);
        }
        return properties;
    }

    //*******************************************************************************
    //   Numbers and dates
    //*******************************************************************************
    public static NumberFormat getAmountFormat() {
        // A new format at each call, so callers never share one. It groups thousands with two
        // decimals in the default locale's symbols: 1234.5 shows as 1,234.50.
        return new DecimalFormat("#,##0.00");
    }

    /** The same as formatNumber. */
    public static String formatAmount(double value) {
        return formatNumber(value);
    }

    /** The same as formatNumber. */
    public static String formatTotal(double value) {
        return formatNumber(value);
    }

    /** The format of amounts of money, with the currency's sign. */
    public static NumberFormat getCurrencyFormat() {
        // Uses the default locale's currency.
        return NumberFormat.getCurrencyInstance();
    }

    public static String formatNumber(double value) {
        // DecimalFormat rounds half-even, so 0.125 shows as 0.12.
        return getAmountFormat().format(value);
    }

    /**
     * Formats a rate held as a fraction as a percentage, 0.0525 as 5.25%.
     */
    public static String formatRate(double rate) {
        return new DecimalFormat("0.00%").format(rate);
    }

    /** The same as formatRate. */
    public static String formatPercent(double rate) {
        return formatRate(rate);
    }

    public static String formatDate(long millis) {
        // The date shown is the day of the instant in the default time zone.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(millis));
    }

    /**
     * Parses an amount or number as formatNumber writes it; text that is not wholly a number fails
     * with NumberFormatException.
     */
    public static double parseNumber(String text) {
        ParsePosition position = new ParsePosition(0);
        // Grouping is accepted, so 1,234.50 parses to 1234.5.
        Number number = getAmountFormat().parse(text.trim(), position);
        // A partial parse such as 12abc stops after 12 and is refused. Empty text parses to null
        // and is refused too.
        if (number == null || position.getIndex() != text.trim().length()) {
            throw new NumberFormatException("Not a number: " + text);
        }
        return number.doubleValue();
    }

    public static long parseDate(String text) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // Strict, so a 31st of February is refused rather than rolled into March.
        format.setLenient(false);
        return format.parse(text.trim()).getTime();
    }

    public static double round(double value, int places) {
        double scale = Math.pow(10, places);
        // Math.round rounds half up, so round(2.5, 0) is 3 and round(-2.5, 0) is -2. The scaled
        // value can fall just short of a half: 1.005 at two places gives 1.0.
        return Math.round(value * scale) / scale;
    }

    /**
     * Rounds an amount to whole cents.
     */
    public static double roundAmount(double amount) {
        return round(amount, 2);
    }

    /** The same as roundAmount. */
    public static double roundCurrency(double amount) {
        return roundAmount(amount);
    }

    /**
     * An amount is zero when it rounds to no cents.
     */
    public static boolean isZero(double amount) {
        // An amount below half a cent counts as zero: 0.004 is zero, 0.005 is not.
        return roundAmount(amount) == 0.0;
    }

    public static boolean isNegative(double amount) {
        // -0.005 rounds to 0 and is not negative, while -0.006 is.
        return roundAmount(amount) < 0.0;
    }

    //*******************************************************************************
    //   Preferences
    //*******************************************************************************
    /**
     * Returns a preference: the user's setting, or else its default.
     */
    public String getPreference(String key) {
        // Null where neither the user nor the defaults set the key.
        return preferences.getProperty(key);
    }

    /**
     * Sets the user's preference and saves it in the user's settings file.
     */
    public void setPreference(String key, String value) {
        // Set before the write, so the value holds for this run even if saving fails.
        preferences.setProperty(key, value);
        File home = getHomeDirectory();
        // Creates the home folder on the first saved setting.
        home.mkdirs();
        // store writes the user's own settings, not the defaults behind them
        try (OutputStream out = new FileOutputStream(new File(home, "settings.properties"))) {
            preferences.store(out, null);
        } catch (IOException ex) {
            throw AppException.wrap("AC setPreference", ex);
        }
    }

    /** Whether the part of the program of the key may be used: its setting enabled.key, or yes. */
    public boolean isEnabled(String key) {
        // Only the exact text false turns a part off. A missing setting means enabled.
        return !"false".equals(getPreference("enabled." + key));
    }

    /** Applies the window settings, its least size, to the window. */
    public void applyTo(Window window, Object settings) {
        // The settings must be a Dimension. The window only grows to the least size, never
        // shrinks.
        Dimension least = (Dimension) settings;
        window.setSize(Math.max(window.getWidth(), least.width), Math.max(window.getHeight(), least.height));
    }

    public double getDouble(String key) {
        // Fails where the preference is missing or not a number.
        return Double.parseDouble(getPreference(key));
    }

    public int getIntPreference(String key) {
        return Integer.parseInt(getPreference(key));
    }

    /** The same as getIntPreference. */
    public int getUserSetting(String key) {
        return getIntPreference(key);
    }

    /** The same as getDouble, as a float. */
    public float getFloat(String key) {
        // Narrowed to float, so some precision may be lost.
        return (float) getDouble(key);
    }

    //*******************************************************************************
    //   Colours, buttons and icons
    //*******************************************************************************
    /** The colour of an amount that saves the user money. */
    public Color getSavingColor() {
        return new Color(0, 128, 0);
    }

    /** The colour of an amount that costs the user money. */
    public Color getCostColor() {
        return Color.red;
    }

    /** The same as getSavingColor. */
    public Color getNegativeColor() {
        // Negative amounts take the saving colour.
        return getSavingColor();
    }

    /** The same as getCostColor. */
    public Color getPositiveColor() {
        return getCostColor();
    }

    /**
     * Creates the standard button with the given id, named from the default bundle's button.id
     * text, with the icon that button.id.icon names where it has one.
     */
    public JButton createButton(int id) {
        JButton button = new JButton(getString("button." + id));
        String icon = getString("button." + id + ".icon");
        // getString returns the key itself when the bundle lacks it, so a result equal to the key
        // means no icon is set.
        if (!icon.equals("button." + id + ".icon")) {
            button.setIcon(getIcon(icon));
        }
        return button;
    }

    /** The same as createButton. */
    public JButton getButton(int id) {
        return createButton(id);
    }

    /**
     * Creates the standard button with the given id that shows its icon, with its name as the
     * tool tip.
     */
    public JButton createIconButton(int id) {
        JButton button = new JButton(getIcon(getString("button." + id + ".icon")));
        button.setToolTipText(getString("button." + id));
        return button;
    }

    /** Registers a dialog's panel, such as its buttons, under the dialog. */
    public void addPanel(Object owner, JPanel panel) {
        // Stored in the same registry, with the dialog itself as the key.
        put(owner, panel);
    }

    /**
     * Returns the named icon, or a blank 24 by 24 placeholder where the program has no such icon.
     */
    public Icon getIcon(String name) {
        URL url = AppContext.class.getResource("/unnamed/icons/" + name);
        if (url == null) {
            // A blank, transparent image, so layouts keep their size where an icon is missing.
            return new ImageIcon(new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB));
        }
        return new ImageIcon(url);
    }
}
