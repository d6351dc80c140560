package unnamed;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bank.category.Category;
import lnn.data.account.LoanTransaction;

/**
 * What an import of transactions reads from a file: which of the file's columns holds each field,
 * date, description, amount and category; how a row's values are checked; and the transactions
 * it makes of the rows, which commit adds to the source. Its property bus tells of a field's
 * column change (BEAN_IOP_FCP, from the old column to the new).
 */
public class ImportSpec
{
    /**
     * The order is fixed: 0 date, 1 description, 2 amount, 3 category. columnMap, validate and
     * importData index by it.
     */
    private static final String[] FIELDS = { "date", "description", "amount", "category" };

    private final ImportSource source;
    private final CategoryList categories;
    /**
     * No field has a column at the start.
     */
    private final int[] columnMap = { -1, -1, -1, -1 };
    private final ChangeNotifier propertyBus = new ChangeNotifier(this);
    /**
     * Empty until importData succeeds, so a commit before that adds nothing.
     */
    private List<LoanTransaction> imported = new ArrayList<LoanTransaction>();

    public ImportSpec(ImportSource source, CategoryList categories) {
        this.source = source;
        this.categories = categories;
    }

    public String getName() {
        return AppContext.getText("app.10", "spec.name");
    }

    /** The names of the fields, as the user sees them. */
    public String[] getFields() {
        String[] names = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            names[i] = AppContext.getText("app.10", "field." + FIELDS[i]);
        }
        return names;
    }

    public ChangeNotifier getPropertyBus() {
        return propertyBus;
    }

    /** The column of each field, -1 for none. */
    public int[] getColumnMap() {
        // Returns the array itself. Writing to it directly fires no BEAN_IOP_FCP.
        return columnMap;
    }

    public void setColumn(int field, int column) {
        int old = columnMap[field];
        columnMap[field] = column;
        // Sends nothing where the column is unchanged, since both values are equal Integers.
        propertyBus.fire("BEAN_IOP_FCP", old, column);
    }

    /** Where the headers name every field, whatever their case, maps each field to its column. */
    public boolean matchesHeaders(String[] headers) {
        List<String> names = new ArrayList<String>();
        for (String header : headers) {
            // Headers are lowercased but not trimmed, so "Date" matches and " date" does not.
            names.add(header.toLowerCase());
        }
        // Where any field is missing, the map is left as it was.
        if (!names.containsAll(Arrays.asList(FIELDS))) {
            return false;
        }
        for (int field = 0; field < FIELDS.length; field++) {
            // Where a header repeats, indexOf maps the field to its first column.
            setColumn(field, names.indexOf(FIELDS[field]));
        }
        return true;
    }

    /**
     * Checks a row's values, in field order: the date and the amount, where their columns are
     * chosen, must be a date and an amount. Returns a group for each field with problems.
     */
    public ArrayList validate(String[] values) {
        return validate(values, false);
    }

    /** The same, where an import also needs the columns of the date and the amount chosen. */
    private ArrayList validate(String[] values, boolean importing) {
        ArrayList errors = new ArrayList();
        // Only the date and the amount are checked; the description and the category are taken as
        // they are.
        check(errors, values[0], 0, "error.date", importing);
        check(errors, values[2], 2, "error.amount", importing);
        return errors;
    }

    private void check(ArrayList errors, String value, int field, String key, boolean importing) {
        String name = getFields()[field];
        String problem = null;
        // A field with no column is a problem only in an import.
        if (columnMap[field] == -1) {
            if (importing) {
                problem = AppContext.formatText("app.10", "error.no.column", new Object[] { name });
            }
        } else {
            try {
                if (field == 0) {
                    AppContext.parseDate(value);
                } else {
                    AppContext.parseNumber(value);
                }
            } catch (ParseException | NumberFormatException | NullPointerException ex) {
                problem = AppContext.formatText("app.10", key, new Object[] { value });
            }
        }
        if (problem != null) {
            // Each field with a problem gets a group of its own, holding that single problem.
            ErrorGroup group = new ErrorGroup();
            group.add(problem);
            errors.add(group);
        }
    }

    /**
     * Makes a transaction of each row, and keeps them for commit; a category is found by its name.
     * The settings are the line of the file that holds the first row. A row with a problem fails
     * the whole import with a StringArrayValue that names its line.
     */
    public ArrayList importData(ArrayList rows, Object settings) {
        ArrayList results = new ArrayList();
        // The settings must be an Integer, as FileDataLoader.getSettings returns.
        int line = (Integer) settings;
        for (Object row : rows) {
            String[] values = new String[FIELDS.length];
            for (int field = 0; field < FIELDS.length; field++) {
                int column = columnMap[field];
                List cells = (List) row;
                // A row too short for a column reads that field as empty, so a missing date or
                // amount fails the check.
                values[field] = column == -1 || column >= cells.size() ? "" : (String) cells.get(column);
            }
            ArrayList errors = validate(values, true);
            if (!errors.isEmpty()) {
                // The whole import stops at the first bad row, and only the first problem of its
                // first group is named.
                throw new StringArrayValue(AppContext.formatText("app.10", "error.line",
                        new Object[] { line, ((ErrorGroup) errors.get(0)).getErrors().get(0) }));
            }
            try {
                Category category = categories.find(values[3]);
                results.add(new LoanTransaction(AppContext.parseDate(values[0]), values[1],
                        AppContext.parseNumber(values[2]), category));
            } catch (ParseException ex) {
                throw AppException.wrap("IS.iD", ex);
            }
            // Counts only the rows handed in.
            line++;
        }
        // Set only after every row has passed, so a failed import leaves the last one's
        // transactions in place.
        imported = results;
        return results;
    }

    /** Adds the transactions of the last import to the source. */
    public void commit() {
        // Adds each transaction to the source without firing any change itself.
        for (LoanTransaction transaction : imported) {
            source.addTransaction(transaction);
        }
    }
}
