package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.labels.AbstractXYItemLabelGenerator;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

/**
 * A specialized version of the {@link ChartReportItem} for displaying loan balances
 * over time.
 */
public class LoanBalanceChart extends ChartReportItem {

    /**
     * The main loan and loan entity model.
     */
    private LoanModel loan;

    // Chart Series Colors
    /**
     * Color of the series for the target loan balance over time.
     */
    private Color targetPaint;

    /**
     * Color to use for the Interest Payable target series.
     */
    private Color interestPaint;


    /**
     * Reusable format for retrieving a static copy of the displayed months/years labeling.
     */
    private static final SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMM-yyyy");

    /**
     * A light green color to use for the chart series of the target
     * loan when this is assessed as being better (lower total interest payable) than the user's
     * original loan.
     */
    private static final Color lightGreen = new Color(150+3,255,150+3);


    /**
     * A more saturated light green color to use for the chart series of the target
     * loan total accrued interest payable line when this is assessed as being better
     * (lower total interest payable) than the user's original loan.
     */
    private static final Color green = new Color(10,200,10);

    /**
     * A light red color to use for the chart series of the target
     * loan when this is assessed as being worse (higher total interest payable) than the user's
     * original loan.
     */
    private static final Color lightRed = new Color(255,93,93);

    /**
     * A more saturated light red color to use for the chart series of the target
     * loan total accrued interest payable line when this is assessed as being worse
     * (higher total interest payable) than the user's original loan.
     */
    private static final Color red = new Color(235,33,33);


    /**
     * An array of indexes for each logical series that will be displayed
     * as an actual chart series in a time series collection.  A negative index entry
     * indicates a series that either does not apply to this loan or that is not intended
     * to be included in the chart.  The indexes of any real series, however, are zero-based
     * and intended to match the value of the value that can be used to reference the
     * target entry in an {@link XYItemRenderer}.
     */
    private int[] seriesIndexes = new int[9];

    /**
     * For each logical series, the renderer that draws it, or {@link #noRenderer}
     * when the series is not in use.
     */
    private XYItemRenderer[] renderers = new XYItemRenderer[9];

    /** Simple marker for indicating a renderer is not in use for a series. */
    private static final XYItemRenderer noRenderer = null;

    /** Option for controlling the display of the series for the user's
     * statement balances.*/
    private DisplayOption statementsOption;

    /** Option for controlling the display of the series for the user's loan's
     * computed running balances over time.*/
    private DisplayOption remainingOption;

    /** Option for controlling the display of the series for the user's loan's
     * computed running total interest payable value over time.*/
    private DisplayOption interestOption;

    // calculated data values

    /** Time marker for the end of the original loan balance series. */
    private long loanEndMillis = 0;

    /** Time marker for the end of the target loan balance series if there
     * was one.  Zero if there was not.*/
    private long targetEndMillis = 0;

    /** The final accrued total interest payable for the original loan.*/
    private double totalInterest = 0d;

    /** The final accrued interest value for the target loan (if there was one). */
    private double targetEndBalance = 0d;


    /** The max accrued interest value for either series. */
    private double maxInterest = 0d;


	/**
     * Creates the chart item and its display options.
     */
    public LoanBalanceChart() {
        super();

        statementsOption = new DisplayOption(this, "Display Statement Balances", true);
        remainingOption = new DisplayOption(this, "Display Remaining Balances", true);
        interestOption =  new DisplayOption(this, "Display Interest Payable", true);

        displayOptions = new DisplayOption[3];
        displayOptions[0] = statementsOption;
        displayOptions[1] = remainingOption;
        displayOptions[2] = interestOption;
    }

    /**
     * Keeps a reference to the loan and sets the option defaults.
     */
    public void onLoad(AppContext context, ReportContext reportContext) {
        super.onLoad(context, reportContext);
        loan = (LoanModel) reportContext.getModel();

        // set defaults for statements
        if (AppContext.formatNumber(loan.getBalance()).equals(AppContext.formatNumber(loan.getBaseLoan().balance)) &&
                loan.getStartDate() == loan.getBaseLoan().startDate) {
            statementsOption.setSelected(true);
        } else {
            statementsOption.setSelected(false);
        }

        // Refreshes the view so the new default option state is reflected.
        chartView.refresh();
    }

