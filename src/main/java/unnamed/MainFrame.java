package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

/**
 * The main window, registered as PROP_FRM_AF: it builds the program's parts and registers them in
 * the context, and makes the windows that are opened on first use.
 */
public class MainFrame extends JFrame
{
    public final AppContext app;
    private final MenuSystem menus;

    public MainFrame(AppContext app) {
        super(AppContext.getString("app.title"));
        this.app = app;
        app.put("PROP_FRM_AF", this);

        AppPanel appPanel = new AppPanel();
        app.put("PROP_APP_PANEL", appPanel);
        app.put("PROP_WP_WP", new FrameworkPanel(app));

        menus = new MenuSystem(app);
        app.put("PROP_MS_AMS", menus);
        menus.add("APP_EXIT", new BaseAction() {
            public void actionPerformed(ActionEvent ev) {
                exit();
            }
        });
        menus.add("APP_REFRESH", new AppPanelAction());
        menus.add("WP_SHOW", new WorkPanelAction());

        JMenuBar menuBar = new JMenuBar();
        menuBar.add(menus.createMenu("menu.file", "APP_EXIT"));
        menuBar.add(menus.createMenu("menu.view", "APP_REFRESH", "WP_SHOW"));
        setJMenuBar(menuBar);
        menus.addToolBarButtons("APP_REFRESH", "WP_SHOW");

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(menus.getToolBar(), BorderLayout.NORTH);
        getContentPane().add(appPanel, BorderLayout.CENTER);

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent ev) {
                exit();
            }
        });
        setSize(1000, 700);
        setLocationRelativeTo(null);
    }

    /**
     * Makes the window that is registered under the key on first use, and registers it.
     */
    public void openWindow(String key) {
        Object window = null;
        switch (key) {
            // each window that is made on first use has its case here
            default:
                break;
        }
        if (window != null) {
            app.put(key, window);
        }
    }

    /**
     * Ends the program: every window is disposed, and with none left the JVM exits.
     */
    public void exit() {
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    /**
     * Starts the program: the splash shows while the main window is built, then the main window.
     */
    public static void main(String[] args) throws Exception {
        final AppContext app = new AppContext();
        final LoadingSplash[] splash = new LoadingSplash[1];
        final MainFrame[] frame = new MainFrame[1];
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
                frame[0] = new MainFrame(app);
            }
        });
        splash[0].waitThenClose();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame[0].setVisible(true);
            }
        });
    }
}
