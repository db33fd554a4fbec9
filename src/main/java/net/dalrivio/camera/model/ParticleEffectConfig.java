/*
 * Holds the settings for one particle emitter and turns them into a new ParticleConfig in
 * getParticleConfig. That method works out the frame and mask image paths under rootPath. It keeps
 * the blend mode in its allowed range and packs each set of float colour channels into one ARGB
 * int. It divides size, position, speed, acceleration and radius values by 720 so they become
 * fractions, and it turns the int flags into booleans. Only mask and sourceRendingMode have
 * setters, and rootPath is public; the other fields are private or package-private and are never
 * assigned here.
 */
package net.dalrivio.camera.model;

import android.graphics.PointF;

import androidx.annotation.Keep;

import codec.StringDecoder;

import com.alvaza.models.ParticleConfig;

import java.io.File;

@Keep
public class ParticleEffectConfig {
    private static final String TAG = StringDecoder.decode("", "");
    /** 参数归一化基准值 */
    private static final float NORMALIZED_VALUE = 720.0f;

    // 是否图集
    private boolean atlas;

    boolean isTone;          // 调色预留字段
    /**
     * 无需图片，直接就已经蒙板形式给出
     */
    boolean mask;

    /**
     * Resolved under rootPath only when mask is false; when mask is true it is ignored in favour
     * of the caller's path.
     */
    private String textureFileName;    // 粒子图片
    private String maskPath;
    /**
     * Base directory for both textureFileName and maskPath; if it is null, java.io.File treats the
     * child name as a path on its own.
     */
    public String rootPath;
    /**
     * Only values 0 to 7 reach ParticleConfig; any other value, such as -1 or 9, is replaced with
     * 0.
     */
    private int blendFuncSource = 0;   // 混合模式src
    private int sourceRendingMode = 0;   // 渲染模式
    private int emitterType = 0;   // 发射器类型
    private float particleLifespan = 1f;   // 生命期（粒子在屏幕上存活的时间）
    private float particleLifespanVariance = 0;   // 生命期偏差
    /**
     * Passed to ParticleConfig unchanged, so the default of -1 reaches the renderer as it is.
     */
    float duration = -1;        // 持续时间（粒子系统中粒子发射的时长）
    private int maxParticles = 100;
    float angle = 0;               //  角度
    private float angleVariance = 0;      // 下面的各种偏差和上面的类似
    /**
     * The four rotation values go to the ParticleConfig "Spain" setters without scaling.
     */
    private float rotationStart = 0;
    private float rotationStartVariance = 0;
    private float rotationEnd = 0;
    private float rotationEndVariance = 0;

    // 起始颜色
    private float startColorAlpha = 1f;
    /**
     * Channels range from 0 to 1 and are packed by argb; the start defaults give opaque white,
     * 0xFFFFFFFF.
     */
    private float startColorRed = 1f;
    private float startColorGreen = 1f;
    private float startColorBlue = 1f;

    /**
     * Variance channels are packed into an ARGB int the same way as the colours themselves.
     */
    private float startColorVarianceAlpha = 0;
    private float startColorVarianceRed = 0;
    private float startColorVarianceGreen = 0;
    private float startColorVarianceBlue = 0;

    // 终点颜色
    private float finishColorAlpha = 0;
    /**
     * The finish defaults are all 0, so they pack to 0x00000000, fully transparent black.
     */
    private float finishColorRed = 0;
    private float finishColorGreen = 0;
    private float finishColorBlue = 0;

    private float finishColorVarianceAlpha = 0;
    private float finishColorVarianceRed = 0;
    private float finishColorVarianceGreen = 0;
    private float finishColorVarianceBlue = 0;

    // 起点大小
    private float startParticleSize = 0;
    /**
     * Sizes are divided by 720 before use; for example 72 becomes 0.1.
     */
    private float startParticleSizeVariance = 0;
    // 终点大小
    private float finishParticleSize = 0;
    private float finishParticleSizeVariance = 0;

    /**
     * These go to ParticleConfig.setCenter after dividing by 720, not to any gravity setter.
     */
    private float gravityx = 0;
    private float gravityy = 0;

