// GEN: written from its callers
package net.pelvovik.model;

public class ShortVideoInfoImp {
    private java.util.ArrayList<net.pelvovik.model.SoundInfo> mAudioInfoList;
    private java.util.ArrayList<net.pelvovik.model.CollageInfo> mCollageInfos;
    private net.pelvovik.model.MediaCoverInfo mCoverInfo;
    private java.util.ArrayList<net.pelvovik.model.doodle.DoodleInfo> mDoodleList;
    private float mDuration;
    private java.util.ArrayList<net.pelvovik.model.ExtEffectInfo> mEffectInfos;
    private java.util.ArrayList<net.pelvovik.model.SoundInfo> mFictitiousCvInfos;
    private java.util.ArrayList<net.pelvovik.model.FilterInfo> mFilterInfos;
    private java.util.ArrayList<net.pelvovik.model.GraffitiInfo> mGraffitiList;
    private long mId;
    private java.util.ArrayList<net.pelvovik.model.MOInfo> mMOInfos;
    private java.util.ArrayList<net.pelvovik.model.SoundInfo> mMusicInfos;
    private java.util.ArrayList<net.pelvovik.model.ParticleInfo> mParticleList;
    private net.pelvovik.model.PipSortList mPipList;
    private net.pelvovik.model.ruler.RulerInfo mRulerInfo;
    private java.util.ArrayList<net.pelvovik.model.SoundInfo> mSoundInfos;
    private java.util.ArrayList<net.pelvovik.model.StickerInfo> mStickerList;
    private java.lang.String mUBid;
    private boolean mUpload;
    private net.pelvovik.model.CollageInfo mWatermark;
    private java.util.ArrayList<net.pelvovik.model.WordInfoExt> mWordNewList;
    private java.util.ArrayList<net.pelvovik.model.WordTemplateInfo> mWordTemplateList;
    public ShortVideoInfoImp(long p0, float p1) {
    }
    public ShortVideoInfoImp() {
    }
    public java.util.ArrayList<net.pelvovik.model.SoundInfo> getAudioInfoList() {
        return mAudioInfoList;
    }
    public R__getBasePath getBasePath() {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.CollageInfo> getCollageInfos() {
        return mCollageInfos;
    }
    public R__getCover getCover() {
        return null;
    }
    public net.pelvovik.model.MediaCoverInfo getCoverInfo() {
        return mCoverInfo;
    }
    public int getCreateTime() {
        return 0;
    }
    public float getCurProportion() {
        return 0f;
    }
    public java.util.ArrayList<net.pelvovik.model.doodle.DoodleInfo> getDoodleList2() {
        return null;
    }
    public float getDraftSize() {
        return 0f;
    }
    public float getDuration() {
        return mDuration;
    }
    public java.util.ArrayList<net.pelvovik.model.ExtEffectInfo> getEffectInfos() {
        return mEffectInfos;
    }
    public net.pelvovik.model.WordInfo getEndingText() {
        return null;
    }
    public R__getExportConfiguration getExportConfiguration() {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.SoundInfo> getFictitiousCvInfos() {
        return mFictitiousCvInfos;
    }
    public java.util.ArrayList<net.pelvovik.model.FilterInfo> getFilterInfos2() {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.GraffitiInfo> getGraffitiList2() {
        return null;
    }
    public R__getId getId() {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.MOInfo> getMOInfos() {
        return mMOInfos;
    }
    public java.util.ArrayList<net.pelvovik.model.SoundInfo> getMusicInfos() {
        return mMusicInfos;
    }
    public int getMusicNum() {
        return 0;
    }
    public java.lang.String getName() {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.ParticleInfo> getParticleList2() {
        return null;
    }
    public net.pelvovik.model.PipSortList getPipList() {
        return mPipList;
    }
    public int getPreviewHeight() {
        return 0;
    }
    public int getPreviewWidth() {
        return 0;
    }
    public float getProportionAsp() {
        return 0f;
    }
    public net.pelvovik.model.ruler.RulerInfo getRulerInfo() {
        return mRulerInfo;
    }
    public R__getSceneList getSceneList() {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.SoundInfo> getSoundInfos() {
        return mSoundInfos;
    }
    public java.util.ArrayList<net.pelvovik.model.StickerInfo> getStickerList2() {
        return null;
    }
    public java.lang.CharSequence getUBid() {
        return null;
    }
    public R__getUIConfiguration getUIConfiguration() {
        return null;
    }
    public long getUpdateTime() {
        return 0L;
    }
    public java.util.ArrayList<net.pelvovik.model.WordInfo> getWordInfoList() {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.WordInfoExt> getWordNewList2() {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.WordTemplateInfo> getWordTemplateList2() {
        return null;
    }
    public boolean isAfreshApply() {
        return false;
    }
    public boolean isBackup() {
        return false;
    }
    public boolean isBackupRecover() {
        return false;
    }
    public boolean isEnding() {
        return false;
    }
    public boolean isUpload() {
        return mUpload;
    }
    public R__moveToDraft moveToDraft(android.content.Context p0) {
        return null;
    }
    public static R__readDraftJson readDraftJson(net.pelvovik.model.ShortVideoInfoImp p0, java.lang.String p1, java.lang.String p2) {
        return null;
    }
    public R__restoreData restoreData(net.pelvovik.activity.PreviewActivity p0) {
        return null;
    }
    public R__restoreData restoreData(net.pelvovik.activity.TemplateMakeActivity p0, boolean p1) {
        return null;
    }
    public R__saveDraftJson saveDraftJson(java.lang.Object p0) {
        return null;
    }
    public R__setAudioInfoList setAudioInfoList(java.util.ArrayList<net.pelvovik.model.SoundInfo> p0) {
        this.mAudioInfoList = p0;
        return null;
    }
    public R__setBackup setBackup(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4) {
        return null;
    }
    public R__setCollageInfos setCollageInfos(java.util.ArrayList<net.pelvovik.model.CollageInfo> p0) {
        this.mCollageInfos = p0;
        return null;
    }
    public R__setCoverInfo setCoverInfo(net.pelvovik.model.MediaCoverInfo p0) {
        this.mCoverInfo = p0;
        return null;
    }
    public R__setDoodleList setDoodleList(java.util.ArrayList<net.pelvovik.model.doodle.DoodleInfo> p0) {
        this.mDoodleList = p0;
        return null;
    }
    public R__setDuration setDuration(float p0) {
        this.mDuration = p0;
        return null;
    }
    public R__setEffectInfos setEffectInfos(java.util.ArrayList<net.pelvovik.model.ExtEffectInfo> p0) {
        this.mEffectInfos = p0;
        return null;
    }
    public R__setEnding setEnding(java.lang.Object p0, boolean p1) {
        return null;
    }
    public R__setFictitiousCvInfos setFictitiousCvInfos(java.util.ArrayList<net.pelvovik.model.SoundInfo> p0) {
        this.mFictitiousCvInfos = p0;
        return null;
    }
    public R__setFilterInfos setFilterInfos(java.util.ArrayList<net.pelvovik.model.FilterInfo> p0) {
        this.mFilterInfos = p0;
        return null;
    }
    public R__setGraffitiList setGraffitiList(java.util.ArrayList<net.pelvovik.model.GraffitiInfo> p0) {
        this.mGraffitiList = p0;
        return null;
    }
    public R__setId setId(long p0) {
        this.mId = p0;
        return null;
    }
    public R__setMOInfos setMOInfos(java.util.ArrayList<net.pelvovik.model.MOInfo> p0) {
        this.mMOInfos = p0;
        return null;
    }
    public R__setMusicInfos setMusicInfos(java.util.ArrayList<net.pelvovik.model.SoundInfo> p0) {
        this.mMusicInfos = p0;
        return null;
    }
    public R__setParticleList setParticleList(java.util.ArrayList<net.pelvovik.model.ParticleInfo> p0) {
        this.mParticleList = p0;
        return null;
    }
    public R__setPipList setPipList(net.pelvovik.model.PipSortList p0) {
        this.mPipList = p0;
        return null;
    }
    public R__setPreviewSize setPreviewSize(int p0, int p1) {
        return null;
    }
    public R__setProportion setProportion(int p0, float p1) {
        return null;
    }
    public R__setRulerInfo setRulerInfo(net.pelvovik.model.ruler.RulerInfo p0) {
        this.mRulerInfo = p0;
        return null;
    }
    public R__setSoundInfos setSoundInfos(java.util.ArrayList<net.pelvovik.model.SoundInfo> p0) {
        this.mSoundInfos = p0;
        return null;
    }
    public R__setStickerList setStickerList(java.util.ArrayList<net.pelvovik.model.StickerInfo> p0) {
        this.mStickerList = p0;
        return null;
    }
    public R__setTime setTime(java.lang.Object p0, long p1) {
        return null;
    }
    public R__setUBid setUBid(java.lang.Object p0) {
        this.mUBid = p0;
        return null;
    }
    public R__setUBid setUBid(java.lang.String p0) {
        this.mUBid = p0;
        return null;
    }
    public R__setUpload setUpload(boolean p0) {
        this.mUpload = p0;
        return null;
    }
    public R__setWatermark setWatermark(net.pelvovik.model.CollageInfo p0) {
        this.mWatermark = p0;
        return null;
    }
    public R__setWordNewList setWordNewList(java.util.ArrayList<net.pelvovik.model.WordInfoExt> p0) {
        this.mWordNewList = p0;
        return null;
    }
    public R__setWordTemplateList setWordTemplateList(java.util.ArrayList<net.pelvovik.model.WordTemplateInfo> p0) {
        this.mWordTemplateList = p0;
        return null;
    }
    public R__toGSONString toGSONString() {
        return null;
    }
    public static R__toShortVideo toShortVideo(java.lang.String p0) {
        return null;
    }
    public static final class R__getBasePath {
    }
    public static final class R__getCover {
    }
    public static final class R__getExportConfiguration {
    }
    public static final class R__getId {
    }
    public static final class R__getSceneList {
    }
    public static final class R__getUIConfiguration {
    }
    public static final class R__moveToDraft {
    }
    public static final class R__readDraftJson {
    }
    public static final class R__restoreData {
    }
    public static final class R__restoreData {
    }
    public static final class R__saveDraftJson {
    }
    public static final class R__setAudioInfoList {
    }
    public static final class R__setBackup {
    }
    public static final class R__setCollageInfos {
    }
    public static final class R__setCoverInfo {
    }
    public static final class R__setDoodleList {
    }
    public static final class R__setDuration {
    }
    public static final class R__setEffectInfos {
    }
    public static final class R__setEnding {
    }
    public static final class R__setFictitiousCvInfos {
    }
    public static final class R__setFilterInfos {
    }
    public static final class R__setGraffitiList {
    }
    public static final class R__setId {
    }
    public static final class R__setMOInfos {
    }
    public static final class R__setMusicInfos {
    }
    public static final class R__setParticleList {
    }
    public static final class R__setPipList {
    }
    public static final class R__setPreviewSize {
    }
    public static final class R__setProportion {
    }
    public static final class R__setRulerInfo {
    }
    public static final class R__setSoundInfos {
    }
    public static final class R__setStickerList {
    }
    public static final class R__setTime {
    }
    public static final class R__setUBid {
    }
    public static final class R__setUBid {
    }
    public static final class R__setUpload {
    }
    public static final class R__setWatermark {
    }
    public static final class R__setWordNewList {
    }
    public static final class R__setWordTemplateList {
    }
    public static final class R__toGSONString {
    }
    public static final class R__toShortVideo {
    }
}
