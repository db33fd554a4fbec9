// GEN: written from its callers
package net.pelvovik.model;

public class ShortVideoInfoImp {
    private boolean mAfreshApply;
    private java.util.ArrayList<net.pelvovik.model.SoundInfo> mAudioInfoList;
    private java.util.ArrayList<net.pelvovik.model.CollageInfo> mCollageInfos;
    private net.pelvovik.model.MediaCoverInfo mCoverInfo;
    private java.util.ArrayList<net.pelvovik.model.doodle.DoodleInfo> mDoodleList;
    private java.lang.Object mDraftSize;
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
    private boolean mTemplate;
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
    public java.lang.String getBasePath() {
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
    public net.pelvovik.manager.ExportConfiguration getExportConfiguration() {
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
    public int getId() {
        return 0;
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
    public net.pelvovik.manager.UIConfiguration getUIConfiguration() {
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
        return mAfreshApply;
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
    public void moveToDraft(android.content.Context p0) {
    }
    public static R__readDraftJson readDraftJson(net.pelvovik.model.ShortVideoInfoImp p0, java.lang.String p1, java.lang.String p2) {
        return null;
    }
    public void restoreData(net.pelvovik.activity.PreviewActivity p0) {
    }
    public void restoreData(net.pelvovik.activity.TemplateMakeActivity p0, boolean p1) {
    }
    public java.lang.String saveDraftJson(java.lang.Object p0) {
        return null;
    }
    public void setAfreshApply(boolean p0) {
        this.mAfreshApply = p0;
    }
    public void setAudioInfoList(java.util.ArrayList<net.pelvovik.model.SoundInfo> p0) {
        this.mAudioInfoList = p0;
    }
    public void setBackup(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4) {
    }
    public void setCollageInfos(java.util.ArrayList<net.pelvovik.model.CollageInfo> p0) {
        this.mCollageInfos = p0;
    }
    public void setCoverInfo(net.pelvovik.model.MediaCoverInfo p0) {
        this.mCoverInfo = p0;
    }
    public void setDoodleList(java.util.ArrayList<net.pelvovik.model.doodle.DoodleInfo> p0) {
        this.mDoodleList = p0;
    }
    public void setDraftSize(java.lang.Object p0) {
        this.mDraftSize = p0;
    }
    public void setDuration(float p0) {
        this.mDuration = p0;
    }
    public void setEffectInfos(java.util.ArrayList<net.pelvovik.model.ExtEffectInfo> p0) {
        this.mEffectInfos = p0;
    }
    public void setEnding(java.lang.Object p0, boolean p1) {
    }
    public void setFictitiousCvInfos(java.util.ArrayList<net.pelvovik.model.SoundInfo> p0) {
        this.mFictitiousCvInfos = p0;
    }
    public void setFilterInfos(java.util.ArrayList<net.pelvovik.model.FilterInfo> p0) {
        this.mFilterInfos = p0;
    }
    public void setGraffitiList(java.util.ArrayList<net.pelvovik.model.GraffitiInfo> p0) {
        this.mGraffitiList = p0;
    }
    public void setId(long p0) {
        this.mId = p0;
    }
    public void setMOInfos(java.util.ArrayList<net.pelvovik.model.MOInfo> p0) {
        this.mMOInfos = p0;
    }
    public void setMusicInfos(java.util.ArrayList<net.pelvovik.model.SoundInfo> p0) {
        this.mMusicInfos = p0;
    }
    public void setParticleList(java.util.ArrayList<net.pelvovik.model.ParticleInfo> p0) {
        this.mParticleList = p0;
    }
    public void setPipList(net.pelvovik.model.PipSortList p0) {
        this.mPipList = p0;
    }
    public void setPreviewSize(int p0, int p1) {
    }
    public void setProportion(int p0, float p1) {
    }
    public void setRulerInfo(net.pelvovik.model.ruler.RulerInfo p0) {
        this.mRulerInfo = p0;
    }
    public void setSoundInfos(java.util.ArrayList<net.pelvovik.model.SoundInfo> p0) {
        this.mSoundInfos = p0;
    }
    public void setStickerList(java.util.ArrayList<net.pelvovik.model.StickerInfo> p0) {
        this.mStickerList = p0;
    }
    public void setTemplate(boolean p0) {
        this.mTemplate = p0;
    }
    public void setTime(java.lang.Object p0, long p1) {
    }
    public void setUBid(java.lang.Object p0) {
        this.mUBid = p0;
    }
    public void setUBid(java.lang.String p0) {
        this.mUBid = p0;
    }
    public void setUpload(boolean p0) {
        this.mUpload = p0;
    }
    public void setWatermark(net.pelvovik.model.CollageInfo p0) {
        this.mWatermark = p0;
    }
    public void setWordNewList(java.util.ArrayList<net.pelvovik.model.WordInfoExt> p0) {
        this.mWordNewList = p0;
    }
    public void setWordTemplateList(java.util.ArrayList<net.pelvovik.model.WordTemplateInfo> p0) {
        this.mWordTemplateList = p0;
    }
    public R__toGSONString toGSONString() {
        return null;
    }
    public static net.pelvovik.model.ShortVideoInfoImp toShortVideo(java.lang.String p0) {
        return null;
    }
    public static final class R__getCover {
    }
    public static final class R__getSceneList {
    }
    public static final class R__readDraftJson {
    }
    public static final class R__toGSONString {
    }
}
