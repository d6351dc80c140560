package unnamed;

import java.util.ArrayList;

/**
 * An import of a file into a source: it splits the file's lines into fields, at the delimiter
 * that the setting of its key names (a comma by default), with fields in double quotes holding
 * delimiters and doubled quotes; closing it tells the source's observers.
 */
public class FileImporter
{
    private final ImportSource source;
    private final char delimiter;

    public FileImporter(ImportSource source, AppContext context, String key) {
        this.source = source;
        String setting = context.getPreference(key + ".delimiter");
        // Only the first character of the setting is used; where the setting is missing or empty,
        // the comma is used.
        this.delimiter = setting == null || setting.isEmpty() ? ',' : setting.charAt(0);
    }

    public ImportSource getSource() {
        return source;
    }

    public ArrayList<String> split(String line) {
        ArrayList<String> fields = new ArrayList<String>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            // Inside quotes, a doubled quote is one literal quote, and i++ skips its second half.
            if (quoted && c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                field.append('"');
                i++;
            } else if (c == '"') {
                // A lone quote opens or closes quoting and is not kept.
                quoted = !quoted;
            } else if (c == delimiter && !quoted) {
                // Fields are trimmed: a , "b,c" gives a and b,c.
                fields.add(field.toString().trim());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        // The last field is always added, so a trailing delimiter gives an empty last field.
        fields.add(field.toString().trim());
        return fields;
    }

    /** Tells the source's observers of the imported transactions. */
    public void close() {
        // One change is fired for the whole import, not one for each transaction.
        source.getTransactionList().getMonitor().fireChanged();
    }
}
