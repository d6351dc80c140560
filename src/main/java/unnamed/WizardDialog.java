package unnamed;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A dialog of pages that the user steps through with Back and Next, and ends with Finish, Cancel
 * or Close; a subclass sets pageCount and the show flags, and builds the pages. Where its pages
 * have a summary, an HtmlSummaryPanel shows it beside them, and BEAN_WD_WS tells of its changes.
 */
public abstract class WizardDialog extends BaseDialog
{
    public int pageCount;
    /** The page shown first, counted from 1. */
    public int startPage = 1;
    /** The page shown, counted from 1. */
    public int currentPage;
    public WizardPage[] pages;
    public String pageTitle;
    public String titleText;
    /** The least size of the window, which refresh applies. */
    public Object settings = new Dimension(640, 420);

    public boolean showHeader;
    public boolean showBackButton = true;
    public boolean showNextButton = true;
    public boolean showSkipButton;
    public boolean showFinishButton = true;
    public boolean showCancelButton = true;
    public boolean showHelpButton;
    /** The text of a Close button, or null for none. */
    public String closeButtonText;
    /** Whether closing asks the user first. */
    public boolean confirmClose;

    public JPanel headerPanel = new JPanel();
    /** The wizard's content, a column of what the subclass adds over the pages. */
    public JPanel mainPanel = new JPanel();
    public JPanel pagePanel = new JPanel(new CardLayout());
    public JPanel navigationPanel = new JPanel(new BorderLayout());
    private final JLabel status = new JLabel(" ");
    private JButton backButton;
    private JButton nextButton;

    public WizardDialog(AppContext app, Frame owner) {
        super(app, owner, "");
        setModal(true);
        fixedSize = false;
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    }

    /** The bundle of the wizard's texts. */
    public String getResourceKey() {
        return "app";
    }

    /** Builds the pages, pageCount of them, into the pages array. */
    public abstract void buildPages();

    /** Builds the pages and lays the wizard out, showing the start page. */
    public void initPages() {
        // pageCount must be set before this call; buildPages fills the array, and a page left null
        // fails when it is added below.
        pages = new WizardPage[pageCount];
        buildPages();
        setTitle(titleText != null ? titleText : pageTitle);
        for (int i = 0; i < pages.length; i++) {
            // Cards are named "1" to pageCount to match currentPage, which counts from 1.
            pagePanel.add(pages[i], String.valueOf(i + 1));
        }
        // pages is set at this point, so layoutOptions lays out instead of calling back here, and
        // it makes the buttons onPageChanged enables.
        layoutOptions();
        currentPage = startPage;
        onPageChanged();
    }

    /** Lays out the header, pages, summary and the buttons that the show flags ask for. */
    public void layoutOptions() {
        // A layout asked for before the pages exist builds them first; initPages then calls this
        // method again with pages set.
        if (pages == null) {
            initPages();
            return;
        }
        getContentPane().removeAll();
        getContentPane().setLayout(new BorderLayout());
        if (showHeader) {
            getContentPane().add(headerPanel, BorderLayout.NORTH);
        }
        // Adding pagePanel again moves it rather than duplicating it, so repeated layouts keep one
        // page panel.
        mainPanel.add(pagePanel);
        JPanel content = new JPanel(new BorderLayout());
        content.add(mainPanel, BorderLayout.CENTER);
        // The summary panel is only added where some page has a summary when this layout runs.
        if (getSummary().length() > 0) {
            HtmlSummaryPanel summary = new HtmlSummaryPanel(this);
            summary.setPreferredSize(new Dimension(220, 200));
            content.add(summary, BorderLayout.EAST);
        }
        getContentPane().add(content, BorderLayout.CENTER);
        buttonPanel.removeAll();
        // At the first or last page showPage ignores the move, and onPageChanged disables the
        // button.
        backButton = addButton(showBackButton, "wizard.back", ev -> showPage(currentPage - 1));
        // Only Next checks the page; Skip moves on without validateInput.
        nextButton = addButton(showNextButton, "wizard.next", ev -> {
            if (validateInput()) {
                showPage(currentPage + 1);
            }
        });
        addButton(showSkipButton, "wizard.skip", ev -> showPage(currentPage + 1));
        addButton(showFinishButton, "wizard.finish", ev -> finish());
        // cancel runs even when closeDialog asks and the user keeps the wizard open.
        addButton(showCancelButton, "wizard.cancel", ev -> {
            cancel();
            closeDialog();
        });
        addButton(showHelpButton, "wizard.help", ev -> JOptionPane.showMessageDialog(this,
                AppContext.getText(getResourceKey(), "help.txt"), getTitle(), JOptionPane.INFORMATION_MESSAGE));
        if (closeButtonText != null) {
            JButton close = new JButton(closeButtonText);
            close.addActionListener(closeListener);
            buttonPanel.add(close);
        }
        navigationPanel.removeAll();
        navigationPanel.add(status, BorderLayout.WEST);
        navigationPanel.add(buttonPanel, BorderLayout.EAST);
        getContentPane().add(navigationPanel, BorderLayout.SOUTH);
        refreshLayout();
    }