    public boolean hasResult() {
        if (loan != null && loan.isValid()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Used conditionally if a {@link XYItemRenderer renderer} is in use for;
     * changes a series internal behavioral visibility to be visible or not.  Computing
     * which renderer to use is up to the caller.
     *
     * @param seriesIndex The <em>logical</em> zero-based series index.
     * @param renderers The renderers, by logical series index.
     * @param seriesIndexes Maps  logical series indexes to actual indexes used by the
     * chart internally.  A -1 entry indicates a series is not being displayed.
     * @param vis if true, set to visible.
     * @param notify if this should notify dependant listeners of a change.  Causes the chart to
     * re-render.
     */
    private void setSeriesVisibility(final int seriesIndex, XYItemRenderer[] renderers, final int[] seriesIndexes, final boolean vis, boolean notify) {

        // A logical series with no renderer, or with index -1, is left alone, so callers can pass
        // every logical index without checking which ones exist.
        if (renderers == null || renderers[seriesIndex] == noRenderer ||
                seriesIndexes == null || seriesIndexes[seriesIndex] == -1)   {
            return;
        }

        // set the visibility of the actual series
        renderers[seriesIndex].setSeriesVisible(seriesIndexes[seriesIndex], new Boolean(vis), notify);
    }


    /**
     * Used conditionally if a {@link XYItemRenderer renderer} is in use for;
     * changes whether a series is shown in the legend.  Computing
     * which renderer to use is up to the caller.
     *
     * @param seriesIndex The <em>logical</em> zero-based series index.
     * @param renderers The renderers, by logical series index.
     * @param seriesIndexes Maps  logical series indexes to actual indexes used by the
     * chart internally.  A -1 entry indicates a series is not being displayed.
     * @param vis if true, set to visible.
     */
    private void setLegendVisibility(
            final int seriesIndex, XYItemRenderer[] renderers, final int[] seriesIndexes, final boolean vis) {

        if (renderers == null || renderers[seriesIndex] == noRenderer ||
                seriesIndexes == null || seriesIndexes[seriesIndex] == -1) {
            return;
        }

        // set the legend visibility of the actual series
        renderers[seriesIndex].setSeriesVisibleInLegend(seriesIndexes[seriesIndex], new Boolean(vis));
    }


    /**
     * Applies the current display option selections to the
     * visibility of the chart series.
     */
    public void updateVisibility() {
        // series index 2
        setSeriesVisibility(2, renderers, seriesIndexes, statementsOption.isSelected(), false);

        // series index 3
        setSeriesVisibility(3, renderers, seriesIndexes, remainingOption.isSelected(), false);
        // series 4
        setSeriesVisibility(4, renderers, seriesIndexes, remainingOption.isSelected(), false);

        // series 5
        setSeriesVisibility(5, renderers, seriesIndexes, interestOption.isSelected(), false);
        // series 6
        setSeriesVisibility(6, renderers, seriesIndexes, interestOption.isSelected(), false);

        // The placeholder series 0 shows its legend entry only when nothing else is selected, so
        // the legend then shows its prompt text.
        boolean zeroBalanceBaseline = !statementsOption.isSelected() && !remainingOption.isSelected() && !interestOption.isSelected();
        setLegendVisibility(0, renderers, seriesIndexes, zeroBalanceBaseline);

        // this prompts all to update
        setSeriesVisibility(0, renderers, seriesIndexes, true, true);


    }

    /**
     * See {@link ChartReportItem#createChart()} This inserts
     * time series data into an actual chart.
     */
    public JFreeChart createChart() {

        // The chart will contain two collections, the first will
        // have the balance over time data; second will be a secondary
        // series with accrued interest payable over time data.

        TimeSeriesCollection balanceDataset = new TimeSeriesCollection();
        TimeSeriesCollection interestDataset = new TimeSeriesCollection();

        // This must run before the markers and renderers are built, because it sets seriesIndexes,
        // the end times, the interest totals and the target colors read below.
        fillDatasets(loan, balanceDataset, interestDataset);

        JFreeChart result = ChartFactory.createTimeSeriesChart(
            report.getTitle(),    // chart title
            "Date",                  // domain axis label
            "Loan Balance",          // range axis label
            balanceDataset,          // data
            true,                    // include legend
            true,                    // tooltip
            false                    // URLs
        );

        // Subtitle
        Font font = new Font(new TextTitle("test").getFont().getName(), Font.PLAIN, 14);
        String[] subTitles = report.getSubtitles();
        if (subTitles != null && subTitles.length > 0) {
            for (int lineNum = 0; lineNum < subTitles.length; lineNum++) {
                result.addSubtitle(new TextTitle(subTitles[lineNum], font));
            }
            // A blank subtitle is added after any real subtitles to leave space beneath them.
            // Nothing is added when there are no subtitles.
            result.addSubtitle(new TextTitle(" ", font));
        }


        result.setBackgroundPaint(Color.white);
        result.setBorderVisible(false);

        XYPlot plot = (XYPlot) result.getPlot();
        plot.setBackgroundPaint(Color.white);

        // range gridlines
        plot.setRangeGridlinePaint(Color.lightGray);
        plot.setRangeGridlineStroke(new BasicStroke(0.5f));

        // no frame around the legend
        final BlockBorder BLANK_BORDER = BlockBorder.NONE;
        result.getLegend().setFrame(BLANK_BORDER);


        // markers: start, loan end, and (possibly) target end.
        Font markerFont = new Font(new TextTitle("test").getFont().getName(), Font.PLAIN, 11);

        // font for markers that report years
        Font markerSubFont = new Font(new TextTitle("test").getFont().getName(), Font.PLAIN, 11);

        // darkgray for the main marker labels
        Color darkMarkerColor = Color.darkGray;

        // gray for markers reporting years.
        Color subMarkerColor = Color.gray;


        int charEntryCost = 0;
        // For loans with less than 1.1 elapsed years, the start labels are shifted 30 pixels so
        // they do not crowd the end markers.
        if (loan.getElapsedYears() < 1.1 ) {
            // shift the start labels when the elapsed time is short
            charEntryCost = 30;
        }

        // start date
        Marker startDate = new ValueMarker(loan.getStartDate(), Color.lightGray, new BasicStroke(0.5f) );
        startDate.setLabel(AppContext.formatDate(loan.getStartDate()));
        startDate.setLabelAnchor(RectangleAnchor.TOP_RIGHT);
        startDate.setLabelOffset(new RectangleInsets(52, 0, 0, charEntryCost));
        startDate.setLabelTextAnchor(TextAnchor.TOP_CENTER);
        startDate.setLabelFont(markerFont);
        startDate.setLabelPaint(darkMarkerColor);
        plot.addDomainMarker(startDate);


        // A second marker at the start date shows the years
        // label beneath the date label.
        Marker startMarker = new ValueMarker(loan.getStartDate(), Color.lightGray, new BasicStroke(0.5f) );
        String startLabel = AppContext.formatNumber(loan.getElapsedYears()) + TextUtil.plural(" Year", " Years", AppContext.round(loan.getElapsedYears(), 2), 1);
        startMarker.setLabel(startLabel);
        startMarker.setLabelOffset(new RectangleInsets(64, 0, 0, charEntryCost));
        startMarker.setLabelAnchor(RectangleAnchor.TOP_RIGHT);
        startMarker.setLabelTextAnchor(TextAnchor.TOP_CENTER);
        startMarker.setLabelFont(markerSubFont);
        startMarker.setLabelPaint(subMarkerColor);
        plot.addDomainMarker(startMarker);

        // depending on the series seen, Target Payoff can start
        // in either of two positions
        int targetPayIndex = 0;
        int loanTermIndex= 0;

        // The two end-label pairs are stacked 26 pixels apart. The label for whichever has lower
        // total interest goes lower.
        if ( targetEndBalance < totalInterest ) {
            // the target labels go below the loan term labels
            targetPayIndex = 26;
        } else {
            // the loan term labels go below the target labels
            loanTermIndex = 26;

        }
        // loanEndMillis is zero only if fillDatasets has not run, so normally this branch always
        // draws.
        if (loanEndMillis > 0) {
            // Loan End Marker
            Marker endDate = new ValueMarker(loanEndMillis, Color.lightGray, new BasicStroke(0.5f) );
            endDate.setLabel("Loan Term");
            endDate.setLabelTextAnchor(TextAnchor.TOP_CENTER);
            endDate.setLabelOffset(new RectangleInsets(loanTermIndex, 0, 0, 3));
            endDate.setLabelFont(markerFont);
            endDate.setLabelPaint(darkMarkerColor);
            plot.addDomainMarker(endDate);

            // Loan Term year count, placed beneath the "Loan Term" label.
            String loanTermLabel =  AppContext.formatNumber(loan.getBaseLoan().termYears) + TextUtil.plural(" Year", " Years", AppContext.round(loan.getBaseLoan().termYears, 2), 1);
            Marker termMarker2 = new ValueMarker(loanEndMillis, Color.lightGray, new BasicStroke(0.5f) );
            termMarker2.setLabel(loanTermLabel);
            termMarker2.setLabelTextAnchor(TextAnchor.TOP_CENTER);
            termMarker2.setLabelOffset(new RectangleInsets(loanTermIndex+12, 0, 0, 3));
            termMarker2.setLabelFont(markerSubFont);
            termMarker2.setLabelPaint(subMarkerColor);
            plot.addDomainMarker(termMarker2);
        }
        if (targetEndMillis > 0) {            // Target End Marker, if there was a target
            // don't show the target if it seems no different
            // than the loan.

            if ( AppContext.round(loan.getBaseLoan().termYears, 2) !=
            AppContext.round(loan.getTargetTerm(), 2)) {

                Marker endDate = new ValueMarker(targetEndMillis, Color.lightGray, new BasicStroke(0.5f) );
                endDate.setLabel("Target");
                endDate.setLabelTextAnchor(TextAnchor.TOP_CENTER);
                endDate.setLabelOffset(new RectangleInsets(targetPayIndex, 0, 0, 3));
                endDate.setLabelFont(markerFont);
                endDate.setLabelPaint(darkMarkerColor);
                plot.addDomainMarker(endDate);

                // Target year count, placed beneath the "Target" label.
                String payoffLabel =  AppContext.formatNumber(loan.getTargetTerm()) + TextUtil.plural(" Year", " Years", AppContext.round(loan.getTargetTerm(), 2), 1);
                Marker endMarker2 = new ValueMarker(targetEndMillis, Color.lightGray, new BasicStroke(0.5f) );
                endMarker2.setLabel(payoffLabel);
                endMarker2.setLabelTextAnchor(TextAnchor.TOP_CENTER);
                endMarker2.setLabelOffset(new RectangleInsets(targetPayIndex+12, 0, 0, 3));
                endMarker2.setLabelFont(markerSubFont);
                endMarker2.setLabelPaint(subMarkerColor);
                plot.addDomainMarker(endMarker2);
            }
        }

        // no gap between the axes and the plot area
        plot.setAxisOffset(new RectangleInsets(0.0, 0.0, 0.0, 0.0));
        plot.setDomainCrosshairVisible(false);
        plot.setRangeCrosshairVisible(false);

        // no outline around the plot
        plot.setOutlineVisible(false);

        // Base renderer instance for shared use, will also be
        // used to draw the balance series.
        XYAreaRenderer renderer = new XYAreaRenderer(XYAreaRenderer.AREA);
        renderer.setToolTipGenerator(new StandardXYToolTipGenerator(
                "Balance of {2} as at {1} [{0}]", monthYearFormat, AppContext.getCurrencyFormat()));

        // the above renderer will handle the base balances dataset, the
        // interest dataset on the secondary axis will use an
        // XYLineAndShapeRenderer.
        NumberAxis rangeAxis2 = new NumberAxis("Total Interest Payable");
        plot.setRangeAxis(1, rangeAxis2);

        plot.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_RIGHT);
        plot.setDataset(1 , interestDataset);

        XYLineAndShapeRenderer renderer2 = new XYLineAndShapeRenderer(true, false);
        renderer2.setSeriesPaint(0, new Color(255, 0, 0, 255));
        // item labels
        renderer2.setBaseItemLabelGenerator(null);
        // The base generator is null, so only series given a LastItemLabelGenerator below get
        // labels.
        renderer2.setItemLabelsVisible(true);
        renderer2.setBaseItemLabelFont(new Font( renderer2.getBaseItemLabelFont().getName(), Font.BOLD, 12));
        ItemLabelPosition outside2 = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE2, TextAnchor.BOTTOM_CENTER);
        ItemLabelPosition outside4 = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE4, TextAnchor.TOP_CENTER);

