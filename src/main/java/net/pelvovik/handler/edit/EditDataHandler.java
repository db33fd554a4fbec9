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
    public R__addDoodle addDoodle(net.pelvovik.model.doodle.DoodleInfo p0, boolean p1) {
        return null;
    }
    public R__addEffect addEffect(net.pelvovik.model.ExtEffectInfo p0, boolean p1) {
        return null;
    }
    public net.pelvovik.model.IPip addEffect2(net.pelvovik.model.ExtEffectInfo p0, boolean p1) {
        return null;
    }
    public R__addFictitiousCv addFictitiousCv(net.pelvovik.model.SoundInfo p0, boolean p1) {
        return null;
    }
    public R__addFilterInfo addFilterInfo(net.pelvovik.model.FilterInfo p0, boolean p1) {
        return null;
    }
    public net.pelvovik.model.IPip addFilterInfo2(net.pelvovik.model.FilterInfo p0, boolean p1) {
        return null;
    }
    public R__addGraffiti addGraffiti(net.pelvovik.model.GraffitiInfo p0, boolean p1) {
        return null;
    }
    public R__addMusic addMusic(net.pelvovik.model.SoundInfo p0, boolean p1) {
        return null;
    }
    public R__addSound addSound(net.pelvovik.model.SoundInfo p0, boolean p1) {
        return null;
    }
    public int addSticker(net.pelvovik.model.StickerInfo p0, boolean p1) {
        return 0;
    }
    public R__addWordNewInfo addWordNewInfo(net.pelvovik.model.WordInfoExt p0, boolean p1) {
        return null;
    }
    public R__addWordNewInfoList addWordNewInfoList(java.util.ArrayList<net.pelvovik.model.WordInfoExt> p0) {
        return null;
    }
    public R__addWordTemplateInfo addWordTemplateInfo(net.pelvovik.model.WordTemplateInfo p0, boolean p1) {
        return null;
    }
    public R__deleteDoodle deleteDoodle(net.pelvovik.model.doodle.DoodleInfo p0) {
        return null;
    }
    public R__deleteFilterInfo deleteFilterInfo(net.pelvovik.model.FilterInfo p0) {
        return null;
    }
    public R__deleteGraffiti deleteGraffiti(net.pelvovik.model.GraffitiInfo p0) {
        return null;
    }
    public R__deleteMusic deleteMusic(int p0) {
        return null;
    }
    public R__deleteOffsetTime deleteOffsetTime(int p0, int p1, int p2, int p3, int p4) {
        return null;
    }
    public boolean deleteSticker(net.pelvovik.model.StickerInfo p0) {
        return false;
    }
    public R__deleteWordNewInfo deleteWordNewInfo(net.pelvovik.model.WordInfoExt p0) {
        return null;
    }
    public R__deleteWordTemplateInfo deleteWordTemplateInfo(net.pelvovik.model.WordTemplateInfo p0) {
        return null;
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
    public R__initEnding initEnding(com.alvaza.models.MediaObject p0) {
        return null;
    }
    public R__onChange onChange(boolean p0) {
        return null;
    }
    public R__onDeleteStep onDeleteStep() {
        return null;
    }
    public R__onSaveDraft onSaveDraft(int p0) {
        return null;
    }
    public R__replaceFictitiousCv replaceFictitiousCv(net.pelvovik.model.SoundInfo p0, boolean p1) {
        return null;
    }
    public R__setEditMode setEditMode(int p0) {
        this.mEditMode = p0;
        return null;
    }
    public R__setEditingVideoDuration setEditingVideoDuration(int p0) {
        this.mEditingVideoDuration = p0;
        return null;
    }
    public R__setPreviousAsp setPreviousAsp(int p0) {
        this.mPreviousAsp = p0;
        return null;
    }
    public R__setShortVideoInfo setShortVideoInfo(net.pelvovik.model.ShortVideoInfoImp p0) {
        this.mShortVideoInfo = p0;
        return null;
    }
    public R__setThemeInfo setThemeInfo(net.pelvovik.model.theme.ThemeData p0) {
        this.mThemeInfo = p0;
        return null;
    }
    public R__setWatermark setWatermark(java.lang.Object p0, boolean p1) {
        return null;
    }
    public R__setWatermark setWatermark(net.pelvovik.model.CollageInfo p0, boolean p1) {
        return null;
    }
    public R__upDateEffect upDateEffect(net.pelvovik.model.ExtEffectInfo p0, boolean p1) {
        return null;
    }
    public R__updateGraffiti updateGraffiti(net.pelvovik.model.GraffitiInfo p0) {
        return null;
    }
    public R__updateMusic updateMusic(net.pelvovik.model.SoundInfo p0, boolean p1) {
        return null;
    }
    public R__updateSticker updateSticker(net.pelvovik.model.StickerInfo p0) {
        return null;
    }
    public static final class R__addDoodle {
    }
    public static final class R__addEffect {
    }
    public static final class R__addFictitiousCv {
    }
    public static final class R__addFilterInfo {
    }
    public static final class R__addGraffiti {
    }
    public static final class R__addMusic {
    }
    public static final class R__addSound {
    }
    public static final class R__addWordNewInfo {
    }
    public static final class R__addWordNewInfoList {
    }
    public static final class R__addWordTemplateInfo {
    }
    public static final class R__deleteDoodle {
    }
    public static final class R__deleteFilterInfo {
    }
    public static final class R__deleteGraffiti {
    }
    public static final class R__deleteMusic {
    }
    public static final class R__deleteOffsetTime {
    }
    public static final class R__deleteWordNewInfo {
    }
    public static final class R__deleteWordTemplateInfo {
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
    public static final class R__initEnding {
    }
    public static final class R__onChange {
    }
    public static final class R__onDeleteStep {
    }
    public static final class R__onSaveDraft {
    }
    public static final class R__replaceFictitiousCv {
    }
    public static final class R__setEditMode {
    }
    public static final class R__setEditingVideoDuration {
    }
    public static final class R__setPreviousAsp {
    }
    public static final class R__setShortVideoInfo {
    }
    public static final class R__setThemeInfo {
    }
    public static final class R__setWatermark {
    }
    public static final class R__setWatermark {
    }
    public static final class R__upDateEffect {
    }
    public static final class R__updateGraffiti {
    }
    public static final class R__updateMusic {
    }
    public static final class R__updateSticker {
    }
}
