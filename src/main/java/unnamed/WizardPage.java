package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A page of a wizard. The import wizard's first page, made with its importer, shows the rows of
 * the file and where they go.
 */
public class WizardPage extends JPanel
{
    protected final WizardDialog wizard;
    private FileImporter importer;
    private JTable rows;

    public WizardPage(WizardDialog wizard) {
        super(new BorderLayout());
        this.wizard = wizard;
    }

    public WizardPage(WizardDialog wizard, FileImporter importer) {
        this(wizard);
        this.importer = importer;
        rows = new JTable();
        // Disabled so that the file's rows cannot be edited or selected.
        rows.setEnabled(false);
        add(new JLabel(AppContext.formatText("app.10", "rows.txt", new Object[] { importer.getSource() })),
                BorderLayout.NORTH);
        add(new JScrollPane(rows), BorderLayout.CENTER);
    }

    /** Shows the page's content anew. */
    public void refresh() {
        // Pages made with an importer need an ImportWizardDialog; until data is parsed, the table
        // keeps its previous model.
        if (importer != null && ((ImportWizardDialog) wizard).getParsedData() != null) {
            ArrayList data = ((ImportWizardDialog) wizard).getParsedData();
            int columns = 0;
            Vector<Vector> cells = new Vector<Vector>();
            for (Object row : data) {
                cells.add(new Vector((ArrayList) row));
                // Rows can differ in length; the longest row sets the column count, and
                // DefaultTableModel pads shorter rows with empty cells.
                columns = Math.max(columns, ((ArrayList) row).size());
            }
            Vector<String> names = new Vector<String>();
            for (int i = 0; i < columns; i++) {
                names.add(SampleFilePanel.columnName(((ImportWizardDialog) wizard).getFileData().getHeaders(), i));
            }
            rows.setModel(new DefaultTableModel(cells, names));
        }
    }

    /** The page's part of the wizard's summary, as HTML; the file and its rows for the first page. */
    public String getSummary() {
        if (importer == null) {
            return "";
        }
        ImportWizardDialog importWizard = (ImportWizardDialog) wizard;
        // Before the file is parsed, the summary counts 0 rows.
        int count = importWizard.getParsedData() == null ? 0 : importWizard.getParsedData().size();
        return AppContext.formatText("app.10", "summary.file", new Object[] {
                importWizard.getFileData().getFileName(), count });
    }
}