        // The loan and target interest labels go on opposite sides;
        // the label of the series with the lower total interest goes below.
        ItemLabelPosition topPos;
        ItemLabelPosition bottomPos;
        Color payableFontColor = Color.blue;
        Color targetFontColor;

        // This must use the same comparison as fillDatasets, so that the label placement and
        // colors match the series order and paints chosen there.
        if ( targetEndBalance < totalInterest ) {
            // the target series will go in green
            topPos =  outside2;
            bottomPos =  outside4;
            targetFontColor = new Color(0, 128, 0);  // vs normal Colors.Green which is 0, 255, 0
        }  else {
            // the target series will go in red
            topPos =  outside4;
            bottomPos =  outside2;
            targetFontColor = Color.red;

        }

        // initially, don't show renderers; a separate call will set
        // the visibility state of all the series'
        for(int i=0; i < renderers.length;i++) {
            renderers[i] = noRenderer;
        }

        // series 0: a single white point at the left edge that sets the
        // balance axis scale; its legend entry is shown only when no
        // display option is selected.
        renderer.setSeriesVisible(seriesIndexes[0], Boolean.TRUE);
        renderer.setSeriesPaint(seriesIndexes[0], Color.white);
        renderer.setSeriesVisibleInLegend(seriesIndexes[0], Boolean.FALSE);
        // address the renderer for the base series
        renderers[0] = renderer;

