// GEN: written from its callers
package net.pelvovik.utils;

public class StringUtils {
    public static java.lang.String char2VerChar(java.lang.String p0) {
        return null;
    }
}
