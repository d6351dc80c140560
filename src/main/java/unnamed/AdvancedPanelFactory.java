package unnamed;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The options forms of reports, registered as PROP_ADVLNRPTFCD: the form chooses the accounts
 * whose rows the report shows, all of them or the one the loan accounts panel has selected.
 */
public class AdvancedPanelFactory
{
    public JComponent createPanel(final AppContext app, Object reportContext, final BaseReportPanel panel) {
        JPanel form = new JPanel(new FlowLayout(FlowLayout.LEFT));
        form.add(new JLabel(AppContext.getString("report.scope")));
        final JComboBox scope = new JComboBox(new String[] {
                AppContext.getString("report.scope.all"), AppContext.getString("report.scope.selected") });
        // The scope changes only when the choice changes. Until then the report keeps the scope it
        // had.
        scope.addActionListener(ev -> panel.setScope(scope.getSelectedIndex() == 0 ? new AcceptAllFilter()
                : new ObjectFilter() {
                    public boolean accepts(Object obj) {
                        // The type plays no part in the test.
                        return accepts(obj, "");
                    }

                    public boolean accepts(Object obj, String type) {
                        // The selection is read at each test, so the filter follows later
                        // selections without being rebuilt.
                        AccountSelection selection = (AccountSelection) app.get("PROP_ACCOUNT_SELECTION");
                        // Compared by identity with the account selected at the moment the row is
                        // tested.
                        return obj == selection.getSelected();
                    }
                }));
        form.add(scope);
        return form;
    }

    /** The form of the report of the frame. */
    public JComponent createForm(AppContext app, ReportFrame frame) {
        return createPanel(app, frame, frame.getPanel());
    }
}
