package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Asks the user a yes or no question of a module's prompt group, with a "don't ask again" box
 * whose setting stops the prompt from then on.
 */
public class PromptDialog extends BaseDialog
{
    private final String settingKey;
    private final JCheckBox dontAsk = new JCheckBox(AppContext.getString("prompt.dont.ask"));

    public PromptDialog(AppContext context, String module, String group, String text) {
        // The title key is the group put straight in front of prompt.title, so a group of "a."
        // gives "a.prompt.title" and the empty group gives "prompt.title".
        super(context, (Frame) context.get("PROP_FRM_AF"), AppContext.getText(module, group + "prompt.title"));
        setModal(true);
        // The setting is "prompt.<module>.<group>"; for the module's one prompt it ends in a dot,
        // so module "x" gives "prompt.x.".
        settingKey = settingKey(module, group);
        JLabel question = new JLabel("<html>" + text + "</html>");
        question.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(question, BorderLayout.NORTH);
        getContentPane().add(dontAsk, BorderLayout.CENTER);
        addButtons("dlg.yes", "dlg.no");
    }

    /** The module's one prompt, whose texts are its prompt.title and the given text. */
    public PromptDialog(AppContext context, String module, String text) {
        this(context, module, "", text);
    }

    /** Whether the module's one prompt is still asked. */
    public static boolean isEnabled(AppContext context, String module) {
        return shouldPrompt(context, module, "");
    }

    /** Whether the prompt of the group is still asked, that is "don't ask again" was never set. */
    public static boolean shouldPrompt(AppContext context, String module, String group) {
        // No stored value, or any value but "false", keeps the prompt on.
        return !"false".equals(context.getPreference(settingKey(module, group)));
    }

    private static String settingKey(String module, String group) {
        return "prompt." + module + "." + group;
    }

    public void closeDialog() {
        // Only a ticked box is stored; closing with it clear leaves any earlier setting as it was.
        if (dontAsk.isSelected()) {
            app.setPreference(settingKey, "false");
        }
        super.closeDialog();
    }
}
