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
    public static R__stringForTime stringForTime(int p0) {
        return null;
    }
    public static R__stringForTime stringForTime(java.lang.Object p0, boolean p1) {
        return null;
    }
    public static java.lang.String stringForTime2(long p0) {
        return null;
    }
    public static final class R__stringForTime {
    }
    public static final class R__stringForTime {
    }
}
