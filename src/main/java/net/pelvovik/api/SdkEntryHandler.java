// GEN: written from its callers
package net.pelvovik.api;

public class SdkEntryHandler {
    public static R__getInstance getInstance() {
        return null;
    }
    public static final class R__getInstance {
    }
}
