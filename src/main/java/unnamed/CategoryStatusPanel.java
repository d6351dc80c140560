/*
 * Shows the status of the category selected in a table panel's table as HTML in one label. A
 * selection listener on the table replaces the held category, moving this panel's "BEAN_CTG_COOS"
 * property listener from the old category's bean to the new one, then redraws the label. Property
 * events from the held category's bean redraw it as well. The label is filled once in the
 * constructor, before any category is held, so it starts empty.
 */
package unnamed;

import bank.category.Category;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** A panel that displays the currently selected category's
 * status in HTML.
 */
public class CategoryStatusPanel extends JPanel
    implements PropertyChangeListener {

    /** Table panel whose selection this panel follows */
    private TablePanel tablePanel;

    private Category category;
    private JLabel statusLabel = new JLabel();

    /** CategoryStatusPanel constructor.
     * @param tablePanel table panel whose selected category is displayed
     */
    public CategoryStatusPanel(TablePanel tablePanel) {

        this.tablePanel = tablePanel;

        tablePanel.getTable().getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {

                // Skips events sent while the selection is still changing, so the listener is
                // moved once per finished selection.
                if(event.getValueIsAdjusting())
                    return;                
                
                ListSelectionModel lsm = (ListSelectionModel)event.getSource();

                // remove listener from old category
                if(getCategory()!=null) {
                    // Detaching before the field is replaced leaves only the selected category's
                    // bean sending events to this panel.
                    getCategory().getBean().removePropertyChangeListener("BEAN_CTG_COOS",
                                                   CategoryStatusPanel.this);
                }
                
                if(lsm.isSelectionEmpty()) {
                    setCategory(null);
                }
                else {
                    // With several rows selected, the lowest index wins: for rows 2 and 5
                    // selected, the item at 2 is shown.
                    int index = lsm.getMinSelectionIndex();

                    // update ref to current category
                    setCategory( (Category)getTablePanel().getItemAt(index) );
                }
                
                // add listener to new category
                if(getCategory()!=null) {
                    getCategory().getBean().addPropertyChangeListener("BEAN_CTG_COOS",
                                                   CategoryStatusPanel.this);
                }

                refresh();
            }
        });

        
        // No category is held yet, so this sets empty text.
        updateLabel();

        setLayout(new BorderLayout());
        statusLabel.setVerticalAlignment(JLabel.TOP);
        statusLabel.setBorder(new EmptyBorder(5, 0, 5, 5));           
        add(statusLabel, BorderLayout.CENTER);
    }

    /**
     * Category's COOS property changed
     */
    public void propertyChange(PropertyChangeEvent event) {
        if(event.getPropertyName()=="BEAN_CTG_COOS") {
            updateLabel();
        }
    }


    private void updateLabel() {

        // A null category, after the selection is cleared, blanks the label.
        if(category!=null) {
            statusLabel.setText(category.getWildcardStatusHTML());
        }
        else {
            statusLabel.setText("");
        }
    }
    
    /** Includes support for preferred size */
    public Dimension getPreferredSize() {
        return new Dimension(400,200);
    }

    /** Includes support for minimum size */
    public Dimension getMinimumSize() {
        return new Dimension(400,200);
    }




    private Category getCategory() {
        return category;
    }


    private Category setCategory(Category category) {
        this.category = category;
        return category;
    }


    private TablePanel getTablePanel() {
        return tablePanel;
    }


    private void refresh() {
        updateLabel();
    }
    

}
