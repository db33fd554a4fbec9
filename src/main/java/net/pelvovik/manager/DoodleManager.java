// GEN: written from its callers
package net.pelvovik.manager;

public class DoodleManager {
    private static DoodleManager sInstance;
    public static synchronized net.pelvovik.manager.DoodleManager getInstance() {
        if (sInstance == null) {
            sInstance = new DoodleManager();
        }
        return sInstance;
    }
    public void parsingConfig(net.pelvovik.model.doodle.DoodleInfoConfig p0) {
    }
}
