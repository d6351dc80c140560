/*
 * Shows a wizard's summary as read-only HTML in a scrolling editor and rewrites it whenever the
 * wizard fires BEAN_WD_WS or refresh is called.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class HtmlSummaryPanel extends SummaryPanel
                            implements PropertyChangeListener {
    private JPanel panel;
    private JEditorPane editor = new JEditorPane();
    /**
     * Computed once per class and prefixed to every summary text put into the editor.
     */
    private static final String htmlHeader =  UiUtils.getHtmlHeader();

    public HtmlSummaryPanel(WizardDialog wizard) {
        super(wizard);
        // The inherited constraints make the panel stretch in both directions.
        constraints.fill = GridBagConstraints.BOTH;
        editor.setContentType("text/html");
        editor.setEditable( false );
        // Matches the panel's background so the read-only editor blends in.
        editor.setBackground( getBackground() );
        // The listener is registered before the panel is built; the editor stays empty until the
        // first event or refresh call.
        addChangeListener();
        buildPanel();
        add(panel);
    }
    public void refresh() {
        editor.setText(htmlHeader + wizard.getSummary());
    }
    public void buildPanel() {
        panel = new JPanel( new BorderLayout() );

        JScrollPane scroller = new JScrollPane( editor,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
        );

        // Leaves 5 pixels above and below and 10 to the left and right of the scroller.
        scroller.setBorder( new EmptyBorder( 5, 10, 5, 10 ) );
        panel.add( scroller, BorderLayout.CENTER );
    }
    public void propertyChange(PropertyChangeEvent e) {
        if (e.getPropertyName() == "BEAN_WD_WS") {
            editor.setText(htmlHeader + wizard.getSummary());
        }
    }
    public void addChangeListener() {
        wizard.addPropertyChangeListener("BEAN_WD_WS", this);
    }
}
