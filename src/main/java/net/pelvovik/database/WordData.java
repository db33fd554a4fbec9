// GEN: written from its callers
package net.pelvovik.database;

public class WordData {
    public static net.pelvovik.database.WordData getInstance() {
        return null;
    }
    public void replace(net.pelvovik.model.StyleInfo p0) {
    }
}
