/*
 * Formats durations and dates as text, and reads a date text back. The duration overloads all end
 * in stringForTime(int, boolean): it floors ms to whole seconds and splits them into hours,
 * minutes and seconds. The other overloads add tenths or hundredths, or take float seconds and
 * round them to ms first. Date formatting and parsing build a new SimpleDateFormat in the default
 * locale and time zone on each call.
 */
package net.pelvovik.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time and date texts.
 */
public class DateTimeUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** "mm:ss" of a duration in ms ("h:mm:ss" past an hour). */
    public static String stringForTime(int ms) {
        return stringForTime(ms, false);
    }

    /** "mm:ss" of a duration in seconds (a draft's length). */
    public static String stringForTime(float seconds) {
        // Seconds are rounded to the nearest ms before flooring to seconds, so 59.9996 s becomes
        // 60000 ms and shows as "01:00".
        return stringForTime(Math.round(seconds * 1000), false);
    }

    /** "mm:ss" of a duration in seconds, with hours when {@code showHour} or past an hour. */
    public static String stringForTime(float seconds, boolean showHour) {
        return stringForTime(Math.round(seconds * 1000), showHour);
    }

    /** "mm:ss" of a duration in ms, with hours ("hh:mm:ss") when {@code showHour} or past an hour. */
    public static String stringForTime(int ms, boolean showHour) {
        // Negative durations show as 00:00. Example: 3725400 ms → 3725 s → 1 h 2 min 5 s →
        // "01:02:05".
        int total = Math.max(0, ms) / 1000;
        int seconds = total % 60;
        int minutes = (total / 60) % 60;
        int hours = total / 3600;
        if (showHour || hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** "mm:ss.S" of a duration in ms (tenths of a second). */
    public static String stringForTimeSS(int ms, boolean showTenths) {
        String text = stringForTime(ms, false);
        // The tenth digit is cut, not rounded: 61980 ms → "01:01.9".
        return showTenths ? text + "." + (Math.max(0, ms) % 1000) / 100 : text;
    }

    /** "mm:ss.SS" of a duration in ms. */
    public static String stringForMillisecondTime(int ms) {
        return stringForMillisecondTime(ms, false, true);
    }

    /**
     * A duration in ms with hundredths of a second: "mm:ss.SS", with hours when {@code showHour} is set and the
     * duration reaches an hour; without hundredths when {@code showMs} is false.
     */
    public static String stringForMillisecondTime(int ms, boolean showHour, boolean showMs) {
        ms = Math.max(0, ms);
        int total = ms / 1000;
        int seconds = total % 60;
        int minutes = (total / 60) % 60;
        int hours = total / 3600;
        // Without the hour form, minutes run on past 59: 3725400 ms → "62:05.40". The hour form
        // leaves hours unpadded ("1:02:05"), unlike stringForTime, and it is used only when
        // showHour is set and the duration is an hour or more.
        String text = showHour && hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", hours * 60 + minutes, seconds);
        if (showMs) {
            text += String.format(Locale.US, ".%02d", (ms % 1000) / 10);
        }
        return text;
    }

    /** Date and time of a moment (ms since the epoch). */
    public static String stringForTime2(long time) {
        // SimpleDateFormat is not thread-safe, so each call makes its own rather than sharing one.
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).format(new Date(time));
    }

    /** Date of a moment (ms since the epoch), to the minute. */
    public static String getDate(long time) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date(time));
    }

    /** The moment of a "yyyy-MM-dd HH:mm:ss" text, or 0 when it can't be read. */
    public static long pare(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // parse(String) needs only a leading match, so text after the seconds is ignored. A
            // text that does not match gives 0, which is the same value as the epoch itself.
            Date date = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).parse(text);
            return date != null ? date.getTime() : 0;
        } catch (ParseException e) {
            return 0;
        }
    }
}
