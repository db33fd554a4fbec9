/*
 * Stores a particle emitter's settings as plain fields with chained setters, each returning this
 * so that a config can be filled in one expression. Nothing here checks or derives a value. copy()
 * gives an independent config whose two points are new objects while the strings are shared;
 * sharing them does no harm, since strings cannot change. Particle.copy relies on copy() to give
 * each particle its own config.
 */
package com.alvaza.models;

import android.graphics.PointF;

/**
 * The settings of a particle emitter, read from a particle effect's configuration: the particle
 * picture, the emitter kind, life, count, sizes, colours (ARGB), spin, speed, radius and
 * acceleration, each with its variance.
 */
public class ParticleConfig implements Cloneable {
    /**
     * Every field keeps Java's default of zero, false or null until a setter runs, so a fresh
     * config has null paths and a maxParticles of 0.
     */
    private float angle;
    private float angleVar;
    private boolean atlas;
    private int blendFunc;
    /**
     * A mutable PointF held by reference; copy() is the only place that duplicates it.
     */
    private PointF center;
    private float distance;
    private float distanceVar;
    private float duration;
    private int emitterType;
    /**
     * Colours are packed ARGB ints with one byte per channel, so 0xFF0000FF is opaque blue.
     */
    private int endColor;
    private int endColorVar;
    private float endParticleSize;
    private float endParticleSizeVar;
    private float endSpain;
    private float endSpainVar;
    private String framePath;
    private float life;
    private float lifeVar;
    private String maskPath;
    private int maxParticles;
    private float maxRadius;
    private float maxRadiusVar;
    private float minRadius;
    private float minRadiusVar;
    private float radialAccel;
    private float radialAccelVar;
    private float rotatePerSecond;
    private float rotatePerSecondVar;
    private boolean rotationIsDir;
    /**
     * Held by reference like center and duplicated the same way in copy().
     */
    private PointF sourcePositionVar;
    private int sourceRendingMode;
    private int startColor;
    private int startColorVar;
    private float startParticleSize;
    private float startParticleSizeVar;
    private float startSpain;
    private float startSpainVar;
    private float tangentialAccel;
    private float tangentialAccelVar;
    private boolean yCoordFlipped;

    public float getAngle() {
        return angle;
    }

    /**
     * Setters store the value as given, with no range check, and return this; for example, new
     * ParticleConfig().setAngle(90).setAngleVar(10) sets both fields in one statement.
     */
    public ParticleConfig setAngle(float value) {
        angle = value;
        return this;
    }

    public float getAngleVar() {
        return angleVar;
    }

    public ParticleConfig setAngleVar(float value) {
        angleVar = value;
        return this;
    }

    public boolean getAtlas() {
        return atlas;
    }

    public ParticleConfig setAtlas(boolean value) {
        atlas = value;
        return this;
    }

    public int getBlendFunc() {
        return blendFunc;
    }

    public ParticleConfig setBlendFunc(int value) {
        // An int code stored as given; no value is refused here.
        blendFunc = value;
        return this;
    }

    public PointF getCenter() {
        // Returns the stored point itself, so editing the result edits this config.
        return center;
    }

    public ParticleConfig setCenter(PointF value) {
        // Stores the caller's point itself, so moving that point later also moves this centre;
        // pass a new PointF, or call copy(), to get a detached one.
        center = value;
        return this;
    }

    public float getDistance() {
        return distance;
    }

    public ParticleConfig setDistance(float value) {
        distance = value;
        return this;
    }

    public float getDistanceVar() {
        return distanceVar;
    }

