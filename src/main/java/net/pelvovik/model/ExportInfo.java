// GEN: written from its callers
package net.pelvovik.model;

public class ExportInfo {
    private float mBitRate;
    private int mEncoderProfile;
    private int mEncoderType;
    private int mFps;
    private boolean mGIFMode;
    private int mMinGIFSide;
    private int mMinSide;
    private int mVideoType;
    public ExportInfo(net.pelvovik.model.ExportInfo p0) {
    }
    public ExportInfo() {
    }
    public float getBitRate() {
        return mBitRate;
    }
    public int getEncoderProfile() {
        return mEncoderProfile;
    }
    public int getEncoderType() {
        return mEncoderType;
    }
    public int getFps() {
        return mFps;
    }
    public int getMinGIFSide() {
        return mMinGIFSide;
    }
    public float getMinSide() {
        return 0f;
    }
    public int getVideoType() {
        return mVideoType;
    }
    public boolean isGIFMode() {
        return mGIFMode;
    }
    public R__setBitRate setBitRate(float p0) {
        this.mBitRate = p0;
        return null;
    }
    public R__setEncoderProfile setEncoderProfile(int p0) {
        this.mEncoderProfile = p0;
        return null;
    }
    public R__setEncoderType setEncoderType(int p0) {
        this.mEncoderType = p0;
        return null;
    }
    public R__setFps setFps(int p0) {
        this.mFps = p0;
        return null;
    }
    public R__setGIFMode setGIFMode(boolean p0) {
        this.mGIFMode = p0;
        return null;
    }
    public R__setMinGIFSide setMinGIFSide(int p0) {
        this.mMinGIFSide = p0;
        return null;
    }
    public R__setMinSide setMinSide(int p0) {
        this.mMinSide = p0;
        return null;
    }
    public R__setVideoType setVideoType(int p0) {
        this.mVideoType = p0;
        return null;
    }
    public static final class R__setBitRate {
    }
    public static final class R__setEncoderProfile {
    }
    public static final class R__setEncoderType {
    }
    public static final class R__setFps {
    }
    public static final class R__setGIFMode {
    }
    public static final class R__setMinGIFSide {
    }
    public static final class R__setMinSide {
    }
    public static final class R__setVideoType {
    }
}
