package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The chart buttons of reports, registered as PROP_CHRTFCD: a button shows the report's loan
 * balance chart.
 */
public class LoanChartButtonFactory extends ChartButtonFactory
{
    public boolean isAvailable() {
        return true;
    }

    public AbstractAction createAction(final AppContext app, final ReportContext context) {
        return new AbstractAction(AppContext.getString("button.22")) {
            public void actionPerformed(ActionEvent ev) {
                // Each click builds a fresh view and chart. setup runs before the dialog shows, so
                // the chart is made first.
                LoanChartView view = new LoanChartView(new LoanBalanceChart());
                view.setup(app, context);
                new ChartDialog(app, view).show();
            }
        };
    }
}
