package unnamed;

import java.util.ArrayList;

/**
 * The problems found with one field of an imported row.
 */
public class ErrorGroup
{
    /**
     * Keeps problems in the order added. getErrors hands out this list itself.
     */
    private final ArrayList errors = new ArrayList();

    public void add(String error) {
        errors.add(error);
    }

    public ArrayList getErrors() {
        return errors;
    }
}
