package unnamed;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * A panel that has a JTable for displaying yearly totals.
 *
 */
public class YearlyTotalTablePanel extends TablePanel {

    /** Currently selected year. */
    private int selectedYear = 0;

    /** Flag to enable summary of all browsed years */
    private boolean showAll = false;

    /** Calculator for yearly total. */
    private YearlyTotalCalculator calculator;



    /**
     * Constructor.
     *
     * @param acontext base application context
     */
    public YearlyTotalTablePanel(AppContext acontext, Object data, 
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

        return new YearlyTotalTableData(model, jtable);
    }


    /**
     * A method to set the selected year for the report.
     *
     */
    public void setSelectedYear(int selectedYear) {
        this.selectedYear = selectedYear;
        // Rows are recomputed immediately, so the table always reflects the current year.
        tableData.reloadData();
    }


    /**
     * A method to read the selected year for the report.
     *
     */
    public int getSelectedYearValue() {
        return selectedYear;
    }

    /**
     * Enable summary for all browsed years
     *
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        // Like setSelectedYear, this triggers a full recalculation of the rows.
        tableData.reloadData();
    }


    /**
     * Creates the sort object.
     *
     */
    public ColumnComparator createSorter() {

        return new YearlyTotalSorter(this);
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
        return "YearlyTotalTablePanel";
    }

    /**
     * Adds the listener for the date combo box - overrides definition in superclass
     */
    public void installComboListener() {

        super.installComboListener();

        if(selector instanceof JComboBox) {

            ((JComboBox)selector).addItemListener(new java.awt.event.ItemListener() {

                public void itemStateChanged(java.awt.event.ItemEvent e) {

                    if(e.getStateChange()==java.awt.event.ItemEvent.SELECTED) {

                        // call method to respond to date combo change
                        selectionChanged((((JComboBox)e.getSource()).getSelectedItem()));
                    }
                }
            });
        }
    }


    /**
     * Set the yearly report calculator.
     *
     */
    public void setCalculator(YearlyTotalCalculator calculator) {
        // No reload happens here; the rows update on the next reloadData call, for example after a
        // year or showAll change.
        this.calculator = calculator;
    }

    /**
     *Table model implementation for yearly total
     *
     */
    public class YearlyTotalTableData extends TablePanel.RowTableModel 
            implements java.beans.PropertyChangeListener {

        public YearlyTotalTableData(Object model, JTable jtable) {

            super(model, jtable);

            /* initialize the table headers */
            ColumnSpec[] cspecs = new ColumnSpec[] {

                new ColumnSpec(AppContext.getText("app.16", "col.category"), 450, JLabel.LEFT, true),
                        new ColumnSpec(AppContext.getText("app.16", "col.amount"), 90, JLabel.RIGHT, false)
            };

            setColumns(new Vector(Arrays.asList(cspecs)));
        }

        /**
         * Sets new data for the table model
         *
         * @param model map model containing the data
         *
         */
        public void setData(Object model) {

            // Unlike the bank variant, no listener is registered on the model, so changes to the
            // data show only on an explicit reload.
            this.data = model;
            
        }

        /**
         * Updates the list of date specific totals in the table model
         * in response to a property change event of the MapModel.
         */

        public void reloadData() {
            
            // Until both the data and a calculator are set, the table stays empty.
            if(data == null || calculator == null) {

                
                setRows(new Vector());

            } else {
                
                // The calculator gets the year and the showAll flag as they are at the moment of
                // this call.
                setRows(new Vector(calculator.calculate(data, selectedYear,showAll)));
                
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

            Object item = "";

            if(row >= 0 && row < getRowCount()) {

                // Rows are assumed to be YearlyCategoryTotal, the objects the calculator returns.
                YearlyCategoryTotal yrtot = (YearlyCategoryTotal)rows.elementAt(row);

                switch(col) {

                    // Category
                case 0:

                    item = yrtot.getCategory();
                    break;

                    // Amount
                case 1:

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
