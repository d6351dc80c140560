/*
 * Declares a chart report that is set up with the application and report contexts, then supplies
 * its JFreeChart, title and parent frame, display options, and flags for printing, legend,
 * modality, live refresh and readiness.
 */
package unnamed;

import java.awt.Frame;

import org.jfree.chart.JFreeChart;

public interface ChartReportView extends ReportComponent {

    void setup( AppContext app, ReportContext context );

    public Frame getParentFrame();

    public String getTitle();

    public JFreeChart getChart();

    boolean isLive();

    void refresh();
    boolean canPrint();
    boolean hasLegend();

    /**
     * Returns the available options on the chart.
     */
    public DisplayOption[] getDisplayOptions();
    void applyOptions();
    boolean isModal();
    boolean hasDisplayOptions();
    boolean isChartReady();
}
