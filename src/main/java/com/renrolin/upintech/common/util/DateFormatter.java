/*
 * Formats and parses dates with SimpleDateFormat patterns. It also renders a millisecond time
 * relative to local midnight, as a today or yesterday prefix with the time, or as a full date and
 * time. Each call builds its own SimpleDateFormat, and formatRelative refreshes the stored
 * midnight before comparing.
 */
package com.renrolin.upintech.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatter {
    private static long ONE_DAY_MILLIS = 86400000L;
    /**
     * Recomputed on each call to formatRelative so it follows date changes.
     */
    private static long todayStartMillis = getTodayStartMillis();

    /**
     * timeMillis is unboxed, so null throws NullPointerException.
     */
    public static String format(Long timeMillis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis.longValue());
        return format.format(calendar.getTime());
    }

    /**
     * Throws ParseException when the start of dateStr does not match the pattern; text after a
     * matching prefix is ignored.
     */
    public static Date parse(String dateStr, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.parse(dateStr);
    }

    public static String formatRelative(Long timeMillis) {
        String date;
        todayStartMillis = getTodayStartMillis();
        // Anything at or after local midnight, future times included, gets the today prefix.
        // Example: midnight minus 3600000 ms misses this branch and falls into the next one,
        // showing yesterday 23:00.
        if(todayStartMillis - timeMillis.longValue() <= 0L) {
            SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(timeMillis.longValue());
            date = "今天" + format1.format(calendar1.getTime());
        } else if(todayStartMillis - timeMillis.longValue() > 0L && todayStartMillis - timeMillis.longValue() < ONE_DAY_MILLIS) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis.longValue());
            date = "昨天" + format.format(calendar.getTime());
        } else {
            // More than one day before midnight: full date and time.
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(timeMillis.longValue());
            date = format2.format(calendar2.getTime());
        }

        return date;
    }

    /**
     * Uses the default time zone from Calendar.getInstance.
     */
    public static long getTodayStartMillis() {
        Calendar todayStart = Calendar.getInstance();
        // Zeroing HOUR_OF_DAY, SECOND, MINUTE and MILLISECOND gives local midnight.
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTimeInMillis();
    }
}
