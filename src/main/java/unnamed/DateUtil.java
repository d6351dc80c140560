package unnamed;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

/**
 * Date arithmetic on dates held as milliseconds.
 */
public class DateUtil
{
    /** The calendar days from the first date to the second, negative where it is earlier. */
    public static long daysBetween(long fromMs, long toMs) {
        // Counts calendar dates in the system zone, not 24-hour spans. From 23:00 to 01:00 the
        // next day is 1 day.
        return ChronoUnit.DAYS.between(toLocalDate(fromMs), toLocalDate(toMs));
    }

    private static LocalDate toLocalDate(long ms) {
        // The zone is read at each call.
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
