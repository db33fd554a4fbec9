// GEN: written from its callers
package net.pelvovik.manager;

public class DoodleManager {
    public static net.pelvovik.manager.DoodleManager getInstance() {
        return null;
    }
    public void parsingConfig(net.pelvovik.model.doodle.DoodleInfoConfig p0) {
    }
}
