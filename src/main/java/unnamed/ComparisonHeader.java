package unnamed;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The header of a comparison report: its heading, such as the account, and the two statements it
 * compares.
 */
public class ComparisonHeader extends JPanel
{
    private final ComparisonReportDialog dialog;
    private final ComparisonData model;
    private final JLabel titleLabel = new JLabel(AppContext.getString("comparison.title.label"));
    private final JLabel titleField = new JLabel();
    private final JLabel valueLabel = new JLabel(AppContext.getString("comparison.value.label"));
    private final JLabel valueField = new JLabel();

    public ComparisonHeader(AppContext app, ComparisonReportDialog dialog, ComparisonData model) {
        // 10 pixels between the labels, and 5 above and below them.
        super(new FlowLayout(FlowLayout.LEFT, 10, 5));
        this.dialog = dialog;
        this.model = model;
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(titleLabel);
        add(titleField);
        add(valueLabel);
        add(valueField);
    }

    /** Shows the dialog's heading and the model's statements. */
    public void refresh() {
        // The constructor sets no text, so the fields stay empty until the first refresh.
        titleField.setText(getTitle());
        valueField.setText(getValue());
    }

    public String getTitle() {
        // The heading comes from the dialog, not the model, so it is shown even where the model is
        // null.
        return dialog.getHeading();
    }

    /** The two statements, or nothing where the model has none. */
    public String getValue() {
        // Where there is no model or no first statement, the header shows an empty string instead
        // of the formatted pair.
        if (model == null || model.from == null) {
            return "";
        }
        return AppContext.formatText("app", "comparison.value", new Object[] { model.from, model.to });
    }

    public JLabel getTitleLabel() {
        return titleLabel;
    }

    public JLabel getTitleField() {
        return titleField;
    }

    public JLabel getValueLabel() {
        return valueLabel;
    }

    public JLabel getValueField() {
        return valueField;
    }
}
