package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The base of the program's dialogs: it keeps the context, closes through closeListener and is
 * laid out and centred on its owner when shown. A dialog with OK and Cancel buttons is cancelled
 * unless OK closed it, which it does only where accept allows.
 */
public class BaseDialog extends JDialog
{
    public AppContext app;
    public JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    /** False keeps the user from resizing the dialog. */
    public boolean resizable = true;
    /** True keeps the dialog at the size it is laid out in. */
    public boolean fixedSize = true;
    /**
     * Starts out true, so closing by Cancel, closeListener or the window counts as cancelled; show
     * resets it for each showing.
     */
    private boolean cancelled = true;

    /** Closes the dialog, for its Close button. */
    public ActionListener closeListener = new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
            closeDialog();
        }
    };

    public BaseDialog(AppContext app, Frame owner, String title) {
        super(owner, title);
        this.app = app;
    }

    /**
     * Adds the OK and Cancel buttons, named by the default bundle's texts of the two keys, under
     * the content.
     */
    public void addButtons(String okKey, String cancelKey) {
        JButton ok = new JButton(AppContext.getString(okKey));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                // When accept returns false, the dialog stays open and cancelled stays true.
                if (accept()) {
                    // Set before closing, because a modal show returns once the dialog is hidden
                    // and the caller then reads isCancelled.
                    cancelled = false;
                    closeDialog();
                }
            }
        });
        JButton cancel = new JButton(AppContext.getString(cancelKey));
        cancel.addActionListener(closeListener);
        buttonPanel.add(ok);
        buttonPanel.add(cancel);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Enter presses OK, which still goes through accept.
        getRootPane().setDefaultButton(ok);
    }

    /** Checks and takes the entries when OK is pressed; false keeps the dialog open. */
    public boolean accept() {
        return true;
    }

    /** Shows the bundle's warning text of the key over the dialog, and returns false. */
    public boolean refuse(String bundle, String key) {
        // Returns false so that an accept can end with a check followed by || refuse(...).
        JOptionPane.showMessageDialog(this, AppContext.getText(bundle, key), getTitle(), JOptionPane.WARNING_MESSAGE);
        return false;
    }

    /** Creates a form of labelled fields, two columns wide. */
    public static JPanel createForm() {
        // Zero rows lets the grid grow one row for each label and field pair added.
        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        return form;
    }

    /** Adds a field to the form, labelled by the bundle's text of the key. */
    public static void addField(JPanel form, String bundle, String key, Component field) {
        form.add(new JLabel(AppContext.getText(bundle, key)));
        form.add(field);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void closeDialog() {
        setVisible(false);
    }

    public void show() {
        cancelled = true;
        // fixedSize wins: the dialog is resizable only when resizable is true and fixedSize false,
        // so the defaults leave it fixed.
        setResizable(resizable && !fixedSize);
        // Packed before placing, so it is centred at its laid-out size.
        pack();
        setLocationRelativeTo(getOwner());
        super.show();
    }
}
