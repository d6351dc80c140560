package unnamed;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestTransaction;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

/**
 * The file commands: FF_X saves the data file, FF_C exports the selected loan's transactions to a
 * CSV file that the user picks. A failure is shown to the user.
 */
public class FileFormatCommands
{
    public static void execute(AppContext app, AdminManager admin, String code) {
        // The frame is the parent of every dialog shown here.
        Component frame = (Component) app.get("PROP_FRM_AF");
        try {
            if ("FF_X".equals(code)) {
                admin.save();
            } else if ("FF_C".equals(code)) {
                exportTransactions(app, frame);
            }
        } catch (AppException ex) {
            // The dialog's title is the text for the command's code.
            JOptionPane.showMessageDialog(frame, ex.getMessage(), AppContext.getString(code), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes the selected loan's transactions, with a header row: date, description, amount and
     * category, one a line in date order of their statements.
     */
    private static void exportTransactions(AppContext app, Component frame) {
        AccountSelection selection = (AccountSelection) app.get("PROP_ACCOUNT_SELECTION");
        // No selection registered and no account selected both end in the message below.
        LoanAccount account = selection == null ? null : (LoanAccount) selection.getSelected();
        if (account == null) {
            JOptionPane.showMessageDialog(frame, AppContext.getText("lnn.0", "export.no.account"));
            return;
        }
        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(new File(account.getName() + ".csv"));
        // A cancelled dialog writes nothing.
        if (chooser.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // Try-with-resources closes the file even where a write fails.
        try (PrintWriter out = new PrintWriter(chooser.getSelectedFile(), "UTF-8")) {
            out.println("date,description,amount,category");
            for (Iterator i = account.getPeriodList().iterator(); i.hasNext();) {
                for (Iterator j = ((LoanStatement) i.next()).getEventList().iterator(); j.hasNext();) {
                    LoanTransaction transaction = (LoanTransaction) j.next();
                    // Interest transactions are left out of the export.
                    if (transaction instanceof LoanInterestTransaction) {
                        continue;
                    }
                    // The amount goes through csv, since a formatted number may hold a grouping
                    // comma: 1,234.50 is written as "1,234.50".
                    out.println(AppContext.formatDate(transaction.getDate()) + "," + csv(transaction.getDescription()) + ","
                            + csv(AppContext.formatNumber(transaction.getAmount())) + ","
                            + csv(transaction.getCategory() == null ? "" : transaction.getCategory().getName()));
                }
            }
        } catch (IOException ex) {
            // Wrapped as an AppException, so that execute shows it.
            throw AppException.wrap("FFC export", ex);
        }
    }

    /** Quotes a field that holds a comma or a quote, doubling its quotes. */
    private static String csv(String field) {
        // For example, a,b becomes "a,b", and say "x" becomes "say ""x""".
        if (field.indexOf(',') < 0 && field.indexOf('"') < 0) {
            return field;
        }
        return '"' + field.replace("\"", "\"\"") + '"';
    }
}