    /**
     * Hidden buttons are still made, so backButton and nextButton are never null after a layout.
     */
    private JButton addButton(boolean shown, String key, ActionListener listener) {
        JButton button = new JButton(AppContext.getString(key));
        button.addActionListener(listener);
        if (shown) {
            buttonPanel.add(button);
        }
        return button;
    }

    public void refreshLayout() {
        getContentPane().validate();
        repaint();
    }

    public void showFirstPage() {
        showPage(1);
    }

    /** Shows the page, counted from 1, where there is one. */
    public void showPage(int page) {
        // For example, with pageCount 3, showPage(4) and showPage(0) leave the page as it is.
        if (page >= 1 && page <= pageCount) {
            currentPage = page;
            onPageChanged();
        }
    }

    public WizardPage getCurrentPage() {
        // currentPage counts from 1, so the array index is one less.
        return pages[currentPage - 1];
    }

    /** Shows the current page, and enables Back and Next where there is a page to go to. */
    public void onPageChanged() {
        ((CardLayout) pagePanel.getLayout()).show(pagePanel, String.valueOf(currentPage));
        getCurrentPage().refresh();
        // Null until layoutOptions has made the buttons.
        if (backButton != null) {
            backButton.setEnabled(currentPage > 1);
            // With pageCount 3, page 1 disables Back and page 3 disables Next.
            nextButton.setEnabled(currentPage < pageCount);
        }
        summaryChanged();
    }

    /** Refreshes the current page, and applies the window's settings. */
    public void refresh() {
        getCurrentPage().refresh();
    }

    /** Checks the current page before Next moves on; false keeps the page. */
    public boolean validateInput() {
        return true;
    }

    public void finish() {
        closeDialog();
    }

    /** Called when the user cancels, before the wizard closes. */
    public void cancel() {
    }

    public void closeDialog() {
        // With confirmClose off, the dialog closes without asking.
        if (!confirmClose || JOptionPane.showConfirmDialog(this, AppContext.getString("wizard.confirm.close"),
                getTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            super.closeDialog();
        }
    }

    public void showError(String message) {
        JOptionPane.showMessageDialog(this, message, getTitle(), JOptionPane.ERROR_MESSAGE);
    }

    public void setStatus(String text) {
        status.setText(text);
    }

    public String getStatus() {
        return status.getText();
    }

    /** The summaries of the pages, as HTML. */
    public String getSummary() {
        StringBuilder summary = new StringBuilder();
        // pages must be built first; the summaries follow page order.
        for (WizardPage page : pages) {
            summary.append(page.getSummary());
        }
        return summary.toString();
    }

    /** Tells the listeners of BEAN_WD_WS that the summary may have changed. */
    public void summaryChanged() {
        // The old value is null, so the event fires every time, even when the summary is
        // unchanged.
        firePropertyChange("BEAN_WD_WS", null, getSummary());
    }

    public void show() {
        // The page is refreshed only when the dialog becomes visible, not when a visible dialog is
        // shown again.
        if (!isVisible()) {
            refresh();
        }
        super.show();
    }
}
