package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import bank.account.Account;
import bank.account.Statement;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanBalanceCloseTransaction;
import lnn.data.account.LoanBalanceOpenTransaction;
import lnn.data.account.LoanBalanceTransaction;
import lnn.data.account.LoanInterestTransaction;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

/** A view for loan account's statements. */
public class LoanTransactionPanel extends JPanel
       implements TransactionCommands, AccountViewListener,
        PreviewTarget, CommandHandler {

    /** application context reference */
    private AppContext context;

    private CategoryList categoryList;

    private JLabel headerLabel;

    /** JComboBox with a list of statements to be displayed */
    private JComboBox statementCombo;

    /** JLabel that displays the currently selected account's name */

    private JLabel accountLabel;

    /** main place for displaying transactions */
    private TransactionTablePanel transactionPanel;

    /** Application option values */
    private AppOptions options;

    /** watches current selected account */
    private AccountWatcher accountHolder;

    /** listens to changes to account's name and constructs
     * text to be displayed in accountLabel.
     */
    private Observer accountObserver;


    /** listens to changes to statements of the selected account.
     * It updates combo's contents when the state of the statements
     * of the currently selected account changes.
     */
    private Observer statementObserver;

    /** watcher for when different statement is selected */
    private StatementWatcher statementHolder;

    /** construct a view for loan account's transactions
     * @param appContext reference to the application context */
    public LoanTransactionPanel(AppContext appContext) {

        super();

        context = appContext;

        // Must be fetched before initComponents, because the add dialog later reads its
        // categories.
        categoryList = (CategoryList)context.get("PROP_21_CTGL_DMC_NM");

        // Components are built before the watchers start, because the watcher callbacks update
        // accountLabel and statementCombo, which must already exist.
        initComponents();
        installOptionObserver();

        accountHolder = new AccountWatcher(appContext, this);
        accountHolder.start();

        // create statement holder whose role is to find and store
        // a reference to the view's current statement
        statementHolder = new StatementWatcher(appContext, this);
        statementHolder.start();

    }

    /** initialize UI components */
    private void initComponents() {

        // create and setup combo box
        statementCombo = new JComboBox();
        statementCombo.setEditable(false);

        // create and setup transaction panel
        // it is supposed to display corresponding transactions for whatever
        // statement is selected int the combo box.
        transactionPanel =
                new TransactionTablePanel(context,
                                    statementCombo.getSelectedItem(),
                                    statementCombo);

        // create label that will display accounts name
        accountLabel = new JLabel();
        Font font = accountLabel.getFont();
        accountLabel.setIcon(context.getIcon("ViewLoanTransaction24.gif"));
        accountLabel.setFont(new Font(font.getName(),
                                              Font.BOLD,
                                              (int)(font.getSize()*context.getFloat("user.title.size"))));

        // get update account's name
        updateHeader();

        // get toolbar
        JToolBar toolbar = ((MenuSystem)context.get("PROP_MSCA_LAMS")).getToolBar();
        MouseHandler lml = ((MenuSystem)context.get("PROP_MSCA_LAMS")).getMouseHandler();

        // add mouse listener to views panels
        transactionPanel.getTable().addMouseListener(lml);
        transactionPanel.getScrollPane().addMouseListener(lml);

        // The toolbar height is passed on, so the header panel can size its row to the toolbar.
        int toolbarHeight = (int)toolbar.getPreferredSize().getHeight();

        // label with combo box, informing user that it has list of statements
        headerLabel = new JLabel(context.getText("lnn.4", "hdr.statement.txt"));

        // put combo box in its own panel together with header label
        HeaderPanel header = new HeaderPanel(accountLabel,
                 toolbar,
                 toolbarHeight,
                 headerLabel,
                 statementCombo);

        // layout view
        setLayout(new BorderLayout());
        add(header, BorderLayout.NORTH);
        add(transactionPanel, BorderLayout.CENTER);
    }


    /** if rules are enabled, perform match transaction function. */
    public void promptForMatches() {

        // this function should do nothing if current account does not have
        // a statement
        LoanAccount account = getAccount();
        // Returns early when the account has no statements; account must not be null here.
        if(account.getNumOfStatements()==0) {
            return;
        }

        AutoMatchSetting autoMatch = (AutoMatchSetting)context.get("PROP_ATMTCHNGXTRFCD");
        if(autoMatch == null || !autoMatch.isEnabled()) {
            return;
        }

        // get prompt setting
        if(!PromptDialog.isEnabled(context, "bank.5")) {
            return;
        }


        AutoMatcher matcher= (AutoMatcher)context.get("PROP_AM_AM");
        if (matcher == null) {
			return;
        }


        final int matchCount = matcher.match(getStatement());

        // The prompt is deferred to the event thread, so it appears after the current event has
        // finished.
        if(matchCount > 0) {
            // we matched at least one transaction. This is the point
            // where we want to let the user decide what to do
            SwingUtilities.invokeLater(new Runnable() {
                        public void run() {

                            // ask user about the matches

                            // first construct the message

                            String str = context.formatText("bank.5",
                                    "prompt.intro.txt",
                                                            new String[] {
                                                                String.valueOf(matchCount) + " " +
                                                                (matchCount == 1 ? context.getText("bank.5", "prompt.match.single") : context.getText("bank.5", "prompt.match.plural"))
                                                            });


                            // ask question
                            PromptDialog dlg  =
                                    new PromptDialog(context, "bank.5", str);
                            dlg.show();

                            // The matches stay as they are when the user cancels; the follow-up
                            // action runs only on confirmation.
                            if(dlg.isCancelled()) {
                                return;
                            }

                            MenuSystem psmm =
                                    (MenuSystem)context.getChecked(
                                            "HMPD.atmtch.dfOk",
                                            (Object)"PROP_MS_AMS");

                            psmm.getActions().getAction("APA_CAMA").
                                    actionPerformed(new ActionEvent(this, hashCode(), ""));
                        }
                    });
        }
    }


    /** adds a transaction to the currently selected statement */
    public void addTransaction() {

        LoanStatement statement = getStatement();

        // get current account
        LoanAccount account = getAccount();

        // create add transaction dialog
        LoanTransactionDialog adt;
        // The dialog is rebuilt on each pass so every added transaction starts with a fresh form;
        // the loop ends on cancel or when "add another" is not chosen.
        do {

            adt =
                    new LoanTransactionDialog(context,
                                                  (MainFrame)context.get("PROP_FRM_AF"),
                                                  context.getValue("entry.dlg.add.mode"),
                                                  categoryList.getCategories(),
                                                  account,
                                                  statement);
            adt.show();

            if(!adt.isCancelled()) {

                // dialog wasn't cancelled, so grab data and add transaction
                // to statement
                LoanTransaction trx = adt.getTransaction();
                // Listeners are notified only after the add, so they see the new transaction.
                statement.addTransaction(trx);

                // notify everybody that some transactions were added
                statement.getTransactionList()
                        .getMonitor()
                        .fireChanged();

                // make a reference to newly added transaction current
                transactionPanel.selectItem(trx);

                repaint();

            }

            // run loop until user cancells or instructs dialog to exit
        } while(!adt.isCancelled() && adt.isAddAnother());

    }

    /** runs the command of this view's menu item: matching transactions to categories */
    public void run() {
        promptForMatches();
    }

    /** edit selected transaction */
    public void editTransaction() {

        int selectedIndex =    transactionPanel.getSelectedIndex();

        LoanTransaction transaction = (LoanTransaction)transactionPanel.getItemAt(selectedIndex);

        // check if we're trying to edit some kind of balance
        if(transaction instanceof LoanBalanceTransaction) {

            // Opening and closing balances are never edited here; the user only gets a message.
            if(transaction instanceof LoanBalanceOpenTransaction) {

                MessageDialogs.showMessage(context,
                                                                context.getText("lnn.4", "dlg.open.bal.edit.title"),
                                                                context.getText("lnn.4", "dlg.open.bal.edit"));
            }
            else if(transaction instanceof LoanBalanceCloseTransaction) {

                MessageDialogs.showMessage(context,
                                                                context.getText("lnn.4", "dlg.close.bal.edit.title"),
                                                                context.getText("lnn.4", "dlg.close.bal.edit"));
            }

            return;
        }
        else if(transaction instanceof LoanInterestTransaction) {

            ((InterestRateEditor)context.get("PROP_LIRP_LIRP")).editRate(((LoanInterestTransaction)transaction).getInterestRate());
            this.repaint();
            return;
        }


        // get current account
        LoanAccount account = getAccount();

        // get current statement
        LoanStatement statement = getStatement();

        // edit transaction
        LoanTransactionEditor.edit(context,
                                       account,
                                       statement,
                                       transaction);
    }

    /** delete selected transaction */
    public void deleteTransaction() {

        int selectedIndex =    transactionPanel.getSelectedIndex();

        LoanStatement statement = getStatement();

        LoanTransaction transaction = (LoanTransaction)transactionPanel.getItemAt(selectedIndex);

        // Nothing is selected, so there is nothing to delete.
        if(transaction==null) {
            return;
        }

        // check if we're trying to delete some kind of balance
        if(transaction instanceof LoanBalanceTransaction) {

            MessageDialogs.showMessage(context,
                                                                context.getText("lnn.4", "dlg.bal.delete.title"),
                                                                context.formatText("lnn.4", "dlg.bal.delete",
                                                                                 new String[]{transaction.toString()}));
            return;
        }
        else if(transaction instanceof LoanInterestTransaction) {

            ((InterestRateEditor)context.get("PROP_LIRP_LIRP")).deleteRate(((LoanInterestTransaction)transaction).getInterestRate());
            this.repaint();
            return;
        }
		

        // ask for confirmation
        MainFrame frame = (MainFrame)context.get("PROP_FRM_AF");
        String message =
                context.formatText("lnn.4", "dlg.confirm.delete",
                                        new String[]{transaction.toString()});

        int button =
                JOptionPane.showConfirmDialog(frame, message,
                  context.getText("lnn.4", "dlg.confirm.delete.title"),
                  JOptionPane.YES_NO_OPTION);


        if(button==JOptionPane.YES_OPTION) {

            // remove transaction from list
            statement.deleteTransaction(transaction);

            // notify everybody that transactions were deleted
            statement.getTransactionList()
                    .getMonitor()
                    .fireChanged();

            // The same row index is reselected, so the selection moves to the row that followed
            // the deleted one.
            transactionPanel.selectRow(selectedIndex);

            this.repaint();
        }//end if

    }


    /** updates header label according to currently set account */
    private void updateHeader() {

        LoanAccount account = getAccount();

        // empty name when account is null

        String accountName = account==null ? "" : account.getDisplayName();

        // The account name is appended straight after the header text with no separator.
        accountLabel.setText(context.getText("lnn.4", "header") + accountName);

    }

    /** @return name of this class <code>LoanTransactionPanel</code> */
    public String toString() {
        return "LoanTransactionPanel";
    }

    /** refreshes combo box to reflect what statements
     * are available in the current account.
     */
    synchronized private void refreshStatementCombo() {

        // get current account
        final LoanAccount account =  getAccount();

        final LoanStatement statement = getStatement();

        Object[] periods;

        // With no account the combo gets an empty model and ends up disabled.
        if(account==null) {
            periods = new Object[0];
        }
        else {
            periods = account.getPeriodList().toArray();

            // sort periods
            java.util.Arrays.sort(periods, new StatementComparator(context.getUserSetting("user.statement.sort.order")));

        }

        statementCombo.setModel(new DefaultComboBoxModel(periods));
        // The current statement is reselected after the model is replaced, so replacing the model
        // does not lose the user's selection.
        statementCombo.setSelectedItem(statement);

        if(statementCombo.getModel().getSize() == 0) {

            statementCombo.setEnabled(false);
        }
        else {
            statementCombo.setEnabled(true);
        }

    }

    private void installOptionObserver() {

        options =  AppOptions.getInstance(context);
        options.addObserver(new Observer() {
                                public void update(Observable o, Object arg) {

                                    // Refresh only for a sort order change; other option changes
                                    // leave the combo alone.
                                    if(options.isChanged("OPTION_STMSRTORD")) {
                                        refreshStatementCombo();
                                    }
                                }
                            });

    }

    private LoanAccount getAccount() {
        // Null-safe because updateHeader runs during initComponents, before accountHolder is
        // assigned.
        return accountHolder==null ? null : (LoanAccount)accountHolder.getAccount();
    }

    /** @inheritDoc */
    public void createObservers() {

        // accounts watcher will be looking for name changes to
        // LoanAccounts objects
        accountObserver = new Observer() {
                                public void update(Observable o, Object arg) {
                                    // get update account's name
                                    updateHeader();
                                }
                            };

        // statement observer refreshes the combo when the statement
        // list of the observed account changes
        statementObserver =
                new Observer() {
                    public void update(Observable o, Object arg) {
                        // refresh the list of statements
                        refreshStatementCombo();
                    }
                };

    }

    /** @inheritDoc */
    public void registerAccount(Account account) {

        ((LoanAccount)account).getMonitor().addPropertyListener("ACCOUNT_NAME", accountObserver);

        ((LoanAccount)account).getStatementList().getMonitor().addListener(statementObserver);
    }

    /** @inheritDoc */
    public void unregisterAccount(Account account) {

        ((LoanAccount)account).getMonitor().removePropertyListener("ACCOUNT_NAME", accountObserver);

        ((LoanAccount)account).getStatementList().getMonitor().removeListener(statementObserver);
    }

    /** @inheritDoc */
    public void refreshAccount(Account account) {
        // get update account's name
        updateHeader();

        refreshStatementCombo();
    }

    private LoanStatement getStatement() {
        // Null-safe for the same reason: the combo can be refreshed before statementHolder is
        // assigned.
        return statementHolder==null ? null : (LoanStatement)statementHolder.getStatement();
    }

    /**  @inhertDoc */
    public void addComboListener() {
        statementCombo.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent event) {

                    // Only the newly selected item is passed on; the paired DESELECTED event is
                    // ignored.
                    if(event.getStateChange() == ItemEvent.SELECTED) {

                        getStatementHolder().setStatement
                                (getStatementCombo().getSelectedItem());

                    }
                }
            });
    }

    public void onStatementOpened(Statement statement) {
        // do nothing
    }

    public void onStatementClosed(Statement statement) {
        // do nothing
    }

    /** @inheritDoc */
    public void selectStatement(Statement statement) {
        statementCombo.setSelectedItem(statement);
        transactionPanel.selectionChanged(statement);
    }

    /** @inheritDoc */
    public Object createHelper() {

        try {
            return Class.forName("ur").newInstance();
        }
        catch(Exception ex) {
            throw AppException.wrap("CD gPPM", ex);
        }
    }

    /** @inheritDoc */
    public boolean isReady() {
        return true;
    }

    /** @inheritDoc */
    public boolean isPreviewable() {
        return isReady();
    }

    /** @inheritDoc */
    public int getPriority() {
        return 0;
    }

    /** @inheritDoc */
    public Object getFrame() {
        return (MainFrame)context.get("PROP_FRM_AF");
    }

    /** @inheritDoc */
    public FieldLayout[] getFieldLayouts() {

        // Two fields side by side: the header label, then the selected statement, placed 10 units
        // to its right, each 2 units wider than its widget and 12 high.
        FieldLayout[] fields = new FieldLayout[2];

        int x=0, idx = 0; // field coordinates
        int y=0, h=12;


        fields[idx] = new FieldLayout(headerLabel.getText(),
                              true, x, y, headerLabel.getWidth()+2, h,
                              SwingConstants.RIGHT);
        x = fields[idx].getX() +
            fields[idx++].getWidth() + 10;

        // An empty combo has no selected statement, which shows as an empty field.
        fields[idx] = new FieldLayout(java.util.Objects.toString(statementCombo.getSelectedItem(), ""),
                              false, x, y,
                              statementCombo.getWidth()+2, h, SwingConstants.LEFT);

        return fields;
    }

    /** @inheritDoc */
    public TableModel getTableModel() {
        if(transactionPanel != null) {
            return transactionPanel.getTable().getModel();
        } else {
            // Thrown when there is no transaction panel, so the preview fails loudly instead of
            // returning null.
            throw new RuntimeException("LTP.gTM " +
                    "tPnl null");
        }
    }

    /** @inheritDoc */
    public String getHeaderText() {
        return accountLabel.getText();
    }

    /** @inheritDoc */
    public String getSubtitle() {
        return null;
    }

    private JComboBox getStatementCombo() {
        return statementCombo;
    }

    private StatementWatcher getStatementHolder() {
        return statementHolder;
    }

}//end class
