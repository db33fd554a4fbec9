/*
 * Formats millisecond durations as sign-prefixed time text, using one shared Formatter that writes
 * into a shared StringBuilder guarded by a lock on that builder.
 */
package net.dalrivio.camera.utils;

import StringResolver.StringDecoder;

import java.util.Formatter;
import java.util.Locale;

public class TimeFormatter {
    public static final StringBuilder builder = new StringBuilder();
    public static final Formatter formatter = new Formatter(builder, Locale.getDefault());

    public static String formatDuration(long duration) {
        return formatDuration(duration, false);
    }

    public static String formatDuration(long duration, boolean alwaysShowHours) {
        boolean negative = false;
        if (duration < 0) {
            negative = true;
            duration = -duration;
        }
        // Truncates to whole seconds, and hours are not wrapped; for example, 3,725,999 ms is 3725
        // s, or 1 h, 2 min, 5 s, which uses the hour pattern.
        int totalSeconds = (int) (duration / 1000);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        // The builder is reset under the lock on each call because the formatter appends to it.
        synchronized (builder) {
            builder.setLength(0);
            try {
                return (hours > 0 || alwaysShowHours)
                        ? formatter.format(StringDecoder.decode("", ""), negative ? StringDecoder.decode("", "") : "", hours,
                        minutes, seconds).toString()
                        : formatter.format(StringDecoder.decode("", ""), negative ? StringDecoder.decode("", "") : "", minutes,
                        seconds).toString();
            } catch (Exception ignore) {
                return "";
            }
        }
    }
}
