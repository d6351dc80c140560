/*
 * Checks AppContext's number, rate and date formatting and parsing, its rounding to cents, and its
 * checked look-up. It also checks how a settings file in the home directory named by the
 * unnamed.home property overrides the defaults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileWriter;
import java.io.Writer;
import java.nio.file.Files;

import org.junit.Test;

public class AppContextTest
{
    @Test
    public void formatsAndParsesAmountsRatesAndDates() throws Exception {
        assertEquals("1,234.50", AppContext.formatNumber(1234.5));
        assertEquals("-0.75", AppContext.formatNumber(-0.75));
        // A rate is a fraction shown as a percent, so 0.0525 gives 5.25%.
        assertEquals("5.25%", AppContext.formatRate(0.0525));
        assertEquals(1234.5, AppContext.parseNumber("1,234.50"), 0.0);
        assertEquals("29/02/2024", AppContext.formatDate(AppContext.parseDate("29/02/2024")));
        try {
            // Text after the digits must make parsing fail rather than be dropped.
            AppContext.parseNumber("12abc");
            fail("text after the number is refused");
        } catch (NumberFormatException expected) {
        }
        try {
            // 31 February must be refused, not rolled over into March.
            AppContext.parseDate("31/02/2024");
            fail("a day the month lacks is refused");
        } catch (java.text.ParseException expected) {
        }
        assertEquals("Delete Home loan?",
                AppContext.formatText("test", "confirm", new Object[] { "Home loan" }));
        assertEquals("no.such.key", AppContext.getString("no.such.key"));
    }

    @Test
    public void roundsToCentsAndJudgesZeroAndNegativeByTheRoundedAmount() {
        // Rounding to cents is symmetric about zero: 10.126 gives 10.13 and -10.126 gives -10.13.
        assertEquals(10.13, AppContext.roundAmount(10.126), 0.0);
        assertEquals(-10.13, AppContext.roundAmount(-10.126), 0.0);
        assertEquals(3.142, AppContext.round(Math.PI, 3), 0.0);
        // Zero and sign are judged after rounding: 0.004 rounds to 0.00 but 0.005 to 0.01, and
        // -0.004 is not negative while -0.006 rounds to -0.01.
        assertTrue(AppContext.isZero(0.004));
        assertFalse(AppContext.isZero(0.005));
        assertFalse(AppContext.isNegative(-0.004));
        assertTrue(AppContext.isNegative(-0.006));
    }

    @Test
    public void checkedLookUpFailsNamingItsCaller() {
        AppContext app = new AppContext();
        app.put("PROP_X", "x");
        assertEquals("x", app.getChecked("caller.one", "PROP_X"));
        try {
            app.getChecked("caller.two", "PROP_MISSING");
            fail("a missing key fails");
        } catch (AppException expected) {
            // The failure's message must name the caller that was passed in.
            assertTrue(expected.getMessage().contains("caller.two"));
        }
    }

    @Test
    public void userSettingsOverrideTheDefaultPreferences() throws Exception {
        String home = Files.createTempDirectory("home").toString();
        String saved = System.getProperty("unnamed.home");
        System.setProperty("unnamed.home", home);
        try {
            // The fresh temporary home has no settings file yet, so this context sees only the
            // default.
            assertEquals(1.2, new AppContext().getDouble("user.title.size"), 0.0);
            try (Writer out = new FileWriter(home + "/settings.properties")) {
                out.write("user.statement.sort.order=-1\n");
            }
            // A new context is needed to read the file written after the first one was made. A key
            // missing from the file still falls back to its default.
            AppContext app = new AppContext();
            assertEquals(-1, app.getIntPreference("user.statement.sort.order"));
            assertEquals(1.2, app.getDouble("user.title.size"), 0.0);
        } finally {
            // Restores the property so later tests see the home they started with.
            if (saved == null) {
                System.clearProperty("unnamed.home");
            } else {
                System.setProperty("unnamed.home", saved);
            }
        }
    }
}
