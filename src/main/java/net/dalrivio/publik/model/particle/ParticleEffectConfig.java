/*
 * Holds one particle emitter's settings as plain fields and turns them into a ParticleConfig on
 * request. getParticleConfig resolves texture and mask files against rootPath and converts channel
 * values from 0 to 1 into packed ARGB ints. It divides sizes, positions, speeds, accelerations and
 * radii by 720 and maps the two -1/1 flags to booleans. Angles, rotations and lifespans pass
 * through unchanged. The mask flag, set through setMask, must be in place before
 * getParticleConfig, because it decides whether the frame path comes from rootPath or from the
 * caller.
 */
package net.dalrivio.publik.model.particle;

import android.graphics.PointF;

import androidx.annotation.Keep;

import stringresolver.StringDecoder;

import com.alvaza.models.ParticleConfig;

import java.io.File;

@Keep
public class ParticleEffectConfig {
    /**
     * Divisor for every length-like value sent to ParticleConfig; for example, a startParticleSize
     * of 360 becomes 360 / 720 = 0.5.
     */
    private static final float NORMALIZED_VALUE = 720F;
    private static final String TAG = StringDecoder.decode("", "");

    /**
     * Joined to rootPath to form the frame path, but only when mask is false.
     */
    private String textureFileName;
    private boolean atlas;
    /**
     * Only values 0 to 7 reach ParticleConfig; anything else is sent as 0.
     */
    private int blendFuncSource = 0;
    private int sourceRendingMode = 0;
    private int emitterType = 0;
    private float particleLifespan = 1f;
    private float particleLifespanVariance = 0;
    /**
     * Sent to ParticleConfig unchanged, so the default of -1 is passed through as is.
     */
    float duration = -1;
    private int maxParticles = 100;
    float angle = 0;//发射器角度
    private float angleVariance = 0;
    private float rotationStart = 0;
    private float rotationStartVariance = 0;
    private float rotationEnd = 0;
    private float rotationEndVariance = 0;
    /**
     * Start color defaults to opaque white, since argb(1, 1, 1, 1) packs to 0xFFFFFFFF; the finish
     * color defaults to all zeros, which packs to 0.
     */
    private float startColorAlpha = 1f;
    private float startColorRed = 1f;
    private float startColorGreen = 1f;
    private float startColorBlue = 1f;
    private float startColorVarianceAlpha = 0;
    private float startColorVarianceRed = 0;
    private float startColorVarianceGreen = 0;
    private float startColorVarianceBlue = 0;
    private float finishColorAlpha = 0;
    private float finishColorRed = 0;
    private float finishColorGreen = 0;
    private float finishColorBlue = 0;
    private float finishColorVarianceAlpha = 0;
    private float finishColorVarianceRed = 0;
    private float finishColorVarianceGreen = 0;
    private float finishColorVarianceBlue = 0;
    /**
     * Sizes in these units are divided by 720 when the config is built.
     */
    private float startParticleSize = 0;
    private float startParticleSizeVariance = 0;
    private float finishParticleSize = 0;
    private float finishParticleSizeVariance = 0;
    private float gravityx = 0;//发射器中心位置
    private float gravityy = 0;
    private float sourcePositionVariancex = 0;//发射位置的偏移量
    private float sourcePositionVariancey = 0;//发射位置的偏移量
    private float speed = 0;
    private float speedVariance = 0;
    private float radialAcceleration = 0;
    private float radialAccelVariance = 0;
    private float tangentialAcceleration = 0;
    private float tangentialAccelVariance = 0;
    private float minRadius = 0;
    private float minRadiusVariance = 0;
    private float maxRadius = 0;
    private float maxRadiusVariance = 0;
    private float rotatePerSecond = 0;
    private float rotatePerSecondVariance = 0;
    /**
     * Only the value 1 becomes true in getParticleConfig; the default -1, as well as 0 and any
     * other value, becomes false.
     */
    private int rotationIsDir = -1;
    private int yCoordFlipped = -1;
    /**
     * Optional; when not null it is resolved against rootPath, whatever mask holds.
     */
    private String maskPath;
    /**
     * Parent directory for textureFileName and maskPath; with a null rootPath, new File(null,
     * name) treats the name as a path on its own.
     */
    public String rootPath;
    /**
     * When mask is true, getParticleConfig uses its newPath argument as the frame path instead of
     * rootPath/textureFileName.
     */
    boolean mask, isTone;

