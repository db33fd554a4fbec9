// GEN: written from its callers
package net.pelvovik.utils;

public class CheckSDSizeUtils {
    public static boolean getSDIsThanCurrentSize(java.lang.String p0) {
        return false;
    }
}
