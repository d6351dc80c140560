package unnamed;

/**
 * Text helpers.
 */
public class TextUtil
{
    /** The singular text where the value is the one given, else the plural. */
    public static String plural(String singular, String plural, double value, double one) {
        // The comparison is exact: a value of 1.0 gives the singular and 1.00001 the plural.
        return value == one ? singular : plural;
    }

    /** The same as plural, for whole numbers. */
    public static String pluralInt(String singular, String plural, int value, int one) {
        // Every int converts exactly to a double, so the result matches an int comparison.
        return plural(singular, plural, value, one);
    }
}
