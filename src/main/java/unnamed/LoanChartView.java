package unnamed;

import java.awt.Frame;

import org.jfree.chart.JFreeChart;

/**
 * Shows a report's chart item in a ChartDialog: the chart, its display options and its title.
 */
public class LoanChartView implements ChartReportView
{
    private final ChartReportItem item;
    private AppContext app;
    private ReportContext context;
    private JFreeChart chart;

    public LoanChartView(ChartReportItem item) {
        this.item = item;
    }

    /** Loads the item with the report, which makes the chart. */
    public void setup(AppContext app, ReportContext context) {
        this.app = app;
        this.context = context;
        // Set before onLoad, so the item can reach this view while it loads.
        item.chartView = this;
        item.onLoad(app, context);
    }

    public Frame getParentFrame() {
        return (Frame) app.get("PROP_FRM_AF");
    }

    public String getTitle() {
        return context.getTitle();
    }

    public JFreeChart getChart() {
        return chart;
    }

    public boolean isLive() {
        return true;
    }

    /** Makes the chart anew, with the series the options show. */
    public void refresh() {
        // No result means no chart, and isChartReady stays false until a later refresh finds a
        // result.
        chart = item.hasResult() ? item.createChart() : null;
        if (chart != null) {
            // Visibility is applied to each new chart, so it keeps the options chosen.
            item.updateVisibility();
        }
    }

    public boolean canPrint() {
        return false;
    }

    public boolean hasLegend() {
        return true;
    }

    public DisplayOption[] getDisplayOptions() {
        return item.displayOptions;
    }

    public void applyOptions() {
        item.updateVisibility();
    }

    public boolean isModal() {
        return true;
    }

    public boolean hasDisplayOptions() {
        // Null and empty both mean there are no options.
        return item.displayOptions != null && item.displayOptions.length > 0;
    }

    public boolean isChartReady() {
        return chart != null;
    }

    public String getDisplayName() {
        return getTitle();
    }

    public boolean isAvailable() {
        return true;
    }

    public Boolean getIcon() {
        return Boolean.TRUE;
    }
}
