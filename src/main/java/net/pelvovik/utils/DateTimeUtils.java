// GEN: written from its callers
package net.pelvovik.utils;

public class DateTimeUtils {
    public static java.lang.String getDate(long p0) {
        return null;
    }
    public static long pare(java.lang.String p0) {
        return 0L;
    }
    public static java.lang.String stringForMillisecondTime(int p0, boolean p1, boolean p2) {
        return null;
    }
    public static java.lang.String stringForMillisecondTime(java.lang.Object p0) {
        return null;
    }
    public static java.lang.String stringForTime(int p0) {
        return null;
    }
    public static java.lang.String stringForTime(java.lang.Object p0, boolean p1) {
        return null;
    }
    public static java.lang.String stringForTime2(long p0) {
        return null;
    }
    public static java.lang.String stringForTimeSS(java.lang.Object p0, boolean p1) {
        return null;
    }
}