        // series 1: a zero balance point at the right edge, used only
        // for scaling the balance axis.
        renderer.setSeriesVisible(seriesIndexes[1], Boolean.TRUE);
        renderer.setSeriesVisibleInLegend(seriesIndexes[1], Boolean.FALSE);
        // address the renderer for the base series for this one as well
        renderers[1] = renderer;


        // series 7: maximum interest point, used only for scaling the interest axis
        renderer2.setSeriesVisible(seriesIndexes[7], Boolean.TRUE);
        renderer2.setSeriesVisibleInLegend(seriesIndexes[7], Boolean.FALSE);
        renderers[7] = renderer2;

        // series 8: zero interest point, used only for scaling the interest axis
        renderer2.setSeriesVisible(seriesIndexes[8], Boolean.TRUE);
        renderer2.setSeriesVisibleInLegend(seriesIndexes[8], Boolean.FALSE);
        // address the renderer for the base series for this one as well
        renderers[8] = renderer2;


        // series 2: Statement Balances for base loan
        // If the are series were indexed then set the renderer's color for this
        if (seriesIndexes[2] != -1) {
            renderer.setSeriesPaint(seriesIndexes[2], Color.lightGray);
            renderer.setSeriesVisible(seriesIndexes[2], Boolean.TRUE);
            // address the renderer
            renderers[2] = renderer;
        }

