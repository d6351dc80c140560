package unnamed;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * The base of the program's dialogs: it keeps the context, closes through closeListener and is
 * laid out and centred on its owner when shown.
 */
public class BaseDialog extends JDialog
{
    public AppContext app;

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

    public void closeDialog() {
        dispose();
    }

    public void show() {
        pack();
        setLocationRelativeTo(getOwner());
        super.show();
    }
}
