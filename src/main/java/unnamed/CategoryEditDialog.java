/*
 * Edits a category in a modal form of name, parent, wildcard and include-in-total. The caller
 * loads an existing category with loadCategory, or none for a new one, then shows the dialog.
 * Unless it was cancelled, the caller takes the entries with getCategory or saveCategory. OK
 * closes the dialog only where the trimmed name isn't empty.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import bank.category.Category;

/**
 * Adds or edits a category: its name, its parent from the parent categories, and its wildcard.
 */
public class CategoryEditDialog extends BaseDialog
{
    private final JTextField name = new JTextField(20);
    private final JComboBox parent = new JComboBox();
    private final JTextField wildcard = new JTextField();
    /**
     * The box starts checked, so a new category counts in totals unless the user clears it.
     */
    private final JCheckBox includeInTotal = new JCheckBox(AppContext.getText("bank.0", "dlg.include.in.total"), true);
    private final List<Category> parents;

    public CategoryEditDialog(AppContext context, MainFrame frame, String title, List<Category> parents) {
        super(context, frame, title);
        setModal(true);
        this.parents = parents;
        JPanel form = createForm();
        addField(form, "bank.0", "dlg.name", name);
        addField(form, "bank.0", "dlg.parent", parent);
        addField(form, "bank.0", "dlg.wildcard", wildcard);
        form.add(includeInTotal);
        getContentPane().add(form, BorderLayout.CENTER);
        addButtons("dlg.ok", "dlg.cancel");
        // For a new category, no category is left out of the parent choices.
        fillParents(null);
    }

    /** Offers no parent and the parent categories, but the category itself. */
    private void fillParents(Category category) {
        parent.removeAllItems();
        // The no-parent entry is a String, not a Category, so saveCategory turns choosing it into
        // a null parent. Added first to the emptied combo, it stays selected unless loadCategory
        // picks a parent.
        parent.addItem(AppContext.getText("bank.0", "dlg.no.parent"));
        for (Category each : parents) {
            if (each != category) {
                parent.addItem(each);
            }
        }
    }

    public void loadCategory(Category category) {
        name.setText(category.getName());
        // Refilling before selecting keeps the category from being offered as its own parent.
        fillParents(category);
        if (category.getParentCategory() != null) {
            parent.setSelectedItem(category.getParentCategory());
        }
        wildcard.setText(category.getWildcard());
        includeInTotal.setSelected(category.getIncludeInTotal());
    }

    public boolean accept() {
        return name.getText().trim().length() > 0 || refuse("bank.0", "dlg.name.empty");
    }

    public Category getCategory() {
        Category category = new Category(name.getText().trim());
        saveCategory(category);
        return category;
    }

    /** Writes the entries into the category. */
    public void saveCategory(Category category) {
        category.setName(name.getText().trim());
        Object chosen = parent.getSelectedItem();
        category.setParentCategory(chosen instanceof Category ? (Category) chosen : null);
        category.setWildcard(wildcard.getText().trim());
        category.setIncludeInTotal(includeInTotal.isSelected());
    }
}
