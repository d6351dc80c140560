package unnamed;

import java.awt.event.ActionEvent;

/**
 * Responsible for dispatching an action
 * using the action command set in the
 * action.
 * 
 */
public class CommandDispatchAction extends BaseAction {
    /**
     * Runs the action command taken from the action event,
     * using the application context to retrieve the appropriate
     * command object or quits if no command is present.
     *
     * @param ev Event object responsible for defining which
     *            command id to use to run the command.
     */
   public void actionPerformed(ActionEvent ev) {
        // The action command doubles as the lookup key in the application context.
        String cmdId = ev.getActionCommand();
        CommandHandler cmd = (CommandHandler) app.get(cmdId);
        // An unknown command id yields null and the event is ignored.
        if (cmd != null) {
            cmd.run();
        }
    }
}