    private float sourcePositionVariancex = 0;
    private float sourcePositionVariancey = 0;
    /**
     * Sent as the distance value divided by 720, so a speed of 360 becomes 0.5.
     */
    private float speed = 0;   // 速度（粒子喷发的速度）
    private float speedVariance = 0;

    // 重力模式
    private float radialAcceleration = 0;      // 法向加速度
    private float radialAccelVariance = 0;      // 法向加速度
    private float tangentialAcceleration = 0;  // 切向加速度
    private float tangentialAccelVariance = 0;  // 切向加速度

    /* 径向模式 */

    // 一开始离发射器的位置
    private float minRadius = 0;
    private float minRadiusVariance = 0;
    // 结束的时候离发射器的位置
    private float maxRadius = 0;
    private float maxRadiusVariance = 0;

    // 离发射器的角速度
    private float rotatePerSecond = 0;
    /**
     * Angular rate is passed without the 720 scaling that the distance-like fields receive.
     */
    private float rotatePerSecondVariance = 0;

    /**
     * Only exactly 1 becomes true; the default -1, 0 and any other value all give false.
     */
    private int rotationIsDir = -1;

    // control configuration
    // if the particle file need apply xy reverse
    private int yCoordFlipped = -1;

    /**
     * Each channel is scaled by 255, rounded by adding 0.5 and truncating, then shifted into its
     * byte; red 0.5 gives 128 and alpha 1 gives 255<<24, a negative int. Inputs are not clamped,
     * so channels must stay within 0 to 1; red 1.2 would give 306 and spill into the alpha byte.
     */
    private int argb(float alpha, float red, float green, float blue) {
        return (int) ((alpha * 255.f) + 0.5f) << 24
                | (int) ((red * 255.f) + 0.5f) << 16
                | (int) ((green * 255.f) + 0.5f) << 8
                | (int) (blue * 255.f + 0.5f);
    }

    /**
     * Builds a new ParticleConfig on each call from the current field values; mPath is used only
     * when mask is true.
     */
    public ParticleConfig getParticleConfig(String mPath) {
        ParticleConfig config = new ParticleConfig();
        if (!mask) {
            // textureFileName must be non-null here, because the File constructor throws
            // NullPointerException for a null child.
            String path = new File(rootPath, textureFileName).getAbsolutePath();
            config.setFramePath(path);
        } else {
            config.setFramePath(mPath);
        }
        // A mask image is optional; when maskPath is null no mask path is set.
        if (maskPath != null) {
            String path = new File(rootPath, maskPath).getAbsolutePath();
            config.setMaskPath(path);
        }
        config.setAtlas(this.atlas);
        if (blendFuncSource >= 0 && blendFuncSource <= 7) {
            config.setBlendFunc(blendFuncSource);
        } else {
            config.setBlendFunc(0);
        }
        config.setSourceRendingMode(sourceRendingMode);
        config.setEmitterType(this.emitterType);
        config.setLife(this.particleLifespan);
        config.setLifeVar(this.particleLifespanVariance);
        config.setDuration(this.duration);
        config.setMaxParticles(this.maxParticles);
        config.setAngle(this.angle);
        config.setAngleVar(this.angleVariance);
        config.setStartSpain(this.rotationStart);
        config.setStartSpainVar(this.rotationStartVariance);
        config.setEndSpain(this.rotationEnd);
        config.setEndSpainVar(this.rotationEndVariance);
        // Start, start variance, end and end variance colours are each packed separately by argb.
        config.setStartColor(argb(this.startColorAlpha, this.startColorRed,
                this.startColorGreen, this.startColorBlue));
        config.setStartColorVar(argb(this.startColorVarianceAlpha, this.startColorVarianceRed,
                this.startColorVarianceGreen, this.startColorVarianceBlue));
        config.setEndColor(argb(this.finishColorAlpha, this.finishColorRed,
                this.finishColorGreen, this.finishColorBlue));
        config.setEndColorVar(argb(this.finishColorVarianceAlpha, this.finishColorVarianceRed,
                this.finishColorVarianceGreen, this.finishColorVarianceBlue));
        // From here on, pixel-like values are divided by 720 so ParticleConfig receives fractions
        // of that base.
        config.setStartParticleSize(this.startParticleSize / NORMALIZED_VALUE);
        config.setStartParticleSizeVar(this.startParticleSizeVariance / NORMALIZED_VALUE);
        config.setEndParticleSize(this.finishParticleSize / NORMALIZED_VALUE);
        config.setEndParticleSizeVar(this.finishParticleSizeVariance / NORMALIZED_VALUE);

        config.setCenter(new PointF(this.gravityx / NORMALIZED_VALUE, this.gravityy / NORMALIZED_VALUE));
        config.setDistance(this.speed / NORMALIZED_VALUE);
        config.setDistanceVar(this.speedVariance / NORMALIZED_VALUE);
        config.setRadialAccel(this.radialAcceleration / NORMALIZED_VALUE);
        config.setRadialAccelVar(this.radialAccelVariance / NORMALIZED_VALUE);
        config.setTangentialAccel(this.tangentialAcceleration / NORMALIZED_VALUE);
        config.setTangentialAccelVar(this.tangentialAccelVariance / NORMALIZED_VALUE);
        config.setMinRadius(this.minRadius / NORMALIZED_VALUE);
        // Minimum radius variance is fixed at 0 instead of using minRadiusVariance, which only
        // appears in toString.
        config.setMinRadiusVar(0f);
        config.setMaxRadius(this.maxRadius / NORMALIZED_VALUE);
        config.setMaxRadiusVar(this.maxRadiusVariance / NORMALIZED_VALUE);
        config.setSourcePositionVar(new PointF(this.sourcePositionVariancex / NORMALIZED_VALUE,
                this.sourcePositionVariancey / NORMALIZED_VALUE));
        config.setRotatePerSecond(this.rotatePerSecond);
        config.setRotatePerSecondVar(this.rotatePerSecondVariance);
        // Both flags map ints to booleans, where only the value 1 means true.
        config.setRotationIsDir(this.rotationIsDir == 1);
        config.setyCoordFlipped(this.yCoordFlipped == 1);
        return config;
    }

