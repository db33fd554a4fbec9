// GEN: written from its callers
package net.pelvovik.utils;

public class WeakDataHolder {
    public static R__getInstance getInstance() {
        return null;
    }
    public static final class R__getInstance {
    }
}
