package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action forwarded to the loan account panel.
 */
public class DeleteLoanAccountAction
    extends BaseAction   
{
    //*******************************************************************************
    /**
     * Forwards the action to the loan account panel, if one is registered.
     */
    //*******************************************************************************
    public void actionPerformed (ActionEvent evt)
    {
        // Does nothing when no loan account panel is registered under this key.
        LoanAccountPanel panel = (LoanAccountPanel)app.get("PROP_LAP_LAP");
        // The panel is looked up at each action, so whichever panel is registered at that moment
        // receives it.
        if (panel != null)
        {
            // The deletion itself is left to the panel.
            panel.deleteAccount();
        }
    }
}
