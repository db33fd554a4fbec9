// GEN: written from its callers
package net.pelvovik.utils.helper;

public class PopUtils {
    public static int[] calculatePopWindowPos(android.view.View p0, android.view.View p1) {
        return null;
    }
}
