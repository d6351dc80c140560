package lnn.data.account;

import java.time.Instant;
import java.time.ZoneId;

/**
 * How many days a loan's year has, which turns its annual rate into a daily one: 360 days (type
 * 0), 365 days (type 1), or the calendar's, 366 in a leap year (type 2).
 */
public class DaysInYear
{
    private final int type;

    public DaysInYear(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The days of the year that holds the date. */
    public double getDaysInYear(long dateMs) {
        // Types other than 0 and 2 count as 365 days.
        switch (type) {
            case 0:
                return 360.0;
            case 2:
                // The year is found in the system's default time zone. Any date in a leap year
                // gives 366, for example 2024.
                return Instant.ofEpochMilli(dateMs).atZone(ZoneId.systemDefault()).toLocalDate().lengthOfYear();
            default:
                return 365.0;
        }
    }
}
