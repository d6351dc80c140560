/*
 * Forwards the action to the category panel stored under "PROP_CMP_CP", and does nothing while
 * none is stored.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class AddCategoryAction extends BaseAction
{
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        final CategoryPanel categoryPanel = (CategoryPanel) this.app.get("PROP_CMP_CP");
        if (categoryPanel != null) {
            categoryPanel.addCategory();
        }
    }
}
