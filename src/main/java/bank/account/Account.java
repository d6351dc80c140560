package bank.account;

/**
 * An account: a name, which is also how it shows in lists.
 */
public class Account
{
    private String name;

    public Account(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
