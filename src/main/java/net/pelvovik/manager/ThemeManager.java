// GEN: written from its callers
package net.pelvovik.manager;

public class ThemeManager {
    public static R__getInstance getInstance() {
        return null;
    }
    public static final class R__getInstance {
    }
}
