// GEN: written from its callers
package net.pelvovik.model;

public class EffectsTag {
    private java.lang.String mCategory;
    private int mDataId;
    private int mDuration;
    private java.lang.String mEffectType;
    private java.lang.Object mId;
    private int mIndex;
    private int mLevel;
    private java.lang.String mLocalPath;
    private java.lang.String mName;
    private int mPipId;
    private java.lang.String mResourceId;
    private int mThemeId;
    private java.lang.Object mUrl;
    public EffectsTag(java.lang.String p0, java.lang.String p1, java.lang.String p2, int p3) {
    }
    public EffectsTag() {
    }
    public net.pelvovik.model.EffectsTag copy() {
        return null;
    }
    public java.lang.String getCategory() {
        return mCategory;
    }
    public int getDuration() {
        return mDuration;
    }
    public java.lang.String getEffectType() {
        return mEffectType;
    }
    public int getLevel() {
        return mLevel;
    }
    public java.lang.String getLocalPath() {
        return mLocalPath;
    }
    public int getNId() {
        return 0;
    }
    public java.lang.String getName() {
        return mName;
    }
    public int getPipId() {
        return mPipId;
    }
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    public R__setCategory setCategory(java.lang.String p0) {
        this.mCategory = p0;
        return null;
    }
    public R__setDataId setDataId(int p0) {
        this.mDataId = p0;
        return null;
    }
    public R__setDuration setDuration(int p0) {
        this.mDuration = p0;
        return null;
    }
    public R__setEffectType setEffectType(java.lang.String p0) {
        this.mEffectType = p0;
        return null;
    }
    public R__setId setId(java.lang.Object p0) {
        this.mId = p0;
        return null;
    }
    public R__setIndex setIndex(int p0) {
        this.mIndex = p0;
        return null;
    }
    public R__setLevel setLevel(int p0) {
        this.mLevel = p0;
        return null;
    }
    public R__setLocalPath setLocalPath(java.lang.String p0) {
        this.mLocalPath = p0;
        return null;
    }
    public R__setName setName(java.lang.String p0) {
        this.mName = p0;
        return null;
    }
    public R__setPipId setPipId(int p0) {
        this.mPipId = p0;
        return null;
    }
    public R__setResourceId setResourceId(java.lang.String p0) {
        this.mResourceId = p0;
        return null;
    }
    public R__setThemeId setThemeId(int p0) {
        this.mThemeId = p0;
        return null;
    }
    public R__setUrl setUrl(java.lang.Object p0) {
        this.mUrl = p0;
        return null;
    }
    public static final class R__setCategory {
    }
    public static final class R__setDataId {
    }
    public static final class R__setDuration {
    }
    public static final class R__setEffectType {
    }
    public static final class R__setId {
    }
    public static final class R__setIndex {
    }
    public static final class R__setLevel {
    }
    public static final class R__setLocalPath {
    }
    public static final class R__setName {
    }
    public static final class R__setPipId {
    }
    public static final class R__setResourceId {
    }
    public static final class R__setThemeId {
    }
    public static final class R__setUrl {
    }
}
