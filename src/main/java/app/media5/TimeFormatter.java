/*
 * Turns durations given in milliseconds, or float seconds, into display strings. Each formatter
 * splits the absolute value into hours, minutes, seconds and a fraction. It then picks a pattern
 * by which parts are non-zero or requested, and passes a separate sign argument when the input was
 * negative. All formatters share one StringBuilder and Formatter, so each call locks the builder
 * and empties it first.
 */
package app.media5;

import StringResolver.StringDecoder;

import java.util.Formatter;
import java.util.Locale;

public class TimeFormatter {
    /**
     * Target of formatter; each call clears it under its lock, otherwise earlier output would stay
     * in front of the new result.
     */
    public static final StringBuilder builder = new StringBuilder();
    public static final Formatter formatter = new Formatter(builder, Locale.getDefault());

    /**
     * <p>
     * Description:时间格式化显示
     * </p>
     *
     * @param time mill
     */
    public static String formatDuration(long time) {
        // With zeroMin false and showTen true, a duration under an hour takes the total-seconds
        // branch: 75300 ms gives 75 seconds and tenth 3.
        return formatTimeDetailed(time, false, false, true, true);
    }


    public static String formatMinutesSeconds(long time) {
        // The sign is dropped here: -65000 and 65000 both give minutes 1 and seconds 5, and whole
        // hours vanish through the modulo 60.
        boolean isNegative = time < 0;
        int total = (int) ((isNegative ? -time : time) / 1000);
        int seconds = total % 60;
        int minutes = (total / 60) % 60;

        // Locking the shared builder keeps concurrent callers from interleaving output; any
        // formatting exception yields an empty string.
        synchronized (builder) {
            builder.setLength(0);
            try {
                return formatter.format(
                        StringDecoder.decode("", ""), minutes, seconds)
                        .toString();
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static String formatSeconds(float s) {
        // Converts seconds to milliseconds, truncating below one millisecond: 1.5f becomes 1500,
        // and hours are shown only when non-zero.
        long mill = (long) (s * 1000);
        return formatHms(mill, false);
    }

    /**
     * <p>
     * Description:秒+小数
     * </p>
     *
     * @param mill
     */
    public static String formatFullWithTenths(long mill) {
        // zeroMin is true, so the minutes field is kept even below one minute.
        return formatWithTenths(mill, true);
    }


    /**
     * zeroMin is true, so with isTen set the minutes-and-tenths patterns are used instead of a
     * bare total-seconds count.
     */
    public static String formatTimeCompact(long mill, boolean isTen, boolean showHour) {
        return formatTimeDetailed(mill, false, true, isTen, showHour);
    }

    public static String formatTimeShort(long mill) {
        return formatHms(mill, false);
    }


    public static String formatWithTenths(long time, boolean zeroMin) {
        boolean isNegative = time < 0;
        int total = (int) ((isNegative ? -time : time) / 1000);
        int seconds = total % 60;
        int minutes = (total / 60) % 60;
        int hour = total / 3600;
        // tens holds the leftover milliseconds divided by 10: 3723456 ms gives hour 1, minutes 2,
        // seconds 3 and tens 45.
        int tens = (int) ((isNegative ? -time : time) % 1000 / 10);

        synchronized (builder) {
            builder.setLength(0);
            try {
                // The hour pattern receives no fraction, so tens is dropped once the duration
                // reaches an hour.
                if (hour > 0) {
                    return formatter.format(
                            StringDecoder.decode("", ""),
                            isNegative ?
                                    StringDecoder.decode("", "") :
                                    "", hour, minutes,
                            seconds).toString();
                }
                // Below an hour, minutes are passed when requested or non-zero; otherwise only
                // seconds and the fraction are passed.
                if (zeroMin || minutes > 0) {
                    return formatter.format(
                            StringDecoder.decode("", ""),
                            isNegative ?
                                    StringDecoder.decode("", "") :
                                    "", minutes,
                            seconds, tens).toString();
                }
                return formatter.format(
                        StringDecoder.decode("", ""),
                        isNegative ?
                                StringDecoder.decode("", "") :
                                "", seconds, tens).toString();
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static String formatTimeDetailed(long time, boolean zeroHour,
                                            boolean zeroMin, boolean showTen,
                                            boolean showHour) {
        // Negating in place lets every later step work on the absolute value; the sign survives
        // only in isNegative.
        boolean isNegative = time < 0;
        if (isNegative) {
            time = -time;
        }
        int total = (int) (time / 1000);
        // Tenths of a second: 3723456 ms leaves 456, and 456 / 100 = 4.
        int secondsRemainder = (int) ((time % 1000)) / 100;
        int seconds = total % 60;
        int minutes = (total / 60) % 60;
        int hours = total / 3600;

        synchronized (builder) {
            builder.setLength(0);
            try {
                // zeroHour forces the hour layout even for short durations; showHour only chooses
                // between two patterns here.
                if (hours > 0 || zeroHour) {
                    return formatter.format(
                            showHour ?
                                    StringDecoder.decode("", "") :
                                    StringDecoder.decode("", ""),
                            isNegative ?
                                    StringDecoder
                                            .decode("", "") :
                                    "", hours,
                            minutes, seconds).toString();
                }
                if (showTen) {
                    if (zeroMin) {
                        // With no whole minutes and showHour off, only seconds and the tenth are
                        // passed; otherwise minutes, seconds and the tenth are passed.
                        if (minutes <= 0 && !showHour) {
                            return formatter.format(
                                    showHour ?
                                            StringDecoder.decode("", "") :
                                            StringDecoder.decode("", ""),
                                    isNegative ?
                                            StringDecoder.decode("", "") :
                                            "", seconds, secondsRemainder).toString();
                        }
                        return formatter.format(
                                showHour ?
                                        StringDecoder.decode("", "") :
                                        StringDecoder.decode("", ""),
                                isNegative ?
                                        StringDecoder.decode("", "") :
                                        "", minutes,
                                seconds, secondsRemainder).toString();
                    }
                    // 总秒数 + 小数位，不带符号
                    int totalSeconds = hours * 60 * 60 + minutes * 60 + seconds;
                    // hours is zero on this path because the hour branch has already returned, so
                    // 75300 ms yields 75 with tenth 3.
                    return formatter.format(
                            StringDecoder.decode("", ""), totalSeconds,
                            secondsRemainder).toString();
                }

                // Without showTen, only minutes and seconds are passed and the sub-second digits
                // are dropped.
                return formatter.format(
                        showHour ?
                                StringDecoder.decode("", "")
                                : StringDecoder.decode("", ""),
                        isNegative ?
                                StringDecoder.decode("", "") :
                                "", minutes, seconds)
                        .toString();
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Uses the same split as formatWithTenths but with no fraction; hours appear when non-zero or
     * when zeroHour is set, so 65000 ms passes minutes 1 and seconds 5.
     */
    public static String formatHms(long time, boolean zeroHour) {
        boolean isNegative = time < 0;
        int total = (int) ((isNegative ? -time : time) / 1000);
        int seconds = total % 60;
        int minutes = (total / 60) % 60;
        int hour = total / 3600;

        synchronized (builder) {
            builder.setLength(0);
            try {
                if (hour > 0 || zeroHour) {
                    return formatter.format(
                            StringDecoder.decode("", ""),
                            isNegative ?
                                    StringDecoder.decode("", "") :
                                    "", hour, minutes,
                            seconds).toString();
                }
                return formatter.format(
                        StringDecoder.decode("", ""),
                        isNegative ?
                                StringDecoder.decode("", "") :
                                "", minutes, seconds)
                        .toString();
            } catch (Exception e) {
                return "";
            }
        }
    }
}
