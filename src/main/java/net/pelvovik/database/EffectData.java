// GEN: written from its callers
package net.pelvovik.database;

public class EffectData {
    public static net.pelvovik.database.EffectData getInstance() {
        return null;
    }
    public java.util.List<net.pelvovik.model.EffectFilterInfo> queryAll() {
        return null;
    }
    public void replace(net.pelvovik.model.EffectFilterInfo p0) {
    }
}
