package unnamed;

/**
 * Interface exposed by all objects used in bound combo boxes.
 */
public interface ComboItem
{
   /**
    * Returns the description of the item that the user
    * will see as the item in the combo box.
    */
   String   getComboDesc();
}
