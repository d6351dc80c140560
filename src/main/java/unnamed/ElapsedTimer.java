/*
 * Keeps timer state in static fields, set from a start time in milliseconds.
 */
package unnamed;

import java.text.DecimalFormat;

public class ElapsedTimer
{
    private static boolean enabled = false;
    private static long startMillis = 0L;
    private static long lastMillis = 0L;
    private static long markMillis = 0L;
    private static DecimalFormat longFormat = new DecimalFormat("0000.0");
    private static DecimalFormat shortFormat = new DecimalFormat("00.00");

    public static ElapsedTimer create() {
        return new ElapsedTimer(System.currentTimeMillis());
    }

    /**
     * Writes static fields, so each new instance resets the start, last and mark times that all
     * instances share.
     */
    public ElapsedTimer(final long startMillis) {
        ElapsedTimer.startMillis = startMillis;
        ElapsedTimer.lastMillis = ElapsedTimer.startMillis;
        ElapsedTimer.markMillis = ElapsedTimer.startMillis;
    }
}
