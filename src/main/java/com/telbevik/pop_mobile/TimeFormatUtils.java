/*
 * Formats a millisecond span with a date pattern by treating it as an instant counted from the
 * epoch.
 */
package com.telbevik.pop_mobile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A span of milliseconds (a time left) in the given SimpleDateFormat pattern, e.g. "mm:ss".
 */
public class TimeFormatUtils {
    public static String formatTime(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // UTC keeps any zone offset out of the result. For example, 90000 ms with "mm:ss" gives
        // "01:30" whatever the device's zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
