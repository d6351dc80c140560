package unnamed;

/**
 * Responds to the Yearly Totals menu selection 
 * by showing the yearly totals view.
 *
 */
public class YearlyTotalsAction extends BaseAction {

    public void actionPerformed(java.awt.event.ActionEvent event) {
	
        YearlyTotalsView ytpanel = (YearlyTotalsView)app.get("PROP_YT_YRTLS");
		
        // The view is created lazily on first use by asking the frame to build the property, then
        // looked up again.
        if(ytpanel == null) {
		
            ((MainFrame)app.get("PROP_FRM_AF")).openWindow("PROP_YT_YRTLS");
            ytpanel = (YearlyTotalsView)app.get("PROP_YT_YRTLS");                
        }

        // The second lookup can still yield null if creation did not register the view; in that
        // case nothing is shown.
        if(ytpanel != null) {

            ytpanel.show();
        }
        
    }
    
}
