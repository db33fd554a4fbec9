// GEN: written from its callers
package net.pelvovik.database;

public class TTFData {
    public static net.pelvovik.database.TTFData getInstance() {
        return null;
    }
    public void replace(net.pelvovik.model.TtfInfo p0) {
    }
}