    /**
     * Scales each channel from 0..1 to 0..255, rounding by adding 0.5 before truncating; for
     * example, 0.5 gives 127.5 + 0.5 = 128. Alpha lands in the top byte, so the result is a
     * negative int once alpha reaches 128.
     */
    private int argb(float a, float r, float g, float b) {
        int b0 = (int) (a * 255 + 0.5f);
        int b1 = (int) (r * 255 + 0.5f);
        int b2 = (int) (g * 255 + 0.5f);
        int b3 = (int) (b * 255 + 0.5f);

        return b0 << 24 | b1 << 16 | b2 << 8 | b3;
    }

    /**
     * Builds a new ParticleConfig on each call from the current field values; newPath matters only
     * when mask is true.
     */
    public ParticleConfig getParticleConfig(String newPath) {

        ParticleConfig config = new ParticleConfig();
        String path;
        if (!mask) {
            path = new File(rootPath, textureFileName).getAbsolutePath();
        } else {
            path = newPath;
        }
        config.setFramePath(path);
        if (null != this.maskPath) {
            config.setMaskPath(new File(rootPath, maskPath).getAbsolutePath());
        }
        config.setAtlas(atlas);
        // For example, blendFuncSource 5 is kept, while 9 or -1 is sent as 0.
        if (blendFuncSource >= 0 && blendFuncSource <= 7) {
            config.setBlendFunc(blendFuncSource);
        } else {
            config.setBlendFunc(0);
        }
        config.setSourceRendingMode(sourceRendingMode);
        config.setEmitterType(emitterType);
        config.setLife(particleLifespan);
        config.setLifeVar(particleLifespanVariance);
        config.setDuration(duration);
        config.setMaxParticles(maxParticles);
        // Angles, spins and lifespans are sent without dividing by 720.
        config.setAngle(angle);
        config.setAngleVar(angleVariance);
        config.setStartSpain(rotationStart);
        config.setStartSpainVar(rotationStartVariance);
        config.setEndSpain(rotationEnd);
        config.setEndSpainVar(rotationEndVariance);
        // Each color and its variance are packed separately, so a variance is also an ARGB int
        // built from 0..1 channels.
        config.setStartColor(argb(startColorAlpha, startColorRed, startColorGreen, startColorBlue));
        config.setStartColorVar(argb(startColorVarianceAlpha, startColorVarianceRed, startColorVarianceGreen, startColorVarianceBlue));
        config.setEndColor(argb(finishColorAlpha, finishColorRed, finishColorGreen, finishColorBlue));
        config.setEndColorVar(argb(finishColorVarianceAlpha, finishColorVarianceRed, finishColorVarianceGreen, finishColorVarianceBlue));
        config.setStartParticleSize(startParticleSize / NORMALIZED_VALUE);
        config.setStartParticleSizeVar(startParticleSizeVariance / NORMALIZED_VALUE);
        config.setEndParticleSize(finishParticleSize / NORMALIZED_VALUE);
        config.setEndParticleSizeVar(finishParticleSizeVariance / NORMALIZED_VALUE);
        // Emitter center is normalized per axis; for example, gravityx 360 and gravityy 720 give
        // the point (0.5, 1.0).
        config.setCenter(new PointF(gravityx / NORMALIZED_VALUE, gravityy / NORMALIZED_VALUE));
        // The speed values feed ParticleConfig's distance and distance variance after the same
        // division by 720.
        config.setDistance(speed / NORMALIZED_VALUE);
        config.setDistanceVar(speedVariance / NORMALIZED_VALUE);
        config.setRadialAccel(radialAcceleration / NORMALIZED_VALUE);
        config.setRadialAccelVar(radialAccelVariance / NORMALIZED_VALUE);
        config.setTangentialAccel(tangentialAcceleration / NORMALIZED_VALUE);
        config.setTangentialAccelVar(tangentialAccelVariance / NORMALIZED_VALUE);
        config.setMinRadius(minRadius / NORMALIZED_VALUE);
        config.setMinRadiusVar(0f);
        config.setMaxRadius(maxRadius / NORMALIZED_VALUE);
        config.setMaxRadiusVar(maxRadiusVariance / NORMALIZED_VALUE);
        config.setSourcePositionVar(new PointF(sourcePositionVariancex / NORMALIZED_VALUE, sourcePositionVariancey / NORMALIZED_VALUE));
        // Rotation rate is not normalized, unlike the radius values above it.
        config.setRotatePerSecond(rotatePerSecond);
        config.setRotatePerSecondVar(rotatePerSecondVariance);
        config.setRotationIsDir(rotationIsDir == 1);
        config.setyCoordFlipped(yCoordFlipped == 1);
        return config;
    }

