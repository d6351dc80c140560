/*
 * A status that is always empty and has no details; its description and text are both empty.
 */
package unnamed;

public class EmptyStatusInfo implements StatusInfo {
    public boolean isEmpty() {
        return true;
    }

    public boolean hasDetails() {
        return false;
    }

    public String getDescription() {
        return getText();
    }

    public String getText() {
        return "";
    }
}
