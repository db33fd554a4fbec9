// GEN: written from its callers
package net.pelvovik.model;

public class SoundInfo {
    private float mAudioFadeIn;
    private float mAudioFadeOut;
    private java.util.List<java.lang.Float> mAutoTimeList;
    private net.pelvovik.model.CurveInfo mCurveInfo;
    private int mEnd;
    private net.pelvovik.model.equalizer.Equalizer mEqualizer;
    private java.lang.Object mId;
    private java.lang.String mIdentifier;
    private java.lang.String mInternalPath;
    private boolean mIsAutoPlanting;
    private int mLevel;
    private int mMixFactor;
    private java.util.List<com.alvaza.Music.MixFactorPoint> mMixFactorPoints;
    private com.alvaza.Music mMusic;
    private int mMusicNsLevel;
    private java.lang.String mName;
    private java.lang.String mPath;
    private float mPitch;
    private float mSpeed;
    private int mStart;
    private float mTextToSpeechPitch;
    private float mTextToSpeechRate;
    private int mTrimEnd;
    private int mTrimStart;
    public SoundInfo(net.pelvovik.model.SoundInfo p0) {
    }
    public SoundInfo() {
    }
    public net.pelvovik.model.SoundInfo copy() {
        return null;
    }
    public float getAudioFadeIn() {
        return mAudioFadeIn;
    }
    public float getAudioFadeOut() {
        return mAudioFadeOut;
    }
    public java.util.ArrayList<java.lang.Float> getAutoTimeList() {
        return null;
    }
    public java.util.ArrayList<java.lang.Float> getBeatList() {
        return null;
    }
    public float getDuration() {
        return 0f;
    }
    public int getEnd() {
        return mEnd;
    }
    public net.pelvovik.model.equalizer.Equalizer getEqualizer() {
        return mEqualizer;
    }
    public int getId() {
        return 0;
    }
    public java.lang.String getInternalPath() {
        return mInternalPath;
    }
    public int getLevel() {
        return mLevel;
    }
    public int getMixFactor() {
        return mMixFactor;
    }
    public R__getMixFactorPoints getMixFactorPoints() {
        return null;
    }
    public com.alvaza.Music getMusic() {
        return mMusic;
    }
    public R__getMusicFilterType getMusicFilterType() {
        return null;
    }
    public int getMusicNsLevel() {
        return mMusicNsLevel;
    }
    public java.lang.String getName() {
        return mName;
    }
    public java.lang.String getPath() {
        return mPath;
    }
    public float getPitch() {
        return mPitch;
    }
    public float getSpeed() {
        return mSpeed;
    }
    public int getStart() {
        return mStart;
    }
    public float getTextToSpeechPitch() {
        return mTextToSpeechPitch;
    }
    public float getTextToSpeechRate() {
        return mTextToSpeechRate;
    }
    public int getTrimEnd() {
        return mTrimEnd;
    }
    public int getTrimStart() {
        return mTrimStart;
    }
    public java.util.ArrayList<java.lang.Float> getWavePoints() {
        return null;
    }
    public boolean isAutoPlanting() {
        return false;
    }
    public R__recycle recycle() {
        return null;
    }
    public R__setAudioFadeIn setAudioFadeIn(float p0) {
        this.mAudioFadeIn = p0;
        return null;
    }
    public R__setAudioFadeOut setAudioFadeOut(float p0) {
        this.mAudioFadeOut = p0;
        return null;
    }
    public R__setAutoTimeList setAutoTimeList(java.util.List<java.lang.Float> p0) {
        this.mAutoTimeList = p0;
        return null;
    }
    public R__setCurveInfo setCurveInfo(net.pelvovik.model.CurveInfo p0) {
        this.mCurveInfo = p0;
        return null;
    }
    public R__setEnd setEnd(int p0) {
        this.mEnd = p0;
        return null;
    }
    public R__setEqualizer setEqualizer(net.pelvovik.model.equalizer.Equalizer p0) {
        this.mEqualizer = p0;
        return null;
    }
    public R__setId setId(java.lang.Object p0) {
        this.mId = p0;
        return null;
    }
    public R__setIdentifier setIdentifier(java.lang.String p0) {
        this.mIdentifier = p0;
        return null;
    }
    public R__setInternalPath setInternalPath(java.lang.String p0) {
        this.mInternalPath = p0;
        return null;
    }
    public R__setIsAutoPlanting setIsAutoPlanting(boolean p0) {
        this.mIsAutoPlanting = p0;
        return null;
    }
    public R__setLevel setLevel(int p0) {
        this.mLevel = p0;
        return null;
    }
    public R__setLineTime setLineTime(int p0, int p1) {
        return null;
    }
    public R__setMixFactor setMixFactor(int p0) {
        this.mMixFactor = p0;
        return null;
    }
    public R__setMixFactorPoints setMixFactorPoints(java.util.List<com.alvaza.Music.MixFactorPoint> p0) {
        this.mMixFactorPoints = p0;
        return null;
    }
    public R__setMusic setMusic(com.alvaza.Music p0) {
        this.mMusic = p0;
        return null;
    }
    public R__setMusicNsLevel setMusicNsLevel(int p0) {
        this.mMusicNsLevel = p0;
        return null;
    }
    public R__setName setName(java.lang.String p0) {
        this.mName = p0;
        return null;
    }
    public R__setPath setPath(java.lang.String p0) {
        this.mPath = p0;
        return null;
    }
    public R__setPitch setPitch(float p0) {
        this.mPitch = p0;
        return null;
    }
    public R__setSpeed setSpeed(float p0) {
        this.mSpeed = p0;
        return null;
    }
    public R__setStart setStart(int p0) {
        this.mStart = p0;
        return null;
    }
    public R__setTextToSpeechPitch setTextToSpeechPitch(float p0) {
        this.mTextToSpeechPitch = p0;
        return null;
    }
    public R__setTextToSpeechRate setTextToSpeechRate(float p0) {
        this.mTextToSpeechRate = p0;
        return null;
    }
    public R__setTimeList setTimeList(java.lang.Object p0, java.lang.Object p1, int p2) {
        return null;
    }
    public R__setTimeList setTimeList(java.util.ArrayList<java.lang.Float> p0, java.lang.Object p1, float p2) {
        return null;
    }
    public R__setTrimEnd setTrimEnd(int p0) {
        this.mTrimEnd = p0;
        return null;
    }
    public R__setTrimStart setTrimStart(int p0) {
        this.mTrimStart = p0;
        return null;
    }
    public R__setTrimTime setTrimTime(int p0, int p1) {
        return null;
    }
    public static final class R__getMixFactorPoints {
    }
    public static final class R__getMusicFilterType {
    }
    public static final class R__recycle {
    }
    public static final class R__setAudioFadeIn {
    }
    public static final class R__setAudioFadeOut {
    }
    public static final class R__setAutoTimeList {
    }
    public static final class R__setCurveInfo {
    }
    public static final class R__setEnd {
    }
    public static final class R__setEqualizer {
    }
    public static final class R__setId {
    }
    public static final class R__setIdentifier {
    }
    public static final class R__setInternalPath {
    }
    public static final class R__setIsAutoPlanting {
    }
    public static final class R__setLevel {
    }
    public static final class R__setLineTime {
    }
    public static final class R__setMixFactor {
    }
    public static final class R__setMixFactorPoints {
    }
    public static final class R__setMusic {
    }
    public static final class R__setMusicNsLevel {
    }
    public static final class R__setName {
    }
    public static final class R__setPath {
    }
    public static final class R__setPitch {
    }
    public static final class R__setSpeed {
    }
    public static final class R__setStart {
    }
    public static final class R__setTextToSpeechPitch {
    }
    public static final class R__setTextToSpeechRate {
    }
    public static final class R__setTimeList {
    }
    public static final class R__setTimeList {
    }
    public static final class R__setTrimEnd {
    }
    public static final class R__setTrimStart {
    }
    public static final class R__setTrimTime {
    }
}
