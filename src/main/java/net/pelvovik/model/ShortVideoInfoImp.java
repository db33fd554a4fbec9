/*
 * Holds one draft. Plain facts such as name, times, size, folder and aspect go to and from JSON
 * directly, while the scene track and item lists are packed into one Base64 parcel under
 * "content". toShortVideo keeps that text unopened and clears mContentLoaded, and every list
 * getter calls restoreContent, which decodes it once and fills all fields in the order packContent
 * writes them. Any list setter marks the content as loaded, so stored content is not opened after
 * that. readDraftJson copies a parsed draft's facts and unopened content into an existing object.
 */
package net.pelvovik.model;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.alvaza.models.Scene;

import java.io.File;
import java.util.ArrayList;

import net.pelvovik.api.IShortVideoInfo;
import net.pelvovik.manager.ExportConfiguration;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.ruler.RulerInfo;
import net.pelvovik.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A draft: the main track, the project's item lists and the facts the draft list shows. The plain facts are kept
 * as JSON, the track and the item lists as one parcelled block that {@link #restoreData} opens when the draft is used.
 */
public class ShortVideoInfoImp implements IShortVideoInfo {

    /** Version of the saved form; a draft saved with a lower one must be upgraded. */
    public static final int DRAFT_VERSION = 2;

    /**
     * Stays -1 until an id is set; toShortVideo also falls back to -1 when the JSON has no id.
     */
    private int mId = -1;
    private String mName;
    /**
     * The cover path kept in the JSON; getCover prefers the cover info's path when that is set.
     */
    private String mCover;
    private float mDuration;
    private long mCreateTime;
    private long mUpdateTime;
    /**
     * The byte count from the last refreshDraftSize or setDraftSize; it is not kept in step with
     * the disk.
     */
    private long mDraftSize;
    /**
     * The draft's folder. moveToDraft fills it when empty, and readDraftJson replaces it with the
     * folder the config was read from.
     */
    private String mBasePath;
    private int mProportionMode;
    /**
     * The chosen width over height; 0 or less means none was chosen, and getCurProportion then
     * uses the preview size.
     */
    private float mProportionAsp;
    /** The main track's own sound is off (kept with the draft's facts). */
    private boolean mMute;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private boolean mEnding;
    private boolean mTemplate;
    /** The kind of video the draft makes (the draft store lists drafts by it). */
    private int mVideoType;
    /**
     * Set by onUpgrade and by restoreData(context, true); nothing in this class clears it.
     */
    private boolean mAfreshApply;
    private boolean mUpload;
    private boolean mBackup;
    private boolean mBackupRecover;
    private String mUBid;
    private String mBackupFile;
    /**
     * New drafts start at the current version; a JSON without "version" reads as 1, which
     * isUpgrade reports.
     */
    private int mVersion = DRAFT_VERSION;
    /**
     * Not written to the JSON, so a draft read back has no configurations until they are set
     * again.
     */
    private transient UIConfiguration mUIConfiguration;
    private transient ExportConfiguration mExportConfiguration;

    /**
     * The transient lists and items reach the store only through packContent, never as JSON fields
     * of their own.
     */
    private transient ArrayList<Scene> mSceneList = new ArrayList<>();
    private transient CollageInfo mWatermark;
    private transient MediaCoverInfo mCoverInfo;
    private transient RulerInfo mRulerInfo;
    private transient PipSortList mPipList;
    private transient WordInfo mEndingText;
    private transient com.alvaza.models.caption.CaptionLiteObject mCoverCaption;
    private transient ArrayList<SoundInfo> mAudioInfoList = new ArrayList<>();
    private transient ArrayList<CollageInfo> mCollageInfos = new ArrayList<>();
    private transient ArrayList<net.pelvovik.model.doodle.DoodleInfo> mDoodleList = new ArrayList<>();
    private transient ArrayList<ExtEffectInfo> mEffectInfos = new ArrayList<>();
    private transient ArrayList<SoundInfo> mFictitiousCvInfos = new ArrayList<>();
    private transient ArrayList<FilterInfo> mFilterInfos = new ArrayList<>();
    private transient ArrayList<GraffitiInfo> mGraffitiList = new ArrayList<>();
    private transient ArrayList<MOInfo> mMOInfos = new ArrayList<>();
    private transient ArrayList<SoundInfo> mMusicInfos = new ArrayList<>();
    private transient ArrayList<ParticleInfo> mParticleList = new ArrayList<>();
    private transient ArrayList<SoundInfo> mSoundInfos = new ArrayList<>();
    private transient ArrayList<StickerInfo> mStickerList = new ArrayList<>();
    private transient ArrayList<WordInfoExt> mWordNewList = new ArrayList<>();
    private transient ArrayList<WordTemplateInfo> mWordTemplateList = new ArrayList<>();
    private transient ArrayList<WordInfo> mWordInfoList = new ArrayList<>();
    /** The parcelled track and lists not opened yet (Base64). */
    private String mContent;
    /**
     * True when there is nothing stored to open, or when it was opened or replaced; a new draft
     * starts true because it has nothing stored.
     */
    private transient boolean mContentLoaded = true;

    public ShortVideoInfoImp() {
        // Create and update time both start at now, in ms.
        mCreateTime = System.currentTimeMillis();
        mUpdateTime = mCreateTime;
    }

    public ShortVideoInfoImp(long createTime, float duration) {
        mCreateTime = createTime;
        mUpdateTime = createTime;
        mDuration = duration;
    }

    @Override
    public int getId() {
        return mId;
    }

    public void setId(long id) {
        mId = (int) id;
    }

    @Override
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String getCover() {
        // mCoverInfo is read directly, without restoreContent, so a draft whose content is still
        // unopened shows mCover.
        if (mCoverInfo != null && !TextUtils.isEmpty(mCoverInfo.getCoverPath())) {
            return mCoverInfo.getCoverPath();
        }
        return mCover;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    @Override
    public float getDuration() {
        return mDuration;
    }

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public long getCreateTime() {
        return mCreateTime;
    }

    @Override
    public long getUpdateTime() {
        return mUpdateTime;
    }

    /** Sets when the draft was made and last saved (ms). */
    public void setTime(long createTime, long updateTime) {
        mCreateTime = createTime;
        mUpdateTime = updateTime;
    }

    @Override
    public long getDraftSize() {
        return mDraftSize;
    }

    public void setDraftSize(long size) {
        mDraftSize = size;
    }

    /** Counts again the bytes under the draft's folder. */
    public long refreshDraftSize() {
        // No folder means size 0. Example: a folder with files of 100 and 250 bytes and a
        // subfolder holding one 50-byte file gives 400.
        mDraftSize = TextUtils.isEmpty(mBasePath) ? 0 : folderSize(new File(mBasePath));
        return mDraftSize;
    }

    private static long folderSize(File file) {
        // A missing file or folder counts as 0 rather than raising an error.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null when a folder can't be listed, and that folder then adds nothing.
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    @Override
    public String getBasePath() {
        return mBasePath;
    }

    public void setBasePath(String basePath) {
        mBasePath = basePath;
    }

    /** Gives the draft its own folder under the app's draft directory, named by its create time. */
    public void moveToDraft(Context context) {
        // A draft that already has a folder keeps it, so calling this again changes nothing.
        if (TextUtils.isEmpty(mBasePath)) {
            String root = PathUtils.getDraftPath();
            // When the app-wide draft path is empty, the folder goes under the app's files
            // directory.
            if (TextUtils.isEmpty(root) && context != null) {
                root = new File(context.getFilesDir(), "draft").getAbsolutePath();
            }
            // Named by mCreateTime in ms.
            File dir = new File(root, String.valueOf(mCreateTime));
            if (!dir.exists()) {
                // mkdirs also makes any missing parent folders.
                dir.mkdirs();
            }
            mBasePath = dir.getAbsolutePath();
        }
    }

    public boolean isMute() {
        return mMute;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    public void setProportion(int mode, float asp) {
        mProportionMode = mode;
        mProportionAsp = asp;
    }

    public int getProportionMode() {
        return mProportionMode;
    }

    public float getProportionAsp() {
        return mProportionAsp;
    }

    /** The aspect ratio the project is shown in: the chosen one, else the preview's. */
    public float getCurProportion() {
        // Example: with no ratio chosen and a 1080×1920 preview the result is 0.5625; with
        // neither, 0 is returned.
        if (mProportionAsp > 0) {
            return mProportionAsp;
        }
        if (mPreviewWidth > 0 && mPreviewHeight > 0) {
            return mPreviewWidth * 1f / mPreviewHeight;
        }
        return 0;
    }

    public void setPreviewSize(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public boolean isEnding() {
        return mEnding;
    }

    public void setEnding(WordInfo endingText, boolean ending) {
        mEndingText = endingText;
        mEnding = ending;
    }

    public WordInfo getEndingText() {
        // Opens the stored content first because the ending text lives in the parcel; the mEnding
        // flag is a JSON fact.
        restoreContent(null);
        return mEndingText;
    }

    public int getVideoType() {
        return mVideoType;
    }

    public void setVideoType(int videoType) {
        mVideoType = videoType;
    }

    public boolean isTemplate() {
        return mTemplate;
    }

    public void setTemplate(boolean template) {
        mTemplate = template;
    }

    public boolean isAfreshApply() {
        return mAfreshApply;
    }

    public void setAfreshApply(boolean afreshApply) {
        mAfreshApply = afreshApply;
    }

    @Override
    public boolean isUpload() {
        return mUpload;
    }

    public void setUpload(boolean upload) {
        mUpload = upload;
    }

    @Override
    public boolean isBackup() {
        return mBackup;
    }

    /** True when the draft was rebuilt from a downloaded backup. */
    public boolean isBackupRecover() {
        return mBackupRecover;
    }

    @Override
    public boolean isBackupDownload() {
        // True only when the draft came from a backup and its folder exists on disk at the time of
        // the call.
        return mBackup && !TextUtils.isEmpty(mBasePath) && new File(mBasePath).exists();
    }

    /** Marks the draft as the copy of a backup. */
    public void setBackup(String basePath, String name, String uBid, String backupFile, String cover) {
        // Sets both backup flags; nothing in this class clears them.
        mBackup = true;
        mBackupRecover = true;
        mBasePath = basePath;
        mName = name;
        mUBid = uBid;
        mBackupFile = backupFile;
        mCover = cover;
    }

    @Override
    public String getBackupFile() {
        return mBackupFile;
    }

    @Override
    public String getUBid() {
        return mUBid;
    }

    public void setUBid(String uBid) {
        mUBid = uBid;
    }

    @Override
    public boolean isUpgrade() {
        // Example: a draft read from JSON without a version has 1, which is below 2, so it needs
        // upgrading.
        return mVersion < DRAFT_VERSION;
    }

    @Override
    public void onUpgrade() {
        // Opening the content first makes the next save repack the lists instead of handing back
        // the old text. The version is then raised and the captions are marked to be applied
        // again.
        restoreContent(null);
        mVersion = DRAFT_VERSION;
        mAfreshApply = true;
    }

    public UIConfiguration getUIConfiguration() {
        return mUIConfiguration;
    }

    public void setUIConfiguration(UIConfiguration configuration) {
        mUIConfiguration = configuration;
    }

    public ExportConfiguration getExportConfiguration() {
        return mExportConfiguration;
    }

    public void setExportConfiguration(ExportConfiguration configuration) {
        mExportConfiguration = configuration;
    }

    public ArrayList<Scene> getSceneList() {
        // Each list getter opens the stored content first, so the first call after toShortVideo
        // decodes all the lists at once.
        restoreContent(null);
        return mSceneList;
    }

    public void setSceneList(ArrayList<Scene> list) {
        mSceneList = list != null ? list : new ArrayList<>();
        // Once a list is set, the content counts as loaded, so restoreContent will not replace the
        // in-memory lists with stored ones.
        mContentLoaded = true;
    }

    /** Number of music tracks. */
    public int getMusicNum() {
        // Opens the content, since the music list lives inside it.
        return getMusicInfos().size();
    }

    public CollageInfo getWatermark() {
        restoreContent(null);
        return mWatermark;
    }

    public void setWatermark(CollageInfo watermark) {
        mWatermark = watermark;
    }

    /** The cover picture laid over the first frame (kept only while the draft is open). */
    public void setCoverCaption(com.alvaza.models.caption.CaptionLiteObject cover) {
        // Not in the JSON or the parcel, so it is gone once the draft is read back.
        mCoverCaption = cover;
    }

    public com.alvaza.models.caption.CaptionLiteObject getCoverCaption() {
        return mCoverCaption;
    }

    public MediaCoverInfo getCoverInfo() {
        restoreContent(null);
        return mCoverInfo;
    }

    public void setCoverInfo(MediaCoverInfo coverInfo) {
        mCoverInfo = coverInfo;
    }

    public RulerInfo getRulerInfo() {
        restoreContent(null);
        return mRulerInfo;
    }

    public void setRulerInfo(RulerInfo rulerInfo) {
        mRulerInfo = rulerInfo;
    }

    public PipSortList getPipList() {
        restoreContent(null);
        return mPipList;
    }

    public void setPipList(PipSortList pipList) {
        mPipList = pipList;
    }

    public ArrayList<SoundInfo> getAudioInfoList() {
        restoreContent(null);
        return mAudioInfoList;
    }

    public void setAudioInfoList(ArrayList<SoundInfo> list) {
        mAudioInfoList = list != null ? list : new ArrayList<>();
        mContentLoaded = true;
    }

    public ArrayList<CollageInfo> getCollageInfos() {
        restoreContent(null);
        return mCollageInfos;
    }

    public void setCollageInfos(ArrayList<CollageInfo> list) {
        mCollageInfos = list != null ? list : new ArrayList<>();
        mContentLoaded = true;
    }

    public ArrayList<net.pelvovik.model.doodle.DoodleInfo> getDoodleList2() {
        restoreContent(null);
        return mDoodleList;
    }

    public void setDoodleList(ArrayList<net.pelvovik.model.doodle.DoodleInfo> list) {
        mDoodleList = list != null ? list : new ArrayList<>();
        mContentLoaded = true;
    }

    public ArrayList<ExtEffectInfo> getEffectInfos() {
        restoreContent(null);
        return mEffectInfos;
    }

    public void setEffectInfos(ArrayList<ExtEffectInfo> list) {
        mEffectInfos = list != null ? list : new ArrayList<>();
        mContentLoaded = true;
    }

    public ArrayList<SoundInfo> getFictitiousCvInfos() {
        restoreContent(null);
        return mFictitiousCvInfos;
    }

    public void setFictitiousCvInfos(ArrayList<SoundInfo> list) {
        mFictitiousCvInfos = list != null ? list : new ArrayList<>();
        mContentLoaded = true;
    }

    public ArrayList<FilterInfo> getFilterInfos2() {
        restoreContent(null);
        return mFilterInfos;
    }

    public void setFilterInfos(ArrayList<FilterInfo> list) {
        mFilterInfos = list != null ? list : new ArrayList<>();
        mContentLoaded = true;
    }

    public ArrayList<GraffitiInfo> getGraffitiList2() {
        restoreContent(null);
        return mGraffitiList;
    }

    public void setGraffitiList(ArrayList<GraffitiInfo> list) {
        mGraffitiList = list != null ? list : new ArrayList<>();
        mContentLoaded = true;
    }

    public ArrayList<MOInfo> getMOInfos() {
        restoreContent(null);
        return mMOInfos;
    }

    public void setMOInfos(ArrayList<MOInfo> list) {
        mMOInfos = list != null ? list : new ArrayList<>();
        mContentLoaded = true;
    }

    public ArrayList<SoundInfo> getMusicInfos() {
        restoreContent(null);
        return mMusicInfos;
    }

    public void setMusicInfos(ArrayList<SoundInfo> list) {
        mMusicInfos = list != null ? list : new ArrayList<>();
        mContentLoaded = true;
    }

    public ArrayList<ParticleInfo> getParticleList2() {
        restoreContent(null);
        return mParticleList;
    }

    public void setParticleList(ArrayList<ParticleInfo> list) {
        mParticleList = list != null ? list : new ArrayList<>();
        mContentLoaded = true;
    }

    public ArrayList<SoundInfo> getSoundInfos() {
        restoreContent(null);
        return mSoundInfos;
    }

    public void setSoundInfos(ArrayList<SoundInfo> list) {
        mSoundInfos = list != null ? list : new ArrayList<>();
        mContentLoaded = true;
    }

    public ArrayList<StickerInfo> getStickerList2() {
        restoreContent(null);
        return mStickerList;
    }

    public void setStickerList(ArrayList<StickerInfo> list) {
        mStickerList = list != null ? list : new ArrayList<>();
        mContentLoaded = true;
    }

    public ArrayList<WordInfoExt> getWordNewList2() {
        restoreContent(null);
        return mWordNewList;
    }

    public void setWordNewList(ArrayList<WordInfoExt> list) {
        mWordNewList = list != null ? list : new ArrayList<>();
        mContentLoaded = true;
    }

    public ArrayList<WordTemplateInfo> getWordTemplateList2() {
        restoreContent(null);
        return mWordTemplateList;
    }

    public void setWordTemplateList(ArrayList<WordTemplateInfo> list) {
        mWordTemplateList = list != null ? list : new ArrayList<>();
        mContentLoaded = true;
    }

    public void setWordInfoList(ArrayList<WordInfo> list) {
        mWordInfoList = list != null ? list : new ArrayList<>();
        mContentLoaded = true;
    }

    public ArrayList<WordInfo> getWordInfoList() {
        restoreContent(null);
        return mWordInfoList;
    }

    /** Opens the parcelled track and lists of a draft read from the store. */
    public void restoreData(Context context) {
        // The context's class loader lets classes of parcelled items be found; with no context,
        // restoreContent uses this class's own loader.
        restoreContent(context != null ? context.getClassLoader() : null);
    }

    /**
     * Opens the parcelled content; with {@code afresh} the captions are applied again when the editor shows them.
     */
    public void restoreData(Context context, boolean afresh) {
        restoreData(context);
        // Only raises the flag; passing false leaves an earlier true in place.
        if (afresh) {
            mAfreshApply = true;
        }
    }

    /**
     * Synchronized, so that getters on two threads decode the content once: the flag is checked
     * and set under the lock.
     */
    private synchronized void restoreContent(ClassLoader loader) {
        if (mContentLoaded) {
            return;
        }
        // Set before decoding, so empty content ends here for good; the catch below sets it back
        // to false, so the next getter tries again.
        mContentLoaded = true;
        if (TextUtils.isEmpty(mContent)) {
            return;
        }
        if (loader == null) {
            loader = ShortVideoInfoImp.class.getClassLoader();
        }
        // Decoded with NO_WRAP, the same flag packContent encodes with.
        byte[] bytes = Base64.decode(mContent, Base64.NO_WRAP);
        Parcel p = Parcel.obtain();
        try {
            // unmarshall leaves the read position at the end of the data, so it is moved back to 0
            // before reading.
            p.unmarshall(bytes, 0, bytes.length);
            p.setDataPosition(0);
            // The read order must match packContent's write order exactly: the scenes, four single
            // values, then fifteen lists. A field added to one side must be added to the other at
            // the same place, or every later field reads the wrong bytes.
            mSceneList = readList(p, loader);
            mWatermark = (CollageInfo) readValue(p, loader);
            mCoverInfo = (MediaCoverInfo) readValue(p, loader);
            mRulerInfo = (RulerInfo) readValue(p, loader);
            mEndingText = (WordInfo) readValue(p, loader);
        mAudioInfoList = readList(p, loader);
        mCollageInfos = readList(p, loader);
        mDoodleList = readList(p, loader);
        mEffectInfos = readList(p, loader);
        mFictitiousCvInfos = readList(p, loader);
        mFilterInfos = readList(p, loader);
        mGraffitiList = readList(p, loader);
        mMOInfos = readList(p, loader);
        mMusicInfos = readList(p, loader);
        mParticleList = readList(p, loader);
        mSoundInfos = readList(p, loader);
        mStickerList = readList(p, loader);
        mWordNewList = readList(p, loader);
        mWordTemplateList = readList(p, loader);
        mWordInfoList = readList(p, loader);
        } catch (RuntimeException e) {
            // a draft whose content can't be read keeps its facts and its stored content
            mContentLoaded = false;
        } finally {
            // Recycled on every path, including a failed read.
            p.recycle();
        }
    }

    /** Parcels the track and the lists into {@link #mContent}. */
    private String packContent() {
        // Unopened content is returned as it was read, so saving a draft that was never opened
        // does not decode and re-encode it.
        if (!mContentLoaded) {
            return mContent;
        }
        Parcel p = Parcel.obtain();
        try {
            writeList(p, mSceneList);
            writeValue(p, mWatermark);
            writeValue(p, mCoverInfo);
            writeValue(p, mRulerInfo);
            writeValue(p, mEndingText);
        writeList(p, mAudioInfoList);
        writeList(p, mCollageInfos);
        writeList(p, mDoodleList);
        writeList(p, mEffectInfos);
        writeList(p, mFictitiousCvInfos);
        writeList(p, mFilterInfos);
        writeList(p, mGraffitiList);
        writeList(p, mMOInfos);
        writeList(p, mMusicInfos);
        writeList(p, mParticleList);
        writeList(p, mSoundInfos);
        writeList(p, mStickerList);
        writeList(p, mWordNewList);
        writeList(p, mWordTemplateList);
        writeList(p, mWordInfoList);
            // marshall gives the parcel's raw bytes, and Base64 turns them into text that fits in
            // a JSON string.
            return Base64.encodeToString(p.marshall(), Base64.NO_WRAP);
        } finally {
            p.recycle();
        }
    }

    /**
     * Works like ParcelSafe.write: on failure it rewinds and writes null in the value's place, so
     * later fields stay where restoreContent expects them.
     */
    private static void writeValue(Parcel p, Object value) {
        int start = p.dataPosition();
        try {
            p.writeValue(value);
        } catch (RuntimeException e) {
            p.setDataPosition(start);
            p.writeValue(null);
        }
    }

    /**
     * There is no catch here, so a failed read falls through to restoreContent's catch.
     */
    private static Object readValue(Parcel p, ClassLoader loader) {
        return p.readValue(loader);
    }

    /**
     * A list that can't be written becomes an empty list: one bad item drops that whole list but
     * not the draft.
     */
    private static <T> void writeList(Parcel p, ArrayList<T> list) {
        int start = p.dataPosition();
        try {
            p.writeList(list);
        } catch (RuntimeException e) {
            p.setDataPosition(start);
            p.writeList(new ArrayList<>());
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> ArrayList<T> readList(Parcel p, ClassLoader loader) {
        ArrayList<T> list = new ArrayList<>();
        // readList adds to the list it is given, so a fresh one is passed each time; the element
        // type is not checked.
        p.readList(list, loader);
        return list;
    }

    /** The draft as a JSON text: the facts, and the content parcelled. */
    public String toGSONString() {
        try {
            JSONObject o = new JSONObject();
            // org.json's put drops a key whose value is null, so a null name, cover or path is
            // simply absent, and toShortVideo reads absent keys back as null through isNull.
            o.put("id", mId);
            o.put("name", mName);
            o.put("cover", mCover);
            o.put("duration", (double) mDuration);
            o.put("createTime", mCreateTime);
            o.put("updateTime", mUpdateTime);
            o.put("draftSize", mDraftSize);
            o.put("basePath", mBasePath);
            o.put("proportionMode", mProportionMode);
            o.put("proportionAsp", (double) mProportionAsp);
            o.put("mute", mMute);
            o.put("previewWidth", mPreviewWidth);
            o.put("previewHeight", mPreviewHeight);
            o.put("ending", mEnding);
            o.put("template", mTemplate);
            o.put("videoType", mVideoType);
            o.put("afreshApply", mAfreshApply);
            o.put("upload", mUpload);
            o.put("backup", mBackup);
            o.put("backupRecover", mBackupRecover);
            o.put("ubid", mUBid);
            o.put("backupFile", mBackupFile);
            o.put("version", mVersion);
            // packContent either repacks the loaded lists or hands back the unopened text.
            o.put("content", packContent());
            return o.toString();
        } catch (JSONException e) {
            // put throws for a NaN or infinite number, such as a duration or ratio, and the draft
            // then yields no text.
            return null;
        }
    }

    /** Reads a draft written by {@link #toGSONString()}; the content is opened when first used. */
    public static ShortVideoInfoImp toShortVideo(String text) {
        // Null or empty text gives null, while malformed text throws IllegalArgumentException;
        // readDraftJson turns both into false.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(text);
            ShortVideoInfoImp info = new ShortVideoInfoImp();
            // Missing numbers read as 0 and missing flags as false, except the id, which defaults
            // to -1, and the version, which defaults to 1.
            info.mId = o.optInt("id", -1);
            // isNull is checked first because optString turns a missing key into an empty string,
            // not null.
            info.mName = o.isNull("name") ? null : o.optString("name");
            info.mCover = o.isNull("cover") ? null : o.optString("cover");
            info.mDuration = (float) o.optDouble("duration", 0);
            info.mCreateTime = o.optLong("createTime");
            info.mUpdateTime = o.optLong("updateTime");
            info.mDraftSize = o.optLong("draftSize");
            info.mBasePath = o.isNull("basePath") ? null : o.optString("basePath");
            info.mProportionMode = o.optInt("proportionMode");
            info.mProportionAsp = (float) o.optDouble("proportionAsp", 0);
            info.mMute = o.optBoolean("mute");
            info.mPreviewWidth = o.optInt("previewWidth");
            info.mPreviewHeight = o.optInt("previewHeight");
            info.mEnding = o.optBoolean("ending");
            info.mTemplate = o.optBoolean("template");
            info.mVideoType = o.optInt("videoType");
            info.mAfreshApply = o.optBoolean("afreshApply");
            info.mUpload = o.optBoolean("upload");
            info.mBackup = o.optBoolean("backup");
            info.mBackupRecover = o.optBoolean("backupRecover");
            info.mUBid = o.isNull("ubid") ? null : o.optString("ubid");
            info.mBackupFile = o.isNull("backupFile") ? null : o.optString("backupFile");
            info.mVersion = o.optInt("version", 1);
            info.mContent = o.isNull("content") ? null : o.optString("content");
            // Only non-empty content is left unopened; restoreContent decodes it on the first
            // getter call.
            info.mContentLoaded = TextUtils.isEmpty(info.mContent);
            return info;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The config-file form of the draft (second file in the draft's folder). */
    public String saveDraftJson(String basePath) {
        String old = mBasePath;
        // The path is swapped only while the JSON text is built and then put back, so the object
        // keeps its own folder.
        mBasePath = basePath;
        String text = toGSONString();
        mBasePath = old;
        return text;
    }

    /** Fills {@code info} from a config file read from {@code basePath}. */
    public static boolean readDraftJson(ShortVideoInfoImp info, String basePath, String text) {
        ShortVideoInfoImp read;
        try {
            read = toShortVideo(text);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (read == null) {
            return false;
        }
        // The folder the config was read from overrides the path stored in it, so a moved draft
        // folder still points at itself.
        read.mBasePath = basePath;
        // The transient lists and configurations are not copied. With stored content, info's lists
        // are replaced on its next getter call; without it, info keeps its own lists.
        info.copyFrom(read);
        return true;
    }

    private void copyFrom(ShortVideoInfoImp o) {
        mId = o.mId;
        mName = o.mName;
        mCover = o.mCover;
        mDuration = o.mDuration;
        mCreateTime = o.mCreateTime;
        mUpdateTime = o.mUpdateTime;
        mDraftSize = o.mDraftSize;
        mBasePath = o.mBasePath;
        mProportionMode = o.mProportionMode;
        mProportionAsp = o.mProportionAsp;
        mMute = o.mMute;
        mPreviewWidth = o.mPreviewWidth;
        mPreviewHeight = o.mPreviewHeight;
        mEnding = o.mEnding;
        mTemplate = o.mTemplate;
        mVideoType = o.mVideoType;
        mAfreshApply = o.mAfreshApply;
        mUpload = o.mUpload;
        mBackup = o.mBackup;
        mBackupRecover = o.mBackupRecover;
        mUBid = o.mUBid;
        mBackupFile = o.mBackupFile;
        mVersion = o.mVersion;
        // The content and its flag are copied together, so the target opens the content lazily as
        // the source would have.
        mContent = o.mContent;
        mContentLoaded = o.mContentLoaded;
    }
}
