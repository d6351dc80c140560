package unnamed;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * The categories of the category list window, with the wildcard status of the selected one.
 */
public class CategoryListPanel extends JPanel
{
    private final AppContext context;
    private final CategoryTablePanel table;

    public CategoryListPanel(AppContext context) {
        super(new BorderLayout());
        this.context = context;
        // The table and the listener below share the category list kept under PROP_21_CTGL_DMC_NM.
        table = new CategoryTablePanel(context, context.get("PROP_21_CTGL_DMC_NM"), null);
        add(table, BorderLayout.CENTER);
        add(new CategoryStatusPanel(table), BorderLayout.EAST);
        final CategoryList categories = (CategoryList) context.get("PROP_21_CTGL_DMC_NM");
        // Every change to the list recounts the wildcard matches, so the counts stay current
        // between reloads.
        categories.addChangeObserver(new Observer() {
            public void update(Observable o, Object arg) {
                categories.updateMatchCounts();
            }
        });
    }

    /** Reloads the categories and counts the transactions that their wildcards match. */
    public void reload() {
        // The count follows the table refresh.
        table.refresh();
        ((CategoryList) context.get("PROP_21_CTGL_DMC_NM")).updateMatchCounts();
    }
}
