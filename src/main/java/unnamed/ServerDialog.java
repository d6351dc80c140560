package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A dialog that asks a server of the program's maker, at the address that a setting names, and
 * shows its answer, or that it cannot be reached. The command that opened it is its title.
 */
public abstract class ServerDialog extends BaseDialog
{
    /**
     * Made as a field, so it exists before the constructor adds it and before subclasses add their
     * fields.
     */
    protected final JPanel form = createForm();
    /**
     * A single space keeps the label one line high while there is no answer.
     */
    private final JLabel answer = new JLabel(" ");

    public ServerDialog(AppContext app, Frame owner, String actionKey) {
        // The title stays empty until setCommand sets it.
        super(app, owner, "");
        answer.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));
        getContentPane().add(form, BorderLayout.NORTH);
        getContentPane().add(answer, BorderLayout.CENTER);
        JButton action = new JButton(AppContext.getString(actionKey));
        action.addActionListener(ev -> ask());
        JButton close = app.createButton(4);
        close.addActionListener(closeListener);
        buttonPanel.add(action);
        buttonPanel.add(close);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    public void setCommand(String command) {
        setTitle(command);
    }

    /** Asks the server, and shows what comes of it. */
    protected abstract void ask();

    /** Opens with no answer: the one shown last was for the last opening. */
    public void show() {
        answer.setText(" ");
        super.show();
    }

    protected void setAnswer(String text) {
        // Wrapped as HTML at 320 pixels, and the dialog is repacked to fit the text.
        answer.setText("<html><body style='width: 320px'>" + text + "</body></html>");
        pack();
    }

    public String getAnswer() {
        return answer.getText();
    }

    /**
     * Sends the form, where there is one, to the address of the setting, and returns the status and
     * the text of the answer.
     */
    protected Object[] request(String setting, String form) throws IOException {
        // A setting that is not a valid URL throws MalformedURLException, which is an IOException.
        HttpURLConnection connection = (HttpURLConnection) new URL(app.getPreference(setting)).openConnection();
        // Waits up to 3 seconds to connect and 5 to read; a timeout ends in an IOException.
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(5000);
        // A null form sends no body and the request stays a GET; a form turns it into a POST.
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        // Statuses of 400 and up are read from the error stream, which may be null; then the text
        // is empty.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(text);
            in.close();
        }
        // Entry 0 is the status as an Integer, entry 1 the trimmed text.
        return new Object[] { status, text.toString(StandardCharsets.UTF_8).trim() };
    }
}
