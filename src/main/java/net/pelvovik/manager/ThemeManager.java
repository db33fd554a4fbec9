// GEN: written from its callers
package net.pelvovik.manager;

public class ThemeManager {
    public R__cancelTheme cancelTheme(net.pelvovik.handler.edit.EditDataHandler p0, java.util.List<com.alvaza.models.Scene> p1) {
        return null;
    }
    public static net.pelvovik.manager.ThemeManager getInstance() {
        return null;
    }
    public static final class R__cancelTheme {
    }
}