    public ParticleConfig setDistanceVar(float value) {
        distanceVar = value;
        return this;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * Any float is accepted, negative included; nothing in this class interprets it.
     */
    public ParticleConfig setDuration(float value) {
        duration = value;
        return this;
    }

    public int getEmitterType() {
        return emitterType;
    }

    public ParticleConfig setEmitterType(int value) {
        emitterType = value;
        return this;
    }

    public int getEndColor() {
        return endColor;
    }

    public ParticleConfig setEndColor(int value) {
        // Each end of the colour range is set on its own; setting endColor leaves startColor and
        // endColorVar as they were.
        endColor = value;
        return this;
    }

    public int getEndColorVar() {
        return endColorVar;
    }

    public ParticleConfig setEndColorVar(int value) {
        endColorVar = value;
        return this;
    }

    public float getEndParticleSize() {
        return endParticleSize;
    }

    public ParticleConfig setEndParticleSize(float value) {
        endParticleSize = value;
        return this;
    }

    public float getEndParticleSizeVar() {
        return endParticleSizeVar;
    }

    public ParticleConfig setEndParticleSizeVar(float value) {
        endParticleSizeVar = value;
        return this;
    }

    public float getEndSpain() {
        return endSpain;
    }

    public ParticleConfig setEndSpain(float value) {
        endSpain = value;
        return this;
    }

    public float getEndSpainVar() {
        return endSpainVar;
    }

    public ParticleConfig setEndSpainVar(float value) {
        endSpainVar = value;
        return this;
    }

    public String getFramePath() {
        return framePath;
    }

    public ParticleConfig setFramePath(String value) {
        framePath = value;
        return this;
    }

    public float getLife() {
        return life;
    }

    public ParticleConfig setLife(float value) {
        // Each value and its variance are separate fields; setting life leaves lifeVar unchanged.
        life = value;
        return this;
    }

    public float getLifeVar() {
        return lifeVar;
    }

    public ParticleConfig setLifeVar(float value) {
        lifeVar = value;
        return this;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public ParticleConfig setMaskPath(String value) {
        maskPath = value;
        return this;
    }

    public int getMaxParticles() {
        return maxParticles;
    }

    public ParticleConfig setMaxParticles(int value) {
        // Taken as given; a negative count is neither refused nor clamped here.
        maxParticles = value;
        return this;
    }

    public float getMaxRadius() {
        return maxRadius;
    }

    public ParticleConfig setMaxRadius(float value) {
        maxRadius = value;
        return this;
    }

    public float getMaxRadiusVar() {
        return maxRadiusVar;
    }

    public ParticleConfig setMaxRadiusVar(float value) {
        maxRadiusVar = value;
        return this;
    }

    public float getMinRadius() {
        return minRadius;
    }

    public ParticleConfig setMinRadius(float value) {
        minRadius = value;
        return this;
    }

    public float getMinRadiusVar() {
        return minRadiusVar;
    }

    public ParticleConfig setMinRadiusVar(float value) {
        minRadiusVar = value;
        return this;
    }

    public float getRadialAccel() {
        return radialAccel;
    }

    public ParticleConfig setRadialAccel(float value) {
        radialAccel = value;
        return this;
    }

    public float getRadialAccelVar() {
        return radialAccelVar;
    }

    public ParticleConfig setRadialAccelVar(float value) {
        radialAccelVar = value;
        return this;
    }

    public float getRotatePerSecond() {
        return rotatePerSecond;
    }

    public ParticleConfig setRotatePerSecond(float value) {
        rotatePerSecond = value;
        return this;
    }

    public float getRotatePerSecondVar() {
        return rotatePerSecondVar;
    }

    public ParticleConfig setRotatePerSecondVar(float value) {
        rotatePerSecondVar = value;
        return this;
    }

    public boolean getRotationIsDir() {
        return rotationIsDir;
    }

    public ParticleConfig setRotationIsDir(boolean value) {
        rotationIsDir = value;
        return this;
    }

    public PointF getSourcePositionVar() {
        // Returns the held point itself, like getCenter.
        return sourcePositionVar;
    }

    public ParticleConfig setSourcePositionVar(PointF value) {
        // Shared the same way as in setCenter: the PointF is kept, not copied.
        sourcePositionVar = value;
        return this;
    }

    public int getSourceRendingMode() {
        return sourceRendingMode;
    }

    public ParticleConfig setSourceRendingMode(int value) {
        sourceRendingMode = value;
        return this;
    }

    public int getStartColor() {
        return startColor;
    }

    public ParticleConfig setStartColor(int value) {
        startColor = value;
        return this;
    }

    public int getStartColorVar() {
        return startColorVar;
    }

    public ParticleConfig setStartColorVar(int value) {
        startColorVar = value;
        return this;
    }

    public float getStartParticleSize() {
        return startParticleSize;
    }

    public ParticleConfig setStartParticleSize(float value) {
        startParticleSize = value;
        return this;
    }

    public float getStartParticleSizeVar() {
        return startParticleSizeVar;
    }

    public ParticleConfig setStartParticleSizeVar(float value) {
        startParticleSizeVar = value;
        return this;
    }

    public float getStartSpain() {
        return startSpain;
    }

    public ParticleConfig setStartSpain(float value) {
        startSpain = value;
        return this;
    }

    public float getStartSpainVar() {
        return startSpainVar;
    }

    public ParticleConfig setStartSpainVar(float value) {
        startSpainVar = value;
        return this;
    }

    public float getTangentialAccel() {
        return tangentialAccel;
    }

    public ParticleConfig setTangentialAccel(float value) {
        tangentialAccel = value;
        return this;
    }

    public float getTangentialAccelVar() {
        return tangentialAccelVar;
    }

    public ParticleConfig setTangentialAccelVar(float value) {
        tangentialAccelVar = value;
        return this;
    }

    /** A copy of these settings, its points its own. */
    public ParticleConfig copy() {
        try {
            // Object.clone copies every field at once, so fields added later are carried over
            // without touching this method; only the mutable points need the extra steps below.
            ParticleConfig copy = (ParticleConfig) super.clone();
            // Without these steps the copy and this config would share PointF objects, and editing
            // one centre would move the other.
            copy.center = center == null ? null : new PointF(center.x, center.y);
            copy.sourcePositionVar = sourcePositionVar == null ? null : new PointF(sourcePositionVar.x, sourcePositionVar.y);
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable; wrapping the exception keeps
            // copy() free of a checked exception.
            throw new AssertionError(e);
        }
    }

    public boolean getyCoordFlipped() {
        return yCoordFlipped;
    }

    public ParticleConfig setyCoordFlipped(boolean value) {
        yCoordFlipped = value;
        return this;
    }
}
