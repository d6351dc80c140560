/*
 * Compares a loan's current repayment plan with one that uses a target repayment, and shows the
 * result. populateResults reads a RatePlanData and works out the current plan's remaining periods,
 * repayment and interest, and the target plan's periods, interest and end date. It turns these
 * into three rows of six strings (original, target, difference) and writes the derived figures,
 * two description lines and a result colour back into the same RatePlanData. The model from
 * createTableModel serves those String[] rows by row and column index. The renderer makes column 5
 * and row 1 bold and colours the last row's column 5 by its sign.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class IncreaseRepaymentsTablePanel
    extends TablePanel
{
   //*******************************************************************************
   //   Constants
   //*******************************************************************************
   private static String   resourcePrefix = "lnn.19";
   
   //*******************************************************************************
   //   Construction
   //*******************************************************************************
   public IncreaseRepaymentsTablePanel (AppContext appContext)
   {
      // The panel starts with no client data, so the table is empty until populateResults supplies
      // rows.
      super(appContext, null, null);
   }
   
   //*******************************************************************************
   //   Public Methods
   //*******************************************************************************
   
   public void populateResults (RatePlanData planData)
   {      
      // For invalid input, planData is not changed and the table receives null, which the model's
      // loadRows turns into an empty row list.
      if (planData.valid)
      {
         // yearFraction is later stored as elapsedTerm and added to the target plan's periods to
         // give that plan's full term.
         double yearFraction = LoanAccountHelper.calcYearFraction (planData.currentDate,
                                                                   planData.startDate,
                                                                   planData.loanTerm);
         
         // nPeriods is the current plan's remaining term; it is shown in column 3 of the first row
         // and stored as remainingTerm.
         double nPeriods = LoanAccountHelper.calcYearsRemaining (yearFraction,
                                                                 planData.loanTerm);
         
         // Every LoanMath call here receives the rate negated, so the sign convention stays the
         // same throughout.
         double originalPayment =
            LoanMath.calcPayment (-planData.interestRate,
                 planData.presentValue,
                 planData.futureValue,
                 nPeriods);
         
         // The repayment is rounded to currency before the interest is computed from it, so the
         // interest matches the repayment that is displayed.
         originalPayment = appContext.roundCurrency (originalPayment);
         
         // Despite its name, this is the current plan's interest; it appears in the first row's
         // column 5 and is stored as originalInterest.
         double newIntAtMaturity = LoanMath.calcInterest (originalPayment, -planData.interestRate,
                 planData.futureValue, nPeriods); 
         
         newIntAtMaturity = appContext.roundCurrency (newIntAtMaturity);
         
         //
         // Row for original plan
         //       
         JLabel[][] labelData = new JLabel[3][6];
         
         // This vector holds all three rows in display order (original, target, total), each a
         // String[6] that matches the six columns.
         Vector originalRowData = new Vector ();
         
         String[] rowData = new String[6];
         rowData[0] = appContext.getBundleString (resourcePrefix,
                                       "row.original.plan");
         rowData[1] = appContext.formatNumber (planData.loanTerm);         
         rowData[2] = appContext.formatDate (planData.endDate);
         rowData[3] = appContext.formatNumber (nPeriods);         
         rowData[4] = appContext.formatNumber (originalPayment);         
         rowData[5] = appContext.formatNumber (newIntAtMaturity);                  
         originalRowData.add (rowData);
                  
         //
         // Row for target plan
         //          
         double nRoundedPeriods =
            LoanAccountHelper.roundToDay(LoanMath.calcPeriods (planData.targetRepayment,
                                                             -planData.interestRate,
                                                             planData.presentValue,
                                                             planData.futureValue));
         
         // Despite its name, this is the target plan's interest; it is stored as newInterest and
         // compared with the current plan's interest below.
         double newOriginalPayment =
            LoanMath.calcInterest (planData.targetRepayment,
                        -planData.interestRate,
                        planData.futureValue,
                        nRoundedPeriods);
         
         newOriginalPayment = appContext.roundCurrency (newOriginalPayment);
         
         // The target plan's full term is the elapsed part plus its remaining periods; the end
         // date is counted from the original start date.
         double nNewPeriods =
            LoanAccountHelper.roundToDay(nRoundedPeriods + yearFraction);                                                     
         
         long endDate = LoanAccountHelper.calcEndDate (planData.startDate,
                                                                       nNewPeriods);
         
         rowData = new String[6];
         rowData[0] = appContext.getBundleString (resourcePrefix,
                                       "row.target.plan");
         rowData[1] = appContext.formatNumber (nNewPeriods);         
         rowData[2] = appContext.formatDate (endDate);
         rowData[3] = appContext.formatNumber (nRoundedPeriods);         
         rowData[4] = appContext.formatNumber (planData.targetRepayment);         
         rowData[5] = appContext.formatNumber (newOriginalPayment);         
         originalRowData.add (rowData);         
         
         //
         // Row for total
         //
         rowData = new String[6];
         rowData[0] = appContext.getBundleString (resourcePrefix,
                                       "row.total.impact");
         // Term change is new term minus loan term, so a 25-year loan that becomes 23.5 years
         // shows -1.5; columns 2 and 3 stay blank on this row.
         rowData[1] = appContext.formatNumber (nNewPeriods - planData.loanTerm);         
         rowData[2] = "";         
         rowData[3] = "";
         rowData[4] = appContext.formatNumber (planData.targetRepayment - 
                                                           originalPayment);         
         // Interest difference is target-plan interest minus current-plan interest, so a negative
         // value means less interest overall.
         rowData[5] = appContext.formatNumber (newOriginalPayment - newIntAtMaturity);         
         originalRowData.add (rowData);                  
         
         //
         // Build the description strings
         //
         if (AppContext.isZero
                              (planData.targetRepayment - originalPayment))
         {
            planData.descLine1 =
               appContext.getBundleString (resourcePrefix, 
                                     "desc.line.values.the.same.1");
            planData.descLine2 =
               appContext.getBundleString (resourcePrefix, 
                                     "desc.line.values.the.same.2");            
         }
         else
         {            
            String desc1A;
            String desc1B;
            String desc1C;
            String desc2A;
            String desc2B;
            String desc2C;
            String desc2D;
            String desc2E;            
            String desc2F;
            String desc2G;
            
            // The sign of the repayment difference picks the verb; a target of 1200 against a
            // current 1000 gives "Increasing" with 200 and 1200 as the two amounts.
            if (AppContext.isNegative 
                              (planData.targetRepayment - originalPayment))
            {
               desc1A = "Decreasing";                  
            }
            else
            {
               desc1A = "Increasing";               
            }
            
            desc1B =
               appContext.formatNumber (Math.abs(planData.targetRepayment - 
                                                             originalPayment));
            
            desc1C =
               appContext.formatNumber (Math.abs(planData.targetRepayment));
            
            // A shorter term gives "cut ... off", and a longer or equal term gives "add ... to".
            if (AppContext.isNegative
                        (nNewPeriods - planData.loanTerm))
            {
               desc2A = "cut";            
               desc2D = "off";
            }
            else
            {
               desc2A = "add";               
               desc2D = "to";
            }            
             
            desc2B = appContext.formatNumber
                              (Math.abs(nNewPeriods - planData.loanTerm));
            
            // The singular is chosen by comparing formatted text, so any difference that formats
            // the same as 1.0 counts as one year.
            if (appContext.formatNumber (1.0).equals
               (appContext.formatNumber (Math.abs(nNewPeriods - 
                                                       planData.loanTerm))))            
            {
               desc2C = "year";
            }
            else
            {
               desc2C = "years";               
            }
            
            // Less interest gives "save" with no suffix; an equal or larger amount gives "cost"
            // with " extra".
            if (AppContext.isNegative
                        (newOriginalPayment - newIntAtMaturity))            
            {
               desc2E = "save";
               desc2F = "";
            }
            else
            {
               desc2E = "cost";   
               desc2F = " extra";               
            }            
            
            desc2G = appContext.formatNumber (Math.abs(newOriginalPayment - 
                                                    newIntAtMaturity));            
            
            planData.descLine1 =
               appContext.formatMessage (resourcePrefix, "desc.line.1",
                                     new String [] {desc1A, desc1B, desc1C});

            // Argument order matters to the message pattern: the amount desc2G is index 5 and the
            // suffix desc2F is index 6.
            planData.descLine2 =                  
               appContext.formatMessage (resourcePrefix, "desc.line.2",
                                     new String [] {desc2A, desc2B, desc2C,
                                                    desc2D, desc2E, desc2G,
                                                    desc2F});            
            
         }
         
         //
         // Populate the result fields
         //              
         planData.newLoanTerm = nNewPeriods;
         // Rate, start date, present and future values are copied through unchanged, so the result
         // fields hold the inputs used.
         planData.resultRate = planData.interestRate;
         planData.resultStartDate = planData.startDate;
         planData.elapsedTerm = yearFraction;
         planData.remainingTerm = nPeriods;
         planData.newRemainingTerm = nRoundedPeriods;
         planData.resultPresentValue = planData.presentValue;
         planData.resultPrincipal = planData.presentValue;
         planData.resultFutureValue = planData.futureValue;
         
         // The original and new repayment and interest fields take the current-plan and
         // target-plan figures computed above.
         planData.originalInterest = newIntAtMaturity;
         planData.newInterest = newOriginalPayment;
         planData.originalRepayment = originalPayment;
         planData.newRepayment = planData.targetRepayment;
         
         planData.descLines = new String[2];
         planData.descLines[0] = planData.descLine1;
         planData.descLines[1] = planData.descLine2;
                  
         // calculated is set only on this valid path; the invalid branch leaves it as it was.
         planData.calculated = true;
         
         // The colour follows the interest difference rounded to 2 places, so 0.004 rounds to 0.00
         // and gives black, while -1.25 gives the negative colour.
         double termDiff = AppContext.round
                  (newOriginalPayment - newIntAtMaturity, 2);
         
         if (AppContext.isNegative (termDiff))
            planData.resultColor = appContext.getNegativeColor();
         else if (AppContext.isZero (termDiff))
            planData.resultColor = Color.black;
         else
            planData.resultColor = appContext.getPositiveColor();            
         
         //
         // Result table
         //
         setTableData(originalRowData);
      
         // Clear row selection
         getTable().getSelectionModel().clearSelection();         
      }
      else // not OK
      {                     
         // The cast to Object picks the setTableData overload that takes an Object, rather than
         // the one used for the Vector above.
         setTableData ((Object)null);
      }                  
   }   
   
   //*******************************************************************************
   //   Protected Methods
   //*******************************************************************************
   public RowTableModel createTableModel (Object clientData, JTable table)
   {
      // An anonymous RowTableModel whose instance initialiser defines six columns; their order
      // must match indices 0 to 5 of each row array.
      RowTableModel tModel = new RowTableModel (clientData,table)
      {
         {
            String propertyPrefix =
               ColumnSpec.buildPropertyPrefix (appContext,
                                                    resourcePrefix);                                       
            
            // While the model is being built, the enclosing panel's columnVersion is set to "1".
            IncreaseRepaymentsTablePanel.this.columnVersion = "1";
            
            // Each column gets a property key built from the resource prefix, a bundle title, a
            // width in pixels and an alignment; the text column is left-aligned and the money
            // columns are right-aligned.
            ColumnSpec[] specs =
            {
               new ColumnSpec
               (propertyPrefix + "col.desc", 
                     appContext.getBundleString (resourcePrefix, "col.desc"),                                
                  190, JLabel.LEFT, true), 
               new ColumnSpec
               (propertyPrefix + "col.loan.term", 
                     appContext.getBundleString (resourcePrefix, "col.loan.term"),                       
                     100, JLabel.CENTER, true),
               new ColumnSpec
               (propertyPrefix + "col.end.date", 
                     appContext.getBundleString (resourcePrefix, "col.end.date"),                                         
                     100, JLabel.CENTER, true),               
               new ColumnSpec
               (propertyPrefix + "col.remaining.term", 
                     appContext.getBundleString (resourcePrefix, "col.remaining.term"),                                                        
                     100, JLabel.CENTER, true),
               new ColumnSpec
               (propertyPrefix + "col.estimated.repayment", 
                     appContext.getBundleString (resourcePrefix, "col.estimated.repayment"),                                                                           
                     110, JLabel.RIGHT, true),                  
               new ColumnSpec
               (propertyPrefix + "col.outstanding.interest", 
                     appContext.getBundleString (resourcePrefix, "col.outstanding.interest"),                                                                           
                     110, JLabel.RIGHT, true),
            };

            setColumns(new Vector (Arrays.asList (specs)));
         }
         
         public void setClientData (Object o)
         {
             // The client data is only stored here; loadRows reads it later and expects either
             // null or a Vector of String[] rows.
             this.clientData = o;
         }
         
         // Loads the rows from the client data, or an empty list when none is set.
         public void loadRows ()
         {
             if (this.clientData == null)
                 setRows (new Vector ());
             else
                 setRows ((Vector)this.clientData); 
         }
         
         public Object getValueAt (int row, int column)
         {   
            // An out-of-range row, or a column past the end of a row's array, yields an empty
            // string instead of an exception.
            if (row < 0 || row >= getRowCount())
               return "";

            String[] rData = (String[])rows.elementAt(row);

            if (column >= rData.length)
               return "";
                        
            return rData[column]; 
         }
      };
      
      return tModel;
   }
   
   
   public boolean isSortable ()
   {
      return true;
   }
   
   public TableCellRenderer createCellRenderer (int column)
   {
        // Each call builds a new renderer of the same kind, whatever the column.
        StyledCellRenderer r = new StyledCellRenderer ()
        {
            public Component getTableCellRendererComponent
                (JTable table, Object value, boolean isSelected,
                 boolean hasFocus, int row, int column)
            {
               super.getTableCellRendererComponent (table, value, isSelected,
                                               hasFocus, row, column);
               
               // The whole of column 5 and the whole target-plan row (row 1) are drawn in bold.
               if (column == 5 || row == 1)
               {
                  Font f = getFont();
                  setFont (new Font (f.getName(), Font.BOLD, f.getSize()));
               }
               
               // Only the total row's column 5 is coloured, by parsing the text it shows; text
               // that cannot be parsed, a zero value or a selected cell keep the current
               // foreground.
               if (column == 5 &&
                   row == getTableRowCount() - 1)
               {
                  if (isSelected)
                     setForeground(getForeground());
                  else               
                  {
                     try
                     {
                        double diff = appContext.parseNumber((String)value);
                        
                        if (AppContext.isNegative(diff))
                           setForeground(appContext.getNegativeColor());
                        else if (AppContext.isZero(diff))
                           setForeground(getForeground());
                        else
                           setForeground(appContext.getPositiveColor());
                     }
                     catch (Exception e)
                     {
                        setForeground(getForeground()); // same as normal
                     }
                  }
               }               
               
               return this;
            }
        };
        return (r);
    }

   public Dimension getPreferredSize ()
   {
      // Height is fixed at 150 pixels, and the width comes from the inherited preferredWidth.
      return new Dimension (preferredWidth, 150); 
   }
   
   public String toString ()
   {
      return "IncreaseRepaymentsTablePanel";
   }
   
    
}
