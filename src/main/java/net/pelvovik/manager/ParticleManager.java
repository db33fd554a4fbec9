// GEN: written from its callers
package net.pelvovik.manager;

public class ParticleManager {
    public static net.pelvovik.manager.ParticleManager getInstance() {
        return null;
    }
    public net.pelvovik.model.ParticleConfigInfo parsingConfig(java.lang.String p0) {
        return null;
    }
}
