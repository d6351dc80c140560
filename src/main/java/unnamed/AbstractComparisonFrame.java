package unnamed;

import java.awt.Frame;

/**
 * Base class for reports that compare a starting entity
 * and an ending entity
 */
public abstract class AbstractComparisonFrame extends ComparisonReportDialog
{
    
    public AbstractComparisonFrame (AppContext app, Frame parent, ComparisonData data, String title, String header)
    {
        super (app, parent, data, title, header);
    }
   
    @Override
    public ComparisonHeader createFooter ()
    {
        // The footer gets the context as it is when createFooter runs.
        return new ComparisonHeader (this.app, this, this.context);
    }

    public String getReportTitle ()
    {
        return getHeading ();
    }

    @Override
    public void updateHeader ()
    {
    
    }

   
}
