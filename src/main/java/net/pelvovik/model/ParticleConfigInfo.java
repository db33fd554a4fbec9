// GEN: written from its callers
package net.pelvovik.model;

public class ParticleConfigInfo {
    public R__getConfig getConfig(java.lang.Object p0) {
        return null;
    }
    public static final class R__getConfig {
    }
}
