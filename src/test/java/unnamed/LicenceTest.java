/*
 * Tests the licence dialog, reading a saved licence file, the wording of licence lengths, the
 * registration request and the release check. A server process is started once for the whole class
 * on a free port and stopped after all tests. The registration and release tests point the app's
 * URL preferences at that server. Its release answer comes from the temporary releases file, which
 * the release test rewrites before each check. Each GUI test opens its own main frame and disposes
 * it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.SwingDriver.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LicenceTest
{
    private static Process server;
    private static int port;
    private static Path releases;

    /** Starts the stand-in server of stubs/ on a free port of this machine. */
    @BeforeClass
    public static void startServer() throws Exception {
        port = freePort();
        releases = Files.createTempFile("releases", ".txt");
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/RegistrationServer.java", String.valueOf(port), releases.toString()).redirectErrorStream(true).start();
        // Reading the first output line blocks until the server reports that it is listening, so
        // no test starts before it can answer.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertTrue(line, line.startsWith("listening"));
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private static String html(LicenseUpgradeDialog dialog) {
        return ((HtmlPane) dialog.getCurrentPage()).getHtml();
    }

    @Test
    public void theLicenceDialogShowsTheLicenceInForceThenEachUpgrade() throws Exception {
        MainFrame frame = startMainFrame();
        clickMenu(frame, "LIC_SHOW");
        LicenseUpgradeDialog dialog = waitFor(LicenseUpgradeDialog.class);
        // The first page shows the licence in force: an unregistered 30-day trial.
        assertTrue(html(dialog).contains("Unregistered") && html(dialog).contains("Trial") && html(dialog).contains("30 days"));
        press(dialog, "Next >");
        onEdt(() -> { });
        assertTrue(html(dialog).contains("Standard licence"));
        press(dialog, "Continue");
        waitForDialogsToClose();

        String saved = System.getProperty("unnamed.home");
        // The home directory is moved to a new temporary directory so the licence file written
        // below goes there; the finally block restores the old setting.
        System.setProperty("unnamed.home", Files.createTempDirectory("home").toString());
        try {
            Files.write(new File(AppContext.getHomeDirectory(), "license.properties").toPath(),
                    List.of("serial=AB-123", "type=2", "months=12", "expiry=31/12/2027"));
            // load reads the serial number, months and expiry date from the properties file.
            LicenseInfo license = LicenseInfo.load(new AppContext());
            assertEquals("AB-123", license.getSerialNumber());
            assertEquals(12, license.getMonths());
            assertEquals(AppContext.parseDate("31/12/2027"), license.getExpiryDate());
        } finally {
            System.setProperty("unnamed.home", saved);
        }
        frame.dispose();
    }

    @Test
    public void theHeaderWordsTheLengthInDaysOrMonths() {
        AppContext app = new AppContext();
        // In each case the first three values go to the LicenseInfo constructor and the fourth is
        // the expected cell: a 1 in first place gives a length in days from the second value, a 2
        // gives months from the third, and only a count of 1 is singular.
        String[][] cases = { { "1", "1", "0", "1 day" }, { "1", "30", "0", "30 days" }, { "2", "0", "1", "1 month" },
                { "2", "0", "24", "24 months" } };
        for (String[] length : cases) {
            app.put("PROP_LK_LK", new LicenseInfo("S", Integer.parseInt(length[0]), Integer.parseInt(length[1]),
                    Integer.parseInt(length[2]), 0L));
            assertTrue(length[3], LicenseUpgradeDialog.buildLicenseHeader(app).contains("<TD>" + length[3] + "</TD>"));
        }
    }

    @Test
    public void registrationRefusesAnEmptyNameAndShowsTheServersRefusalOrThatItIsUnreachable() throws Exception {
        MainFrame frame = startMainFrame();
        frame.app.setPreference("registration.url", "http://localhost:" + port + "/register");
        clickMenu(frame, "REG_SEND");
        SendDialog dialog = waitFor(SendDialog.class);
        press(dialog, AppContext.getString("register.send"));
        onEdt(() -> { });
        // A send with an empty name is answered with the empty-name message.
        assertTrue(dialog.getAnswer().contains(AppContext.getString("register.name.empty")));
        onEdt(() -> fields(dialog).get(0).setText("Jo Smith"));
        press(dialog, AppContext.getString("register.send"));
        onEdt(() -> { });
        assertTrue(dialog.getAnswer(), dialog.getAnswer().contains("The registration was refused: this server registers no licences."));

        // A port freshly found free has nothing listening, so the request cannot reach a server.
        frame.app.setPreference("registration.url", "http://localhost:" + freePort() + "/register");
        press(dialog, AppContext.getString("register.send"));
        onEdt(() -> { });
        assertTrue(dialog.getAnswer(), dialog.getAnswer().contains("The server cannot be reached"));
        frame.dispose();
    }

    private static int freePort() throws Exception {
        // Binding port 0 lets the system pick a free port, which is released again when the socket
        // closes.
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    @Test
    public void theReleaseCheckSaysWhetherTheNewestReleaseIsNewerThanTheProgram() throws Exception {
        MainFrame frame = startMainFrame();
        frame.app.setPreference("release.url", "http://localhost:" + port + "/release");
        clickMenu(frame, "REL_CHECK");
        ForeignWarningDialog dialog = waitFor(ForeignWarningDialog.class);
        String[][] cases = { { "0.9", "You have the newest release, 1.0." }, { "1.0", "You have the newest release, 1.0." },
                { "0.9\n1.10", "Release 1.10 is out; you have 1.0." } };
        for (String[] release : cases) {
            Files.writeString(releases, release[0]);
            press(dialog, AppContext.getString("release.check"));
            onEdt(() -> { });
            assertTrue(dialog.getAnswer(), dialog.getAnswer().contains(release[1]));
        }
        frame.dispose();
    }
}
