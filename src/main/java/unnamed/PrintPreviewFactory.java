/*
 * Adds a print preview button for a previewable target, using an action from the factory held in
 * the context.
 */
package unnamed;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

public abstract class PrintPreviewFactory
{

	/**
	 * Returns null when the target is not previewable or the factory gives no action, and throws
	 * when no factory is registered; the button takes its enabled state from the action once, at
	 * creation.
	 */
	public synchronized static JButton addPrintPreviewButton(final AppContext v,
			final PreviewTarget pt, final JPanel steAF)
	{
		if (pt.isPreviewable()) {
			final PrintPreviewFactory ppf = (PrintPreviewFactory) v.get("PROP_PRNTPRVFCD");
			if (ppf == null)
				throw new RuntimeException("PPF.aPPB pPF null");
			final AbstractAction a = ppf.createAction(v, pt);
			JButton ppb = null;
			if (a != null) {
				ppb = v.createIconButton(13);
				ppb.addActionListener(a);
				ppb.setEnabled(a.isEnabled());
				steAF.add(ppb);
			}
			return ppb;
		} else {
			return null;
		}
	}

	public abstract boolean isApplicable();

	public abstract AbstractAction createAction(final AppContext v, final PreviewTarget p);

}
