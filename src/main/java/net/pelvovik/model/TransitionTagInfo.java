// GEN: written from its callers
package net.pelvovik.model;

public class TransitionTagInfo {
    private int mDataId;
    private java.lang.String mPath;
    private java.lang.String mResourceId;
    private java.lang.String mSortId;
    private int mThemeId;
    private int mType;
    private java.lang.String mUrl;
    public java.lang.String getPath() {
        return mPath;
    }
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    public java.lang.String getSortId() {
        return mSortId;
    }
    public R__setDataId setDataId(int p0) {
        this.mDataId = p0;
        return null;
    }
    public R__setPath setPath(java.lang.String p0) {
        this.mPath = p0;
        return null;
    }
    public R__setResourceId setResourceId(java.lang.String p0) {
        this.mResourceId = p0;
        return null;
    }
    public R__setSortId setSortId(java.lang.String p0) {
        this.mSortId = p0;
        return null;
    }
    public R__setThemeId setThemeId(int p0) {
        this.mThemeId = p0;
        return null;
    }
    public R__setType setType(int p0) {
        this.mType = p0;
        return null;
    }
    public R__setUrl setUrl(java.lang.String p0) {
        this.mUrl = p0;
        return null;
    }
    public static final class R__setDataId {
    }
    public static final class R__setPath {
    }
    public static final class R__setResourceId {
    }
    public static final class R__setSortId {
    }
    public static final class R__setThemeId {
    }
    public static final class R__setType {
    }
    public static final class R__setUrl {
    }
}
