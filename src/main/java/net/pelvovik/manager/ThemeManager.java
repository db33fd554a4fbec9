// GEN: written from its callers
package net.pelvovik.manager;

public class ThemeManager {
    public void cancelTheme(net.pelvovik.handler.edit.EditDataHandler p0, java.util.List<com.alvaza.models.Scene> p1) {
    }
    public static net.pelvovik.manager.ThemeManager getInstance() {
        return null;
    }
}
