package unnamed;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JToolBar;

/**
 * A menu system: the actions of one part of the program by id, and the menus and toolbar made
 * from them with an ActionComponentFactory, which keeps each item under its action's id.
 */
public class MenuSystem
{
    private final AppContext app;
    private final ActionMenu actions = new ActionMenu();
    private final ActionComponentFactory factory;
    private final JToolBar toolBar = new JToolBar();

    public MenuSystem(AppContext app) {
        this.app = app;
        this.factory = new ActionComponentFactory(app);
        toolBar.setFloatable(false);
    }

    /**
     * Registers an action under its id, named by the default bundle's text for that id.
     */
    public void add(String id, BaseAction action) {
        action.init(app);
        action.putValue(Action.NAME, AppContext.getString(id));
        actions.put(id, action);
    }

    /**
     * Creates a menu, titled by the default bundle's text for its key, with the actions of the ids.
     */
    public JMenu createMenu(String titleKey, String... ids) {
        JMenu menu = new JMenu(AppContext.getString(titleKey));
        for (String id : ids) {
            factory.putItem(id, menu.add(actions.getAction(id)));
        }
        return menu;
    }

    /**
     * Adds a button for each of the actions of the ids to the toolbar.
     */
    public void addToolBarButtons(String... ids) {
        for (String id : ids) {
            toolBar.add(ActionComponentFactory.createTextButton(actions.getAction(id)));
        }
    }

    /**
     * Returns the menu item that was made for the action of the id.
     */
    public AbstractButton getItem(String id) {
        return factory.getItem(id);
    }

    public JToolBar getToolBar() {
        return toolBar;
    }

    public ActionMenu getActions() {
        return actions;
    }
}
