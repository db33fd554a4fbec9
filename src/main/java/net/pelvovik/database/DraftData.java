// GEN: written from its callers
package net.pelvovik.database;

public class DraftData {
    public static net.pelvovik.database.DraftData getInstance() {
        return null;
    }
    public net.pelvovik.model.ShortVideoInfoImp queryOne(java.lang.Object p0) {
        return null;
    }
    public void update(net.pelvovik.model.ShortVideoInfoImp p0) {
    }
}
