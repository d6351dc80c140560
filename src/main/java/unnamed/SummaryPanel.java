package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * A panel beside a wizard's pages that sums up the wizard's choices; what it holds is laid out
 * by its constraints.
 */
public abstract class SummaryPanel extends JPanel
{
    protected final WizardDialog wizard;
    protected final GridBagConstraints constraints = new GridBagConstraints();

    public SummaryPanel(WizardDialog wizard) {
        super(new GridBagLayout());
        this.wizard = wizard;
        // Weights of 1 let the added components share the space left over in both directions.
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
    }

    /**
     * GridBagLayout keeps a copy of the constraints as they are at this call, so set them before
     * adding.
     */
    public Component add(Component component) {
        super.add(component, constraints);
        return component;
    }
}
