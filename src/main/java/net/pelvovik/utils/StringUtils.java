// GEN: written from its callers
package net.pelvovik.utils;

public class StringUtils {
    public static R__char2VerChar char2VerChar(java.lang.String p0) {
        return null;
    }
    public static final class R__char2VerChar {
    }
}
