// GEN: written from its callers
package net.pelvovik.database;

public class StickerData {
    public boolean checkDelete(net.pelvovik.model.StyleInfo p0, net.pelvovik.model.StyleInfo p1) {
        return false;
    }
    public java.util.ArrayList<net.pelvovik.model.StyleInfo> getAll(boolean p0) {
        return null;
    }
    public static net.pelvovik.database.StickerData getInstance() {
        return null;
    }
    public void replace(net.pelvovik.model.StyleInfo p0) {
    }
    public void replaceAll(java.util.ArrayList<net.pelvovik.model.StyleInfo> p0) {
    }
}
