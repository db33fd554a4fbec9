// Export settings: size, frame rate, bit rate and encoder.
package net.pelvovik.model;

/**
 * A plain value holder with no checks. Values start at 0 and false until set, and the copy
 * constructor duplicates a set of settings before it is changed.
 */
public class ExportInfo {
    private float mBitRate;
    private int mEncoderProfile;
    private int mEncoderType;
    private int mFps;
    private boolean mGIFMode;
    private int mMinGIFSide;
    private int mMinSide;
    private int mVideoType;
    /**
     * Copies every field. A null source leaves all values at 0 and false instead of throwing,
     * which gives the same result as the no-argument constructor.
     */
    public ExportInfo(net.pelvovik.model.ExportInfo other) {
        if (other != null) {
            mBitRate = other.mBitRate;
            mEncoderProfile = other.mEncoderProfile;
            mEncoderType = other.mEncoderType;
            mFps = other.mFps;
            mGIFMode = other.mGIFMode;
            mMinGIFSide = other.mMinGIFSide;
            mMinSide = other.mMinSide;
            mVideoType = other.mVideoType;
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
    public void setBitRate(float bitRate) {
        this.mBitRate = bitRate;
    }
    public void setEncoderProfile(int encoderProfile) {
        this.mEncoderProfile = encoderProfile;
    }
    public void setEncoderType(int encoderType) {
        this.mEncoderType = encoderType;
    }
    public void setFps(int fps) {
        this.mFps = fps;
    }
    /**
     * Only stores the flag; it changes neither mMinSide nor mMinGIFSide.
     */
    public void setGIFMode(boolean gIFMode) {
        this.mGIFMode = gIFMode;
    }
    public void setMinGIFSide(int minGIFSide) {
        this.mMinGIFSide = minGIFSide;
    }
    public void setMinSide(int minSide) {
        this.mMinSide = minSide;
    }
    public void setVideoType(int videoType) {
        this.mVideoType = videoType;
    }
}
