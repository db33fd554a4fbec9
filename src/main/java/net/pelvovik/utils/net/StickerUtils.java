// GEN: written from its callers
package net.pelvovik.utils.net;

public class StickerUtils {
    public static R__getInstance getInstance() {
        return null;
    }
    public static final class R__getInstance {
    }
}
