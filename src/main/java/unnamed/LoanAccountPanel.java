/*
 * Shows the loan account table under a titled toolbar header and carries out adding, editing and
 * deleting loan accounts through AccountDialog, writing changes into the account data model taken
 * from the context. An AccountSelection created with this panel tracks the chosen account; the
 * table's selection listener feeds it, and onSelect forwards account events to the table and
 * switches the application panel to its first tab. Adding an account may, after an optional
 * prompt, run two menu actions once the current event has been handled.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import lnn.data.account.LoanAccount;

public class LoanAccountPanel extends JPanel
            implements AccountChangeListener {
    private AppContext context;
    private AccountDataModel dmc;
    private AccountTable table;
    private AccountSelection selection;
    public AppPanel appPanel;

    public LoanAccountPanel( AppContext context ) {
        this.context = context;
        // The data model is fetched before buildUi because the table is built on it.
        dmc = (AccountDataModel) context.get( "PROP_51_LACCL_DMC_NM");
        buildUi();
        // Created after buildUi since setSelected reads table.getRows(), which needs the table.
        selection = new AccountSelection( context, this );
        selection.init();
        selection.setSelected( table.getRows() );
    }
    private void buildUi() {
        table = new AccountTable( context, dmc, null );

        JLabel label = new JLabel( AppContext.getText( "lnn.0", "header" ) );
        label.setIcon( context.getIcon("ViewLoanAccount24.gif"));
        Font f = label.getFont();
        // The title font is bold and scaled by the user.title.size factor, e.g. 1.5 times a
        // 12-point font gives 18, truncated to int.
        label.setFont( new Font( f.getName(), Font.BOLD, (int) (context.getDouble( "user.title.size" ) * f.getSize() ) ) );

        MenuSystem tbm =
            (MenuSystem) context.get( "PROP_MSCA_LAMS" );

        JToolBar tb = tbm.getToolBar();
        MouseHandler mr = tbm.getMouseHandler();
        // The same toolbar mouse handler serves both the main table and its summary table.
        table.getTable().addMouseListener( mr );
        table.getSummaryTable().addMouseListener( mr );

        HeaderPanel hPanel = new HeaderPanel( label, tb );

        Border bdr = hPanel.getBorder();
        // A header without a border gets an empty one so the compound border below always has an
        // inner part.
        if ( bdr == null )
            bdr = BorderFactory.createEmptyBorder( 0, 0, 0, 0 );

        // Adds 30 pixels of empty space on the right, outside the header's own border.
        hPanel.setBorder( BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder( 0, 0, 0, 30 ), bdr
        ) );

        setLayout( new BorderLayout() );
        add( hPanel, BorderLayout.NORTH );
        add( table, BorderLayout.CENTER );
    }
    public void refreshTable() {
        table.refresh();
    }
    public void addAccount() {
        // Mode 0 opens the dialog for a new account, and the current account list is passed along.
        AccountDialog dlg = new AccountDialog(
            context,
            (MainFrame) context.get( "PROP_FRM_AF" ),
            AppContext.getTitle( "entry.dlg.add.mode" ),
            0,
            dmc.getAccountData().getAccountList().getList()
        );

        dlg.show();

        // A cancelled dialog leaves the data and the selection untouched.
        if ( dlg.isCancelled() ) {
            return;
        }

        LoanAccount account = dlg.getAccount();
        dmc.getAccountData().addAccount( account );
        table.select( account );


        String module = "lnn.0";
        String promptGroup = "new.account.";
        // The follow-up prompt appears only if PromptDialog.shouldPrompt allows it for this module
        // and prompt group.
        if ( PromptDialog.shouldPrompt( context, module, promptGroup ) ) {
            String text = AppContext.getText( module, promptGroup + "prompt.intro.txt" );
            PromptDialog pd = new PromptDialog( context, module, promptGroup, text );
            pd.show();
            if ( ! pd.isCancelled() ) {
                // The two menu actions run later on the event thread, after the current handling
                // finishes, LAMS_VLSA before LAMS_LSNA; each gets an event whose source is this
                // Runnable and whose id is its hash code.
                SwingUtilities.invokeLater(
                    new Runnable() {
                        public void run() {
                            MenuSystem lookup = (MenuSystem) context.find(
                                "LAP.nwAccnt.hmpd", "PROP_MS_AMS"
                            );
                            ActionMenu  menu = lookup.getMenu();
                            menu.findAction( "LAMS_VLSA" ).actionPerformed( new ActionEvent( this, hashCode(), "" ) );

                            menu.findAction( "LAMS_LSNA" ).actionPerformed( new ActionEvent( this, hashCode(), "" ) );
                        }
                    }
                );
            }
        }
    }
    public void editAccount() {
        int row = table.getSelectedRow();

        LoanAccount account = getSelectedAccount();

        if ( account == null ) {
            return;
        }

        // Mode 1 opens the dialog for editing; loadAccount fills it from the selected account
        // before it is shown.
        AccountDialog dlg = new AccountDialog(
            context,
            (MainFrame) context.get( "PROP_FRM_AF" ),
            AppContext.getTitle( "entry.dlg.edit.mode" ),
            1,
            dmc.getAccountData().getAccountList().getList()
        );

        dlg.loadAccount( account );
        dlg.show();

        if ( dlg.isCancelled() ) {
            return;
        }

        // Edits are written back into the same account object, whose monitor is then refreshed
        // before the account is reselected.
        dlg.saveAccount( account );
        account.getMonitor().refresh();


        table.select( account );
    }
    public void deleteAccount() {
        // The row index is taken before deletion so the same position is selected afterwards, e.g.
        // deleting the account at row 2 selects row 2 again.
        int row = table.getSelectedRow();
        LoanAccount account = getSelectedAccount();

        if ( account == null ) {
            return;
        }

        MainFrame frame = (MainFrame) context.get( "PROP_FRM_AF" );
        String msg = context.formatText(
            "lnn.0", "dlg.confirm.delete", new String[] { account.toString() }
        );

        // Deletion happens only on Yes; No or closing the dialog keeps the account.
        int ok = JOptionPane.showConfirmDialog(
            frame,
            msg,
            AppContext.getText( "lnn.0", "dlg.confirm.delete.title" ),
            JOptionPane.YES_NO_OPTION
        );

        if ( ok == JOptionPane.YES_OPTION ) {
            dmc.getAccountData().deleteAccount( account );
            table.select( row );
        }
    }
    public String toString() {
        return "LoanAccountPanel";
    }
    private LoanAccount getSelectedAccount() {
        // Null until the constructor has created selection.
        return selection == null ? null
            : (LoanAccount) selection.getSelected();
    }
    public void addSelectionListener() {
        table.getTable().getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged( ListSelectionEvent ev ) {
                    // Skips intermediate events while a selection change is still in progress.
                    if ( ev.getValueIsAdjusting() )
                        return;

                    ListSelectionModel model =
                        (ListSelectionModel) ev.getSource();

                    if ( model.isSelectionEmpty() ) {
                        // An empty selection model with a positive selected count from the table
                        // keeps the current selection; only a count of zero clears it.
                        int count = table.getSelectedCount();
                        if ( count > 0 ) {

                            return;
                        }
                        selection.setSelected( null );
                    } else {
                        // With several rows chosen, the lowest selected index decides the selected
                        // object.
                        Object obj = table.getRowAt( model.getMinSelectionIndex() );
                        selection.setSelected( obj );
                    }
                }
            }
        );
    }
    public void onEvent( AccountEvent ev ) {
        // do nothing
    }
    public void onChange( AccountEvent ev ) {
        // do nothing
    }
    public void onSelect( AccountEvent ev ) {
        // Forwards the event to the table, then looks up the application panel once and keeps it
        // in appPanel.
        table.fireEvent( ev );
        if ( appPanel == null ) {
            appPanel = (AppPanel) context.get( "PROP_APP_PANEL" );
        }

        if ( appPanel != null ) {
            // Switches the application panel to its first tab when one was found.
            appPanel.setTab(0);
        }
    }

}
