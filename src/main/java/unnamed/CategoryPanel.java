/*
 * Shows the category table under a bold title header and carries out add, edit and delete on the
 * shared category list. Both list models are fetched from the AppContext in the constructor, so
 * they must be registered there before this panel is built. Each change follows the same order:
 * the model's category list is changed first, then the table row, and finally fireChanged is
 * called on the category model so its listeners see the result. updateSelection puts the selected
 * category's text into the header title.
 */
package unnamed;

import bank.category.Category;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * A panel to display all categories.
 */
public class CategoryPanel
    extends JPanel 
{
   //*******************************************************************************
   //   Instance Variables
   //*******************************************************************************
   private   AppContext context;
   private   CategoryList           categoryModel;
   private   ParentCategoryList     parentModel;
   private   CategoryTablePanel     categoryTable;
   private   JLabel                 titleLabel;
   
   //*******************************************************************************
   //   Construction
   //*******************************************************************************
   /**
    * Constructs the category panel.
    * @param context Object that retrieves application-wide resources.
    */
   public CategoryPanel (AppContext context)
   {
      this.context = context;
      // The context values must be a CategoryList and a ParentCategoryList; a value of another
      // type makes these casts throw ClassCastException.
      categoryModel = (CategoryList)context.get("PROP_21_CTGL_DMC_NM");
      parentModel   = (ParentCategoryList)context.get("PROP_20_PCTGL_DMC_NM");
      buildUi();
   }
   
   //*******************************************************************************
   //   Public Methods
   //*******************************************************************************
   /**
    * Retrieves the category table.
    * @return The category table. Never <code>null</code>.
    */
   public TablePanel getCategoryTable ()
   {
      return (categoryTable);
   }
   
   //*******************************************************************************
   //   Private Helper Methods
   //*******************************************************************************
   /**
    * Builds the UI of the panel.
    */
   private void buildUi ()
   {
      // The table is bound to the shared category model; no further data is passed as the third
      // argument.
      categoryTable = new CategoryTablePanel(context, categoryModel,
                                             null);
      
      titleLabel = new JLabel();
      Font f = titleLabel.getFont();
      // The title keeps the label's font family but is bold and scaled by user.title.size; a
      // 12-point font with a factor of 1.5 becomes 18, and the int cast truncates, so a factor of
      // 1.25 gives 15.
      titleLabel.setFont
         (new Font(f.getName(),
                   Font.BOLD, 
                   (int)(f.getSize() * context.getDouble("user.title.size"))));
      // An empty suffix leaves only the bundle's header text in the title until a row is selected.
      setTitle("");
      
      // The tool bar comes from the menu system stored in the context and is shown in the header
      // next to the title.
      JToolBar toolBar = ((MenuSystem)context.get("PROP_MSCA_CMS")).getToolBar();
      HeaderPanel header = new HeaderPanel(titleLabel, toolBar);
      setLayout(new BorderLayout());
      add(header,        BorderLayout.NORTH);
      add(categoryTable, BorderLayout.CENTER);
   }
   

   /**
    * Updates the title of the panel.
    * @param title The title of the category panel.
    */
   private void setTitle (String title)
   {
      // The caller's text is appended directly to the header text with no separator, so
      // updateSelection supplies its own ": " prefix.
      titleLabel.setText(new StringBuffer ()
         .append(AppContext.getBundleString("bank.0", "header"))
         .append(title).toString());
   }
   
   /**
    * Shows a dialog to add a new category.
    */
   public void addCategory ()
   {
      // The dialog is offered the current parent categories to choose from.
      CategoryEditDialog dialog =
         new CategoryEditDialog(context, (MainFrame)context.get("PROP_FRM_AF"), 
                                AppContext.getString("entry.dlg.add.mode"), 
                                parentModel.getParentCategories());
      dialog.show();
      // Only a confirmed dialog adds the new category: it goes into the model's list, then into
      // the table, and listeners are notified last.
      if (!dialog.isCancelled())
      {
         Category category = dialog.getCategory();
         categoryModel.getCategories().add(category);
         categoryTable.updateRow(category);
         categoryModel.fireChanged();
      }
   }
   
   /**
    * Shows a dialog to edit an existing category.
    */
   public void editCategory ()
   {
      CategoryEditDialog dialog =
         new CategoryEditDialog (context, (MainFrame)context.get("PROP_FRM_AF"), 
                                 AppContext.getString("entry.dlg.edit.mode"), 
                                 parentModel.getParentCategories());
      // Without a row object for the selected row, the method returns before the dialog is shown.
      int row = categoryTable.getSelectedRow();
      Category category = (Category)categoryTable.getRowObject(row);
      if (category == null)
         return;
      // The dialog is filled from the existing object, and saveCategory writes back into that same
      // object only when the user confirms, so cancelling leaves the category as it was.
      dialog.loadCategory(category);
      dialog.show();
      if (!dialog.isCancelled())
      {
         dialog.saveCategory(category);
         categoryTable.updateRow(category);
         categoryModel.fireChanged();
      }
   }
   
   /**
    * Deletes the selected category from the model.
    */
   public void deleteCategory ()
   {
      int               row = categoryTable.getSelectedRow();
      Category   category = (Category)categoryTable.getRowObject(row);
      if (category == null)
         return;

      // The reference count selects the confirmation text: 0 uses the "none" message, 1 uses the
      // "one" message, and for example 3 uses the "many" message with "3" and the category text as
      // arguments.
      int count = categoryModel.countReferences(category);
      String msg = null;
      MainFrame parent = (MainFrame)context.get("PROP_FRM_AF");

      if (count == 0)
         msg = context.formatMessage("bank.0", "dlg.confirm.delete.none", new String[] { category.toString() });
      else if (count == 1)
         msg = context.formatMessage("bank.0", "dlg.confirm.delete.one", new String[] { category.toString() });
      else
         msg = context.formatMessage("bank.0", "dlg.confirm.delete.many", new String[] { String.valueOf(count), category.toString() });

      if (JOptionPane.showConfirmDialog(parent, msg,
            AppContext.getString("dlg.confirm.delete.title"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
      {
         // While the category is still in the list, replaceCategory is called with null as the
         // replacement. The category is then removed from the list and from the table, using the
         // row index captured earlier, and fireChanged runs last.
         categoryModel.replaceCategory(category, null);
         categoryModel.getCategories().remove(category);
         categoryTable.removeRow(row);
         categoryModel.fireChanged();
      }
   }
   
   public void refresh ()
   {
      categoryTable.refresh();
   }

   /**
    * Shows the selected category in the title.
    */
   public void updateSelection ()
   {
      // With no row object the title falls back to the plain header; otherwise the category's
      // string form follows ": ".
      Object category = categoryTable.getRowObject(categoryTable.getSelectedRow());
      setTitle(category == null ? "" : ": " + category);
   }
}
