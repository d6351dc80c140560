package unnamed;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

/**
 * Edits a transaction of a statement in the transaction dialog; the edited transaction takes the
 * place of the old one, and the statement's observers are told.
 */
public class LoanTransactionEditor
{
    public static void edit(AppContext context, LoanAccount account, LoanStatement statement,
            LoanTransaction transaction) {
        // With nothing selected there is nothing to edit.
        if (transaction == null) {
            return;
        }
        CategoryList categories = (CategoryList) context.get("PROP_21_CTGL_DMC_NM");
        LoanTransactionDialog dialog = new LoanTransactionDialog(context, (MainFrame) context.get("PROP_FRM_AF"),
                AppContext.getString("entry.dlg.edit.mode"), categories.getCategories(), account, statement);
        dialog.loadTransaction(transaction);
        dialog.show();
        if (dialog.isCancelled()) {
            return;
        }
        LoanTransaction edited = dialog.getTransaction();
        // The dialog has no interest date field, so the old transaction's interest date is carried
        // over.
        edited.setInterestDateMs(transaction.getInterestDateMs());
        // The edited transaction replaces the old one rather than changing it in place. Observers
        // are told only once both steps are done.
        statement.deleteTransaction(transaction);
        statement.addTransaction(edited);
        statement.getTransactionList().getMonitor().fireChanged();
    }
}
