// Export settings: size, frame rate, bit rate and encoder.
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
        if (p0 != null) {
            mBitRate = p0.mBitRate;
            mEncoderProfile = p0.mEncoderProfile;
            mEncoderType = p0.mEncoderType;
            mFps = p0.mFps;
            mGIFMode = p0.mGIFMode;
            mMinGIFSide = p0.mMinGIFSide;
            mMinSide = p0.mMinSide;
            mVideoType = p0.mVideoType;
        }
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
    public int getMinSide() {
        return mMinSide;
    }
    public int getVideoType() {
        return mVideoType;
    }
    public boolean isGIFMode() {
        return mGIFMode;
    }
    public void setBitRate(float p0) {
        this.mBitRate = p0;
    }
    public void setEncoderProfile(int p0) {
        this.mEncoderProfile = p0;
    }
    public void setEncoderType(int p0) {
        this.mEncoderType = p0;
    }
    public void setFps(int p0) {
        this.mFps = p0;
    }
    public void setGIFMode(boolean p0) {
        this.mGIFMode = p0;
    }
    public void setMinGIFSide(int p0) {
        this.mMinGIFSide = p0;
    }
    public void setMinSide(int p0) {
        this.mMinSide = p0;
    }
    public void setVideoType(int p0) {
        this.mVideoType = p0;
    }
}
