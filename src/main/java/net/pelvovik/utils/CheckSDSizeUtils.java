// GEN: written from its callers
package net.pelvovik.utils;

public class CheckSDSizeUtils {
    public static R__getSDIsThanCurrentSize getSDIsThanCurrentSize(java.lang.String p0) {
        return null;
    }
    public static final class R__getSDIsThanCurrentSize {
    }
}
