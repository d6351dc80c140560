package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Reads the rows of a file to import. A first row none of whose fields has a digit is the header
 * row, which names the columns, and not data.
 */
public class FileDataLoader
{
    private final File file;
    private String[] headers = new String[0];
    private ArrayList rows;

    public FileDataLoader(String fileName) {
        this.file = new File(fileName);
    }

    public String getFileName() {
        return file.getName();
    }

    /** The rows of the file, each a list of its fields, split by the importer. */
    public ArrayList parse(FileImporter importer) throws IOException {
        // The file is read only once. Later calls return the same list, whatever importer they
        // pass, until reset.
        if (rows == null) {
            rows = new ArrayList();
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                // Blank lines are skipped and make no row.
                if (line.trim().length() > 0) {
                    rows.add(importer.split(line));
                }
            }
            // Only the first row is tested. "Date,Text" is taken as headers and "Total,12" as
            // data; a first data row with no digit in it is also taken as headers.
            if (!rows.isEmpty() && isHeaderRow((ArrayList<String>) rows.get(0))) {
                headers = ((ArrayList<String>) rows.remove(0)).toArray(new String[0]);
            }
        }
        return rows;
    }

    private static boolean isHeaderRow(ArrayList<String> fields) {
        for (String field : fields) {
            if (field.matches(".*[0-9].*")) {
                return false;
            }
        }
        return true;
    }

    /** The names of the columns, from the header row; none where the file has none. */
    public String[] getHeaders() {
        return headers;
    }

    /** The line of the file that holds the first row, counted from 1. */
    public Object getSettings() {
        // Meaningful only after parse: 2 where a header row was removed, otherwise 1.
        return headers.length == 0 ? 1 : 2;
    }

    /** Forgets the rows read, so that the file is read anew. */
    public void reset() {
        rows = null;
    }
}
