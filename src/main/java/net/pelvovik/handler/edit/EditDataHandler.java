// GEN: written from its callers
package net.pelvovik.handler.edit;

public class EditDataHandler {
    private int mEditMode;
    private int mEditingVideoDuration;
    private int mPreviousAsp;
    private net.pelvovik.model.ShortVideoInfoImp mShortVideoInfo;
    private net.pelvovik.model.theme.ThemeData mThemeInfo;
    public EditDataHandler(net.pelvovik.activity.TemplateMakeActivity p0, java.lang.Object p1, java.lang.Object p2) {
    }
    public EditDataHandler(net.pelvovik.activity.PreviewActivity p0, java.lang.Object p1, java.lang.Object p2) {
    }
    public EditDataHandler(net.pelvovik.activity.TemplateUseActivity p0, java.lang.Object p1, java.lang.Object p2) {
    }
    public EditDataHandler(net.pelvovik.activity.BookVideoActivity p0, java.lang.Object p1, java.lang.Object p2) {
    }
    public EditDataHandler(net.pelvovik.demo.musicvideo.activity.EditMusicVideoActivity p0, java.lang.Object p1, java.lang.Object p2) {
    }
    public EditDataHandler() {
    }
    public net.pelvovik.model.IPip addCollage(net.pelvovik.model.CollageInfo p0, boolean p1) {
        return null;
    }
    public void addDoodle(net.pelvovik.model.doodle.DoodleInfo p0, boolean p1) {
    }
    public void addEffect(net.pelvovik.model.ExtEffectInfo p0, boolean p1) {
    }
    public net.pelvovik.model.IPip addEffect2(net.pelvovik.model.ExtEffectInfo p0, boolean p1) {
        return null;
    }
    public void addFictitiousCv(net.pelvovik.model.SoundInfo p0, boolean p1) {
    }
    public void addFilterInfo(net.pelvovik.model.FilterInfo p0, boolean p1) {
    }
    public net.pelvovik.model.IPip addFilterInfo2(net.pelvovik.model.FilterInfo p0, boolean p1) {
        return null;
    }
    public void addGraffiti(net.pelvovik.model.GraffitiInfo p0, boolean p1) {
    }
    public void addMusic(net.pelvovik.model.SoundInfo p0, boolean p1) {
    }
    public void addSound(net.pelvovik.model.SoundInfo p0, boolean p1) {
    }
    public int addSticker(net.pelvovik.model.StickerInfo p0, boolean p1) {
        return 0;
    }
    public void addWordNewInfo(net.pelvovik.model.WordInfoExt p0, boolean p1) {
    }
    public void addWordNewInfoList(java.util.ArrayList<net.pelvovik.model.WordInfoExt> p0) {
    }
    public void addWordTemplateInfo(net.pelvovik.model.WordTemplateInfo p0, boolean p1) {
    }
    public void deleteDoodle(net.pelvovik.model.doodle.DoodleInfo p0) {
    }
    public void deleteFilterInfo(net.pelvovik.model.FilterInfo p0) {
    }
    public void deleteGraffiti(net.pelvovik.model.GraffitiInfo p0) {
    }
    public void deleteMusic(int p0) {
    }
    public void deleteOffsetTime(int p0, int p1, int p2, int p3, int p4) {
    }
    public boolean deleteSticker(net.pelvovik.model.StickerInfo p0) {
        return false;
    }
    public void deleteWordNewInfo(net.pelvovik.model.WordInfoExt p0) {
    }
    public void deleteWordTemplateInfo(net.pelvovik.model.WordTemplateInfo p0) {
    }
    public float getAsp() {
        return 0f;
    }
    public net.pelvovik.model.CollageInfo getCollageInfo(int p0) {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.CollageInfo> getCollageList() {
        return null;
    }
    public R__getCoverInfo getCoverInfo() {
        return null;
    }
    public int getEditMode() {
        return mEditMode;
    }
    public java.util.ArrayList<net.pelvovik.model.ExtEffectInfo> getEffectList() {
        return null;
    }
    public R__getEnding getEnding() {
        return null;
    }
    public R__getFilterList getFilterList() {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.GraffitiInfo> getGraffitiList() {
        return null;
    }
    public R__getMusicInfoList getMusicInfoList() {
        return null;
    }
    public net.pelvovik.model.PipSortList getPipSortList() {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.WordInfoExt> getPipTextWordNewList() {
        return null;
    }
    public int getPreviousAsp() {
        return mPreviousAsp;
    }
    public R__getSoundInfoList getSoundInfoList() {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.StickerInfo> getStickerInfo() {
        return null;
    }
    public net.pelvovik.model.theme.ThemeData getThemeInfo() {
        return mThemeInfo;
    }
    public int getThemeLast() {
        return 0;
    }
    public net.pelvovik.model.CollageInfo getWatermark() {
        return null;
    }
    public R__getWordInfo getWordInfo(int p0) {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.WordInfo> getWordList() {
        return null;
    }
    public R__getWordNewInfo getWordNewInfo(int p0) {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.WordInfoExt> getWordNewList() {
        return null;
    }
    public R__getWordTemplateInfo getWordTemplateInfo(int p0) {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.WordTemplateInfo> getWordTemplateList() {
        return null;
    }
    public void initEnding(com.alvaza.models.MediaObject p0) {
    }
    public void onChange(boolean p0) {
    }
    public void onDeleteStep() {
    }
    public void onSaveDraft(int p0) {
    }
    public void replaceFictitiousCv(net.pelvovik.model.SoundInfo p0, boolean p1) {
    }
    public void setEditMode(int p0) {
        this.mEditMode = p0;
    }
    public void setEditingVideoDuration(int p0) {
        this.mEditingVideoDuration = p0;
    }
    public void setPreviousAsp(int p0) {
        this.mPreviousAsp = p0;
    }
    public void setShortVideoInfo(net.pelvovik.model.ShortVideoInfoImp p0) {
        this.mShortVideoInfo = p0;
    }
    public void setThemeInfo(net.pelvovik.model.theme.ThemeData p0) {
        this.mThemeInfo = p0;
    }
    public void setWatermark(java.lang.Object p0, boolean p1) {
    }
    public void setWatermark(net.pelvovik.model.CollageInfo p0, boolean p1) {
    }
    public void upDateEffect(net.pelvovik.model.ExtEffectInfo p0, boolean p1) {
    }
    public void updateGraffiti(net.pelvovik.model.GraffitiInfo p0) {
    }
    public void updateMusic(net.pelvovik.model.SoundInfo p0, boolean p1) {
    }
    public void updateSticker(net.pelvovik.model.StickerInfo p0) {
    }
    public static final class R__getCoverInfo {
    }
    public static final class R__getEnding {
    }
    public static final class R__getFilterList {
    }
    public static final class R__getMusicInfoList {
    }
    public static final class R__getSoundInfoList {
    }
    public static final class R__getWordInfo {
    }
    public static final class R__getWordNewInfo {
    }
    public static final class R__getWordTemplateInfo {
    }
}
