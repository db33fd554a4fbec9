// GEN: written from its callers
package net.pelvovik.manager;

public class ThemeManager {
    private static ThemeManager sInstance;
    public void cancelTheme(net.pelvovik.handler.edit.EditDataHandler p0, java.util.List<com.alvaza.models.Scene> p1) {
    }
    public static synchronized net.pelvovik.manager.ThemeManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThemeManager();
        }
        return sInstance;
    }
}