        // series 3: Remaining Balance
        // If the series was used for the chart then set the renderer's color for this
        if (seriesIndexes[3] != -1) {
            renderer.setSeriesPaint(seriesIndexes[3], new Color(170-7, 191, 255));
            renderer.setSeriesVisible(seriesIndexes[3], Boolean.TRUE);
            // address the renderer
            renderers[3] = renderer;
        }

        // series 4: Target Balance
        // If the series was used for the chart then set the renderer's colo for this
        if (seriesIndexes[4] != -1) {
            renderer.setSeriesPaint(seriesIndexes[4], targetPaint);
            renderer.setSeriesVisible(seriesIndexes[4], Boolean.TRUE);
            // address the renderer
            renderers[4] = renderer;
            renderers[4] = renderer;
        }

        // series 5: Remaining Interest
        // If the series was used for the chart then set the renderer's colo for this
        if (seriesIndexes[5] != -1) {
            renderer2.setSeriesPaint(seriesIndexes[5], new Color(81, 81, 240 + 15));
            renderer2.setSeriesVisible(seriesIndexes[5], Boolean.TRUE);
            // show only the last value in the series
            renderer2.setSeriesItemLabelGenerator(seriesIndexes[5], new LastItemLabelGenerator(0));
            renderer2.setSeriesPositiveItemLabelPosition(seriesIndexes[5], topPos);
            renderer2.setSeriesItemLabelPaint(seriesIndexes[5], payableFontColor);
            // address the renderer
            renderers[5] = renderer2;
        }

        // series 6: Target Interest
        // If the series was used for the chart then set the renderer's colo for this
        if (seriesIndexes[6] != -1) {
            renderer2.setSeriesPaint(seriesIndexes[6], interestPaint);
            renderer2.setSeriesVisible(seriesIndexes[6], Boolean.TRUE);
            renderer2.setSeriesItemLabelGenerator(seriesIndexes[6], new LastItemLabelGenerator(0));
            renderer2.setSeriesPositiveItemLabelPosition(seriesIndexes[6], bottomPos);
            renderer2.setSeriesItemLabelPaint(seriesIndexes[6], targetFontColor);
            // address the renderer
            renderers[6] = renderer2;
        }

        // the balance dataset uses the area renderer
        plot.setRenderer(renderer);
        // for the interest values use the secondary, 2nd renderer
        plot.setRenderer(1, renderer2);

        // assign the interest dataset to the secondary axis
        plot.mapDatasetToRangeAxis(1, 1);

        DateAxis domainAxis = (DateAxis)plot.getDomainAxis();
        domainAxis.setDateFormatOverride(monthYearFormat);

        // FORWARD draws the balance areas first and the interest lines over them.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);

        // updates the visibility of series on the chart relative to the
        // current display option selections.
        updateVisibility();

