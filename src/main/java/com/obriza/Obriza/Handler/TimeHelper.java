/*
 * Converts day, hour and minute counts to milliseconds and measures the milliseconds elapsed since
 * a given epoch timestamp.
 */
package com.obriza.Obriza.Handler;

public class TimeHelper {
    private static final int DAY = 86400000;
    private static final int HOUR = 3600000;
    private static final int MINUTE = 60000;

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long timePassed(long time) {
        return (getCurrentTime() - time);
    }

    public static long getDays(int i) {
        // Widening to long before multiplying keeps 30 days (2,592,000,000 ms) from overflowing
        // int.
        return ((long) DAY * i);
    }

    public static long getHours(int i) {
        return ((long) HOUR * i);
    }

    public static long getMinutes(int i) {
        return (MINUTE * i);
    }
}
