package unnamed;

import javax.swing.AbstractAction;

/**
 * Base class for actions that work on the application context
 */
public abstract class BaseAction extends AbstractAction
{
   
    /**
     * Set only through init; it stays null after the no-argument constructor.
     */
    public AppContext app;
    public AdminManager admin;
    
    public BaseAction ()
    {
        super ();
    }
    
    public BaseAction (AppContext app)
    {
        super ();
        init (app);
    }
    
    public void init (AppContext app)
    {
        this.app = app;
        // The admin manager is looked up once, when init runs.
        admin = (AdminManager)app.get ("PROP_ADM_ADM");
    }
}
