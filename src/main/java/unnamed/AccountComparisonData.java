package unnamed;

/**
 * The comparison of an account's previous and current statements by category.
 */
public class AccountComparisonData extends StatementComparisonData
{
    public AccountComparisonData(AppContext app, AccountEntry account) {
        super(app, account);
        // For a null account, this constructor leaves from and to unset.
        if (account != null) {
            Object[] statements = getStatements();
            setFromAndTo(getPreviousStatement(statements), getCurrentStatement(statements));
        }
    }
}
