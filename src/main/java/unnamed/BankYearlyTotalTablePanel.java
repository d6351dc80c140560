package unnamed;

import bank.category.totals.CategoryTotal;
import bank.category.totals.YearlyTotalMap;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * A panel that has a JTable for displaying yearly totals for bank accounts.
 *
 */
public class BankYearlyTotalTablePanel extends TablePanel {

    /** Currently selected year. */
    private int selectedYear = 0;
	
	
    /**
     * Constructor.
     *
     * @param acontext base application context
     */
    public BankYearlyTotalTablePanel(AppContext acontext, Object data, 
            Object selector) {

	    super(acontext, data, selector);
    }


    /**
     * Creates the table model.
     *
     * @param model map model containing the data
     * @param jtable table widget that is created in the parent class
     *
     */
    public TablePanel.RowTableModel createTableData(Object model, JTable jtable) {

	    return new BankYearlyTotalTableData(model, jtable);
    }


    /**
     * Sets the year whose totals the table shows; null, for no year, shows none.
     */
    public void setSelectedYear(Object year) {
        selectedYear = year == null ? -1 : ((Integer) year).intValue();
        tableData.reloadData();
    }


    /**
     * Creates the sort object.
     *
     */
    public ColumnComparator createSorter() {

	    return new BankYearlyTotalSorter(this);
    }


    /**
     * Include support for preferred size
     */
    public Dimension getPreferredSize() {
	    return new Dimension(tableWidth,300);
    }

    /**
     * toString
     */
    public String toString() {
	    return "BankYearlyTotalTablePanel";
    }
	
    /**
     * Adds the listener for the date combo box - overrides definition in superclass
     */
    public void installComboListener() {

	    super.installComboListener();
		
        // The extra listener is attached only when the selector really is a combo box; other
        // selector types keep just the superclass behaviour.
        if(selector instanceof JComboBox) {
		
            ((JComboBox)selector).addItemListener(new java.awt.event.ItemListener() {
			
                public void itemStateChanged(java.awt.event.ItemEvent e) {
	
                    // An item change fires a DESELECTED event for the old item and a SELECTED
                    // event for the new one; reacting only to SELECTED handles each change once.
                    if(e.getStateChange()==java.awt.event.ItemEvent.SELECTED) {

                        // call method to respond to date combo change
                        selectionChanged((((JComboBox)e.getSource()).getSelectedItem()));
                    }
                }
            });
        }
    }

    /**
     *Table model implementation for bank yearly total
     *
     */
    public class BankYearlyTotalTableData extends TablePanel.RowTableModel 
            implements java.beans.PropertyChangeListener {
 
        public BankYearlyTotalTableData(Object model, JTable jtable) {
	
            super(model, jtable);

            /* initialize the table headers */
            ColumnSpec[] cspecs = new ColumnSpec[] {
	
                new ColumnSpec(AppContext.getText("app.16", "col.category"), 450, JLabel.LEFT, true),
                new ColumnSpec(AppContext.getText("app.16", "col.amount"), 90, JLabel.RIGHT, false)
            };
		
            setColumns(new Vector(Arrays.asList(cspecs)));
        }

        /**
         * Sets new data for the table model - listens to changes to the data
         *
         * @param model map model containing the data
         *
         */
        public void setData(Object model) {
		
            // The listener is moved from the old map to the new one, so only the map currently
            // shown can trigger reloads. Data of any other type is stored but gets no listener.
            if(data!=null && data instanceof YearlyTotalMap) {
			
                ((YearlyTotalMap)data).getMonitor().removeListener(getListener());
            }

            this.data = model;

            if(data!=null && data instanceof YearlyTotalMap) {
			
                ((YearlyTotalMap)data).getMonitor().addListener(getListener());
            }
        }

        /**
         * Updates the list of date specific totals in the table model
         * in response to a property change event of the MapModel.
         */

        public void reloadData() {

            // A null model gives an empty table. Data of any other type leaves the current rows
            // unchanged.
            if(data == null) {

                setRows(new Vector());

            } else if(data instanceof YearlyTotalMap ) {

                // setSelectedYear sets the year; it starts at 0, all the years.
                setRows(new Vector(((YearlyTotalMap)data).getTotalValues(selectedYear)));

            }
        }

        /**
         * Returns a specific data element stored in the table model to support cell rendering.
         *
         * @param row row number in the table model starting with 0,
         *            not necessarily the row number in the GUI
         *
         * @param col column number in the table model starting with 0,
         *            not necessarily the column number in the GUI
         *
         */
        public Object getValueAt(int row, int col) {
			
            // Rows outside the model range and unknown columns render as an empty string instead
            // of throwing.
            Object item = "";

            if(row >= 0 && row < getRowCount()) {

                // Rows are assumed to be CategoryTotal, the type the map returns in reloadData.
                CategoryTotal yrtot = (CategoryTotal)rows.elementAt(row);
			
                switch(col) {
					
                    // Category
                    case 0:

                        item = yrtot.getCategory();
                        break;

                    // Amount
                    case 1:

                        // Amounts are formatted here, so the table cells hold text, while sorting
                        // uses the raw totals in the sorter.
                        item = AppContext.getAmountFormat().format(yrtot.getTotal());
                        break;

                }
            }
		
            return item;
        }

        public void propertyChange(java.beans.PropertyChangeEvent pce) {
		
            reloadData();
        }
	
	
        public String toString() {
	    
            return "YealryTotalTableData";
        }
    }

    


}
