/*
 * Shows the send dialog with the event's action command, asking the main frame to open it first
 * when the context holds none.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class ShowSendDialogAction extends BaseAction {
	public void actionPerformed(ActionEvent actionevent) {
		SendDialog rgsendlg = (SendDialog) app
				.get("PROP_RGSENDLG");
		if (rgsendlg == null) {
			((MainFrame) app.get("PROP_FRM_AF"))
					.openWindow("PROP_RGSENDLG");
			rgsendlg = (SendDialog) app
					.get("PROP_RGSENDLG");
		}
		if (rgsendlg != null) {
			rgsendlg.setCommand(actionevent.getActionCommand());
			rgsendlg.show();
		}
	}

}
