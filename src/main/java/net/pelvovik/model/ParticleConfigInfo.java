// A particle effect's settings read from its folder, which give the engine's particle config.
package net.pelvovik.model;

public class ParticleConfigInfo {
    /**
     * May be null, and getConfig then returns null.
     */
    private final net.dalrivio.publik.model.particle.ParticleEffectConfig mConfig;

    public ParticleConfigInfo(net.dalrivio.publik.model.particle.ParticleEffectConfig config) {
        mConfig = config;
    }
    /** The engine's particle config ({@link com.alvaza.models.ParticleConfig}); {@code texturePath}: the texture to use for a masked effect. */
    public java.lang.Object getConfig(java.lang.Object texturePath) {
        // A texture path is passed on as its toString(); a null path stays null.
        return mConfig == null ? null : mConfig.getParticleConfig(texturePath == null ? null : texturePath.toString());
    }
}
