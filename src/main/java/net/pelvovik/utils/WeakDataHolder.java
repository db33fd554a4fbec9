// GEN: written from its callers
package net.pelvovik.utils;

public class WeakDataHolder {
    public void clear() {
    }
    public java.util.ArrayList<Scene> getData(java.lang.String p0) {
        return null;
    }
    public static net.pelvovik.utils.WeakDataHolder getInstance() {
        return null;
    }
}
