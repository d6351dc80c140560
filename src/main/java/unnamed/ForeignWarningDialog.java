package unnamed;

import java.awt.Frame;
import java.io.IOException;

/**
 * The check for new releases, registered as PROP_CHKFRNWRLSDLG: asks the release server (the
 * setting release.url) for the newest version, and says whether it is newer than the program's
 * own (the configuration's version).
 */
public class ForeignWarningDialog extends ServerDialog
{
    public ForeignWarningDialog(AppContext app, Frame owner) {
        super(app, owner, "release.check");
    }

    protected void ask() {
        String own = AppContext.getConfigValue("version");
        try {
            Object[] answer = request("release.url", null);
            // answer[0] is the HTTP status and answer[1] the text. On any status other than 200,
            // the text is shown as the reason.
            String newest = (String) answer[1];
            if ((Integer) answer[0] != 200) {
                setAnswer(AppContext.formatText("app", "server.unreachable", new Object[] { newest }));
            } else if (compareVersions(newest, own) > 0) {
                setAnswer(AppContext.formatText("app", "release.newer", new Object[] { newest, own }));
            } else {
                setAnswer(AppContext.formatText("app", "release.current", new Object[] { own }));
            }
        } catch (IOException ex) {
            // Where the server can't be reached, the exception's message is shown as the reason.
            setAnswer(AppContext.formatText("app", "server.unreachable", new Object[] { ex.getMessage() }));
        }
    }

    /** Compares dotted versions part by part as numbers, 1.10 after 1.9. */
    static int compareVersions(String a, String b) {
        String[] first = a.split("\\.");
        String[] second = b.split("\\.");
        for (int i = 0; i < Math.max(first.length, second.length); i++) {
            // A missing part counts as 0, so 1.2 equals 1.2.0. A part that isn't a number throws
            // NumberFormatException.
            int x = i < first.length ? Integer.parseInt(first[i].trim()) : 0;
            int y = i < second.length ? Integer.parseInt(second[i].trim()) : 0;
            if (x != y) {
                // The first differing part decides: 1.10 against 1.9 compares 10 with 9.
                return Integer.compare(x, y);
            }
        }
        return 0;
    }
}
