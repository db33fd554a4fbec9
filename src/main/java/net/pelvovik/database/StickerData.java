// GEN: written from its callers
package net.pelvovik.database;

public class StickerData {
    public static R__getInstance getInstance() {
        return null;
    }
    public static final class R__getInstance {
    }
}
