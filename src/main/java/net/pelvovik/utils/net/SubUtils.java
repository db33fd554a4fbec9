// GEN: written from its callers
package net.pelvovik.utils.net;

public class SubUtils {
    public static R__f_DEFAULT_ID DEFAULT_ID;
    public static R__getInstance getInstance() {
        return null;
    }
    public static final class R__getInstance {
    }
    public static final class R__f_DEFAULT_ID {
    }
}
