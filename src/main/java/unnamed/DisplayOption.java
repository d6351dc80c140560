package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * An option of a chart, the action of its check box: choosing it shows or hides its series.
 */
public class DisplayOption extends AbstractAction
{
    private final ChartReportItem chart;
    private boolean selected;

    public DisplayOption(ChartReportItem chart, String name, boolean selected) {
        super(name);
        this.chart = chart;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /** The same as isSelected. */
    public boolean isChecked() {
        return selected;
    }

    /**
     * Only the flag changes. Unlike actionPerformed, this does not update the chart.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Takes the state of the check box, and shows or hides the chart's series by it. */
    public void actionPerformed(ActionEvent ev) {
        // The state is read from the button that sent the event, so the event's source must be an
        // AbstractButton.
        selected = ((AbstractButton) ev.getSource()).isSelected();
        // Called after the flag is set, so that the chart sees the new state.
        chart.updateVisibility();
    }
}
