/*
 * Builds a non-resizable dialog with a CategoryListPanel in the centre and a single close button
 * below it. The constructor stores the list panel in the shared AppContext under
 * "PROP_PARENT_CATEGORY_PANEL", so other code can reach it through the context. show reloads the
 * panel before displaying, so each opening shows current data. closeDialog only hides the window,
 * so the same dialog and registered panel are reused on the next show.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class CategoryDialog
    extends BaseDialog
{
   //*******************************************************************************
   //   Constants
   //*******************************************************************************
   private static         String               bundleName = "bank.2";
   
   private                CategoryListPanel    categoryPanel;
   private                JPanel               buttonPanel;
   
   //*******************************************************************************
   //   Resource Bundle Methods
   //*******************************************************************************
   public final String getBundleName ()
   {
      return (bundleName);
   }
   
   //*******************************************************************************
   //   Construction
   //*******************************************************************************
   public CategoryDialog (AppContext appContext, Frame parent)
   {
      // The title is looked up in the bundle named by the static bundleName, which is already set
      // before any instance is built.
      super(appContext, parent, AppContext.getBundleString(bundleName, "title"));
      setResizable(false);
      categoryPanel = new CategoryListPanel(appContext);
      appContext.put("PROP_PARENT_CATEGORY_PANEL", categoryPanel);           
      createButtonPanel();
      
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(categoryPanel, BorderLayout.CENTER);
      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
   }
   
   //*******************************************************************************
   //   Public Methods
   //*******************************************************************************
   public void show ()
   {
      // Reloading comes before super.show so the list reflects changes made since the dialog was
      // last open.
      categoryPanel.reload();
      super.show();
   }
   
   public void closeDialog ()
   {
      // hide rather than dispose keeps this instance and the panel registered in the context alive
      // for later reuse.
      this.hide();
   }
   
   //*******************************************************************************
   //   Private Methods
   //*******************************************************************************
   private void createButtonPanel ()
   {
      // The button closes the dialog through the inherited closeListener.
      JButton button = app.createButton(4);
      button.addActionListener(closeListener);
      // A one-cell GridLayout inside a FlowLayout keeps the button at its preferred size and
      // centred, instead of stretched across the whole SOUTH region.
      JPanel innerButtonPanel = new JPanel(new GridLayout(1,1,5,5));
      innerButtonPanel.add(button);
      buttonPanel = new JPanel(new FlowLayout());
      buttonPanel.add(innerButtonPanel);
   }
}
