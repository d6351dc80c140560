/*
 * Builds the program's parts and registers each in the AppContext under a string key, which is how
 * the other classes find them. The menu actions are added before the panels exist: the command
 * lambdas look a panel up by key only when they fire, so a panel just needs to be registered
 * before the user can trigger it. Menus, the toolbar and the split pane are then assembled from
 * those actions and panels. main() builds this frame on the Swing event thread behind a splash
 * screen and shows it once construction is done.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import lnn.data.account.LoanAccount;
import lnn.data.account.LoanStatement;

/**
 * The main window, registered as PROP_FRM_AF: it builds the program's parts and registers them in
 * the context, and makes the windows that are opened on first use.
 */
public class MainFrame extends JFrame
{
    /**
     * The shared context; openWindow() and the action lambdas read and write it throughout the
     * frame's life.
     */
    public final AppContext app;
    private final MenuSystem menus;

    public MainFrame(AppContext app) {
        super(AppContext.getString("app.title"));
        this.app = app;
        // The frame registers itself first; LoanChartView and LoanTransactionEditor fetch it under
        // this key as the parent of their dialogs.
        app.put("PROP_FRM_AF", this);

        final AppPanel appPanel = new AppPanel();
        app.put("PROP_APP_PANEL", appPanel);
        app.put("PROP_WP_WP", new FrameworkPanel(app));

        AdminManager admin = new AdminManager(app);
        app.put("PROP_ADM_ADM", admin);
        AccountDataModel accounts = new AccountDataModel(admin.getAppData());
        // The same AccountDataModel is registered under two keys; isDataUnavailable() reads it
        // through the first.
        app.put("PROP_50_ACCL_DMC_NM", accounts);
        app.put("PROP_51_LACCL_DMC_NM", accounts);
        final CategoryList categories = admin.getAppData().getCategoryList();
        app.put("PROP_21_CTGL_DMC_NM", categories);
        app.put("PROP_20_PCTGL_DMC_NM", new ParentCategoryList(categories));
        final AutoMatchSetting autoMatch = new AutoMatchSetting(app);
        app.put("PROP_ATMTCHNGXTRFCD", autoMatch);
        final AutoMatcher matcher = new AutoMatcher(categories);
        app.put("PROP_AM_AM", matcher);
        new AccountListUpdater().applyAccountList(app);
        app.put("PROP_PRNTPRVFCD", new PagePreviewFactory());
        app.put("PROP_CHRTFCD", new LoanChartButtonFactory());
        app.put("PROP_ADVLNRPTFCD", new AdvancedPanelFactory());
        // On a first unregistered start this records the trial start preference. If a licence file
        // exists but cannot be read or parsed, load() throws a wrapped AppException and the frame
        // is never built.
        app.put("PROP_LK_LK", LicenseInfo.load(app));

        menus = new MenuSystem(app);
        app.put("PROP_MS_AMS", menus);
        menus.add("APP_EXIT", command(ev -> exit()));
        menus.add("APP_REFRESH", new AppPanelAction());
        menus.add("WP_SHOW", new WorkPanelAction());
        menus.add("FF_X", new FileFormatXAction());
        menus.add("FF_C", new FileFormatCAction());
        menus.add("LAP_ADD", new AddLoanAccountAction());
        // The panel is fetched by key when the action fires, so it only has to be registered
        // before the menu is used.
        menus.add("LAP_EDIT", command(ev -> ((LoanAccountPanel) app.get("PROP_LAP_LAP")).editAccount()));
        menus.add("LAP_DELETE", new DeleteLoanAccountAction());
        menus.add("LAMS_VLSA", command(ev -> appPanel.setTab(0)));
        menus.add("LAMS_LSNA", new ShowPeriodAction());
        menus.add("LTP_ADD", command(ev -> ((LoanTransactionPanel) app.get("PROP_LTP_LTP")).addTransaction()));
        menus.add("LTP_EDIT", command(ev -> ((LoanTransactionPanel) app.get("PROP_LTP_LTP")).editTransaction()));
        menus.add("LTP_DELETE", command(ev -> ((LoanTransactionPanel) app.get("PROP_LTP_LTP")).deleteTransaction()));
        menus.add("LIRP_SHOW", new LirpDisplayAction());
        menus.add("LIRP_REFRESH", new LirpRefreshAction());
        // A ticked box sets sort order -1 and an unticked one sets 1. The box's initial tick
        // further down is set from the same preference being -1, so the two stay consistent.
        menus.add("OPTION_STMSRTORD", command(ev -> AppOptions.getInstance(app)
                .setStatementSortOrder(((AbstractButton) ev.getSource()).isSelected() ? -1 : 1)));
        menus.add("LTP_MATCH", new CommandDispatchAction());
        // The transaction panel is also registered under this same key below, alongside its usual
        // one.
        menus.getActions().getAction("LTP_MATCH").putValue(Action.ACTION_COMMAND_KEY, "LTP_MATCH");
        menus.add("APA_CAMA", command(ev -> matcher.apply()));
        menus.add("AM_TOGGLE", command(ev -> autoMatch.setEnabled(((AbstractButton) ev.getSource()).isSelected())));
        menus.add("CMP_ADD", new AddCategoryAction());
        menus.add("CMP_EDIT", command(ev -> ((CategoryPanel) app.get("PROP_CMP_CP")).editCategory()));
        menus.add("CMP_DELETE", command(ev -> ((CategoryPanel) app.get("PROP_CMP_CP")).deleteCategory()));
        menus.add("TL_SHOW", new ShowCategoryListAction());
        menus.add("BYCD_SHOW", new ByRateComparisonAction());
        menus.add("YT_SHOW", new YearlyTotalsAction());
        menus.add("LTP_PREVIEW", new PreviewAction("PROP_LTP_LTP"));
        menus.add("TP_SHOW", new PlanActionListener());
        menus.add("app.10", command(ev -> importTransactions()));
        // Enabled or disabled once, at construction, from the context's setting for this key.
        menus.getActions().getAction("app.10").setEnabled(app.isEnabled("app.10"));
        menus.add("LIC_SHOW", command(ev -> new LicenseUpgradeDialog(app, MainFrame.this).show()));
        menus.add("REG_SEND", new ShowSendDialogAction());
        menus.add("REL_CHECK", new CheckForeignWarningAction());
        menus.add("RPT_INCR", new IncrementalPaymentReportAction());
        menus.add("RPT_INT", new InterestTerseReportAction());
        // Subsets of the registered actions are grouped into parts and stored for other components
        // to fetch by key.
        app.put("PROP_MSCA_LAMS", menus.createPart("LAMS_LSNA", "LTP_ADD", "LTP_EDIT", "LTP_DELETE", "LTP_PREVIEW"));
        app.put("PROP_MSCA_FRMEMNSTCTR", menus.createPart("BYCD_SHOW", "YT_SHOW"));
        app.put("PROP_MSCA_LNRPTMS", menus.createPart("RPT_INCR", "RPT_INT"));
        app.put("PROP_MSCA_CMS", menus.createPart("CMP_ADD", "CMP_EDIT", "CMP_DELETE"));

        LoanAccountPanel loanAccounts = new LoanAccountPanel(app);
        loanAccounts.addSelectionListener();
        app.put("PROP_LAP_LAP", loanAccounts);
        LoanTransactionPanel transactions = new LoanTransactionPanel(app);
        app.put("LTP_MATCH", transactions);
        app.put("PROP_LTP_LTP", transactions);
        // The transactions tab is added first, so it is tab 0, the tab that the LAMS_VLSA command
        // selects with setTab(0).
        appPanel.addTab(AppContext.getString("LAMS_VLSA"), transactions);
        InterestRateEditor rates = new InterestRateEditor(app);
        app.put("PROP_LIRP_LIRP", rates);
        appPanel.addTab(AppContext.getString("LIRP_SHOW"), rates);
        CategoryPanel categoryPanel = new CategoryPanel(app);
        app.put("PROP_CMP_CP", categoryPanel);
        app.put("PROP_TP_TP", new PlanController(app, this));
        appPanel.addTab(AppContext.getString("menu.categories"), categoryPanel);

        JMenuBar menuBar = new JMenuBar();
        menuBar.add(menus.createMenu("menu.file", "FF_X", "app.10", "FF_C", "APP_EXIT"));
        menuBar.add(menus.createMenu("menu.accounts", "LAP_ADD", "LAP_EDIT", "LAP_DELETE"));
        JMenu transactionMenu = menus.createMenu("menu.transactions", "LAMS_LSNA", "LTP_ADD", "LTP_EDIT", "LTP_DELETE",
                "LTP_MATCH", "LTP_PREVIEW");
        // The box starts in the matcher setting's current state; ticking it passes the new state
        // to setEnabled.
        transactionMenu.add(menus.createCheckBoxItem("AM_TOGGLE", autoMatch.isEnabled()));
        menuBar.add(transactionMenu);
        menuBar.add(menus.createMenu("menu.categories", "CMP_ADD", "CMP_EDIT", "CMP_DELETE", "TL_SHOW"));
        menuBar.add(menus.createMenu("menu.reports", "BYCD_SHOW", "YT_SHOW", "TP_SHOW", "RPT_INCR", "RPT_INT"));
        JMenu view = menus.createMenu("menu.view", "LAMS_VLSA", "LIRP_SHOW", "LIRP_REFRESH", "APP_REFRESH", "WP_SHOW");
        // Ticked only when the stored sort order is -1, matching the values OPTION_STMSRTORD
        // writes.
        view.add(menus.createCheckBoxItem("OPTION_STMSRTORD", app.getIntPreference("user.statement.sort.order") == -1));
        menuBar.add(view);
        menuBar.add(menus.createMenu("menu.help", "LIC_SHOW", "REG_SEND", "REL_CHECK"));
        setJMenuBar(menuBar);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(menus.createPart("FF_X", "APP_REFRESH", "WP_SHOW").getToolBar(), BorderLayout.NORTH);
        getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, loanAccounts, appPanel), BorderLayout.CENTER);

        // Closing the frame does nothing by itself and goes through exit() instead, which disposes
        // every window rather than only this one.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent ev) {
                exit();
            }
        });
        setSize(1200, 760);
        setLocationRelativeTo(null);
    }

    /** An action of the main menu system that runs the command. */
    private static BaseAction command(final Consumer<ActionEvent> command) {
        return new BaseAction() {
            public void actionPerformed(ActionEvent ev) {
                command.accept(ev);
            }
        };
    }

    /**
     * Makes the window that is registered under the key on first use, and registers it.
     */
    public void openWindow(String key) {
        // Each call builds a new window and registers it under the key, replacing any earlier one.
        // An unknown key leaves this null and registers nothing.
        Object window = null;
        switch (key) {
            case "PROP_CTCD_PERDCMD":
                window = new PeriodDialog(app, this);
                break;
            case "PROP_TL_TL":
                window = new CategoryDialog(app, this);
                break;
            case "PROP_BYCD_BYRCMP":
                window = new SelectAccountFrame(app, this);
                break;
            case "PROP_YT_YRTLS":
                window = new YearlyTotalsView(app, this);
                break;
            case "PROP_INCRPYMNT_RPT":
                window = new ReportFrame(app, this, new ReportTotalsPanel(app), new ReportRows.Incremental(app));
                break;
            case "PROP_RGSENDLG":
                window = new SendDialog(app, this);
                break;
            case "PROP_CHKFRNWRLSDLG":
                window = new ForeignWarningDialog(app, this);
                break;
            case "PROP_INTRTERSE_RPT":
                window = new ReportFrame(app, this, new OffsetTotalsPanel(app), new ReportRows.Offset());
                break;
            default:
                break;
        }
        if (window != null) {
            app.put(key, window);
        }
    }

    /**
     * Imports a CSV file that the user picks into the selected loan's current statement, through
     * the import wizard.
     */
    private void importTransactions() {
        LoanAccount account = (LoanAccount) ((AccountSelection) app.get("PROP_ACCOUNT_SELECTION")).getSelected();
        // Importing needs a selected loan with at least one statement; a null selection and a loan
        // with no periods get the same message.
        if (account == null || account.getNumOfPeriods() == 0) {
            JOptionPane.showMessageDialog(this, AppContext.getText("app.10", "no.statement"));
            return;
        }
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter(AppContext.getText("app.10", "file.type"), "csv"));
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // The last period in the list is taken as the current statement; e.g. with 3 periods the
        // one at index 2 is used.
        LoanStatement statement = (LoanStatement) account.getPeriodList().get(account.getNumOfPeriods() - 1);
        try {
            new ImportWizardDialog(statement, new ImportSpec(statement, (CategoryList) app.get("PROP_21_CTGL_DMC_NM")),
                    chooser.getSelectedFile().getPath(), app, this, "import").show();
        } catch (IOException ex) {
            // An IOException raised while the wizard is built or shown is reported in a message
            // box instead of being thrown.
            JOptionPane.showMessageDialog(this, ex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Whether there are no loan accounts to work on. */
    public boolean isDataUnavailable() {
        return ((AccountDataModel) app.get("PROP_50_ACCL_DMC_NM")).getAccountList().size() == 0;
    }

    /**
     * Ends the program: every window is disposed, and with none left the JVM exits.
     */
    public void exit() {
        // Window.getWindows() lists every window the program has created, including hidden ones
        // and the windows openWindow() registered in the context.
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    /**
     * Starts the program: the splash shows while the main window is built, then the main window.
     */
    public static void main(String[] args) throws Exception {
        final AppContext app = new AppContext();
        // The one-element arrays let the anonymous Runnables, which can capture only final locals,
        // hand the splash and the frame back to main.
        final LoadingSplash[] splash = new LoadingSplash[1];
        final MainFrame[] frame = new MainFrame[1];
        // invokeAndWait makes main wait until the splash exists before the frame is built.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JLabel image = new JLabel(AppContext.getString("app.title"), JLabel.CENTER);
                image.setFont(image.getFont().deriveFont(Font.BOLD, 24f));
                image.setOpaque(true);
                image.setBackground(Color.white);
                image.setPreferredSize(new Dimension(460, 200));
                splash[0] = new LoadingSplash(image, null, 0, true, new Color(0, 51, 102));
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The first tick fixes the splash's two second deadline.
                splash[0].triggerTick();
                // The frame and all its Swing components are built on the event thread.
                frame[0] = new MainFrame(app);
            }
        });
        // This runs on the main thread once the frame has been fully built.
        splash[0].waitThenClose();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Showing the frame is queued on the event thread and happens after the splash
                // handling above.
                frame[0].setVisible(true);
            }
        });
    }
}
