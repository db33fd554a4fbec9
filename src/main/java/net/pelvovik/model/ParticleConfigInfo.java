// GEN: written from its callers
package net.pelvovik.model;

public class ParticleConfigInfo {
    public java.lang.Object getConfig(java.lang.Object p0) {
        return null;
    }
}
