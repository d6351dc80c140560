/*
 * Shows the report frame held in the context under PROP_INCRPYMNT_RPT, asking the main frame to
 * open it first when it is absent.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class IncrementalPaymentReportAction extends BaseAction
{

	public void actionPerformed(final ActionEvent e)
	{
		ReportFrame vr = (ReportFrame) this.app.get("PROP_INCRPYMNT_RPT");
		if (vr == null) {
			final MainFrame af = (MainFrame) this.app.get("PROP_FRM_AF");
			af.openWindow("PROP_INCRPYMNT_RPT");
			vr = (ReportFrame) this.app.get("PROP_INCRPYMNT_RPT");
		}
		if (vr != null)
			vr.showReport();
	}
}
