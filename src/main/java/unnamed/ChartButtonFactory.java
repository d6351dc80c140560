/*
 * Creates a chart button for a report. It fetches the ChartButtonFactory stored in the app context
 * and wires the action that factory makes to a new button.
 */
package unnamed;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Creates the chart buttons shown on reports
 */
public abstract class ChartButtonFactory
{
    public abstract AbstractAction createAction (AppContext app, ReportContext context);
    public abstract boolean isAvailable ();
    
    /**
     * Does nothing for a null button or when this factory reports itself unavailable.
     */
    public void setButtonEnabled (JButton btn, boolean state)
    {
        if (btn != null && isAvailable ())
        {
            btn.setEnabled (state);
        }
    }
    
    public static synchronized JButton createButton (AppContext app, ReportContext rc)
    {
        return createButton (app, rc, (JPanel)null);
    }
    
    public static synchronized JButton createButton (AppContext app, ReportContext rc, JPanel jpl)
    {
        // Stays null, and is returned as null, when the report is not chartable or the factory
        // makes no action.
        JButton btnChart = null;
        if (rc.isChartable ())
        {
            ChartButtonFactory cbf = (ChartButtonFactory)app.get ("PROP_CHRTFCD");
            if (cbf == null)
            {
                throw new RuntimeException ("CF.aCB cF null");
            }
            
            AbstractAction aaChart = cbf.createAction (app, rc);
            if (aaChart != null)
            {
                btnChart = app.createButton (22);
                btnChart.addActionListener (aaChart);
                // The button starts with the action's enabled state. The action is only added as a
                // listener, so later changes to its enabled state are not copied to the button.
                btnChart.setEnabled (aaChart.isEnabled ());
                if (jpl != null)
                {
                    jpl.add (btnChart);
                }
            }
        }
        
        return btnChart;
    }
}
