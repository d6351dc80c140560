package unnamed;

/**
 * A report that can be charted: its model, its title and subtitles.
 */
public interface ReportContext
{
    /** Whether the report has a model to chart now. */
    boolean isChartable();

    /**
     * Check isChartable before charting this model.
     */
    Object getModel();

    String getTitle();

    String[] getSubtitles();
}
