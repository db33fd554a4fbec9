/*
 * Formats millisecond durations as text through one static StringBuilder and Formatter, and every
 * call writes into that same builder. formatTime delegates with forceHours false and isReduce
 * true. formatDuration splits the magnitude into hours, minutes, seconds and hundredths. The flags
 * then pick the decoded pattern and its arguments, and a sign prefix is added for negative input.
 */
package app.media2;

import java.util.Formatter;
import java.util.Locale;

import strings.StringDecoder;

public class TimeFormatter {

    public static final StringBuilder builder = new StringBuilder();
    public static final Formatter formatter;

    static {
        Locale locale = Locale.getDefault();
        formatter = new Formatter(builder, locale);
    }

    public static String formatTime(long d, boolean hideHours, boolean minutesZero) {
        return formatDuration(d, false, true, hideHours, minutesZero);
    }

    public static String formatDuration(long duration,
                                        boolean forceHours, boolean isReduce, boolean hideHours, boolean minutesZero) {

        // The magnitude is what gets formatted; the sign is passed separately as a prefix
        // argument.
        boolean isNegative = duration < 0;
        if (isNegative) {
            duration = -duration;
        }

        // Example: 3723456 ms gives totalSeconds 3723, cs 45, s 3, m 2 and h 1.
        int totalSeconds = (int) (duration / 1000);
        // hundredths of a second
        int cs = (int) (duration % 1000) / 10;
        int s = totalSeconds % 60;
        int m = totalSeconds / 60 % 60;
        int h = totalSeconds / (60 * 60);
        // The Formatter appends to builder, so clearing it first keeps earlier output out of the
        // result.
        TimeFormatter.builder.setLength(0);
        try {
            // Hours are shown when present or when forceHours is set; otherwise the flags below
            // choose the pattern.
            if (h > 0 || forceHours) {
                return TimeFormatter.formatter.format(StringDecoder.decode(minutesZero ? "" : "", minutesZero ? "" : ""),
                        isNegative ? StringDecoder.decode("", "") : "", h, m, s)
                        .toString();
            } else {
                if (hideHours) {
                    if (isReduce) {
                        if (m > 0 || minutesZero) {
                            return TimeFormatter.formatter.format(StringDecoder.decode(minutesZero ? "" : "", minutesZero ? "" : ""),
                                    isNegative ? StringDecoder.decode("", "") : "", m, s)
                                    .toString();
                        } else {
                            // Under one minute with minutesZero false, the arguments are seconds
                            // and hundredths.
                            return TimeFormatter.formatter.format(StringDecoder.decode(minutesZero ? "" : "", minutesZero ? "" : ""),
                                    isNegative ? StringDecoder.decode("", "") : "", s, cs)
                                    .toString();
                        }
                    } else {
                        // Here h is 0, so the first argument is total seconds and no sign is
                        // passed; 125340 ms gives 125 and 34.
                        return TimeFormatter.formatter.format(StringDecoder.decode("", ""), h * 60 * 60 + m * 60 + s, cs)
                                .toString();
                    }
                } else {
                    return TimeFormatter.formatter.format(StringDecoder.decode(minutesZero ? "" : "", minutesZero ? "" : ""),
                            isNegative ? StringDecoder.decode("", "") : "", m, s)
                            .toString();
                }
            }
        } catch (Exception e) {
            // Any formatting exception yields an empty string instead of propagating.
            return "";
        }
    }
}
