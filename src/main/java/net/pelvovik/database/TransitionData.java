// GEN: written from its callers
package net.pelvovik.database;

public class TransitionData {
    public static net.pelvovik.database.TransitionData getInstance() {
        return null;
    }
    public java.util.List<net.pelvovik.model.TransitionInfo> queryAll() {
        return null;
    }
    public void replace(net.pelvovik.model.TransitionInfo p0) {
    }
}