        return result;
    }

    /**
     * Fills two datasets with the following:
     *
     * <ul>
     *   <li>The balance dataset: statement balances, loan balances over time,
     *   target balances over time if there is a target, and scaling points</li>
     *   <li>The interest dataset: accrued interest payable over time for the loan
     *   and the target, and scaling points</li>
     * </ul>
     *
     * This method also is responsible for ending sequence index values in the {@link #seriesIndexes}
     * array that can be used by the {@link #createChart()} method.
     *
     * @param loanModel The loan and any loan entity model.
     * @param balanceDataset The output dataset with the balance series, with an initial blank series
     * used to set the maximum scale of the axis
     * @param interestDataset The output dataset with the an additional
     * secondary series with running total interest data points.
     */
    private void fillDatasets(LoanModel loanModel, TimeSeriesCollection balanceDataset, TimeSeriesCollection interestDataset) {

        // initialize the member reference storage variables that will be used to allow
        // user control over series visibility to an unused state
        for(int i =0; i < seriesIndexes.length ; i++) {
            // Each call rebuilds the full mapping, so stale indexes from an earlier chart cannot
            // survive.
            seriesIndexes[i] = -1;
        }

        BaseLoan      base         = loanModel.getBaseLoan();
        double        targetLoanTerm = loanModel.getTargetTerm();
        int periodsPerYear = loanModel.getPeriodsPerYear();

        // the statement entries entered by the user
        LoanAccountHelper.PeriodTracker baseEntities = loanModel.getEntityService();

        // The minimum balance is used later to draw the initial
        // series that scales the balance axis at the left edge.
        balanceDataset.setDomainIsPointsInTime(true);


        // Statement balances first.
        TimeSeries statementSeries = new TimeSeries("Balances from Statements", Day.class);
        // The lowest balance across the base loan, the current loan balance and every statement
        // entry sets the left scaling point.
        double minBalance = base.lowestBalance;
        if (loanModel.getBalance() < minBalance) {
            // Use the loan's balance if it is lower.
            minBalance = loanModel.getBalance();
        }
        for (BalanceEntry entry : (ArrayList<BalanceEntry>) baseEntities.getMainEntries()) {
            // Statement balances are negated to match the sign of the computed balance series.
            // addOrUpdate keeps only the last entry for a day when two entries share a date.
            statementSeries.addOrUpdate(new Day(new Date(entry.getDateMs())), entry.getBalance()*-1);

            if ((entry.getBalance() < minBalance) ) {
                minBalance = entry.getBalance();
            }
        }

        balanceDataset.addSeries(statementSeries);
        seriesIndexes[2] = balanceDataset.indexOf(statementSeries);

        // Variables to track in the loop, yet after it exits
        double remainingBalance = -(loanModel.getBalance());
        double loanPeriods = loanModel.getTermYears() * periodsPerYear;
        double loanFPR = loanModel.getRate() / periodsPerYear;
        double loanPayment = loanModel.getPayment();
        double remainingPayable = 0;

        // The current day in the loop; after the loop it holds the
        // last day of the series.
        Day day = null;
        Day firstZeroBalanceDay = null;

        // Add the remaining balance for this last date and the 0 balance and 0 interest Days
        TimeSeries remainingBalanceSeries = new TimeSeries("Loan Balances", Day.class);
        TimeSeries remainingInterestSeries = new TimeSeries("Loan Interest", Day.class);

        // Loan periods are stepped as whole numbers up to three past the term, so the series can
        // run slightly beyond the nominal end; the loop normally stops earlier at the break once
        // the balance is closed off.
        for ( double period = 0; period <= (loanPeriods + 3); period++ ) {

            // The period length is 365 / periodsPerYear days, a fraction of a day where it does
            // not divide evenly, so period 12 of a monthly loan falls 365 days after the start.
            Date loanDate = new Date(Math.round((double) loanModel.getStartDate() + (period * (365.0 / periodsPerYear) * 86400000)));

            day = new Day(loanDate);
            remainingBalanceSeries.addOrUpdate(day, remainingBalance);
            remainingInterestSeries.addOrUpdate(day, remainingPayable);

            double interestOnBalanceForPeriod = remainingBalance * loanFPR;

            // If the principal part of the payment exceeds the remaining balance,
            // close the series off at the end of the loan term with a zero balance.
            if (loanPayment - interestOnBalanceForPeriod > remainingBalance) {
                double lastPeriod = loanPeriods - period;
                // Worked example: with remainingPayable 100, remainingBalance 50, loanFPR 0.01 and
                // lastPeriod 4, lastPayable is 100 + 50 * 0.01 * 4 = 102.
                double lastPayable = remainingPayable + remainingBalance * loanFPR * lastPeriod;
                double lastBalance = 0.0;

                // The closing point is dated at period + lastPeriod, which equals loanPeriods, so
                // the zero balance lands on the end of the term rather than on the current period.
                loanDate = new Date(Math.round((double) loanModel.getStartDate() + ((period+lastPeriod) * (365.0 / periodsPerYear) * 86400000)));
                day = new Day(loanDate);
                remainingBalanceSeries.addOrUpdate(day, lastBalance);
                remainingInterestSeries.addOrUpdate(day, lastPayable);

                // recording the first day at zero allows us to
                // ensure the series is extended so that it clearly
                // reaches 0 balance
                if (firstZeroBalanceDay == null) {
                    // Only the first closing day is kept. Because the loop breaks right after
                    // this, the null check only matters for the fallback below.
                    firstZeroBalanceDay = day;
                }
                break;
            }

            remainingBalance = remainingBalance - (loanPayment - interestOnBalanceForPeriod);
            remainingPayable = remainingPayable + interestOnBalanceForPeriod;
        }

        // fall back to the last day of the series
        if (firstZeroBalanceDay == null) {
            // If the loop ran to its limit without closing off, the last day stepped through is
            // used as the series end, so firstZeroBalanceDay is never null after this point.
            firstZeroBalanceDay = day;
        }

        // record the relevant total interest and ending date for the scaling layout
        loanEndMillis = day.getLastMillisecond();
        totalInterest = loanModel.getTotalInterest();

        // make the total interest the last point of the payable series,
        // so its label shows that value
        remainingInterestSeries.addOrUpdate(day, totalInterest);
        // Holds the larger of the loan and target totals once the target branch has run. It is
        // used to place the interest axis scaling point.
        maxInterest = totalInterest;

        // A target series is built only for a positive target term. Otherwise series 4 and 6 keep
        // index -1, createChart skips their renderers, and the target's end stays zero.
        targetEndMillis = 0;
        targetEndBalance = 0d;
        if (targetLoanTerm > 0d) {
            // Add the target balance and interest payable
            double targetBalance = -(loanModel.getBalance());
            double targetLoanPeriods = loanModel.getTargetTermYears() * periodsPerYear;
            double targetLoanFPR = loanModel.getTargetRate() / periodsPerYear;
            double targetLoanPayment = loanModel.getTargetPayment();
            double targetPayable = 0;

            Day firstZeroTargetBalanceDay = null;

            TimeSeries targetSeries = new TimeSeries("Target Balances", Day.class);
            TimeSeries targetInterestSeries = new TimeSeries("Target Interest", Day.class);

            // Unlike the loan loop, this one stops at the target term itself, with no extra
            // periods.
            for ( double period = 0; period <= targetLoanPeriods; period++ ) {
                Date loanDate = new Date(Math.round((double) loanModel.getStartDate() + (period * (365.0 / periodsPerYear) * 86400000)));

                day = new Day(loanDate);
                targetSeries.addOrUpdate(day, targetBalance);
                targetInterestSeries.addOrUpdate(day, targetPayable);

                double interestOnBalanceForPeriod = targetBalance * targetLoanFPR;

                // If the principal part of the payment exceeds the remaining balance,
                // close the series off at the end of the target term with a zero balance.
                if (targetLoanPayment - interestOnBalanceForPeriod > targetBalance) {
                    double lastPeriod = targetLoanPeriods - period;
                    double lastPayable = targetPayable + targetBalance * targetLoanFPR * lastPeriod;
                    double lastBalance = 0.0;

                    loanDate = new Date(Math.round((double) loanModel.getStartDate() + ((period + lastPeriod) * (365.0 / periodsPerYear) * 86400000)));
                    day = new Day(loanDate);
                    targetSeries.addOrUpdate(day, lastBalance);
                    targetInterestSeries.addOrUpdate(day, lastPayable);

                    if (firstZeroTargetBalanceDay == null) {
                        firstZeroTargetBalanceDay = day;
                    }
                    break;
                }

                targetBalance = targetBalance - (targetLoanPayment - interestOnBalanceForPeriod);
                targetPayable = targetPayable + interestOnBalanceForPeriod;

            } // end for periods

            if (firstZeroTargetBalanceDay == null) {
                firstZeroTargetBalanceDay = day;
            }
            // record the target date and total interest for axis scaling
            targetEndMillis = day.getLastMillisecond();
            targetEndBalance = loanModel.getTargetTotalInterest();

            targetInterestSeries.addOrUpdate(day, targetEndBalance);

            // keep the larger of the two total interest values
            if (targetEndBalance > maxInterest) {
                maxInterest = targetEndBalance;
            }

            // use the series' balance end date if it extends the chart further
            if (day.getLastMillisecond() > firstZeroBalanceDay.getLastMillisecond()) {
                firstZeroBalanceDay = day;
            }

            // The series will have a different display order; get desired state
            // variables set before proceeding to add the datasets to the series
            if ( targetEndBalance < totalInterest ) {

                // Target has less interest than the loan:
                //     target balance -- lightGreen
                //     target payable -- green

                // put the target series first
                balanceDataset.addSeries(targetSeries);

                // then the remaining balance
                balanceDataset.addSeries(remainingBalanceSeries);

                // then the target interest
                interestDataset.addSeries(targetInterestSeries);

                // then the remaining interest
                interestDataset.addSeries(remainingInterestSeries);

                targetPaint = lightGreen;
                interestPaint = green;

            } else {

                // Target has at least as much interest as the loan:
                //     target balance -- lightRed
                //     target payable -- red

                // first the remaining balance series
                balanceDataset.addSeries(remainingBalanceSeries);

                // then the target
                balanceDataset.addSeries(targetSeries);

                // then the remaining interest
                interestDataset.addSeries(remainingInterestSeries);

                // then the target interest
                interestDataset.addSeries(targetInterestSeries);

                targetPaint = lightRed;
                interestPaint = red;
            }

            // record the series index into the collection that the remaining balance and actual entries were added to
            // the instance variable (see the use below)
            seriesIndexes[3] = balanceDataset.indexOf(remainingBalanceSeries);
            seriesIndexes[4] = balanceDataset.indexOf(targetSeries);

            seriesIndexes[5] = interestDataset.indexOf(remainingInterestSeries);
            seriesIndexes[6] = interestDataset.indexOf(targetInterestSeries);

        } else {
            // just add the remaining balance and interest series; none for target (no target loan term)

            // remaining balance
            balanceDataset.addSeries(remainingBalanceSeries);

            // remaining interest
            interestDataset.addSeries(remainingInterestSeries);

            seriesIndexes[3] = balanceDataset.indexOf(remainingBalanceSeries);
            // 4 and 6 are intentionally skipped; no target
            seriesIndexes[5] = interestDataset.indexOf(remainingInterestSeries);

        }

        // The scaling point at the left edge lies 16 percent beyond
        // the lowest balance, so the balance axis has room above the data.
        minBalance = minBalance * -1 * 1.16;

        // This label appears in the legend only when every display option is off; updateVisibility
        // shows the legend entry for series 0 in that case only.
        TimeSeries min = new TimeSeries("Please select from the display options below.   ", Day.class);
        Date minDate = new Date(base.firstDate);
        Day leftDay = new Day(minDate);
        min.addOrUpdate(leftDay, minBalance);
        balanceDataset.addSeries(min);
        seriesIndexes[0] = balanceDataset.indexOf(min);

        // create another series basically for chart scaling
        // purposes only.
        TimeSeries zero = new TimeSeries("Zero Balance", Day.class);

        // create one additional right edge point, 9 percent of the
        // charted time span past the last date, to leave a little
        // space at the end of the axis.

        long lastMillis = (base.lastDate > firstZeroBalanceDay.getLastMillisecond() ? base.lastDate : firstZeroBalanceDay.getLastMillisecond());
        // Worked example: with firstDate at 0 and lastMillis at 100 days, the padding is 9 days,
        // so the scaling point sits at day 109.
        long newMillis = lastMillis + (long)((lastMillis - base.firstDate) * 0.09);
        Date maxDate = new Date(newMillis);
        Day maxDay = new Day(maxDate);

        zero.addOrUpdate(maxDay, 0d);
        balanceDataset.addSeries(zero);
        seriesIndexes[1] = balanceDataset.indexOf(zero);

        // create a maximum series with just the right edge point
        TimeSeries interestMin = new TimeSeries("Maximum Interest", Day.class);

        // Puts the top of the interest axis 15 percent above the largest total interest. A total
        // of 2000 gives a point at 2300.
        interestMin.addOrUpdate(firstZeroBalanceDay, maxInterest * 1.15);
        interestDataset.addSeries(interestMin);
        seriesIndexes[7] = interestDataset.indexOf(interestMin);

        TimeSeries interestZero = new TimeSeries("Zero Balance", Day.class);
        interestZero.addOrUpdate(firstZeroBalanceDay, 0.0D);
        // just used to set the minimum of the interest axis
        interestDataset.addSeries(interestZero);
        seriesIndexes[8] = interestDataset.indexOf(interestZero);
    }

    /**
     * Used by {@link LoanBalanceChart} to draw labels for just the last data point
     * in a series.
     *
     */
    static class LastItemLabelGenerator extends AbstractXYItemLabelGenerator implements XYItemLabelGenerator {

        private int mode;

        /**
         * @param mode 0 to label the Y value as a number, 1 to label the X value as a date.
         */
        public LastItemLabelGenerator(int mode) {
            this.mode = mode;
        }

        /**
         * Generates a label for the last item of a series only.
         *
         * @param dataset The dataset of series of date points.
         * @param series The zero-based series index.
         * @param item The zero-based item index.
         * @return The label, or null for any item but the last.
         */
        public String generateLabel(XYDataset dataset, int series, int item) {
            String result = null;
            // Only the last item of a series is labeled; every other item returns null and gets no
            // label. An empty series has a last index of -1, which matches no item.
            if (dataset.getItemCount(series)-1 == item) {
                if (mode == 0) {
                    // Formatting errors are swallowed, leaving the label null. Any mode other than
                    // 0 or 1 also yields null.
                    try {
                        result = AppContext.formatNumber(dataset.getYValue(series, item));
                    } catch (Exception e) {}
                } else if (mode == 1) {
                    try {
                        result = AppContext.formatDate((long)dataset.getXValue(series, item));
                    } catch (Exception e) {}
                }
            }
            return result;
        }
    }
}
