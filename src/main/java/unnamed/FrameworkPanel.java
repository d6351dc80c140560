package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A placeholder panel for the framework.
 */
public class FrameworkPanel
    extends JPanel
{
   //*******************************************************************************
   //   Instance Variables
   //*******************************************************************************
   public AppContext context;

   //*******************************************************************************
   //   Construction
   //*******************************************************************************
    /**
     * Constructs the panel.
     * @param context Object that retrieves application-wide resources.
     */
   public FrameworkPanel (AppContext context)
   {
      this.context = context;
   }
   
   //*******************************************************************************
   //   Public Methods
   //*******************************************************************************
    /**
     * Initialises the layout and contents of the panel.
     */
   public void initLayout ()
   {
      setLayout(new BorderLayout());
      setBackground(Color.white);
      showPlaceholder();
   }
   
    /**
     * Shows an otherwise blank panel with a centred placeholder label.
     */
   public void showPlaceholder ()
   {
      // Clears any earlier contents so repeated calls leave exactly one placeholder label.
      removeAll();
      JLabel ph = new JLabel("You are using the Gui Framework");
      ph.setHorizontalAlignment(JLabel.CENTER);
      add(ph, BorderLayout.CENTER);
      repaint();
   }

    /**
     * Shows the placeholder in the work area of the main window.
     */
   public void display ()
   {
      initLayout();
      ((AppPanel)context.get("PROP_APP_PANEL")).display(AppContext.getString("WP_SHOW"), this);
   }
}
