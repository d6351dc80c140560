/*
 * Shows a JFreeChart chart, taken from a ChartReportView, in a resizable dialog with the close
 * button at the top and, when the view has display options, a row of check boxes at the bottom.
 * The chart is attached in show only when the view reports it is ready; otherwise show returns
 * without displaying anything. syncCheckBoxes copies the view's current option states back onto
 * the boxes by index, so box i reflects option i.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;

/**
 * A dialog to display a chart.
 */
public class ChartDialog
    extends BaseDialog
{
   //*******************************************************************************
   //   Instance Variables
   //*******************************************************************************
   public                  ChartReportView   options;
   public                  ChartPanel        chartPanel;
   
   private                 JCheckBox[]       optionBoxes;
   
   //*******************************************************************************
   //   Resource Bundle Methods
   //*******************************************************************************
   public final String getBundleName ()
   {
      return ("");
   }
   
   //*******************************************************************************
   //   Construction
   //*******************************************************************************
   public ChartDialog (AppContext context, ChartReportView options)
   {
      super (context, options.getParentFrame(), options.getTitle());
      this.options = options;
      
      setModal(options.isModal());
      fixedSize = false;
      setResizable(true);
      
      JButton closeButton = context.createButton(4);
      closeButton.addActionListener(closeListener);
      // buttonPanel is inherited; it is placed in the NORTH region of the new content pane below.
      buttonPanel.add(closeButton);
      
      // The panel starts without a chart; applyChartSettings attaches the view's chart each time
      // the dialog is shown.
      chartPanel = new ChartPanel(null);
      // 850 by 600 is only the preferred size, which sets the starting size; the dialog stays
      // resizable.
      Dimension size = new Dimension(850, 600);
      chartPanel.setPreferredSize(size);
      
      chartPanel.setBackground(Color.white);
      chartPanel.setBorder(BorderFactory.createCompoundBorder(
                                  BorderFactory.createEtchedBorder(), 
                                  BorderFactory.createEmptyBorder(15, 15, 10, 15)));
      JPanel content = new JPanel(new BorderLayout());    
      setContentPane(content);
      content.add(chartPanel, BorderLayout.CENTER);      
      content.add(buttonPanel, BorderLayout.NORTH);
      
      if (options.hasDisplayOptions())
      {
         DisplayOption[] displayOptions = options.getDisplayOptions();
         
         // If the view reports display options but returns an empty array, optionBoxes stays null,
         // and syncCheckBoxes checks for that.
         if (displayOptions.length > 0)
         {
            optionBoxes = new JCheckBox[displayOptions.length];

            // Construct contained UI
            JPanel checkPanel = new JPanel();
            checkPanel.setBorder
               (BorderFactory.createCompoundBorder
                   (BorderFactory.createTitledBorder("Display Options"),
                       BorderFactory.createEmptyBorder (0,0,0,0)));
            JCheckBox cb;

            for (int i=0; i < displayOptions.length; ++i)            
            {
               // Each box is built from its option object, and its initial state comes from
               // isChecked; the boxes keep the same order as the options array.
               cb = new JCheckBox(displayOptions[i]);
               cb.setSelected(displayOptions[i].isChecked());
               optionBoxes[i] = cb;
               checkPanel.add(cb);
            }      

            content.add(checkPanel, BorderLayout.SOUTH);
         }
      }
   }
   
   //*******************************************************************************
   //   Public Methods
   //*******************************************************************************   
   public void syncCheckBoxes()
   {
      DisplayOption[] displayOptions = options.getDisplayOptions();
      
      // Runs only when boxes were built; the states are read again from the view, so they follow
      // option changes made after construction.
      if ((displayOptions.length > 0) &&
          (optionBoxes != null))
      {
         for (int i=0; i < displayOptions.length; ++i)            
         {
            JCheckBox cb = optionBoxes[i];
            cb.setSelected(displayOptions[i].isChecked());
         }      
      }
   }
   
   public void show ()
   {
      // If the chart is not ready, nothing is shown and no settings are applied.
      if (options.isChartReady())
      {
         applyChartSettings();
         super.show();
      }
   }
   
   public void applyChartSettings ()
   {
      // The view's chart is reattached on every show; zooming is turned off, tooltips are on, and
      // the right-click popup menu is removed.
      chartPanel.setChart(options.getChart());
      chartPanel.setMouseZoomable(false, false);
      chartPanel.setDomainZoomable(false);
      chartPanel.setRangeZoomable(false);
      chartPanel.setDisplayToolTips(true);
      chartPanel.setPopupMenu(null);
   }
   
   public void closeDialog ()
   {
      // Unlike a hide, dispose releases the window's resources when the dialog is closed.
      this.dispose();
   }
   
}
