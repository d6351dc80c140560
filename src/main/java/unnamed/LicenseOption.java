package unnamed;

/**
 * An upgrade of the licence that the user may buy: its name and what it gives.
 */
public class LicenseOption
{
    private final String name;
    private final String text;

    public LicenseOption(String name, String text) {
        this.name = name;
        this.text = text;
    }

    public String toHtml() {
        // The name as a level-two heading, then the text as a paragraph.
        return "<H2>" + name + "</H2><p>" + text + "</p>";
    }
}
