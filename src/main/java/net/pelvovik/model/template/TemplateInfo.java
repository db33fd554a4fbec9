/*
 * Holds an editable video template as per-kind lists of template beans and converts it among three
 * forms: a JSON config file on disk, a draft JSON string, and a live ShortVideoInfoImp editing
 * model. Loading runs readInfo or readDraft into toInfo, which fills the lists either from one
 * ordered pip array or from separate per-kind arrays; getShortInfoImp then turns the beans back
 * into model objects through restoreShortInfoImp. Saving runs setShortVideo (model to beans), then
 * setReplaceList (scenes, overlays, watermark), then writeInfo, which copies asset files with
 * moveFile before toJson writes the config; saveDraft is the draft counterpart returning JSON.
 * Every bean resolves its files against the shared mLocalPath, and parsing also sets the static
 * TemplateUtils.tempVersion as a side effect.
 */
package net.pelvovik.model.template;

import android.content.Context;
import android.text.TextUtils;

import codec.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MaskObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.EffectsTag;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.FilterInfo;
import net.pelvovik.model.GraffitiInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.model.MOInfo;
import net.pelvovik.model.MediaCoverInfo;
import net.pelvovik.model.ParticleInfo;
import net.pelvovik.model.PipSortList;
import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.WordInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.model.doodle.DoodleInfo;
import net.pelvovik.model.template.bean.TemplateBase;
import net.pelvovik.model.template.bean.TemplateCover;
import net.pelvovik.model.template.bean.TemplateDoodle;
import net.pelvovik.model.template.bean.TemplateDoodleInfo;
import net.pelvovik.model.template.bean.TemplateEffect;
import net.pelvovik.model.template.bean.TemplateFilter;
import net.pelvovik.model.template.bean.TemplateMedia;
import net.pelvovik.model.template.bean.TemplateMediaInfo;
import net.pelvovik.model.template.bean.TemplateMosaics;
import net.pelvovik.model.template.bean.TemplateMusics;
import net.pelvovik.model.template.bean.TemplateOldInfo;
import net.pelvovik.model.template.bean.TemplateOverlay;
import net.pelvovik.model.template.bean.TemplateParticle;
import net.pelvovik.model.template.bean.TemplateRuler;
import net.pelvovik.model.template.bean.TemplateScenes;
import net.pelvovik.model.template.bean.TemplateSticker;
import net.pelvovik.model.template.bean.TemplateSubtitle;
import net.pelvovik.model.template.bean.TemplateToning;
import net.pelvovik.model.template.bean.TemplateWatermark;
import net.pelvovik.model.template.bean.TemplateWordExt;
import net.pelvovik.model.template.bean.TemplateWordTemplate;
import net.pelvovik.model.template.group.GroupFragment;
import net.pelvovik.model.template.group.GroupInfo;
import net.pelvovik.model.template.old.ExportInfoOld;
import net.pelvovik.model.template.old.MediaOld;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.RestoreShortVideoHelper;
import net.pelvovik.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateInfo {
    private final static String TAG = StringDecoder.decode("", "");
    /**
     * File name of the template config: readInfo resolves it under the given path through
     * PathUtils.getConfigPath, and writeInfo writes the toJson output to a file of this name
     * inside getPath().
     */
    public final static String CONFIG = StringDecoder.decode("", "");
    /**
     * Cover file names; moveFile picks COVER_WEBP when mTemplateBase.mIsCoverWebp is set and COVER
     * otherwise, and records the chosen name in mTemplateBase.mCover so the config points at the
     * copied file.
     */
    public final static String COVER = StringDecoder.decode("", "");
    public final static String COVER_WEBP = StringDecoder.decode("", "");
    public final static String VIDEO = StringDecoder.decode("", "");

    /**
     * JSON keys shared by toInfo, toJson and toDraftJson; a section survives a save and reload
     * only if the writer and the reader use the same constant for it.
     */
    private final static String KEY_MEDIA_INFO = StringDecoder.decode("", "");
    private final static String KEY_END_SCENE = StringDecoder.decode("", "");
    private final static String KEY_WATERMARKS = StringDecoder.decode("", "");
    private final static String KEY_STICKER = StringDecoder.decode("", "");
    private final static String KEY_WORD_TEMPLATE = StringDecoder.decode("", "");
    private final static String KEY_WORD_EXT = StringDecoder.decode("", "");
    private final static String KEY_SPEECH_WORD_EXT = StringDecoder.decode("", "");
    private final static String KEY_CAPTIONS = StringDecoder.decode("", "");
    private final static String KEY_DOODLE = StringDecoder.decode("", "");
    private final static String KEY_TONING = StringDecoder.decode("", "");
    private final static String KEY_MOSAICS = StringDecoder.decode("", "");
    private final static String KEY_DUBBING = StringDecoder.decode("", "");
    private final static String KEY_SOUND_EFFECT = StringDecoder.decode("", "");
    private final static String KEY_MUSIC = StringDecoder.decode("", "");
    private final static String KEY_SPEECH = StringDecoder.decode("", "");
    private final static String KEY_EFFECT = StringDecoder.decode("", "");
    private final static String KEY_FILTER = StringDecoder.decode("", "");
    private final static String KEY_OVERLAY = StringDecoder.decode("", "");

    /**
     * KEY_PIP_LIST holds the ordered layer array; when it is present and non-empty toInfo reads
     * every layered item from it and ignores the per-kind arrays. KEY_PIP_ITEM_TYPE is public and
     * stores each item's type code: 0 overlay, 1 effect, 2 toning, 3 word, 4 sticker, 5 doodle, 6
     * new doodle, 7 filter, 8 particle, 9 extracted word, 10 word template.
     */
    private final static String KEY_SCENES = StringDecoder.decode("", "");
    private final static String KEY_PIP_LIST = StringDecoder.decode("", "");
    public final static String KEY_PIP_ITEM_TYPE = StringDecoder.decode("", "");
    private final static String KEY_GROUPS_INFO = StringDecoder.decode("", "");
    private final static String KEY_PARTICLE = StringDecoder.decode("", "");
    private final static String KEY_RULER = StringDecoder.decode("", "");
    private final static String KEY_DOODLE2 = StringDecoder.decode("", "");
    private final static String KEY_OLD_TEMPLATE = StringDecoder.decode("", "");

    /**
     * Values of mExportType. EXPORT_DRAFT adds the cover section in toJson and toDraftJson and
     * copies cover files in moveFile; EXPORT_COMICS adds the group section in toJson and makes
     * writeInfo sync group covers; EXPORT_TEMPLATE does neither.
     */
    public final static int EXPORT_TEMPLATE = 0;
    public final static int EXPORT_DRAFT = 1;
    public final static int EXPORT_COMICS = 2;//漫画
    /**
     * Set by readInfo to the config's parent directory, by setLocalPath, or lazily by getPath from
     * the template name; every getData and getCollage call resolves relative bean paths against
     * it.
     */
    private String mLocalPath;//本地完整路径

    private final TemplateBase mTemplateBase;//基本信息
    /**
     * Filled from JSON by toInfo and rebuilt by writeInfo and saveDraft from unlocked scenes and
     * overlays; readInfo and readDraft count its replaceType values into the picture and video
     * needs.
     */
    private final ArrayList<TemplateMediaInfo> mMediaInfoList;//片段封面以及文本信息
    private final TemplateCover mCoverInfo;//封面信息
    /**
     * Per-kind bean lists. When a template is loaded from a pip array each bean is also appended
     * to mPipList, so these lists and mPipList hold the same objects and a change to one bean
     * shows in both.
     */
    private final ArrayList<TemplateWordExt> mWordExtList;
    private final ArrayList<TemplateWordExt> mSpeechWordExtList;
    private final ArrayList<TemplateWordTemplate> mWordTemplateList;
    private final ArrayList<TemplateSticker> mStickerList;
    private final ArrayList<TemplateSubtitle> mSubtitleList;
    private final ArrayList<TemplateDoodle> mDoodleList;
    private final ArrayList<TemplateToning> mToningList;
    private final TemplateWatermark mWatermark;
    private final ArrayList<TemplateMosaics> mMosaicsList;
    private final ArrayList<TemplateMusics> mDubbingList;//配音
    private final ArrayList<TemplateMusics> mSoundList;//音效
    private final ArrayList<TemplateMusics> mMusicsList; //背景音乐
    private final ArrayList<TemplateMusics> mSpeechList;//虚拟人声
    private final ArrayList<TemplateEffect> mEffectList;
    private final ArrayList<TemplateParticle> mParticleList;//粒子效果
    /**
     * Null when the loaded JSON or the model has no ruler section; toJson and toDraftJson skip the
     * ruler key in that case.
     */
    private TemplateRuler mTemplateRuler;
    private final ArrayList<TemplateFilter> mFilterList;
    private final ArrayList<TemplateOverlay> mOverlayList;
    /**
     * Beans of mixed types in the order of the pip array; restoreShortInfoImp uses its
     * non-emptiness to choose the ordered layer path over the per-kind path.
     */
    private final ArrayList<Object> mPipList;
    private final ArrayList<TemplateDoodleInfo> mDoodleNewList;
    /**
     * Outcome of the cover copy in moveFile: set true before the copy and cleared by the copy's
     * onError callback, then read right after the call returns.
     */
    private boolean mWriteStatue;



    /**
     * Whether the video has an ending scene; the text need subtracts one for it, matching the
     * ending subtitle that setShortVideo puts into mSubtitleList.
     */
    private boolean mIsEnding;
    private final ArrayList<TemplateScenes> mScenesList;
    /**
     * Cache filled by getReplace: mReplaceList holds every replace media, mReplaceMediaList only
     * the unlocked ones, and both are rebuilt only while mReplaceMediaList is empty.
     */
    private final ArrayList<ReplaceMedia> mReplaceList;//全部素材
    private final ArrayList<ReplaceMedia> mReplaceMediaList;//可以被更换的素材
    /**
     * Non-null only after toInfo parsed a legacy template; getReplace and getShortInfoImp then
     * take their legacy branches and most lists stay empty.
     */
    private TemplateOldInfo mTemplateOldInfo;
    /**
     * Model given by setShortVideo or created by getShortInfoImp; setReplaceList reads its effect
     * list to split effects between the template and the pips.
     */
    private ShortVideoInfoImp mShortInfoImp;
    /**
     * Source path of the cover image; moveFile copies it into the template directory unless it
     * already is the target file.
     */
    private String mShowCoverPath;
    private final ArrayList<GroupInfo> mGroupInfoList;
    private int mExportType;//0 模板导出 1草稿箱导出
    /**
     * Ordered layer list taken by reference from the model in setShortVideo; toJson walks it to
     * emit the pip array in on-screen order.
     */
    private PipSortList mIPips;


    /**
     * Every list and bean is created here and the final ones are only cleared and refilled later,
     * so the getters hand out live lists whose references never change.
     */
    public TemplateInfo() {
        mReplaceList = new ArrayList<>();
        mReplaceMediaList = new ArrayList<>();
        mTemplateBase = new TemplateBase();
        mMediaInfoList = new ArrayList<>();
        mCoverInfo=new TemplateCover();
        mWordExtList = new ArrayList<>();
        mSpeechWordExtList = new ArrayList<>();
        mWordTemplateList = new ArrayList<>();
        mStickerList = new ArrayList<>();
        mSubtitleList = new ArrayList<>();
        mDoodleList = new ArrayList<>();
        mToningList = new ArrayList<>();
        mWatermark = new TemplateWatermark();
        mMosaicsList= new ArrayList<>();
        mDubbingList = new ArrayList<>();
        mSoundList = new ArrayList<>();
        mMusicsList = new ArrayList<>();
        mSpeechList = new ArrayList<>();
        mEffectList = new ArrayList<>();
        mParticleList = new ArrayList<>();
        mFilterList = new ArrayList<>();
        mOverlayList = new ArrayList<>();
        mPipList = new ArrayList<>();
        mDoodleNewList = new ArrayList<>();
        mScenesList = new ArrayList<>();
        mIsEnding = false;
        mGroupInfoList = new ArrayList<>();
        mIPips = new PipSortList();
        mExportType = EXPORT_TEMPLATE;
    }

    /**
     * Same as the default constructor with the export mode chosen up front; the mode decides which
     * sections toJson, toDraftJson and moveFile produce.
     */
    public TemplateInfo(int exportType) {
        this();
        mExportType = exportType;
    }

    /**
     * Parses a config or draft string into the lists and returns false on empty input or a
     * JSONException. Clearing and filling happen in place, so a JSONException part-way leaves the
     * sections read so far filled and the rest as they were.
     */
    private boolean toInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // An integer field below 1, including an absent one since optInt then returns 0,
            // selects the legacy format: only the old-template object and the width and height are
            // read, and every other list stays as it was.
            if (jsonObject.optInt(StringDecoder.decode("", "")) < 1) {//兼容旧版模板
                TemplateUtils.tempVersion = 0;
                mTemplateOldInfo = new TemplateOldInfo();
                mTemplateOldInfo.readInfo(jsonObject.optJSONObject(KEY_OLD_TEMPLATE));
                ExportInfoOld old = mTemplateOldInfo.getExportInfo();
                mTemplateBase.mWidth = old.width;
                mTemplateBase.mHeight = old.height;
                return true;
            }
            // The base must be parsed first because its version decides the toning and overlay
            // upgrades below, and it is copied into the static TemplateUtils.tempVersion that the
            // overlay check in the pip branch reads.
            mTemplateBase.toInfo(jsonObject);
            TemplateUtils.tempVersion = mTemplateBase.mVersion;
            mCoverInfo.readJson(jsonObject);
            mIsEnding = jsonObject.optBoolean(KEY_END_SCENE);
            JSONArray jsonArray = jsonObject.optJSONArray(KEY_MEDIA_INFO);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject yields null for a non-object element; the bean's readJson
                    // decides whether to accept it, and a false result simply drops that entry.
                    JSONObject temp = jsonArray.optJSONObject(i);
                    TemplateMediaInfo info = new TemplateMediaInfo();
                    if (info.readJson(temp)) {
                        mMediaInfoList.add(info);//已经排序
                    }
                }
            }
            // The watermark bean is updated in place from a possibly null object; it is never
            // replaced, so toJson and moveFile always have one to work with.
            mWatermark.readJson(jsonObject.optJSONObject(KEY_WATERMARKS));

            // All layered lists are cleared before either branch so a second parse on the same
            // object does not duplicate items.
            mStickerList.clear();
            mWordTemplateList.clear();
            mWordExtList.clear();
            mSpeechWordExtList.clear();
            mSubtitleList.clear();
            mDoodleList.clear();
            mToningList.clear();
            mEffectList.clear();
            mParticleList.clear();
            mFilterList.clear();
            mOverlayList.clear();
            mPipList.clear();
            mDoodleNewList.clear();
            // Each element carries a type code; the bean goes into its per-kind list and into
            // mPipList in array order, so restoreShortInfoImp can rebuild layers in the saved
            // order. Unknown codes are skipped, while getJSONObject and getInt throw on a
            // malformed element, which ends the whole parse with false.
            JSONArray pipArray = jsonObject.optJSONArray(KEY_PIP_LIST);//以下特效排序基于此原则上
            if (pipArray != null && pipArray.length() > 0) {
                int len = pipArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject mediaObj = pipArray.getJSONObject(i);
                    int type = mediaObj.getInt(KEY_PIP_ITEM_TYPE);
                    if (type == 0) {//图片/视频
                        TemplateOverlay overlay = new TemplateOverlay();
                        if (overlay.readJson(mediaObj)) {
                            // This check reads the static tempVersion while the per-kind branch
                            // reads mTemplateBase.mVersion; both hold the same value, set just
                            // above.
                            if (TemplateUtils.tempVersion<5){
                                overlay.upgrade(TemplateUtils.tempVersion);
                            }
                            mOverlayList.add(overlay);
                            mPipList.add(overlay);
                        }
                    } else if (type == 1) {//特效
                        TemplateEffect effect = new TemplateEffect();
                        if (effect.readJson(mediaObj)) {
                            mEffectList.add(effect);
                            mPipList.add(effect);
                        }
                    }else if (type==3) {//新版字幕
                        TemplateWordExt wordExt = new TemplateWordExt();
                        if (wordExt.readJson(mediaObj)) {
                            // Masked words from a pip array are dropped from both lists, so the
                            // mask branch of the per-kind restore never receives them from this
                            // source.
                            if (!wordExt.mIsMask) {//老版mask不支持
                                mWordExtList.add(wordExt);
                                mPipList.add(wordExt);
                            }
                        }
                    }else if (type==9) {//新版不显示
                        // Extracted words share the bean class with code 3 but are flagged and
                        // kept in their own list, which lets toJson write them back with code 9.
                        TemplateWordExt wordExt = new TemplateWordExt();
                        if (wordExt.readJson(mediaObj)) {
                            wordExt.setExtractWord(true);
                            mSpeechWordExtList.add(wordExt);
                            mPipList.add(wordExt);
                        }
                    }else if (type==10){//字幕模板
                        TemplateWordTemplate template=new TemplateWordTemplate();
                        if (template.readJson(mediaObj)){
                            mWordTemplateList.add(template);
                            mPipList.add(template);
                        }
                    }else if (type==4){//贴图
                        TemplateSticker sticker=new TemplateSticker();
                        if (sticker.readJson(mediaObj)){
                            mStickerList.add(sticker);
                            mPipList.add(sticker);
                        }
                    }else if (type==5){//涂鸦
                        TemplateDoodle doodle=new TemplateDoodle();
                        if (doodle.readJson(mediaObj)){
                            mDoodleList.add(doodle);
                            mPipList.add(doodle);
                        }
                    }else if (type==6){//新版涂鸦
                        TemplateDoodleInfo doodle=new TemplateDoodleInfo();
                        if (doodle.readJson(mediaObj)){
                            mDoodleNewList.add(doodle);
                            mPipList.add(doodle);
                        }
                    }else if (type==7){//滤镜
                        TemplateFilter filter=new TemplateFilter();
                        if (filter.readJson(mediaObj)){
                            mFilterList.add(filter);
                            mPipList.add(filter);
                        }
                    }else if (type==2){//调色+
                        TemplateToning toning=new TemplateToning();
                        if (toning.readJson(mediaObj)){
                            if (mTemplateBase.mVersion<5){//用于兼容旧版
                                toning.upgrade();
                            }
                            mToningList.add(toning);
                            mPipList.add(toning);
                        }
                    }else if (type==8){//粒子
                        TemplateParticle particle=new TemplateParticle();
                        if (particle.readJson(mediaObj)){
                            mParticleList.add(particle);
                            mPipList.add(particle);
                        }
                    }
                }
            } else {//兼容旧版
                JSONArray stickerArray = jsonObject.optJSONArray(KEY_STICKER);
                if (stickerArray != null) {
                    for (int i = 0; i < stickerArray.length(); i++) {
                        JSONObject temp = stickerArray.optJSONObject(i);
                        TemplateSticker sticker = new TemplateSticker();
                        if (sticker.readJson(temp)) {
                            mStickerList.add(sticker);
                        }
                    }
                }

                JSONArray wordArray = jsonObject.optJSONArray(KEY_WORD_TEMPLATE);
                if (wordArray != null) {
                    for (int i = 0; i < wordArray.length(); i++) {
                        JSONObject temp = wordArray.optJSONObject(i);
                        TemplateWordTemplate wordTemplate = new TemplateWordTemplate();
                        if (wordTemplate.readJson(temp)) {
                            mWordTemplateList.add(wordTemplate);
                        }
                    }
                }


                JSONArray textArray = jsonObject.optJSONArray(KEY_WORD_EXT);
                if (textArray != null) {
                    for (int i = 0; i < textArray.length(); i++) {
                        JSONObject temp = textArray.optJSONObject(i);
                        TemplateWordExt wordExt = new TemplateWordExt();
                        if (wordExt.readJson(temp)) {
                            mWordExtList.add(wordExt);
                        }
                    }
                }
                // textArray is reused for the extracted-word array; those words are flagged the
                // same way as code 9 items in the pip branch.
                textArray = jsonObject.optJSONArray(KEY_SPEECH_WORD_EXT);
                if (textArray != null) {
                    for (int i = 0; i < textArray.length(); i++) {
                        JSONObject temp = textArray.optJSONObject(i);
                        TemplateWordExt wordExt = new TemplateWordExt();
                        if (wordExt.readJson(temp)) {
                            wordExt.setExtractWord(true);
                            mSpeechWordExtList.add(wordExt);
                        }
                    }
                }

                JSONArray subtitleArray = jsonObject.optJSONArray(KEY_CAPTIONS);
                if (subtitleArray != null) {
                    for (int i = 0; i < subtitleArray.length(); i++) {
                        JSONObject temp = subtitleArray.optJSONObject(i);
                        TemplateSubtitle subtitle = new TemplateSubtitle();
                        if (subtitle.readJson(temp)) {
                            mSubtitleList.add(subtitle);
                        }
                    }
                }

                JSONArray toningArray = jsonObject.optJSONArray(KEY_TONING);
                if (toningArray != null) {
                    for (int i = 0; i < toningArray.length(); i++) {
                        JSONObject temp = toningArray.optJSONObject(i);
                        TemplateToning toning = new TemplateToning();
                        if (toning.readJson(temp)) {
                            // Templates saved before version 5 get their toning converted on load,
                            // the same threshold the pip branch uses.
                            if (mTemplateBase.mVersion<5){//用于兼容旧版
                                toning.upgrade();
                            }
                            mToningList.add(toning);
                        }
                    }
                }

                JSONArray filterArray=jsonObject.optJSONArray(KEY_FILTER);
                if (filterArray!=null){
                    for (int i = 0; i <filterArray.length() ; i++) {
                        JSONObject temp=filterArray.optJSONObject(i);
                        TemplateFilter filter=new TemplateFilter();
                        if (filter.readJson(temp)){
                            mFilterList.add(filter);
                        }
                    }
                }

                JSONArray effectArray = jsonObject.optJSONArray(KEY_EFFECT);
                if (effectArray != null) {
                    for (int i = 0; i < effectArray.length(); i++) {
                        JSONObject temp = effectArray.optJSONObject(i);
                        TemplateEffect effect = new TemplateEffect();
                        if (effect.readJson(temp)) {
                            mEffectList.add(effect);
                        }
                    }
                }

                JSONArray particleArray=jsonObject.optJSONArray(KEY_PARTICLE);
                if (particleArray!=null){
                    for (int i = 0; i < particleArray.length(); i++) {
                        JSONObject temp=particleArray.optJSONObject(i);
                        TemplateParticle particle=new TemplateParticle();
                        if (particle.readJson(temp)){
                            mParticleList.add(particle);
                        }
                    }
                }

                JSONArray overlayArray = jsonObject.optJSONArray(KEY_OVERLAY);
                if (overlayArray != null) {
                    for (int i = 0; i < overlayArray.length(); i++) {
                        JSONObject temp = overlayArray.optJSONObject(i);
                        TemplateOverlay overlay = new TemplateOverlay();
                        if (overlay.readJson(temp)) {
                            if (mTemplateBase.mVersion<5){//用于兼容旧版
                                // The overlay upgrade receives the version number itself, unlike
                                // the toning upgrade, which takes no argument.
                                overlay.upgrade(TemplateUtils.tempVersion);
                            }
                            mOverlayList.add(overlay);
                        }
                    }
                }


                JSONArray doodleArray = jsonObject.optJSONArray(KEY_DOODLE);
                if (doodleArray != null) {
                    for (int i = 0; i < doodleArray.length(); i++) {
                        JSONObject temp = doodleArray.optJSONObject(i);
                        TemplateDoodle doodle = new TemplateDoodle();
                        if (doodle.readJson(temp)) {
                            mDoodleList.add(doodle);
                        }
                    }
                }

                doodleArray = jsonObject.optJSONArray(KEY_DOODLE2);
                if (doodleArray != null) {
                    for (int i = 0; i < doodleArray.length(); i++) {
                        JSONObject temp = doodleArray.optJSONObject(i);
                        TemplateDoodleInfo doodle = new TemplateDoodleInfo();
                        if (doodle.readJson(temp)) {
                            mDoodleNewList.add(doodle);
                        }
                    }
                }


            }
            // Mosaics, audio, scenes and groups are read the same way in both branches: each list
            // is cleared first and entries whose readJson fails are dropped.
            mMosaicsList.clear();
            JSONArray mosaicsArray = jsonObject.optJSONArray(KEY_MOSAICS);
            if (mosaicsArray != null) {
                for (int i = 0; i < mosaicsArray.length(); i++) {
                    JSONObject temp = mosaicsArray.optJSONObject(i);
                    TemplateMosaics mosaics = new TemplateMosaics();
                    if (mosaics.readJson(temp)) {
                        mMosaicsList.add(mosaics);
                    }
                }
            }

            mDubbingList.clear();
            JSONArray dubbingArray = jsonObject.optJSONArray(KEY_DUBBING);
            if (dubbingArray != null) {
                for (int i = 0; i < dubbingArray.length(); i++) {
                    JSONObject temp = dubbingArray.optJSONObject(i);
                    TemplateMusics musics = new TemplateMusics();
                    if (musics.readJson(temp)) {
                        mDubbingList.add(musics);
                    }
                }
            }

            mSoundList.clear();
            JSONArray soundArray = jsonObject.optJSONArray(KEY_SOUND_EFFECT);
            if (soundArray != null) {
                for (int i = 0; i < soundArray.length(); i++) {
                    JSONObject temp = soundArray.optJSONObject(i);
                    TemplateMusics musics = new TemplateMusics();
                    if (musics.readJson(temp)) {
                        mSoundList.add(musics);
                    }
                }
            }


            mMusicsList.clear();
            JSONArray bgMusicArray = jsonObject.optJSONArray(KEY_MUSIC);
            if (bgMusicArray != null) {
                for (int i = 0; i < bgMusicArray.length(); i++) {
                    JSONObject temp = bgMusicArray.optJSONObject(i);
                    TemplateMusics musics = new TemplateMusics();
                    if (musics.readJson(temp)) {
                        mMusicsList.add(musics);
                    }
                }
            }

            mSpeechList.clear();
            JSONArray speechArray = jsonObject.optJSONArray(KEY_SPEECH);
            if (speechArray != null) {
                for (int i = 0; i < speechArray.length(); i++) {
                    JSONObject temp = speechArray.optJSONObject(i);
                    TemplateMusics musics = new TemplateMusics();
                    if (musics.readJson(temp)) {
                        mSpeechList.add(musics);
                    }
                }
            }

            mScenesList.clear();
            JSONArray sceneArray = jsonObject.optJSONArray(KEY_SCENES);
            if (sceneArray != null) {
                for (int i = 0; i < sceneArray.length(); i++) {
                    JSONObject temp = sceneArray.optJSONObject(i);
                    TemplateScenes scenes = new TemplateScenes();
                    if (scenes.readJson(temp)) {
                        mScenesList.add(scenes);
                    }
                }
            }
            mGroupInfoList.clear();
            JSONArray groupArray = jsonObject.optJSONArray(KEY_GROUPS_INFO);
            if (groupArray != null) {
                for (int i = 0; i < groupArray.length(); i++) {
                    JSONObject temp = groupArray.optJSONObject(i);
                    GroupInfo group = new GroupInfo();
                    if (group.readJson(temp)) {
                        mGroupInfoList.add(group);
                    }
                }
            }
           // The ruler is reset so a template without a ruler section doesn't keep one from an
           // earlier parse.
           mTemplateRuler=null;
            JSONObject rulerJson=jsonObject.optJSONObject(KEY_RULER);
            if (rulerJson!=null){
                mTemplateRuler=new TemplateRuler();
                mTemplateRuler.readJson(rulerJson);

            }
            return true;
        } catch (JSONException e) {

            return false;
        }
    }

    /**
     * Builds the template config. Layered items are written only as one ordered pip array driven
     * by mIPips, so a bean without a matching entry in mIPips is not saved. A JSONException stops
     * writing and the partial object is still returned as a string.
     */
    private String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            mTemplateBase.toJson(jsonObject);
            if (mExportType==EXPORT_DRAFT){
                mCoverInfo.toJson(jsonObject);
            }
            // Media info is present only after writeInfo rebuilt it; when empty the key is omitted
            // and toInfo then reads no entries.
            if (mMediaInfoList.size() > 0) {
                JSONArray array = new JSONArray();
                for (TemplateMediaInfo info : mMediaInfoList) {
                    array.put(info.toJson());
                }
                jsonObject.put(KEY_MEDIA_INFO, array);
            }
            jsonObject.put(KEY_END_SCENE, mIsEnding);
            // The watermark section is written only when a watermark path is set, so an unused
            // watermark bean leaves no trace in the config.
            if (!TextUtils.isEmpty(mWatermark.waterPath)) {
                jsonObject.put(KEY_WATERMARKS, mWatermark.toJson());
            }
            // Each model item is matched to its bean by id in the list for its class, and the
            // first match wins; the pip array therefore follows the model's layer order rather
            // than the per-kind list order.
            if (mIPips.size()>0){
                JSONArray array=new JSONArray();
                for (IPip item:mIPips){
                    JSONObject temp=null;
                    if (item instanceof CollageInfo){
                        CollageInfo collageInfo= (CollageInfo) item;
                        for (TemplateOverlay overlay:mOverlayList){
                            if (collageInfo.getId()==overlay.getId()){
                                temp = overlay.toJson();
                                break;
                            }
                        }
                    }else if (item instanceof ExtEffectInfo){
                        ExtEffectInfo effectInfo= (ExtEffectInfo) item;
                        // Effects are matched through the model's EffectsTag NId against the bean
                        // id; an effect whose tag is missing or not an EffectsTag matches nothing.
                        Object tag= effectInfo.getTag();
                        for (TemplateEffect effect:mEffectList){
                            if (tag instanceof EffectsTag && ((EffectsTag) tag).getNId()==effect.getId()){
                                temp = effect.toJson();
                                break;
                            }
                        }
                    }else if (item instanceof WordInfoExt){
                        WordInfoExt wordInfo= (WordInfoExt) item;
                        // The same bean class serves codes 3 and 9, so the type code is set here.
                        // The extracted list is searched second, so a match there replaces an
                        // earlier one and the item is written with code 9.
                        for (TemplateWordExt temp2:mWordExtList){
                            if (temp2.isSameId(wordInfo)){
                                temp=temp2.toJson();
                                temp.put(KEY_PIP_ITEM_TYPE,3);
                                break;
                            }
                        }
                        for (TemplateWordExt temp2:mSpeechWordExtList){
                            if (temp2.isSameId(wordInfo)){
                                temp=temp2.toJson();
                                temp.put(KEY_PIP_ITEM_TYPE,9);
                                break;
                            }
                        }
                    }else if (item instanceof WordTemplateInfo){
                        WordTemplateInfo wordInfo= (WordTemplateInfo) item;
                        for (TemplateWordTemplate template:mWordTemplateList){
                            if (template.isSameId(wordInfo)){
                                temp=template.toJson();
                                break;
                            }
                        }
                    }else if (item instanceof StickerInfo){
                        StickerInfo stickerInfo= (StickerInfo) item;
                        for (TemplateSticker temp2:mStickerList){
                            if (stickerInfo.getId()==temp2.getId()){
                                temp=temp2.toJson();
                                break;
                            }
                        }
                    }else if (item instanceof GraffitiInfo){
                        GraffitiInfo graffitiInfo= (GraffitiInfo) item;
                        for (TemplateDoodle doodle:mDoodleList){
                            if (graffitiInfo.getId()==doodle.getId()){
                                temp=doodle.toJson();
                                break;
                            }
                        }
                    }else if (item instanceof DoodleInfo){
                        DoodleInfo doodleInfo= (DoodleInfo) item;
                        for (TemplateDoodleInfo doodle:mDoodleNewList){
                            if (doodleInfo.getId()==doodle.getId()){
                                temp=doodle.toJson();
                                break;
                            }
                        }
                    }else if (item instanceof FilterInfo){
                        FilterInfo filterInfo= (FilterInfo) item;
                        // A FilterInfo with media params is looked up among toning beans,
                        // otherwise one with a lookup config among filter beans; with neither it
                        // stays unmatched.
                        if (filterInfo.getMediaParamImp()!=null){
                            for (TemplateToning toning:mToningList){
                                if (filterInfo.getId()==toning.getId()){
                                    temp=toning.toJson();
                                    break;
                                }
                            }
                        }else if (filterInfo.getLookupConfig()!=null){
                            for (TemplateFilter filter:mFilterList){
                                if (filterInfo.getId()==filter.getId()){
                                    temp=filter.toJson();
                                    break;
                                }
                            }
                        }
                    }else if (item instanceof ParticleInfo){
                        ParticleInfo particleInfo= (ParticleInfo) item;
                        for (TemplateParticle particle:mParticleList){
                            if (particleInfo.getId()==particle.getId()){
                                temp=particle.toJson();
                                break;
                            }
                        }
                    }
                    // An item without a matching bean is left out, so the array can be shorter
                    // than mIPips.
                    if (temp==null){
                        StringBuilder builder=new StringBuilder();
                        builder.append(StringDecoder.decode("", ""));
                        builder.append(item);
                    }else {
                        array.put(temp);
                    }
                }
                jsonObject.put(KEY_PIP_LIST,array);
            }

            if (mMosaicsList.size() > 0) {
                JSONArray array = new JSONArray();
                for (TemplateMosaics mosaics : mMosaicsList) {
                    array.put(mosaics.toJson());
                }
                jsonObject.put(KEY_MOSAICS, array);
            }
            if (mDubbingList.size() > 0) {//配音
                JSONArray array = new JSONArray();
                for (TemplateMusics musics : mDubbingList) {
                    array.put(musics.toJson());
                }
                jsonObject.put(KEY_DUBBING, array);
            }
            if (mSoundList.size() > 0) {
                JSONArray array = new JSONArray();
                for (TemplateMusics musics : mSoundList) {//音效
                    array.put(musics.toJson());
                }
                jsonObject.put(KEY_SOUND_EFFECT, array);
            }
            if (mMusicsList.size() > 0) {
                JSONArray array = new JSONArray();
                for (TemplateMusics musics : mMusicsList) {
                    array.put(musics.toJson());
                }
                jsonObject.put(KEY_MUSIC, array);
            }
            if (mSpeechList.size() > 0) {
                JSONArray array = new JSONArray();
                for (TemplateMusics musics : mSpeechList) {
                    array.put(musics.toJson());
                }
                jsonObject.put(KEY_SPEECH, array);
            }

            if (mTemplateRuler!=null){
                jsonObject.put(KEY_RULER,mTemplateRuler.toJson());
            }
            // Scenes are always written, even as an empty array, unlike the optional sections
            // above.
            JSONArray array = new JSONArray();
            for (TemplateScenes scenes : mScenesList) {
                array.put(scenes.toJson());
            }
            jsonObject.put(KEY_SCENES, array);
            // Groups are written only in comics mode and only when at least one exists.
            if (mExportType == EXPORT_COMICS && mGroupInfoList.size() > 0) {
                JSONArray groupArray = new JSONArray();
                for (GroupInfo groupInfo : mGroupInfoList) {
                    groupArray.put(groupInfo.toJson());
                }
                jsonObject.put(KEY_GROUPS_INFO, groupArray);
            }
        } catch (JSONException e) {

        }
        return jsonObject.toString();
    }


    /**
     * Resolves the config under path, reads it from its parent directory and parses it; on success
     * it counts what the user must supply and records that directory as mLocalPath. On failure
     * mLocalPath is left as it was.
     */
    public boolean readInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String configPath = PathUtils.getConfigPath(path,CONFIG);
        if (configPath == null) {
            return false;
        }
        File file=new File(configPath);
        String dir=file.getParent();
        String json = PathUtils.readFile(dir,CONFIG);
        if (toInfo(json)) {
            // Example: media info types Image, None and Video give 2 pictures and 1 video; with 2
            // subtitles, 1 word, 0 word templates and an ending the text need is 2+1+0-1 = 2.
            // Other replaceType values are not counted.
            int mediaCount = 0;
            int videoCount = 0;
            for (TemplateMediaInfo info : mMediaInfoList) {
                if (info.replaceType == LockingType.LockingImage) {//替换图片
                    mediaCount++;
                } else if (info.replaceType == LockingType.LockingVideo) {//替换视频
                    videoCount++;
                } else if (info.replaceType == LockingType.LockingNone) {//均可替换
                    mediaCount++;
                }
            }
            mTemplateBase.mPictureNeed = mediaCount;
            mTemplateBase.mVideoNeed = videoCount;
            mTemplateBase.mTextNeed = mSubtitleList.size() + mWordExtList.size() + mWordTemplateList.size() - (mIsEnding ? 1 : 0);
            mLocalPath = dir;
            return true;
        }
        return false;
    }

    /**
     * Parses a draft string with the same reader as readInfo and computes the same needs, but sets
     * no mLocalPath, so bean paths resolve against whatever path was set before.
     */
    public boolean readDraft(String draft) {
        if (toDraftInfo(draft)) {
            int mediaCount = 0;
            int videoCount = 0;
            for (TemplateMediaInfo info : mMediaInfoList) {
                if (info.replaceType == LockingType.LockingImage) {//替换图片
                    mediaCount++;
                } else if (info.replaceType == LockingType.LockingVideo) {//替换视频
                    videoCount++;
                } else if (info.replaceType == LockingType.LockingNone) {//均可替换
                    mediaCount++;
                }
            }
            mTemplateBase.mPictureNeed = mediaCount;
            mTemplateBase.mVideoNeed = videoCount;
            mTemplateBase.mTextNeed = mSubtitleList.size() + mWordExtList.size() + mWordTemplateList.size() - (mIsEnding ? 1 : 0);
            return true;
        }
        return false;
    }

    public TemplateBase getBase() {
        return mTemplateBase;
    }

    /**
     * Turns the edited replace list back into scene, overlay and watermark beans and recounts the
     * needs; a null list does nothing. When a model is attached, its effects are split first:
     * whole-video effects and effects without an owning pip become TemplateEffect beans, while
     * pip-owned ones are copied into that pip's own effect list in pip-local time.
     */
    public void setReplaceList(ArrayList<ReplaceMedia> copy) {
        if (copy == null) {
            return;
        }
        if (mShortInfoImp!=null){
            ArrayList<ExtEffectInfo> effectInfos= mShortInfoImp.getEffectInfos();
            ArrayList<MediaObject> pips=new ArrayList<>();
            for (ReplaceMedia media:copy){
                MediaObject object=media.getMediaObject();
                if (object!=null && media.getMediaType()==ReplaceType.TypePip){
                    pips.add(object);
                }
            }
            // mEffectList is appended to here, not cleared; setShortVideo clears it, so calling
            // setShortVideo before this keeps effects from piling up across saves.
            if (effectInfos!=null && effectInfos.size()>0){
                for (ExtEffectInfo info:effectInfos){
                    if (info.getApplyRange()==1){
                        TemplateEffect effect=new TemplateEffect();
                        effect.setData(info);
                        mEffectList.add(effect);
                    }else {
                        MediaObject object=info.getPIPMediaobject();
                        if (object==null){
                            TemplateEffect effect=new TemplateEffect();
                            effect.setData(info);
                            mEffectList.add(effect);
                        }else {
                            // Example: an effect from 5.0 to 7.0 on a pip spanning 3.0 to 9.0 is
                            // copied with range 2.0 to 4.0. An effect starting at or after the
                            // pip's end is dropped, and setting i to the size ends the search
                            // after the first id match.
                            float start=info.getStartTime();
                            for (int i=0;i<pips.size();i++){
                                MediaObject pip=pips.get(i);
                                if (pip.getId()==object.getId()){
                                    float pipStart=pip.getTimelineFrom();
                                    if (start<pip.getTimelineTo()){
                                        EffectInfo copyInfo=info.copy();
                                        ArrayList<EffectInfo> list=pip.getEffectInfos();
                                        copyInfo.setTimelineRange(copyInfo.getStartTime()-pipStart,copyInfo.getEndTime()-pipStart);
                                        list.add(copyInfo);
                                        pip.setEffectInfos(list);
                                    }
                                    i=pips.size();
                                }
                            }
                        }
                    }
                }
            }

        }
        // Scenes and overlays are rebuilt from scratch, while the watermark bean is updated in
        // place.
        mScenesList.clear();
        mOverlayList.clear();
        int mediaCount = 0;//图片可以被替换
        int videoCount = 0;//视频可以被替换

        for (ReplaceMedia media : copy) {
            MediaObject object = media.getMediaObject();
            ReplaceType type = media.getMediaType();
            if (object == null) {
                continue;
            }
            MediaObject mediaObject = media.getMediaObject();
            TemplateWordExt wordExt = null;
            // A caption on the media's mask is lifted into a TemplateWordExt keyed by the media id
            // and the mask is removed from the MediaObject, so the mask is saved as text;
            // restoreMediaMaskWordExt rebuilds it on load. This changes the caller's MediaObject.
            if (mediaObject != null && mediaObject.getMaskObject() != null && mediaObject.getMaskObject().getCaption() != null) {
                MaskObject maskObject = mediaObject.getMaskObject();
                wordExt = new TemplateWordExt();
                wordExt.setMask(maskObject.getCaption(), String.valueOf(media.getMediaObject().getId()), mediaObject.getShowRectF());
                mediaObject.setMaskObject(null);
            }
            if (type == ReplaceType.TypeScene) {
                TemplateScenes scenes = new TemplateScenes();
                scenes.setMedia(media, wordExt);
                mScenesList.add(scenes);
            } else if (type == ReplaceType.TypePip) {
                TemplateOverlay overlay = new TemplateOverlay();
                overlay.setMedia(media, wordExt);
                mOverlayList.add(overlay);
            } else if (type == ReplaceType.TypeWater) {//为水印
                mWatermark.setReplace(media);
            } else {
                // Media of other types become no bean and are not counted.
                continue;
            }
            // Only unlocked media count toward the needs, sorted by their locking type.
            if (!media.isLocking()) {
                LockingType mediaType = media.getLockingType();
                if (mediaType == LockingType.LockingImage) {//仅图片替换
                    mediaCount++;
                } else if (mediaType == LockingType.LockingVideo) {//仅视频替换
                    videoCount++;
                } else if (mediaType == LockingType.LockingNone) {//图片视频都可替换
                    videoCount++;
                }
            }

        }
        mTemplateBase.mPictureNeed = mediaCount;
        mTemplateBase.mVideoNeed = videoCount;
        // Example: 1 subtitle, 2 words, 1 extracted word, 0 word templates and an ending give a
        // text need of 1+2+1+0-1 = 3.
        mTemplateBase.mTextNeed = mSubtitleList.size() + mWordExtList.size() + mSpeechWordExtList.size() + mWordTemplateList.size() - (mIsEnding ? 1 : 0);
    }

    /**
     * Pulls effects out of each overlay's media and the first media of each scene and returns them
     * as ExtEffectInfo, removing them from those MediaObjects. Effects whose tag type equals one
     * fixed string stay on the media; for version 3 and later they are passed the negated timeline
     * start through offset. Overlay effects are also bound to their pip and tagged with its id.
     */
    public ArrayList<ExtEffectInfo> recoverEffect() {
        ArrayList<ExtEffectInfo> infoList = new ArrayList<>();
        for (TemplateOverlay overlay : mOverlayList) {
            CollageInfo collageInfo = overlay.getCollage(mLocalPath);
            if (collageInfo!=null) {
                MediaObject object = collageInfo.getMediaObject();
                ArrayList<EffectInfo> effectInfoList = object.getEffectInfos();
                if (effectInfoList != null && effectInfoList.size() > 0) {
                    for (int i = 0; i < effectInfoList.size(); i++) {
                        EffectInfo info = effectInfoList.get(i);
                        EffectsTag tag = (EffectsTag) info.getTag();
                        if (tag != null && StringDecoder.decode("", "").equals(tag.getEffectType())) {
                            // Versions 3 and later store these kept effects against the timeline,
                            // so they are shifted by the media's start to become media-local.
                            if (mTemplateBase.getVersion()>=3) {
                                info.offset(-object.getTimelineFrom());//修正v3之后保存的特效
                            }
                            continue;
                        }
                        // The copy becomes a pip effect with apply range 0; templates of version 2
                        // or older get the media's timeline start added through offset.
                        info = new ExtEffectInfo(info);
                        info.setApplyRange(0);
                        if (mTemplateBase.getVersion()<=2) {
                            info.offset(object.getTimelineFrom());//修正v3之前保存的特效
                        }
                        info.setPIPMediaobject(object);//设置所属 pip
                        // An effect without a tag gets a fresh EffectsTag so the owning pip id can
                        // be recorded on it.
                        if (tag==null){
                            tag=new EffectsTag();
                            info.setTag(tag);
                        }
                        tag.setPipId(collageInfo.getId());
                        infoList.add((ExtEffectInfo) info);
                        // remove then i-- keeps the index on the element that slid into slot i;
                        // removing index 1 of a, b, c moves c to index 1, which the loop visits
                        // next.
                        effectInfoList.remove(i);
                        i--;
                    }
                    // Only the kept tagged effects remain on the media after this.
                    object.setEffectInfos(effectInfoList);
                }
            }
        }
        for (TemplateScenes scenes : mScenesList) {
            Scene scene = scenes.getScene(mLocalPath);
            // Scenes that fail to resolve or have no media are skipped; only the first media of a
            // scene carries the scene's effects.
            if (scene == null || scene.getAllMedia().size() <= 0) {
                continue;
            }
            MediaObject object = scene.getAllMedia().get(0);
            ArrayList<EffectInfo> effectInfoList = object.getEffectInfos();
            if (effectInfoList != null && effectInfoList.size() > 0) {
                for (int i = 0; i < effectInfoList.size(); i++) {
                    EffectInfo info = effectInfoList.get(i);
                    EffectsTag tag = (EffectsTag) info.getTag();
                    if (tag != null && StringDecoder.decode("", "").equals(tag.getEffectType())) {
                        if (mTemplateBase.getVersion()>=3) {
                            info.offset(-object.getTimelineFrom());//修正v3之后保存的特效
                        }
                        continue;
                    }
                    info = new ExtEffectInfo(info);
                    if (mTemplateBase.getVersion()<=2) {
                        info.offset(object.getTimelineFrom());//修正v3之前保存的特效
                    }
                    infoList.add((ExtEffectInfo) info);
                    effectInfoList.remove(i);
                    i--;
                }
                object.setEffectInfos(effectInfoList);
            }
        }
        return infoList;
    }

    /**
     * Fills a model from the beans, resolving files against mLocalPath; a null model is ignored.
     * Ending, size, ratio, duration, cover, audio, scenes, watermark, mosaics and ruler are set
     * either way. Layered items take one of two paths: with a non-empty mPipList they go into one
     * PipSortList in saved order, otherwise per-kind lists are set and
     * RestoreShortVideoHelper.restoreData2PipList builds the layer list.
     */
    public void restoreShortInfoImp(ShortVideoInfoImp imp) {
        if (imp==null){
            return;
        }
        imp.setEnding(null, mIsEnding);
        imp.setPreviewSize(mTemplateBase.mWidth, mTemplateBase.mHeight);
        // The ratio is set only for a positive height, avoiding division by zero; 1080 by 1920
        // gives 0.5625.
        if (mTemplateBase.mHeight>0){
            imp.setProportion(0,mTemplateBase.mWidth * 1.0f / mTemplateBase.mHeight);
        }
        imp.setDuration(mTemplateBase.mDuration);
        MediaCoverInfo coverInfo= mCoverInfo.getData(mLocalPath);
        if (coverInfo!=null){
            imp.setCoverInfo(coverInfo);
            imp.setCoverCaption(coverInfo.getCover());
        }
        ArrayList<SoundInfo> musicList=new ArrayList<>();
        ArrayList<SoundInfo> cvInfos=new ArrayList<>();
        for (TemplateMusics item : mMusicsList) {
            SoundInfo info = item.getData(mLocalPath);
            if (info != null) {
                musicList.add(info);
            }
        }
        imp.setMusicInfos(musicList);
        // The empty list set here is replaced by the speech sounds further down.
        imp.setFictitiousCvInfos(cvInfos);

        ArrayList<SoundInfo> soundList = new ArrayList<>();
        for (TemplateMusics item : mSoundList) {
            SoundInfo info = item.getData(mLocalPath);
            if (info != null) {
                soundList.add(info);
            }
        }
        imp.setSoundInfos(soundList);
        ArrayList<SoundInfo> audioList = new ArrayList<>();
        for (TemplateMusics item : mDubbingList) {//配音
            SoundInfo info = item.getData(mLocalPath);
            if (info != null) {
                audioList.add(info);
            }
        }
        imp.setAudioInfoList(audioList);

        ArrayList<SoundInfo> speechList = new ArrayList<>();//不显示 虚拟人声
        for (TemplateMusics item : mSpeechList) {
            SoundInfo info = item.getData(mLocalPath);
            if (info != null) {
                speechList.add(info);
            }
        }
        imp.setFictitiousCvInfos(speechList);

        PipSortList pipSortList=new PipSortList();
        ArrayList<ExtEffectInfo> effectInfoList=new ArrayList<>();
        // A non-empty mPipList means the template came from a pip array and selects the ordered
        // path below.
        boolean hasPip=false;
        if (mPipList.size()>0){
            hasPip=true;
        }
        ArrayList<Scene> sceneList=new ArrayList<>();
        for (TemplateScenes scenes : mScenesList) {
            Scene scene = scenes.getScene(mLocalPath);
            if (scene == null || scene.getAllMedia().size() <= 0) {
                continue;
            }
            sceneList.add(scene);
            MediaObject object = scene.getAllMedia().get(0);
            ArrayList<EffectInfo> effectInfos = object.getEffectInfos();
            if (effectInfos != null && effectInfos.size() > 0) {
                // Extracted scene effects go into the ordered layer list when there is one,
                // otherwise into the effect list that the per-kind path hands to setEffectInfos.
                for (int i = 0; i < effectInfos.size(); i++) {
                    EffectInfo info = effectInfos.get(i);
                    EffectsTag tag = (EffectsTag) info.getTag();
                    if (tag != null && StringDecoder.decode("", "").equals(tag.getEffectType())) {
                        if (mTemplateBase.getVersion()>=3) {
                            info.offset(-object.getTimelineFrom());//修正v3之后保存的特效
                        }
                        continue;
                    }
                    info = new ExtEffectInfo(info);
                    if (mTemplateBase.getVersion()<=2) {
                        info.offset(object.getTimelineFrom());//修正v3之前保存的特效
                    }
                    // In the ordered path, scene effects are added ahead of all layer items
                    // because this loop runs first.
                    if (hasPip){
                        pipSortList.add((ExtEffectInfo) info);
                    }else {
                        effectInfoList.add((ExtEffectInfo) info);
                    }
                    effectInfos.remove(i);
                    i--;
                }
                object.setEffectInfos(effectInfos);
            }
        }
        // Scenes that fail to resolve or have no media are left out of the model.
        imp.setSceneList(sceneList);

        new StringBuilder().append(StringDecoder.decode("", "")).append(hasPip);
        if (hasPip){
            // Each bean's getData turns it into its model object in mPipList order; a bean whose
            // data can't be resolved is skipped without affecting the others.
            for (Object item:mPipList){
                if (item instanceof TemplateDoodle){//涂鸦
                    TemplateDoodle doodle= (TemplateDoodle) item;
                    GraffitiInfo graffitiInfo=doodle.getData(mLocalPath);
                    if (graffitiInfo!=null){
                        pipSortList.add(graffitiInfo);
                    }
                }else if (item instanceof TemplateDoodleInfo){//新版涂鸦
                    TemplateDoodleInfo doodle= (TemplateDoodleInfo) item;
                    DoodleInfo info=doodle.getData(mLocalPath);
                    if (info!=null){
                        pipSortList.add(info);
                    }
                }else if (item instanceof TemplateToning){//调色+
                    TemplateToning doodle= (TemplateToning) item;
                    FilterInfo info=doodle.getData(mLocalPath);
                    if (info!=null){
                        pipSortList.add(info);
                    }
                }else if (item instanceof TemplateFilter){//滤镜
                    TemplateFilter doodle= (TemplateFilter) item;
                    FilterInfo info=doodle.getData(mLocalPath);
                    if (info!=null){
                        pipSortList.add(info);
                    }
                }else if (item instanceof TemplateSticker){//贴图
                    TemplateSticker doodle= (TemplateSticker) item;
                    StickerInfo info=doodle.getData(mLocalPath);
                    if (info!=null){
                        pipSortList.add(info);
                    }
                }else if (item instanceof TemplateEffect){//特效
                    TemplateEffect doodle= (TemplateEffect) item;
                    ExtEffectInfo info=doodle.getData(mLocalPath);
                    if (info!=null){
                        pipSortList.add(info);
                    }
                }else if (item instanceof TemplateParticle){//粒子
                    TemplateParticle doodle= (TemplateParticle) item;
                    ParticleInfo info=doodle.getData(mLocalPath);
                    if (info!=null){
                        pipSortList.add(info);
                    }
                }else if (item instanceof TemplateWordExt){//新版字幕
                    TemplateWordExt wordExt= (TemplateWordExt) item;
                    WordInfoExt info=wordExt.getData(mLocalPath);
                    if (info!=null){
                        info.setIsExtractWord(wordExt.isExtractWord());
                        // For voice-over text, the speech bean whose path equals the word's
                        // speechPath supplies the resolved audio path; writeInfo stored that
                        // speechPath by matching ids, so this reverses the link. Every matching
                        // speech bean is visited and the last one's path stays.
                        if (info.isCV()){
                            for (TemplateMusics musics:mSpeechList){
                                if (musics.path.equals(wordExt.speechPath)){
                                    SoundInfo infoSound = musics.getData(mLocalPath);
                                    if (infoSound!=null) {
                                        infoSound.setId(info.getId());
                                        info.setSpeechPath(infoSound.getPath());
                                    }
                                }
                            }
                        }
                        pipSortList.add(info);
                    }
                }else if (item instanceof TemplateSubtitle){//老版字幕
                    TemplateSubtitle doodle= (TemplateSubtitle) item;
                    WordInfoExt info=doodle.getWordExt(mLocalPath);
                    if (info!=null){
                        pipSortList.add(info);
                    }
                }else if (item instanceof TemplateWordTemplate){//字幕模板
                    TemplateWordTemplate doodle= (TemplateWordTemplate) item;
                    WordTemplateInfo info=doodle.getData(mLocalPath);
                    if (info!=null){
                        if (info.isCV()){
                            for (TemplateMusics musics:mSpeechList){
                                if (musics.path.equals(doodle.speechPath)){
                                    SoundInfo infoSound = musics.getData(mLocalPath);
                                    if (infoSound!=null) {
                                        infoSound.setId(info.getId());
                                        info.setSpeechPath(infoSound.getPath());
                                    }
                                }
                            }
                        }
                        pipSortList.add(info);
                    }
                }else if (item instanceof TemplateOverlay){
                    TemplateOverlay doodle= (TemplateOverlay) item;
                    CollageInfo info=doodle.getCollage(mLocalPath);
                    if (info!=null){
                        pipSortList.add(info);
                        MediaObject object=info.getMediaObject();
                        new StringBuilder().append(StringDecoder.decode("", "")).append(object.getMaskObject());
                        ArrayList<EffectInfo> effectInfos = object.getEffectInfos();
                        if (effectInfos != null && effectInfos.size() > 0) {
                            for (int i = 0; i < effectInfos.size(); i++) {
                                EffectInfo temp = effectInfos.get(i);
                                EffectsTag tag = (EffectsTag) temp.getTag();
                                if (tag != null && StringDecoder.decode("", "").equals(tag.getEffectType())) {
                                    if (mTemplateBase.getVersion()>=3) {
                                        temp.offset(-object.getTimelineFrom());//修正v3之后保存的特效
                                    }
                                    continue;
                                }
                                temp = new ExtEffectInfo(temp);
                                temp.setApplyRange(0);
                                if (mTemplateBase.getVersion()<=2) {
                                    temp.offset(object.getTimelineFrom());//修正v3之前保存的特效
                                }
                                temp.setPIPMediaobject(object);//设置所属 pip
                                if (tag==null){
                                    tag=new EffectsTag();
                                    temp.setTag(tag);
                                }
                                tag.setPipId(info.getId());
                                pipSortList.add((ExtEffectInfo) temp);
                                effectInfos.remove(i);
                                i--;
                            }
                            object.setEffectInfos(effectInfos);
                        }
                    }
                }
            }
            // The model receives the ordered list only in this path; the other path lets the
            // helper build it.
            imp.setPipList(pipSortList);
        }else {
            // Per-kind path for templates without a pip array, such as drafts: each kind is set as
            // its own list.
            ArrayList<GraffitiInfo> graffitiList = new ArrayList<>();
            for (TemplateDoodle item : mDoodleList) {
                GraffitiInfo info = item.getData(mLocalPath);
                if (info != null) {
                    graffitiList.add(info);
                }
            }
            imp.setGraffitiList(graffitiList);

            // Toning and filters share one FilterInfo list, tonings first.
            ArrayList<FilterInfo> filterInfos = new ArrayList<>();
            for (TemplateToning item : mToningList) {
                FilterInfo info = item.getData(mLocalPath);
                if (info != null) {
                    filterInfos.add(info);
                }
            }
            for (TemplateFilter item:mFilterList){
                FilterInfo info=item.getData(mLocalPath);
                if (info!=null){
                    filterInfos.add(info);
                }
            }
            imp. setFilterInfos(filterInfos);//滤镜 + 调色

            ArrayList<StickerInfo> stickerInfoList = new ArrayList<>();
            for (TemplateSticker item : mStickerList) {
                StickerInfo info = item.getData(mLocalPath);
                if (info != null) {
                    stickerInfoList.add(info);
                }
            }
            imp.setStickerList(stickerInfoList);

            // Template-wide effects join the scene effects gathered above and are set together
            // with the pip effects after the overlays.
            for (TemplateEffect item : mEffectList) {
                ExtEffectInfo info = item.getData(mLocalPath);
                if (info != null) {
                    effectInfoList.add(info);
                }
            }

            ArrayList<ParticleInfo> particleList = new ArrayList<>();
            for (TemplateParticle item : mParticleList) {
                ParticleInfo particleInfo = item.getData(mLocalPath);
                if (particleInfo != null) {
                    particleList.add(particleInfo);
                }
            }
            imp.setParticleList(particleList);

            ArrayList<WordTemplateInfo> wordTemplateList = new ArrayList<>();
            for (TemplateWordTemplate item : mWordTemplateList) {
                WordTemplateInfo info = item.getData(mLocalPath);
                if (info != null) {
                    if (info.isCV()){
                        for (TemplateMusics musics:mSpeechList){
                            if (musics.path.equals(item.speechPath)){
                                SoundInfo infoSound = musics.getData(mLocalPath);
                                if (infoSound!=null) {
                                    infoSound.setId(info.getId());
                                    info.setSpeechPath(infoSound.getPath());
                                }
                            }
                        }

                    }
                    wordTemplateList.add(info);
                }
            }
            imp.setWordTemplateList(wordTemplateList);

            ArrayList<DoodleInfo> doodleInfos = new ArrayList<>();
            for (TemplateDoodleInfo item : mDoodleNewList) {
                DoodleInfo info = item.getData(mLocalPath);
                if (info != null) {
                    doodleInfos.add(info);
                }
            }
            imp.setDoodleList(doodleInfos);

            ArrayList<CollageInfo> collageInfoList = new ArrayList<>();
            for (TemplateOverlay item : mOverlayList) {
                CollageInfo info = item.getCollage(mLocalPath);
                if (info != null) {
                    collageInfoList.add(info);
                    MediaObject object = info.getMediaObject();
                    ArrayList<EffectInfo> effectInfos = object.getEffectInfos();
                    if (effectInfos != null && effectInfos.size() > 0) {
                        for (int i = 0; i < effectInfos.size(); i++) {
                            EffectInfo temp = effectInfos.get(i);
                            EffectsTag tag = (EffectsTag) temp.getTag();
                            if (tag != null && StringDecoder.decode("", "").equals(tag.getEffectType())) {
                                if (mTemplateBase.getVersion()>=3) {
                                    temp.offset(-object.getTimelineFrom());//修正v3之后保存的特效
                                }
                                continue;
                            }
                            temp = new ExtEffectInfo(temp);
                            temp.setApplyRange(0);
                            if (mTemplateBase.getVersion()<=2) {
                                temp.offset(object.getTimelineFrom());//修正v3之前保存的特效
                            }
                            temp.setPIPMediaobject(object);//设置所属 pip
                            if (tag==null){
                                tag=new EffectsTag();
                                temp.setTag(tag);
                            }
                            tag.setPipId(info.getId());
                            effectInfoList.add((ExtEffectInfo) temp);
                            effectInfos.remove(i);
                            i--;
                        }
                        object.setEffectInfos(effectInfos);
                    }
                }
            }
            imp.setCollageInfos(collageInfoList);
            imp.setEffectInfos(effectInfoList);

            ArrayList<WordInfoExt> wordExtList = new ArrayList<>();
            for (TemplateWordExt item : mWordExtList) {
                WordInfoExt info = item.getData(mLocalPath);
                if (info != null) {
                    if (info.isCV()){
                        for (TemplateMusics musics:mSpeechList){
                            if (musics.path.equals(item.speechPath)){
                                SoundInfo infoSound = musics.getData(mLocalPath);
                                if (infoSound!=null) {
                                    infoSound.setId(info.getId());
                                    info.setSpeechPath(infoSound.getPath());
                                }
                            }
                        }

                    }
                    // Masked words are not added as text: mediaMaskSubtitle turns each into a mask
                    // on the overlay it came from, using the collage list set just above, so
                    // setCollageInfos must run before this loop.
                    if (item.mIsMask) {
                        mediaMaskSubtitle(info, imp.getCollageInfos());
                    } else {
                        wordExtList.add(info);
                    }
                }
            }
            for (TemplateWordExt item : mSpeechWordExtList) {
                WordInfoExt info = item.getData(mLocalPath);
                if (info != null) {
                    if (info.isCV()){
                        for (TemplateMusics musics:mSpeechList){
                            if (musics.path.equals(item.speechPath)){
                                SoundInfo infoSound = musics.getData(mLocalPath);
                                if (infoSound!=null) {
                                    infoSound.setId(info.getId());
                                    info.setSpeechPath(infoSound.getPath());
                                }
                            }
                        }

                    }
                    // Extracted words are flagged again here because the model object is rebuilt
                    // from the bean.
                    info.setIsExtractWord(true);
                    wordExtList.add(info);
                }
            }
            for (TemplateSubtitle subtitle : mSubtitleList) {
                WordInfoExt info = subtitle.getWordExt(mLocalPath);
                if (info != null) {
                    wordExtList.add(info);
                }
            }
            imp.setWordNewList(wordExtList);
            // Runs after every per-kind list is set, since the helper derives the layer list from
            // them.
            RestoreShortVideoHelper.restoreData2PipList(imp);
        }
        // The watermark and mosaics below are restored in both paths.
        CollageInfo watermark = mWatermark.getData(mLocalPath);
        if (watermark != null) {
            imp.setWatermark(watermark);
        }
        ArrayList<MOInfo> MOInfoList=new ArrayList<>();
        for (TemplateMosaics item:mMosaicsList){
            MOInfo info=item.getData(mLocalPath);
            if (info!=null){
                MOInfoList.add(info);
            }
        }
        imp.setMOInfos(MOInfoList);

        if (mTemplateRuler!=null){
            imp.setRulerInfo(mTemplateRuler.getData(mLocalPath));
        }
    }

    /**
     * Finds the collage whose overlay's media identifier equals the word's identifier and turns
     * the word into that collage's mask. For each collage, the overlay with the same identifier
     * gives the identifier to compare, and if several overlays share it the last wins. Empty
     * identifiers are skipped and only the first matching collage is changed.
     */
    private void mediaMaskSubtitle(WordInfoExt word, ArrayList<CollageInfo> list) {//mask  pip里
        String identifier = word.getIdentifier();
        if (TextUtils.isEmpty(identifier))
            return;
        for (CollageInfo info : list) {
            if (TextUtils.isEmpty(info.identifier))
                continue;
            String id = null;
            for (TemplateOverlay overlay : mOverlayList) {
                if (info.identifier.equals(overlay.identifier)) {
                    id = overlay.media.identifier;
                }
            }
            if (identifier.equals(id)) {
                restoreMediaMaskWordExt(info.getMediaObject(), word);
                break;
            }
        }
    }

    /**
     * Rebuilds a text mask from the word's caption and sets it on the MediaObject, replacing any
     * mask it had; this reverses setReplaceList lifting a mask caption into a TemplateWordExt.
     */
    public static void restoreMediaMaskWordExt(MediaObject object, WordInfoExt info) {//预览画面
        info.recoverBubble();
        MaskObject mask = new MaskObject();
        mask.buildTextMask(info.getCaption());
        object.setMaskObject(mask);//转为可预览的mask
        new StringBuilder().append(StringDecoder.decode("", "")).append(object);
    }

    /**
     * These getters return the live lists, so callers' changes alter what is saved and restored.
     */
    public ArrayList<TemplateSticker> getStickerList() {
        return mStickerList;
    }

    public ArrayList<TemplateMusics> getMusicsList() {
        return mMusicsList;
    }

    public ArrayList<TemplateWordExt> getWordExtList() {
        return mWordExtList;
    }

    public ArrayList<TemplateSubtitle> getSubtitleList() {
        return mSubtitleList;
    }

    public ArrayList<TemplateOverlay> getOverlayList() {
        return mOverlayList;
    }

    /**
     * Builds the replace media once and caches them: all true returns every media including locked
     * ones, false only the unlocked ones. The cache test only looks at mReplaceMediaList, so when
     * every media is locked both lists are rebuilt on each call.
     */
    public ArrayList<ReplaceMedia> getReplace(boolean all) {//需要替换的图片/视频/logo/画中画
        if (mReplaceMediaList.size() <= 0) {
            mReplaceList.clear();
            mReplaceMediaList.clear();
            if (mTemplateOldInfo== null) {//新版素材
                // Scenes are laid end to end: durations of 3000, 2000 and 4000 ms give starts of
                // 0, 3000 and 5000.
                int start = 0;//开始点  ms
                for (int i = 0; i < mScenesList.size(); i++) {
                    ReplaceMedia media = mScenesList.get(i).getReplace(i, mLocalPath);
                    if (media != null) {
                        media.setTimeLineStart(start);
                        start += media.getDuration();
                        if (!media.isLocking()) {//不是锁定状态
                            mReplaceMediaList.add(media);
                        }
                        mReplaceList.add(media);
                    }
                }
                for (int i = 0; i < mOverlayList.size(); i++) {
                    TemplateOverlay overlay = mOverlayList.get(i);
                    ReplaceMedia media = overlay.getReplace(i, mLocalPath);
                    if (media != null) {
                        // Overlays keep their own start, converted by Utils.s2ms from the
                        // overlay's timelineFrom, since they float above the scene sequence.
                        media.setTimeLineStart(Utils.s2ms(overlay.timelineFrom));
                        if (!media.isLocking()) {
                            mReplaceMediaList.add(media);
                        }
                        mReplaceList.add(media);
                    }
                }
                ReplaceMedia replaceMedia = mWatermark.getReplace(0, mLocalPath);
                if (replaceMedia != null) {
                    // The watermark is given the whole template duration as its length.
                    replaceMedia.setDuration(Utils.s2ms(mTemplateBase.mDuration));
                    if (!replaceMedia.isLocking()) {//不是锁定状态
                        mReplaceMediaList.add(replaceMedia);
                    }
                    mReplaceList.add(replaceMedia);
                }
            } else {//旧版素材
                // Legacy scenes are all replaceable by either image or video; each takes a length
                // from trimOut minus trimIn and a position counting 0, 1, 2 in list order.
                ArrayList<MediaOld> mediaOlds = mTemplateOldInfo.getSceneList();
                int start = 0;
                for (MediaOld old : mediaOlds) {
                    ReplaceMedia media = new ReplaceMedia(ReplaceType.TypeScene);
                    media.setLockingType(LockingType.LockingNone);
                    media.setDuration(Utils.s2ms(old.trimOut - old.trimIn));
                    media.setTimeLineStart(Utils.s2ms(old.timelineFrom));
                    media.setPosition(start);
                    media.setCover(old.path);
                    mReplaceMediaList.add(media);
                    mReplaceList.add(media);
                    start++;
                }
            }
        }
        return all ? mReplaceList : mReplaceMediaList;
    }

    /**
     * Legacy templates build their model through TemplateOldInfo. Otherwise one model object is
     * reused and refilled on each call, so values set on it earlier may be overwritten by the
     * restore.
     */
    public ShortVideoInfoImp getShortInfoImp() {
        if (mTemplateOldInfo != null) {//旧版
            return mTemplateOldInfo.getShortInfoImp(mLocalPath);
        }
        if (mShortInfoImp==null){
            mShortInfoImp=new ShortVideoInfoImp();
        }
        restoreShortInfoImp(mShortInfoImp);
        return mShortInfoImp;
    }

    /**
     * Derived once from the template name when no path is set; a later rename does not change it.
     */
    public String getPath() {
        if (mLocalPath == null) {
            mLocalPath = PathUtils.getSaveTemplate(mTemplateBase.mName);
        }
        return mLocalPath;
    }

    public void setLocalPath(String path) {
        mLocalPath = path;
    }

    public int getHeight() {
        return mTemplateBase.mHeight;
    }

    public int getWidth() {
        return mTemplateBase.mWidth;
    }

    public float getDuration() {
        return mTemplateBase.mDuration;
    }

    /**
     * Switches between comics and template mode, replacing draft mode if it was set.
     */
    public void setWriteGroup(boolean isGroup) {
        mExportType = isGroup ? EXPORT_COMICS : EXPORT_TEMPLATE;
    }

    /**
     * Copies the elements into the own list; null or empty input clears it.
     */
    public void setGroupInfoList(ArrayList<GroupInfo> groupInfoList) {
        mGroupInfoList.clear();
        if (groupInfoList != null && groupInfoList.size() > 0) {
            mGroupInfoList.addAll(groupInfoList);
        }
    }

    /**
     * Saves into getPath(): copies every asset with moveFile first, then rebuilds media info,
     * syncs group covers and speech links, and writes the toJson config. Returns null on success
     * or the failure message, in which case no config is written; synchronized with saveDraft so
     * two saves on one object do not interleave.
     */
    public synchronized String writeInfo() {
        String path = getPath();//路径更新
        ResultInfo info = moveFile(path);
        if (info.isFail()) {
            return info.getMsg();
        }
        mMediaInfoList.clear();
        float start = 0;
        // start is passed through the scenes so each media info records its running position; a
        // scene whose first media is locked is left out.
        for (TemplateScenes scenes : mScenesList) {//用于视频跳转
            ArrayList<TemplateMedia> medias = scenes.getMediaList();
            if (medias != null && medias.size() > 0 && medias.get(0).replaceType != LockingType.Locking) {
                TemplateMediaInfo info1 = new TemplateMediaInfo();
                start = info1.setTemplateScenes(scenes, start);
                mMediaInfoList.add(info1);
            }
        }

        for (TemplateOverlay overlay : mOverlayList) {
            if (overlay.media != null && overlay.media.replaceType != LockingType.Locking) {
                TemplateMediaInfo info1 = new TemplateMediaInfo();
                info1.setTemplateOverlay(overlay);
                mMediaInfoList.add(info1);
            }
        }
        // Sorts by timeline start ascending; the difference is cast to int, so starts less than 1
        // apart compare equal and keep insertion order because Collections.sort is stable.
        Collections.sort(mMediaInfoList, new Comparator<TemplateMediaInfo>() {
            @Override
            public int compare(TemplateMediaInfo left, TemplateMediaInfo right) {
                if (left == null || right == null) {
                    return 0;
                }
                return (int) (left.timelineFrom - right.timelineFrom);
            }
        });
        // Runs after moveFile, so the cover paths copied into the fragments are the files now
        // inside the template directory.
        if (mExportType == EXPORT_COMICS && mGroupInfoList.size() > 0) {//同步 group与模板
            for (GroupInfo group : mGroupInfoList) {
                ArrayList<GroupFragment> fragments = group.fragmentList;
                for (int i = 0; i < fragments.size(); i++) {
                    GroupFragment fragment = fragments.get(i);
                    if (!TextUtils.isEmpty(fragment.sceneIdentifiers)) {//场景
                        for (int j = 0; j < mScenesList.size(); j++) {
                            TemplateScenes scenes = mScenesList.get(j);
                            if (fragment.sceneIdentifiers.equals(scenes.identifier)) {
                                // A scene fragment's cover is the path of the scene's first media,
                                // and the fragment's default flag is copied into the scene.
                                fragment.coverPath = scenes.getMediaList().get(0).path;
                                scenes.setDefault(fragment.isDefaultFragment);//同步是否为默认组
                                j = mScenesList.size();
                            }
                        }
                    } else if (fragment.overlayList.size() > 0 && !TextUtils.isEmpty(fragment.overlayList.get(0))) {//pip
                        for (int j = 0; j < mOverlayList.size(); j++) {
                            TemplateOverlay overlay = mOverlayList.get(j);
                            if (fragment.overlayList.get(0).equals(overlay.identifier)) {
                                fragment.coverPath = overlay.media.path;
                                j = mScenesList.size();
                            }
                        }
                    }
                }
            }
        }

        // Each speech sound is linked to the text item with the same id, checking words, then
        // extracted words, then word templates, and stopping at the first hit; restoreShortInfoImp
        // matches this speechPath to find the audio again.
        for (TemplateMusics music : mSpeechList) {
            boolean isFind = false;
            for (TemplateWordExt item : mWordExtList) {
                if (music.id == item.id) {
                    item.speechPath = music.path;
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                for (TemplateWordExt item : mSpeechWordExtList) {
                    if (music.id == item.id) {
                        item.speechPath = music.path;
                        isFind = true;
                        break;
                    }
                }
            }
            if (!isFind) {
                for (TemplateWordTemplate item : mWordTemplateList) {
                    if (music.id == item.id) {
                        item.speechPath = music.path;
                        break;
                    }
                }
            }
        }
        // The config is written last, after all files were copied, so it names the copied files.
        File file = new File(path, CONFIG);
        FileUtils.writeText2File(toJson(), file);
        return null;
    }

    /**
     * Copies every asset into path and returns the first failure with its type set, or an empty
     * ResultInfo on success. The cover is handled first, then each kind gets its own subdirectory
     * from TemplateUtils.mkDir before its items move; any failure returns at once and leaves the
     * files copied so far in place.
     */
    private ResultInfo moveFile(String path) {
        Context context = Utils.getContext();
        mWriteStatue = true;
        if (!TextUtils.isEmpty(mShowCoverPath)) {//同步封面
            File file = new File(mShowCoverPath);
            String name;
            if (mTemplateBase.mIsCoverWebp) {
                name = COVER_WEBP;
            } else {
                name = COVER;
            }
            File coverFile = new File(path, name);
            mTemplateBase.mCover = name;
            // No copy happens when the cover already sits at the target path, as when re-saving a
            // template loaded from this directory.
            if (!mShowCoverPath.equals(PathUtils.getFilePath(coverFile))) {
                FileUtils.syncCopyFile(file, coverFile, new FileUtils.IExport2() {
                    @Override
                    public boolean onProgress(int progress, int maxProgress) {
                        return false;
                    }

                    @Override
                    public void onError() {
                        mWriteStatue = false;
                    }
                });
                // The flag is read right after the copy returns, so a failure reported through
                // onError during the call aborts the save.
                if (!mWriteStatue) {
                    ResultInfo info = new ResultInfo(file.getAbsolutePath()+StringDecoder.decode("", ""));
                    info.setType(StringDecoder.decode("", ""));
                    return info;
                }
            }
        }

        //同步文件
        String newDes;
        if (mStickerList.size() > 0) {
            newDes = TemplateUtils.mkDir(path, StringDecoder.decode("", ""));
            for (int i = 0; i < mStickerList.size(); i++) {
                TemplateSticker sticker = mStickerList.get(i);
                ResultInfo info = sticker.moveFile(path, newDes,StringDecoder.decode("", ""));
                if (info.isFail()) {
                    info.setType(StringDecoder.decode("", ""));
                    return info;
                }
            }
        }
        if (mParticleList.size()>0){
            newDes=TemplateUtils.mkDir(path,StringDecoder.decode("", ""));
            for (int i = 0; i <mParticleList.size() ; i++) {
                TemplateParticle particle=mParticleList.get(i);
                ResultInfo info=particle.moveFile(path,newDes,StringDecoder.decode("", ""));
                if (info.isFail()){
                    info.setType(StringDecoder.decode("", ""));
                    return info;
                }
            }
        }
        if (mDoodleNewList.size()>0){
            newDes=TemplateUtils.mkDir(path,StringDecoder.decode("", ""));
            for (int i = 0; i <mDoodleNewList.size() ; i++) {
                TemplateDoodleInfo doodleInfo=mDoodleNewList.get(i);
                ResultInfo info=doodleInfo.moveFile(path,newDes,StringDecoder.decode("", ""));
                if (info.isFail()){
                    info.setType(StringDecoder.decode("", ""));
                    return info;
                }
            }
        }
        if (mWordTemplateList.size() > 0) {
            newDes = TemplateUtils.mkDir(path, StringDecoder.decode("", ""));
            for (int i = 0; i < mWordTemplateList.size(); i++) {
                TemplateWordTemplate template = mWordTemplateList.get(i);
                ResultInfo info = template.moveFile(path, newDes,StringDecoder.decode("", ""));
                if (info.isFail()) {
                    info.setType(StringDecoder.decode("", ""));
                    return info;
                }
            }
        }
        if (mWordExtList.size() > 0) {
            newDes = TemplateUtils.mkDir(path, StringDecoder.decode("", ""));
            for (int i = 0; i < mWordExtList.size(); i++) {
                TemplateWordExt ext = mWordExtList.get(i);
                ResultInfo info = ext.moveFile(path, newDes,StringDecoder.decode("", ""));
                if (info.isFail()) {
                    info.setType(StringDecoder.decode("", ""));
                    return info;
                }
            }
        }
        if (mSpeechWordExtList.size() > 0) {
            newDes = TemplateUtils.mkDir(path, StringDecoder.decode("", ""));
            for (int i = 0; i < mSpeechWordExtList.size(); i++) {
                TemplateWordExt ext = mSpeechWordExtList.get(i);
                ResultInfo info = ext.moveFile(path, newDes,StringDecoder.decode("", ""));
                if (info.isFail()) {
                    info.setType(StringDecoder.decode("", ""));
                    return info;
                }
            }
        }
        if (mSubtitleList.size() > 0) {
            newDes = TemplateUtils.mkDir(path, StringDecoder.decode("", ""));
            for (int i = 0; i < mSubtitleList.size(); i++) {
                TemplateSubtitle subtitle = mSubtitleList.get(i);
                ResultInfo info = subtitle.moveFile(path, newDes,StringDecoder.decode("", ""));//老版字幕
                if (info.isFail()) {
                    info.setType(StringDecoder.decode("", ""));
                    return info;
                }
            }
        }
        if (mDubbingList.size() > 0) {
            newDes = TemplateUtils.mkDir(path, StringDecoder.decode("", ""));
            for (int i = 0; i < mDubbingList.size(); i++) {
                TemplateMusics musics = mDubbingList.get(i);
                ResultInfo info = musics.moveFile(path, newDes,StringDecoder.decode("", ""));
                if (info.isFail()) {
                    info.setType(StringDecoder.decode("", ""));
                    return info;
                }
            }
        }
        if (mSoundList.size() > 0) {
            newDes = TemplateUtils.mkDir(path, StringDecoder.decode("", ""));
            for (int i = 0; i < mSoundList.size(); i++) {
                TemplateMusics musics = mSoundList.get(i);
                ResultInfo info = musics.moveFile(path, newDes,StringDecoder.decode("", ""));
                if (info.isFail()) {
                    info.setType(StringDecoder.decode("", ""));
                    return info;
                }
            }
        }
        if (mMusicsList.size() > 0) {
            newDes = TemplateUtils.mkDir(path, StringDecoder.decode("", ""));
            for (int i = 0; i < mMusicsList.size(); i++) {
                TemplateMusics musics = mMusicsList.get(i);
                ResultInfo info = musics.moveFile(path, newDes,StringDecoder.decode("", ""));
                if (info.isFail()) {
                    info.setType(StringDecoder.decode("", ""));
                    return info;
                }
            }
        }
        if (mSpeechList.size() > 0) {
            newDes = TemplateUtils.mkDir(path, StringDecoder.decode("", ""));
            for (int i = 0; i < mSpeechList.size(); i++) {
                TemplateMusics musics = mSpeechList.get(i);
                ResultInfo info = musics.moveFile(path, newDes,StringDecoder.decode("", ""));//虚拟人声
                if (info.isFail()) {
                    info.setType(StringDecoder.decode("", ""));
                    return info;
                }
            }
        }
        // Effects, filters and toning create their directory inside the loop, so an empty list
        // creates none.
        for (int i = 0; i < mEffectList.size(); i++) {
            newDes = TemplateUtils.mkDir(path, StringDecoder.decode("", ""));
            TemplateEffect effect = mEffectList.get(i);
            ResultInfo info = effect.moveFile(path, newDes,StringDecoder.decode("", ""));
            if (info.isFail()) {
                info.setType(StringDecoder.decode("", ""));
                return info;
            }
        }

        for (int i=0;i<mFilterList.size();i++){//新版滤镜
            newDes=TemplateUtils.mkDir(path,StringDecoder.decode("", ""));
            TemplateFilter filter=mFilterList.get(i);
            ResultInfo info=filter.moveFile(path,newDes,StringDecoder.decode("", ""));
            if (info.isFail()){
                info.setType(StringDecoder.decode("", ""));
                return info;
            }
        }


        for (int i = 0; i < mToningList.size(); i++) {
            newDes = TemplateUtils.mkDir(path, StringDecoder.decode("", ""));
            TemplateToning toning = mToningList.get(i);
            ResultInfo info = toning.moveFile(path, newDes,StringDecoder.decode("", ""));
            if (info.isFail()) {
                info.setType(StringDecoder.decode("", ""));
                return info;
            }
        }


        // One shared directory serves the cover, doodles, watermark, overlays and scenes; the
        // cover bean is copied only in draft mode.
        newDes = TemplateUtils.mkDir(path, StringDecoder.decode("", ""));
        if (mExportType==EXPORT_DRAFT){//仅草稿箱导出
            ResultInfo info=mCoverInfo.moveFile(path, newDes,StringDecoder.decode("", ""));
            if (info.isFail()) {
                info.setType(StringDecoder.decode("", ""));
                return info;
            }
        }
        for (int i = 0; i < mDoodleList.size(); i++) {
            TemplateDoodle doodle = mDoodleList.get(i);
            // Doodles, overlays, scenes and the watermark receive the Android Context before
            // moving their files.
            doodle.setContent(context);
            ResultInfo info = doodle.moveFile(path, newDes,StringDecoder.decode("", ""));
            if (info.isFail()) {
                info.setType(StringDecoder.decode("", ""));
                return info;
            }
        }
        mWatermark.setContext(context);
        mWatermark.moveFile(path, newDes,StringDecoder.decode("", ""));

        for (int i = 0; i < mOverlayList.size(); i++) {
            TemplateOverlay overlay = mOverlayList.get(i);
            overlay.setContent(context);
            ResultInfo info = overlay.moveFile(path, newDes,StringDecoder.decode("", ""));
            if (info.isFail()) {
                info.setType(StringDecoder.decode("", ""));
                return info;
            }
        }

        for (int i = 0; i < mScenesList.size(); i++) {
            TemplateScenes scenes = mScenesList.get(i);
            scenes.setContent(context);
            ResultInfo info = scenes.moveFile(path, newDes,StringDecoder.decode("", ""));
            if (info.isFail()) {
                info.setType(StringDecoder.decode("", ""));
                return info;
            }
        }
        return new ResultInfo();
    }


    public ArrayList<TemplateMosaics> getMosaicsList() {
        return mMosaicsList;
    }

    public ArrayList<TemplateParticle> getParticleList(){
        return mParticleList;
    }

    public ArrayList<TemplateScenes> getScenesList() {
        return mScenesList;
    }

    public ArrayList<TemplateEffect> getEffectList() {
        return mEffectList;
    }

    public ArrayList<TemplateFilter> getFilterList() {
        return mFilterList;
    }

    public ArrayList<TemplateDoodleInfo> getDoodleNewList() {
        return mDoodleNewList;
    }

    public ArrayList<TemplateWordTemplate> getWordTemplateList() {
        return mWordTemplateList;
    }

    public ArrayList<TemplateWordExt> getSpeechWordExtList() {
        return mSpeechWordExtList;
    }

    /**
     * Any cover set here is always recorded as webp, so moveFile names it COVER_WEBP.
     */
    public void setCoverPath(String path) {
        mShowCoverPath = path;
        mTemplateBase.mIsCoverWebp=true;
    }

    /**
     * Copies particle and new-doodle files into path, rebuilds media info as writeInfo does, and
     * returns the draft JSON instead of writing it to a file; on a copy failure the returned
     * string is the failure message instead.
     */
    public synchronized String saveDraft(String path) {
        ResultInfo info=moveDraftFile(path);
        if (info.isFail()){
            return info.getMsg();
        }
        mMediaInfoList.clear();
        float start=0;
        for (TemplateScenes scenes:mScenesList){
            ArrayList<TemplateMedia> medias=scenes.getMediaList();
            if (medias!=null && medias.size()>0 && medias.get(0).replaceType!=LockingType.Locking){
                TemplateMediaInfo info1=new TemplateMediaInfo();
                start=info1.setTemplateScenes(scenes,start);
                mMediaInfoList.add(info1);
            }
        }
        for (TemplateOverlay overlay:mOverlayList){
            if (overlay.media!=null && overlay.media.replaceType!=LockingType.Locking){
                TemplateMediaInfo info1=new TemplateMediaInfo();
                info1.setTemplateOverlay(overlay);
                mMediaInfoList.add(info1);
            }
        }
        Collections.sort(mMediaInfoList, new Comparator<TemplateMediaInfo>() {
            @Override
            public int compare(TemplateMediaInfo o1, TemplateMediaInfo o2) {
                if (o1==null || o2==null){
                    return 0;
                }
                return (int) (o1.timelineFrom-o2.timelineFrom);
            }
        });
        return toDraftJson();

    }

    /**
     * Each directory is wiped with deleteAll and recreated before copying, so files of items
     * removed since the last save do not remain; only particle and new-doodle assets are copied,
     * other kinds keep the paths they already hold.
     */
    private ResultInfo moveDraftFile(String path) {//同步草稿数据文件
        mWriteStatue=false;
        if (mParticleList.size()>0){
            String des=TemplateUtils.mkDir(path,StringDecoder.decode("", ""));
            FileUtils.deleteAll(des);
            des=TemplateUtils.mkDir(path,StringDecoder.decode("", ""));
            for (int i = 0; i <mParticleList.size() ; i++) {
                TemplateParticle particle=mParticleList.get(i);
                ResultInfo info=particle.moveFile(path,des,StringDecoder.decode("", ""));
                if (info.isFail()){//文件失败
                    info.setType(StringDecoder.decode("", ""));
                    return info;
                }
            }
        }
        if (mDoodleNewList.size()>0){
            String des=TemplateUtils.mkDir(path,StringDecoder.decode("", ""));
            FileUtils.deleteAll(des);
            des=TemplateUtils.mkDir(path,StringDecoder.decode("", ""));
            for (int i = 0; i <mDoodleNewList.size() ; i++) {
                TemplateDoodleInfo doodleInfo=mDoodleNewList.get(i);
                ResultInfo info=doodleInfo.moveFile(path,des,StringDecoder.decode("", ""));
                if (info.isFail()){
                    info.setType(StringDecoder.decode("", ""));
                    return info;
                }
            }
        }


        return new ResultInfo();
    }

    /**
     * Stores the draft flag in the base, which toJson and toDraftJson write along with the other
     * base fields.
     */
    public void setDraft(boolean b) {
        mTemplateBase.mIsDraft = b;
    }

    /**
     * Converts a model into beans: duration, ending, cover, audio, stickers, subtitles, words,
     * filters, doodles, mosaics, particles, ruler and new doodles are cleared and refilled.
     * Scenes, overlays and the watermark are left to setReplaceList, and mEffectList is only
     * cleared here so setReplaceList can refill it. Passing null stores null and changes nothing
     * else.
     */
    public void setShortVideo(ShortVideoInfoImp shortInfo) {
        mShortInfoImp = shortInfo;
        if (mShortInfoImp==null){
            return;
        }
        mTemplateBase.mDuration = mShortInfoImp.getDuration();
        mIsEnding = mShortInfoImp.isEnding();
        MediaCoverInfo coverInfo=mShortInfoImp.getCoverInfo();
        if (coverInfo!=null){
            mCoverInfo.setData(coverInfo);
            mShowCoverPath=coverInfo.getCoverPath();
        }
        mMusicsList.clear();
        mSoundList.clear();
        mDubbingList.clear();
        mSpeechList.clear();//虚拟人声
        mStickerList.clear();
        mSubtitleList.clear();
        mWordTemplateList.clear();
        //背景音乐
        ArrayList<SoundInfo> musicList = mShortInfoImp.getMusicInfos();
        if (musicList != null && musicList.size() > 0) {
            for (SoundInfo item : musicList) {
                TemplateMusics musics = new TemplateMusics();
                if (musics.setData(item)) {
                    mMusicsList.add(musics);
                }
            }
        }
        //虚拟人声
        ArrayList<SoundInfo> speechList = mShortInfoImp.getFictitiousCvInfos();
        if (speechList != null && speechList.size() > 0) {
            for (SoundInfo item : speechList) {
                TemplateMusics musics = new TemplateMusics();
                if (musics.setData(item)) {
                    mSpeechList.add(musics);
                }
            }
        }

        //音效
        ArrayList<SoundInfo> soundList = mShortInfoImp.getSoundInfos();
        if (soundList != null && soundList.size() > 0) {
            for (SoundInfo item : soundList) {
                TemplateMusics musics = new TemplateMusics();
                if (musics.setData(item)) {
                    mSoundList.add(musics);
                }
            }
        }
        //配音
        ArrayList<SoundInfo> audioList = mShortInfoImp.getAudioInfoList();
        if (audioList != null && audioList.size() > 0) {
            for (SoundInfo item : audioList) {
                TemplateMusics musics = new TemplateMusics();
                if (musics.setData(item)) {
                    mDubbingList.add(musics);
                }
            }
        }

        // Kept by reference, so later edits to the model's layer list change what toJson writes.
        mIPips=mShortInfoImp.getPipList();
        //贴图
        ArrayList<StickerInfo> stickers2List = mShortInfoImp.getStickerList2();
        if (stickers2List != null && stickers2List.size() > 0) {
            for (StickerInfo info : stickers2List) {
                if (info.getParentWidth()<=0 || info.getParentHeight()<=0){//还原预览窗口比例，为缩放做准备
                    info.setParent(info.getParentWidth(),info.getParentHeight());
                }
                TemplateSticker sticker = new TemplateSticker();
                if (sticker.setData(info)) {
                    mStickerList.add(sticker);
                }
            }
        }


        // The ending text goes in ahead of the other subtitles, which is the item the text need
        // subtracts for mIsEnding.
        if (mIsEnding) {
            WordInfo wordInfo = mShortInfoImp.getEndingText();
            if (wordInfo != null) {
                TemplateSubtitle subtitle = new TemplateSubtitle();
                if (subtitle.setData(wordInfo)) {
                    mSubtitleList.add(subtitle);
                }
            }
        }
        //字幕
        ArrayList<WordInfo> subtitleList = mShortInfoImp.getWordInfoList();
        if (subtitleList != null && subtitleList.size() > 0) {
            for (WordInfo item : subtitleList) {
                TemplateSubtitle subtitle = new TemplateSubtitle();
                if (subtitle.setData(item)) {
                    mSubtitleList.add(subtitle);
                }
            }
        }
        //字幕模板
        ArrayList<WordTemplateInfo> wordTemplateList = mShortInfoImp.getWordTemplateList2();
        if (wordTemplateList != null && wordTemplateList.size() > 0) {
            for (WordTemplateInfo info : wordTemplateList) {
                TemplateWordTemplate template = new TemplateWordTemplate();
                if (template.setData(info)) {
                    mWordTemplateList.add(template);
                }
            }
        }
        //字幕
        mWordExtList.clear();
        mSpeechWordExtList.clear();
        ArrayList<WordInfoExt> wordNewList = mShortInfoImp.getWordNewList2();
        if (wordNewList != null && wordNewList.size() > 0) {
            for (WordInfoExt ext : wordNewList) {
                TemplateWordExt wordExt = new TemplateWordExt();
                if (wordExt.setData(ext)) {
                    wordExt.setExtractWord(ext.getIsExtractWord());
                    // Words recognized from speech go into their own list so toJson writes them as
                    // code 9 and toDraftJson under their own key.
                    if (ext.getIsExtractWord()){//识别的歌词
                        mSpeechWordExtList.add(wordExt);
                    }else {
                        mWordExtList.add(wordExt);
                    }
                }
            }
        }
        mToningList.clear();//调色
        mFilterList.clear();//滤镜
        ArrayList<FilterInfo> filterInfos=mShortInfoImp.getFilterInfos2();
        if (filterInfos!=null && filterInfos.size()>0){
            for (FilterInfo item:filterInfos){
                // A FilterInfo with both media params and a lookup config yields both a toning
                // bean and a filter bean.
                if (item.getMediaParamImp()!=null){//调色
                    TemplateToning toning=new TemplateToning();
                    if (toning.setData(item)) {
                        mToningList.add(toning);
                    }
                }
                if (item.getLookupConfig()!=null){//滤镜
                    TemplateFilter filter=new TemplateFilter();
                    if (filter.setData(item)) {
                        mFilterList.add(filter);
                    }
                }
            }
        }
        // Effects are cleared but not refilled here; setReplaceList rebuilds them from the model's
        // effect list.
        mEffectList.clear();
        mDoodleList.clear();
        ArrayList<GraffitiInfo> graffitiList = mShortInfoImp.getGraffitiList2();
        if (graffitiList != null && graffitiList.size() > 0) {
            for (GraffitiInfo item : graffitiList) {
                TemplateDoodle doodle = new TemplateDoodle();
                if (doodle.setData(item)) {
                    mDoodleList.add(doodle);
                }
            }
        }
        mMosaicsList.clear();
        ArrayList<MOInfo> moList=mShortInfoImp.getMOInfos();
        if (moList!=null && moList.size()>0){
            for (MOInfo item:moList){
                TemplateMosaics mosaics=new TemplateMosaics();
                if (mosaics.setData(item)){
                    mMosaicsList.add(mosaics);
                }
            }
        }

        mParticleList.clear();
        ArrayList<ParticleInfo> particleList=mShortInfoImp.getParticleList2();
        if (particleList!=null && particleList.size()>0){
            for (ParticleInfo item:particleList){
                TemplateParticle particle=new TemplateParticle();
                if (particle.setData(item)){
                    mParticleList.add(particle);
                }
            }
        }
        mTemplateRuler=null;
        if (mShortInfoImp.getRulerInfo()!=null) {
            mTemplateRuler=new TemplateRuler();
            mTemplateRuler.setData(mShortInfoImp.getRulerInfo());
        }
        mDoodleNewList.clear();
        ArrayList<DoodleInfo> doodleNewList=mShortInfoImp.getDoodleList2();
        if (doodleNewList!=null && doodleNewList.size()>0){
            for (DoodleInfo item:doodleNewList){
                TemplateDoodleInfo doodleInfo=new TemplateDoodleInfo();
                if (doodleInfo.setData(item)){
                    mDoodleNewList.add(doodleInfo);
                }
            }
        }

    }

    /**
     * Replaces a media path, trying scenes first and returning at the first scene that reports an
     * update; only when no scene matched are overlays tried, stopping at the first match.
     */
    public void updateMedia(String old, String newPath) {
        if (mScenesList.size()>0){
            ArrayList<String> list=new ArrayList<>();
            list.add(newPath);
            for (TemplateScenes scenes:mScenesList){
                if (scenes.updatePath(old,list)){
                    return;
                }
            }
        }
        if (mOverlayList.size()>0){
            for (TemplateOverlay overlay:mOverlayList){
                if (overlay.updatePath(old,newPath)){
                    break;
                }
            }
        }

    }

    /**
     * Only sound effects are searched; the first bean that accepts the update stops the search.
     */
    public void updateMusic(SoundInfo info) {
        if (mSoundList.size()>0){
            for (TemplateMusics item:mSoundList){
                if (item.updatePath(info)){
                    break;
                }
            }
        }
    }

    /**
     * Draft form: each kind is written under its own key using each bean's toDraftJson, while
     * overlays and scenes use toJson. No pip array, media info or groups are written, so a draft
     * loads through toInfo's per-kind branch and mPipList stays empty afterwards.
     */
    private String toDraftJson() {
        JSONObject jsonObject=new JSONObject();
        try {
            mTemplateBase.toJson(jsonObject);
            if (mExportType==EXPORT_DRAFT){
                mCoverInfo.toJson(jsonObject);
            }
            jsonObject.put(KEY_END_SCENE,mIsEnding);
            if (!TextUtils.isEmpty(mWatermark.waterPath)) {
                jsonObject.put(KEY_WATERMARKS, mWatermark.toJson());
            }
            if (mStickerList.size()>0){
                JSONArray array=new JSONArray();
                for (TemplateSticker sticker:mStickerList){
                    array.put(sticker.toDraftJson());
                }
                jsonObject.put(KEY_STICKER, array);
            }
            if (mWordTemplateList.size()>0){
                JSONArray array = new JSONArray();
                for (TemplateWordTemplate wordTemplate:mWordTemplateList){
                    JSONObject temp=wordTemplate.toDraftJson();
                    if (temp!=null){
                        array.put(temp);
                    }
                }
                jsonObject.put(KEY_WORD_TEMPLATE, array);
            }
            if (mWordExtList.size()>0){
                JSONArray array=new JSONArray();
                for (TemplateWordExt ext:mWordExtList){
                    JSONObject temp=ext.toDraftJson();
                    if (temp!=null){
                        array.put(temp);
                    }
                }
                jsonObject.put(KEY_WORD_EXT, array);
            }

            if (mSpeechWordExtList.size()>0){
                JSONArray array=new JSONArray();
                for (TemplateWordExt ext:mSpeechWordExtList){
                    JSONObject temp=ext.toDraftJson();
                    if (temp!=null){
                        array.put(temp);
                    }
                }
                jsonObject.put(KEY_SPEECH_WORD_EXT, array);
            }
            if (mDoodleList.size()>0){
                JSONArray array=new JSONArray();
                for (TemplateDoodle doodle:mDoodleList){
                    array.put(doodle.toDraftJson());
                }
                jsonObject.put(KEY_DOODLE, array);
            }
            if (mToningList.size()>0){
                JSONArray array=new JSONArray();
                for (TemplateToning toning:mToningList){
                    array.put(toning.toDraftJson());
                }
                jsonObject.put(KEY_TONING, array);
            }

            if (mMosaicsList.size()>0){
                JSONArray array=new JSONArray();
                for (TemplateMosaics mosaics:mMosaicsList){
                    array.put(mosaics.toDraftJson());
                }
                jsonObject.put(KEY_MOSAICS, array);
            }
            if (mDubbingList.size()>0){
                JSONArray array=new JSONArray();
                for (TemplateMusics musics:mDubbingList){
                    array.put(musics.toDraftJson());
                }
                jsonObject.put(KEY_DUBBING, array);
            }
            if (mSoundList.size()>0){
                JSONArray array=new JSONArray();
                for (TemplateMusics musics:mSoundList){
                    array.put(musics.toDraftJson());
                }
                jsonObject.put(KEY_SOUND_EFFECT, array);
            }
            if (mMusicsList.size()>0){
                JSONArray array=new JSONArray();
                for (TemplateMusics musics:mMusicsList){
                    array.put(musics.toDraftJson());
                }
                jsonObject.put(KEY_MUSIC, array);
            }
            if (mSpeechList.size()>0){
                JSONArray array=new JSONArray();
                for (TemplateMusics musics:mSpeechList){
                    array.put(musics.toDraftJson());
                }
                jsonObject.put(KEY_SPEECH, array);
            }

            if (mEffectList.size()>0){
                JSONArray array=new JSONArray();
                for (TemplateEffect effect:mEffectList){
                    array.put(effect.toDraftJson());
                }
                jsonObject.put(KEY_EFFECT, array);
            }
            if (mParticleList.size()>0){
                JSONArray array=new JSONArray();
                for (TemplateParticle particle:mParticleList){
                    array.put(particle.toDraftJson());
                }
                jsonObject.put(KEY_PARTICLE, array);
            }
            if (mTemplateRuler!=null){
                jsonObject.put(KEY_RULER,mTemplateRuler.toJson());
            }
            if (mDoodleNewList.size()>0){
                JSONArray array=new JSONArray();
                for (TemplateDoodleInfo doodle:mDoodleNewList){
                    array.put(doodle.toDraftJson());
                }
                jsonObject.put(KEY_DOODLE2, array);
            }

            if (mFilterList.size()>0){
                JSONArray array=new JSONArray();
                for (TemplateFilter filter:mFilterList){
                    array.put(filter.toDraftJson());
                }
                jsonObject.put(KEY_FILTER,array);
            }
            if (mOverlayList.size()>0){
                JSONArray array=new JSONArray();
                for (TemplateOverlay overlay:mOverlayList){
                    array.put(overlay.toJson());
                }
                jsonObject.put(KEY_OVERLAY,array);
            }
            JSONArray array = new JSONArray();
            for (TemplateScenes scenes : mScenesList) {
                array.put(scenes.toJson());
            }
            jsonObject.put(KEY_SCENES, array);
        }catch (JSONException e){

        }
        return jsonObject.toString();
    }

    /**
     * Drafts use the same parser as configs; the per-kind branch is selected by the draft's shape.
     */
    private boolean toDraftInfo(String draft) {
        return toInfo(draft);
    }

    /**
     * Applies the reverse setting to every scene and overlay bean; it is saved only when the beans
     * include it in their JSON.
     */
    public void enabledReverse(boolean enabledReverse) {
        for (TemplateScenes scenes:mScenesList){
            scenes.enabledReverse(enabledReverse);
        }
        for (TemplateOverlay overlay:mOverlayList){
            overlay.enabledReverse(enabledReverse);
        }

    }
}
