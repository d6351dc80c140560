package unnamed;

import java.awt.Component;

import javax.swing.JTabbedPane;

/**
 * The tabbed work area of the main window, registered as PROP_APP_PANEL.
 */
public class AppPanel extends JTabbedPane
{
    /**
     * Shows the tab at the index, where there is one.
     */
    public void setTab(int index) {
        // An index out of range is ignored rather than passed on, since setSelectedIndex would
        // throw for it.
        if (index >= 0 && index < getTabCount()) {
            setSelectedIndex(index);
        }
    }

    /**
     * Shows the component in the work area, adding it as a tab with the title on first use.
     */
    public void display(String title, Component component) {
        // A component already shown keeps its tab and its first title, and is only selected again.
        if (indexOfComponent(component) < 0) {
            addTab(title, component);
        }
        setSelectedComponent(component);
    }

    /**
     * Lays out and repaints the tab on show.
     */
    public void refresh() {
        Component selected = getSelectedComponent();
        // Null when there are no tabs.
        if (selected != null) {
            selected.revalidate();
            selected.repaint();
        }
    }
}
