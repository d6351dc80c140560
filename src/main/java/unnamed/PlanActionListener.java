/*
 * Action that forwards any action event to the PlanController held in the application context, and
 * does nothing if none is registered.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class PlanActionListener extends BaseAction {
	public PlanActionListener() {
	}

	public void actionPerformed(ActionEvent actionevent) {
		PlanController plancontroller = (PlanController) app
				.get("PROP_TP_TP");
		if (plancontroller != null)
			plancontroller.performAction();
	}
}