    /**
     * Call this before getParticleConfig, since the flag is read only there.
     */
    public void setMask(boolean mask) {
        this.mask = mask;
    }

    public void setSourceRendingMode(int sourceRendingMode) {
        this.sourceRendingMode = sourceRendingMode;
    }

    @Override
    public String toString() {
        // Concatenates decoded labels with each field value, closing quoted string fields with a
        // single quote and ending with a brace.
        return StringDecoder.decode("", "") + textureFileName + '\'' +
                StringDecoder.decode("", "") + mask +
                StringDecoder.decode("", "") + maskPath + '\'' +
                StringDecoder.decode("", "") + atlas +
                StringDecoder.decode("", "") + blendFuncSource +
                StringDecoder.decode("", "") + sourceRendingMode +
                StringDecoder.decode("", "") + emitterType +
                StringDecoder.decode("", "") + particleLifespan +
                StringDecoder.decode("", "") + particleLifespanVariance +
                StringDecoder.decode("", "") + duration +
                StringDecoder.decode("", "") + maxParticles +
                StringDecoder.decode("", "") + angle +
                StringDecoder.decode("", "") + angleVariance +
                StringDecoder.decode("", "") + rotationStart +
                StringDecoder.decode("", "") + rotationStartVariance +
                StringDecoder.decode("", "") + rotationEnd +
                StringDecoder.decode("", "") + rotationEndVariance +
                StringDecoder.decode("", "") + isTone +
                StringDecoder.decode("", "") + startColorAlpha +
                StringDecoder.decode("", "") + startColorRed +
                StringDecoder.decode("", "") + startColorGreen +
                StringDecoder.decode("", "") + startColorBlue +
                StringDecoder.decode("", "") +startColorVarianceAlpha +
                StringDecoder.decode("", "") +startColorVarianceRed +
                StringDecoder.decode("", "") +startColorVarianceGreen +
                StringDecoder.decode("", "") +startColorVarianceBlue +
                StringDecoder.decode("", "") + finishColorAlpha +
                StringDecoder.decode("", "") + finishColorRed +
                StringDecoder.decode("", "") + finishColorGreen +
                StringDecoder.decode("", "") + finishColorBlue +
                StringDecoder.decode("", "") +finishColorVarianceAlpha +
                StringDecoder.decode("", "") +finishColorVarianceRed +
                StringDecoder.decode("", "") +finishColorVarianceGreen +
                StringDecoder.decode("", "") +
                finishColorVarianceBlue +
                StringDecoder.decode("", "") + startParticleSize +
                StringDecoder.decode("", "") +
                startParticleSizeVariance +
                StringDecoder.decode("", "") + finishParticleSize +
                StringDecoder.decode("", "") + finishParticleSizeVariance +
                StringDecoder.decode("", "") + gravityx +
                StringDecoder.decode("", "") + gravityy +
                StringDecoder.decode("", "") + speed +
                StringDecoder.decode("", "") + speedVariance +
                StringDecoder.decode("", "") + radialAcceleration +
                StringDecoder.decode("", "") + radialAccelVariance +
                StringDecoder.decode("", "") + tangentialAcceleration +
                StringDecoder.decode("", "") +
                tangentialAccelVariance +
                StringDecoder.decode("", "") + minRadius +
                StringDecoder.decode("", "") + minRadiusVariance +
                StringDecoder.decode("", "") + maxRadius +
                StringDecoder.decode("", "") + maxRadiusVariance +
                StringDecoder.decode("", "") + rotatePerSecond +
                StringDecoder.decode("", "") + rotatePerSecondVariance +
                StringDecoder.decode("", "") + rotationIsDir +
                StringDecoder.decode("", "") + yCoordFlipped +
                StringDecoder.decode("", "") + rootPath + '\'' +
                '}';
    }
}