    /**
     * Switches getParticleConfig between the texture file under rootPath and the path the caller
     * passes in.
     */
    public void setMask(boolean mask) {
        this.mask = mask;
    }

    public void setSourceRendingMode(int sourceRendingMode) {
        this.sourceRendingMode = sourceRendingMode;
    }

    @Override
    public String toString() {
        // Joins decoded labels with the values of most instance fields; sourcePositionVariancex
        // and sourcePositionVariancey are left out.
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
                StringDecoder.decode("", "") + startColorVarianceAlpha +
                StringDecoder.decode("", "") + startColorVarianceRed +
                StringDecoder.decode("", "") + startColorVarianceGreen +
                StringDecoder.decode("", "") + startColorVarianceBlue +
                StringDecoder.decode("", "") + finishColorAlpha +
                StringDecoder.decode("", "") + finishColorRed +
                StringDecoder.decode("", "") + finishColorGreen +
                StringDecoder.decode("", "") + finishColorBlue +
                StringDecoder.decode("", "") + finishColorVarianceAlpha +
                StringDecoder.decode("", "") + finishColorVarianceRed +
                StringDecoder.decode("", "") + finishColorVarianceGreen +
                StringDecoder.decode("", "") + finishColorVarianceBlue +
                StringDecoder.decode("", "") + startParticleSize +
                StringDecoder.decode("", "") +
                startParticleSizeVariance + StringDecoder.decode("", "") +
                finishParticleSize + StringDecoder.decode("", "") +
                finishParticleSizeVariance + StringDecoder.decode("", "") + gravityx +
                StringDecoder.decode("", "") + gravityy +
                StringDecoder.decode("", "") + speed +
                StringDecoder.decode("", "") + speedVariance +
                StringDecoder.decode("", "") + radialAcceleration +
                StringDecoder.decode("", "") + radialAccelVariance +
                StringDecoder.decode("", "") + tangentialAcceleration +
                StringDecoder.decode("", "") + tangentialAccelVariance +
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
