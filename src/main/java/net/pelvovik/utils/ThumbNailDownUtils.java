// GEN: written from its callers
package net.pelvovik.utils;

public class ThumbNailDownUtils {
    public static R__getInstance getInstance() {
        return null;
    }
    public static final class R__getInstance {
    }
}
