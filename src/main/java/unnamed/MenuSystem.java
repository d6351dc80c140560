package unnamed;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

/**
 * A menu system: the program's actions by id, and the menus, toolbars and popup menu made from
 * them with an ActionComponentFactory, which keeps each menu item under its action's id. The main
 * one, PROP_MS_AMS, holds every action; a part of it, such as PROP_MSCA_LAMS, shares its actions
 * and has a toolbar and popup menu of its own ids.
 */
public class MenuSystem
{
    private final AppContext app;
    private final ActionMenu actions;
    private final ActionComponentFactory factory;
    private final String[] partIds;
    private MouseHandler mouseHandler;

    public MenuSystem(AppContext app) {
        // The main system starts with no part ids, so its own toolbar and popup menu are empty.
        this(app, new ActionMenu(), new String[0]);
    }

    private MenuSystem(AppContext app, ActionMenu actions, String[] partIds) {
        this.app = app;
        // A part shares this ActionMenu, so an action added through either system is seen by both.
        this.actions = actions;
        // Each system has its own factory, so getItem finds only items made through this system.
        this.factory = new ActionComponentFactory(app);
        this.partIds = partIds;
    }

    /**
     * Registers an action under its id, named by the default bundle's text for that id.
     */
    public void add(String id, BaseAction action) {
        // The action gets the context before it is named and stored.
        action.init(app);
        action.putValue(Action.NAME, AppContext.getString(id));
        actions.put(id, action);
    }

    /**
     * A part of this menu system, whose toolbar and popup menu hold the actions of the ids.
     */
    public MenuSystem createPart(String... ids) {
        return new MenuSystem(app, actions, ids);
    }

    /**
     * Creates a menu, titled by the default bundle's text for its key, with the actions of the ids.
     */
    public JMenu createMenu(String titleKey, String... ids) {
        JMenu menu = new JMenu(AppContext.getString(titleKey));
        for (String id : ids) {
            // JMenu.add(Action) returns the item it makes, and that item is kept under the id for
            // getItem.
            factory.putItem(id, menu.add(actions.getAction(id)));
        }
        return menu;
    }

    /**
     * Creates a check box menu item for the action of the id, which tells its state by the item's
     * isSelected.
     */
    public JCheckBoxMenuItem createCheckBoxItem(String id, boolean selected) {
        JCheckBoxMenuItem item = ActionComponentFactory.createCheckBoxMenuItem(actions.getAction(id), selected);
        factory.putItem(id, item);
        return item;
    }

    /**
     * Returns the menu item that was made for the action of the id.
     */
    public AbstractButton getItem(String id) {
        return factory.getItem(id);
    }

    /**
     * Creates a toolbar with a button for each of the part's actions; each view gets its own.
     */
    public JToolBar getToolBar() {
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        for (String id : partIds) {
            // New buttons are made on each call because a Swing component can sit in only one
            // container.
            toolBar.add(ActionComponentFactory.createTextButton(actions.getAction(id)));
        }
        return toolBar;
    }

    /**
     * The mouse listener that shows the popup menu of the part's actions.
     */
    public MouseHandler getMouseHandler() {
        // The popup is built on the first call and then reused, so every caller shares one popup
        // and one handler.
        if (mouseHandler == null) {
            JPopupMenu popup = new JPopupMenu();
            for (String id : partIds) {
                popup.add(actions.getAction(id));
            }
            mouseHandler = new MouseHandler(popup);
        }
        return mouseHandler;
    }

    public ActionMenu getActions() {
        return actions;
    }

    /** The same as getActions. */
    public ActionMenu getMenu() {
        return actions;
    }
}
