package unnamed;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The page of a field of an import, where the user picks the file's column that holds it, here or
 * by clicking a column of the sample.
 */
public class ColumnPage extends WizardPage
{
    private final int field;
    private final ImportSpec spec;
    private final JComboBox columns = new JComboBox();
    /**
     * True while reset refills the combo, so that the combo's own events don't map the field
     * again.
     */
    private boolean resetting;

    public ColumnPage(WizardDialog wizard, int field, ImportSpec spec) {
        super(wizard);
        this.field = field;
        this.spec = spec;
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(new JLabel(AppContext.formatText("app.10", "column.txt", new Object[] { spec.getFields()[field] })));
        row.add(columns);
        add(row, java.awt.BorderLayout.NORTH);
        columns.addActionListener(ev -> {
            if (!resetting) {
                // Entry 0 is "none", so the column is the index less one: entry 3 is column 2, and
                // entry 0 is -1.
                setSelection(columns.getSelectedIndex() - 1);
            }
        });
    }

    /** Maps the field to the column, -1 for none. */
    public void setSelection(int column) {
        // A column change is fired only where the column differs.
        if (spec.getColumnMap()[field] != column) {
            spec.setColumn(field, column);
        }
        // The combo and the summary are redrawn even where nothing changed.
        reset();
        wizard.summaryChanged();
    }

    /** Offers the file's columns, and shows the one the field has. */
    public void reset() {
        resetting = true;
        columns.removeAllItems();
        columns.addItem(AppContext.getText("app.10", "column.none"));
        ImportWizardDialog importWizard = (ImportWizardDialog) wizard;
        // The count comes from the parsed rows, but the names come from the file's headers.
        int count = SampleFilePanel.columnCount(importWizard.getParsedData());
        for (int i = 0; i < count; i++) {
            columns.addItem(SampleFilePanel.columnName(importWizard.getFileData().getHeaders(), i));
        }
        // Shifted by one for the "none" entry and capped at the count. Column 5 of a file with 3
        // columns shows entry 3, the last one.
        columns.setSelectedIndex(Math.min(spec.getColumnMap()[field] + 1, count));
        resetting = false;
    }

    public void refresh() {
        reset();
    }

    /** The field and the column it is read from. */
    public String getSummary() {
        int column = spec.getColumnMap()[field];
        return AppContext.formatText("app.10", "summary.field", new Object[] { spec.getFields()[field],
                column == -1 ? AppContext.getText("app.10", "column.none")
                        : SampleFilePanel.columnName(((ImportWizardDialog) wizard).getFileData().getHeaders(), column) });
    }
}
