/*
 * Builds Swing buttons, menu items and labels from Action objects, and keeps a registry of buttons
 * keyed by string for later lookup. The static creators read the action's "Name" and "SmallIcon"
 * values, which are the keys Swing defines as Action.NAME and Action.SMALL_ICON. They differ
 * mainly in how they set the text. The registry is a raw HashMap owned by each instance and filled
 * through putItem.
 */
package unnamed;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;

public class ActionComponentFactory
{
    public AppContext app;
    /**
     * Maps a string key to an AbstractButton; putting a key that is already present replaces the
     * earlier button.
     */
    public Map items;
    
    public ActionComponentFactory(final AppContext app) {
        super();
        this.items = new HashMap();
        this.app = app;
    }
    
    /**
     * Returns null for a key that was never put.
     */
    public AbstractButton getItem(final String s) {
        return (AbstractButton) this.items.get(s);
    }
    
    public void putItem(final String s, final AbstractButton abstractButton) {
        try {
            this.items.put(s, abstractButton);
        }
        catch (Exception exception) {
            System.err.println("Exception adding menuItem to items " + s + " : " + abstractButton + " -> " + exception);

        }
    }
    
    public static JCheckBoxMenuItem createCheckBoxMenuItem(final Action action, final boolean selected) {
        final JCheckBoxMenuItem item = new JCheckBoxMenuItem((String) action.getValue("Name"), selected);
        item.setAction(action);
        return item;
    }
    
    public static JRadioButtonMenuItem createRadioMenuItem(final Action action) {
        final JRadioButtonMenuItem item = new JRadioButtonMenuItem(action);
        item.setText((String) action.getValue("Name"));
        return item;
    }
    
    public static JToggleButton createToggleButton(final Action action) {
        final JToggleButton button = new JToggleButton(action);
        button.setText((String) action.getValue("Name"));
        return button;
    }
    
    public static JButton createTextButton(final Action action) {
        final JButton button = new JButton(action);
        button.setText((String) action.getValue("Name"));
        return button;
    }
    
    public static JButton createIconButton(final Action action) {
        final JButton button = new JButton(action);
        // Clears the text that the Action constructor copied from the action's name, so the button
        // shows only the action's icon.
        button.setText("");
        return button;
    }
    
    public static JLabel createLabel(final Action action, final Color color) {
        final JLabel label = new JLabel();
        label.setIcon((Icon) action.getValue("SmallIcon"));
        label.setText((String) action.getValue("Name"));
        // A null color leaves the label's default foreground in place.
        if (color != null) {
            label.setForeground(color);
        }
        return label;
    }
}
