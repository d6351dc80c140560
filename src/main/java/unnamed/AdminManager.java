package unnamed;

/**
 * The keeper of the program's data file, registered as PROP_ADM_ADM.
 */
public class AdminManager
{
}
