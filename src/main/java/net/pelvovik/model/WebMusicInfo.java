// GEN: written from its callers
package net.pelvovik.model;

public class WebMusicInfo {
    private int mDuration;
    private long mId;
    private java.lang.String mMusicName;
    private java.lang.String mMusicUrl;
    public R__checkExists checkExists() {
        return null;
    }
    public R__getMusicUrl getMusicUrl() {
        return null;
    }
    public R__setDuration setDuration(int p0) {
        this.mDuration = p0;
        return null;
    }
    public R__setId setId(long p0) {
        this.mId = p0;
        return null;
    }
    public R__setMusicName setMusicName(java.lang.String p0) {
        this.mMusicName = p0;
        return null;
    }
    public R__setMusicUrl setMusicUrl(java.lang.String p0) {
        this.mMusicUrl = p0;
        return null;
    }
    public static final class R__checkExists {
    }
    public static final class R__getMusicUrl {
    }
    public static final class R__setDuration {
    }
    public static final class R__setId {
    }
    public static final class R__setMusicName {
    }
    public static final class R__setMusicUrl {
    }
}
