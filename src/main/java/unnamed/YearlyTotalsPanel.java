/*
 * Shows an account's name above a combo box of its years, and passes the chosen year to a yearly
 * totals table panel. update refreshes the header text and refills the combo from the account's
 * yearly category totals. After each refill, and on each user selection, the selected year goes to
 * the listener. The combo is created lazily by updateYearCombo, which the constructor calls before
 * attaching the item listener.
 */
package unnamed;

import bank.account.Account;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel used for displaying yearly totals
 */
public class YearlyTotalsPanel extends JPanel
{
    private AppContext app;
    private JComboBox yearComboBox;
    private JLabel headerLabel;
    private JLabel titleLabel;    
    private BankYearlyTotalTablePanel listener;

    /**
     * Builds the header, with the account's name, and the year combo, whose choice the listener
     * shows.
     */
    public YearlyTotalsPanel (AppContext app, BankYearlyTotalTablePanel listener)
    {
        super (new BorderLayout ());
        this.app = app;
        this.listener = listener;
        headerLabel = new JLabel ();
        Font f = headerLabel.getFont ();
        // Scales the default label font by the "user.title.size" preference and makes it bold. A
        // 12 point font with a factor of 1.5 gives 18 points, with any fraction dropped by the int
        // cast.
        headerLabel.setFont (new Font (f.getName (), Font.BOLD, (int)(f.getSize () * app.getDouble ("user.title.size"))));
        titleLabel = new JLabel (AppContext.getText ("app.16", "year"));
        // Creates the combo, so it must come before addItemListener below. It also passes the
        // empty selection to the listener during construction.
        updateYearCombo (null);
        yearComboBox.addItemListener (new ItemListener ()
        {
            public void itemStateChanged (ItemEvent e)
            {
                // Reacts only to selections, ignoring the DESELECTED event Swing sends for the old
                // item.
                if (e.getStateChange () == ItemEvent.SELECTED)
                {
                    getListener ().setSelectedYear (e.getItem ());
                }
            }
        });
        JPanel yearPanel = new JPanel (new FlowLayout (FlowLayout.LEFT));
        yearPanel.add (titleLabel);
        yearPanel.add (yearComboBox);
        add (headerLabel, BorderLayout.NORTH);
        add (yearPanel, BorderLayout.CENTER);
    }
    
    public void update (Account acct)
    {
        updateHeader (acct);
        updateYearCombo (acct);
    }
    
    private void updateYearCombo (Account acct)
    {
        if (yearComboBox == null)
        {
            yearComboBox = new JComboBox ();
            yearComboBox.setEditable (false);
            // Fixes the combo's width at 75 pixels while keeping the height the look and feel
            // prefers.
            yearComboBox.setPreferredSize (new Dimension (75, (int)(yearComboBox.getPreferredSize().getHeight ())));
        }
        
        Object selectedYear=null;
      
        // The old selection is read before the model is replaced, so a year shown earlier stays
        // selected when the new list holds an equal item.
        selectedYear = yearComboBox.getSelectedItem ();
        if (acct == null)
        {
            yearComboBox.setModel (new DefaultComboBoxModel ());
        }
        else
        {
            yearComboBox.setModel (new DefaultComboBoxModel (acct.getYearlyCategoryTotalMap ().getValues().toArray ()));
        }
        
        
       if (selectedYear != null)
       {
           yearComboBox.setSelectedItem (selectedYear);
       }
       
       if (yearComboBox.getSelectedItem () == null && yearComboBox.getModel ().getSize () > 0)
       {
           //default to first year in list of years if one was not selected
           yearComboBox.setSelectedIndex (0);          
       }
       
       if (listener != null)
       {
           listener.setSelectedYear (yearComboBox.getSelectedItem ());
       }
       
       
      // An empty list, as with no account, disables the combo; in that case the listener has just
      // been given a null year.
      if (yearComboBox.getModel ().getSize () == 0)
      {
          yearComboBox.setEnabled (false);
      }
      else
      {
          yearComboBox.setEnabled (true);
      }
    }

    private void updateHeader (Account acct)
    {
        headerLabel.setText (AppContext.getText("app.16", "header") + (acct == null ? "" : ": " + acct.getDisplayName()) );
    }
    
    public String toString ()
    {
        return "BankYearlyTotalsPanel";
    }
    
    public BankYearlyTotalTablePanel getListener ()
    {
        return listener;
    }
    
    public String getHeaderText ()
    {
        return headerLabel.getText ();
    }
    
    public JLabel getTitleLabel ()
    {
        return titleLabel;
    }
    
    public String getSelectedYear ()
    {
        return yearComboBox.getSelectedItem ().toString ();
    }  
   
}
