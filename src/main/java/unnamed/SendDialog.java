/*
 * Checks the name the user entered, then posts the licence's serial number and that name as a form
 * to the server whose address the registration.url setting holds, through ServerDialog's request.
 * The returned status and text become the dialog's answer, as does an unreachable message when the
 * request throws.
 */
package unnamed;

import java.awt.Frame;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Registration, registered as PROP_RGSENDLG: sends the licence's serial number and the name
 * entered to the registration server (the setting registration.url), and shows its answer.
 */
public class SendDialog extends ServerDialog
{
    private final JTextField name = new JTextField(24);

    public SendDialog(AppContext app, Frame owner) {
        super(app, owner, "register.send");
        LicenseInfo license = (LicenseInfo) app.get("PROP_LK_LK");
        addField(form, "app", "register.serial", new JLabel(license.getSerialNumber()));
        addField(form, "app", "register.name", name);
    }

    /** Refuses an empty name before sending. */
    protected void ask() {
        // A name of only spaces counts as empty, so nothing is sent.
        if (name.getText().trim().length() == 0) {
            setAnswer(AppContext.getString("register.name.empty"));
            return;
        }
        String serial = ((LicenseInfo) app.get("PROP_LK_LK")).getSerialNumber();
        try {
            // Each value is URL-encoded in UTF-8, so a name "A B" goes as "A+B".
            Object[] answer = request("registration.url", "serial=" + URLEncoder.encode(serial, StandardCharsets.UTF_8)
                    + "&name=" + URLEncoder.encode(name.getText().trim(), StandardCharsets.UTF_8));
            // Only status 200 counts as done; any other, such as 403, shows refused with the
            // server's text.
            setAnswer(AppContext.formatText("app", (Integer) answer[0] == 200 ? "register.done" : "register.refused",
                    new Object[] { answer[1] }));
        } catch (IOException ex) {
            setAnswer(AppContext.formatText("app", "server.unreachable", new Object[] { ex.getMessage() }));
        }
    }
}
