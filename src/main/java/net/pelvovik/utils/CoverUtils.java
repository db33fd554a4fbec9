// GEN: written from its callers
package net.pelvovik.utils;

public class CoverUtils {
    public static java.lang.String getCover(android.content.Context p0, float p1, int p2, java.lang.Object p3) {
        return null;
    }
}
