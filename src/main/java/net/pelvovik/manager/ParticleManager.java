// GEN: written from its callers
package net.pelvovik.manager;

public class ParticleManager {
    private static ParticleManager sInstance;
    public static synchronized net.pelvovik.manager.ParticleManager getInstance() {
        if (sInstance == null) {
            sInstance = new ParticleManager();
        }
        return sInstance;
    }
    public net.pelvovik.model.ParticleConfigInfo parsingConfig(java.lang.String p0) {
        return null;
    }
}
