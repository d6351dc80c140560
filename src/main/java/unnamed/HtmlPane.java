/*
 * Wizard page that shows read-only HTML, either loaded from a bundled resource or set as text,
 * optionally inside a scroll pane.
 */
package unnamed;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * A wizard page of HTML, in a scroll pane where asked.
 */
public class HtmlPane extends WizardPage
{
    private final JEditorPane editor = new JEditorPane();

    public HtmlPane(AppContext app, WizardDialog wizard, boolean scrolled) {
        super(wizard);
        editor.setContentType("text/html");
        editor.setEditable(false);
        add(scrolled ? new JScrollPane(editor) : editor, BorderLayout.CENTER);
    }

    /** Shows the program's HTML resource of that name. */
    public void loadResource(String name) throws IOException {
        // The name is resolved under /unnamed/html/ on the classpath; a missing resource raises
        // IOException here instead of reaching setPage.
        URL url = HtmlPane.class.getResource("/unnamed/html/" + name);
        if (url == null) {
            throw new IOException("No HTML resource " + name);
        }
        editor.setPage(url);
    }

    public void setHtml(String html) {
        editor.setText(html);
        // Moves the caret to the start so the page opens at its top.
        editor.setCaretPosition(0);
    }

    public String getHtml() {
        return editor.getText();
    }
}
