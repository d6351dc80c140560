package unnamed;

import org.jfree.chart.JFreeChart;

/**
 * A chart of a report: it creates the chart from the report's model, and shows or hides its
 * series by its display options.
 */
public abstract class ChartReportItem
{
    /** The report whose model is charted. */
    public ReportContext report;
    /** The view that shows the chart. */
    public ChartReportView chartView;
    /**
     * Each option calls updateVisibility when its check box is chosen.
     */
    public DisplayOption[] displayOptions;

    /** Takes the report whose model is charted. */
    public void onLoad(AppContext context, ReportContext reportContext) {
        report = reportContext;
    }

    /** Whether there is something to chart. */
    public abstract boolean hasResult();

    /**
     * Builds the chart from the model of the report that onLoad took.
     */
    public abstract JFreeChart createChart();

    /** Shows or hides the series by the display options. */
    public abstract void updateVisibility();
}
