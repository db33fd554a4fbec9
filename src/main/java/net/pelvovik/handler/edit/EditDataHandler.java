/*
 * Holds an edit project's items outside the main track as lists of model objects, and keeps an
 * undo/redo history of deep snapshots of them. setShortVideoInfo loads the lists from a draft and
 * clears the history; fillDraft writes new lists back to a draft; onSaveDraft asks DraftManager to
 * save. Editing code calls onSaveStep before a change, then the add, update or delete methods,
 * which mark the project changed and, when asked, autosave. undo and redo swap the live state with
 * a stored Snapshot and tell the screen through OnChangeDataListener, which also supplies the main
 * track's scenes. The time-shift methods move timed items when clips are cut, inserted or moved.
 */
package net.pelvovik.handler.edit;

import android.content.Context;
import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.function.UnaryOperator;

import net.pelvovik.manager.DraftManager;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.FilterInfo;
import net.pelvovik.model.GraffitiInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.model.MOInfo;
import net.pelvovik.utils.Utils;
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
import net.pelvovik.model.theme.ThemeData;
import net.pelvovik.model.timedata.TimeDataInfo;
import net.pelvovik.utils.EditStaticCode;

/**
 * The project's state outside the main track: texts, stickers, picture-in-picture, sounds, effects, filters,
 * doodles, watermark, cover, ending and theme; the undo/redo steps; and the draft it is saved to.
 */
public class EditDataHandler {

    /** What the editor screen gives the handler and hears from it. */
    public interface OnChangeDataListener {
        void updateDate(TimeDataInfo info, int type);

        /**
         * Gets the flag passed to onChange as it is, not the accumulated mChanged.
         */
        void onChange(boolean change);

        int getCurrentTime();

        VirtualVideoView getEditor();

        VirtualVideo getEditorVideo();

        /**
         * Receives new copies of a snapshot's scenes on undo and redo.
         */
        void setSceneList(ArrayList<Scene> list);

        /**
         * Read by every Snapshot. With no listener, snapshots hold no scenes and undo leaves the
         * main track alone.
         */
        List<Scene> getSceneList();

        FrameLayout getContainer();

        boolean isMenuShow();

        /**
         * Told of every setAsp, after the handler has stored the value.
         */
        void setAsp(float asp);

        void onRefresh(boolean change);

        void onSelectData(int position);

        void onFreshCover();

        /**
         * Called after undo (redo false) or redo (true) has restored the state, with the mode of
         * the step.
         */
        void onUndoReduction(int type, boolean redo);

        void pipInvalidate();

        void onSeekTo(int time, boolean reset);
    }

    /** Most undo steps kept. */
    public static final int MAX_STEPS = 50;

    /** One undo step: its name, the edit mode it was made in, and the state before it. */
    public static class Step {
        private final String mName;
        private final int mMode;
        /**
         * State to go back to when the step is applied: the state before the edit for an undo
         * step, the state before the undo for a redo step.
         */
        final Snapshot mSnapshot;

        Step(String name, int mode, Snapshot snapshot) {
            mName = name;
            mMode = mode;
            mSnapshot = snapshot;
        }

        public String getName() {
            return mName;
        }

        public int getMode() {
            return mMode;
        }
    }

    /**
     * Deep copy of every item list, the watermark, the cover, the PiP order, the scenes and the
     * mute flag. Each Snapshot has its own identity map, so sharing between lists is kept within
     * one snapshot.
     */
    static final class Snapshot {
        final ArrayList<WordInfo> mWord;
        final ArrayList<WordInfoExt> mWordNew;
        final ArrayList<WordTemplateInfo> mWordTemplate;
        final ArrayList<StickerInfo> mSticker;
        final ArrayList<CollageInfo> mCollage;
        final ArrayList<SoundInfo> mMusic;
        final ArrayList<SoundInfo> mSound;
        final ArrayList<SoundInfo> mAudio;
        final ArrayList<ExtEffectInfo> mEffect;
        final ArrayList<FilterInfo> mFilter;
        final ArrayList<GraffitiInfo> mGraffiti;
        final ArrayList<DoodleInfo> mDoodle;
        final ArrayList<SoundInfo> mFictitiousCv;
        final ArrayList<ParticleInfo> mParticle;
        final ArrayList<MOInfo> mMO;
        final CollageInfo mWatermark;
        final MediaCoverInfo mCover;
        final ThemeData mTheme;
        final PipSortList mPip;
        /** The main track (copies of its scenes), null when no screen is listening. */
        final ArrayList<Scene> mScenes;
        final boolean mMute;

        /** Each item's copy, so that an item in two lists (a collage also in the PiP order) is copied once. */
        private final IdentityHashMap<Object, Object> mCopies = new IdentityHashMap<>();

        Snapshot(EditDataHandler h) {
            // copies of the items: an edit made in place after the step (opacity, position...) is taken back too
            mWord = copyAll(h.mWordList, WordInfo::copy);
            mWordNew = copyAll(h.mWordNewList, WordInfoExt::copy);
            mWordTemplate = copyAll(h.mWordTemplateList, WordTemplateInfo::copy);
            mSticker = copyAll(h.mStickerList, StickerInfo::copy);
            mCollage = copyAll(h.mCollageList, CollageInfo::copy);
            mMusic = copyAll(h.mMusicList, SoundInfo::copy);
            mSound = copyAll(h.mSoundList, SoundInfo::copy);
            mAudio = copyAll(h.mAudioList, SoundInfo::copy);
            mEffect = copyAll(h.mEffectList, ExtEffectInfo::copy);
            mFilter = copyAll(h.mFilterList, FilterInfo::copy);
            mGraffiti = copyAll(h.mGraffitiList, GraffitiInfo::copy);
            mDoodle = copyAll(h.mDoodleList, DoodleInfo::copy);
            mFictitiousCv = copyAll(h.mFictitiousCvList, SoundInfo::copy);
            mParticle = copyAll(h.mParticleList, ParticleInfo::copy);
            mMO = copyAll(h.mMOList, MOInfo::copy);
            mWatermark = copyOf(h.mWatermark, CollageInfo::copy);
            mCover = copyOf(h.mCoverInfo, MediaCoverInfo::copy);
            // The theme is kept as the same object, not copied, so a change made to it in place is
            // not taken back.
            mTheme = h.mThemeInfo;
            mPip = new PipSortList();
            // Built after the lists, so each PiP, effect or filter in the layer order maps through
            // mCopies to the copy already made for its list. After a restore, the lists and the
            // layer order still point at the same objects.
            mPip.addAll(copyAll(h.mPipSortList, IPip::copy));
            mScenes = copyScenes(h.mListener != null ? h.mListener.getSceneList() : null);
            mMute = h.mMute;
        }

        @SuppressWarnings("unchecked")
        private <T> T copyOf(T item, UnaryOperator<T> copy) {
            if (item == null) {
                return null;
            }
            T made = (T) mCopies.get(item);
            if (made == null) {
                made = copy.apply(item);
                mCopies.put(item, made);
            }
            return made;
        }

        private <T> ArrayList<T> copyAll(List<T> items, UnaryOperator<T> copy) {
            // The live lists are never null, because they start empty and are always replaced by
            // new lists.
            ArrayList<T> list = new ArrayList<>(items.size());
            for (T item : items) {
                list.add(copyOf(item, copy));
            }
            return list;
        }

        /**
         * Uses no identity map, so every call makes new Scene copies; restore relies on this to
         * keep a snapshot's scenes unchanged.
         */
        static ArrayList<Scene> copyScenes(List<Scene> scenes) {
            if (scenes == null) {
                return null;
            }
            ArrayList<Scene> copy = new ArrayList<>(scenes.size());
            for (Scene scene : scenes) {
                copy.add(scene.copy());
            }
            return copy;
        }
    }

    private final Context mContext;
    private OnChangeDataListener mListener;
    /**
     * Draft last given to setShortVideoInfo. The lists below are separate ArrayLists, and
     * fillDraft writes them back to whatever draft it is given.
     */
    private ShortVideoInfoImp mShortVideoInfo;
    private ArrayList<WordInfo> mWordList = new ArrayList<>();
    private ArrayList<WordInfoExt> mWordNewList = new ArrayList<>();
    private ArrayList<WordTemplateInfo> mWordTemplateList = new ArrayList<>();
    private ArrayList<StickerInfo> mStickerList = new ArrayList<>();
    private ArrayList<CollageInfo> mCollageList = new ArrayList<>();
    private ArrayList<SoundInfo> mMusicList = new ArrayList<>();
    private ArrayList<SoundInfo> mSoundList = new ArrayList<>();
    private ArrayList<SoundInfo> mAudioList = new ArrayList<>();
    private ArrayList<ExtEffectInfo> mEffectList = new ArrayList<>();
    private ArrayList<FilterInfo> mFilterList = new ArrayList<>();
    private ArrayList<GraffitiInfo> mGraffitiList = new ArrayList<>();
    private ArrayList<DoodleInfo> mDoodleList = new ArrayList<>();
    private ArrayList<SoundInfo> mFictitiousCvList = new ArrayList<>();
    private ArrayList<ParticleInfo> mParticleList = new ArrayList<>();
    private ArrayList<MOInfo> mMOList = new ArrayList<>();
    /**
     * Layer order of PiPs, and of effects and filters added with addEffect2 or addFilterInfo2; it
     * holds the same objects as those lists.
     */
    private PipSortList mPipSortList = new PipSortList();
    private CollageInfo mWatermark;
    /** The cover; one with no cover object (the first frame) until the user chooses one. */
    private MediaCoverInfo mCoverInfo = new MediaCoverInfo();
    /**
     * The ending clip is in neither snapshots nor fillDraft's output.
     */
    private MediaObject mEnding;
    private ThemeData mThemeInfo;
    /**
     * Stays -1 until a theme replaces an earlier one.
     */
    private int mThemeLast = -1;
    private int mEditMode = EditStaticCode.MODE_ALL;
    /**
     * Length in ms; fillDraft writes it in seconds when it is positive.
     */
    private int mEditingVideoDuration;
    private float mPreviousAsp;
    private float mAsp;
    /**
     * Set by edits, steps and saves; no code here sets it back to false.
     */
    private boolean mChanged;
    private boolean mMute;
    private boolean mHideAIIdentify;
    private boolean mShowAISubtitle = true;
    /**
     * Oldest first; the last element is the next one undone.
     */
    private final ArrayList<Step> mUndoList = new ArrayList<>();
    private final ArrayList<Step> mRedoList = new ArrayList<>();

    public EditDataHandler(Context context, Object param1, Object param2) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setListener(OnChangeDataListener listener) {
        mListener = listener;
    }

    public OnChangeDataListener getListener() {
        return mListener;
    }

    // ---- draft

    /** Takes the draft's lists as the project's state. */
    public void setShortVideoInfo(ShortVideoInfoImp info) {
        mShortVideoInfo = info;
        if (info == null) {
            return;
        }
        // Each list is a new ArrayList over the draft's items, so adding or removing here leaves
        // the draft's lists alone, while a change made to an item itself is shared.
        mWordList = new ArrayList<>(info.getWordInfoList());
        mWordNewList = new ArrayList<>(info.getWordNewList2());
        mWordTemplateList = new ArrayList<>(info.getWordTemplateList2());
        mStickerList = new ArrayList<>(info.getStickerList2());
        mCollageList = new ArrayList<>(info.getCollageInfos());
        mMusicList = new ArrayList<>(info.getMusicInfos());
        mSoundList = new ArrayList<>(info.getSoundInfos());
        mAudioList = new ArrayList<>(info.getAudioInfoList());
        mEffectList = new ArrayList<>(info.getEffectInfos());
        mFilterList = new ArrayList<>(info.getFilterInfos2());
        mGraffitiList = new ArrayList<>(info.getGraffitiList2());
        mDoodleList = new ArrayList<>(info.getDoodleList2());
        mFictitiousCvList = new ArrayList<>(info.getFictitiousCvInfos());
        mParticleList = new ArrayList<>(info.getParticleList2());
        mMOList = new ArrayList<>(info.getMOInfos());
        mWatermark = info.getWatermark();
        // A draft without a cover gets an empty MediaCoverInfo, so mCoverInfo is not null after
        // loading.
        mCoverInfo = info.getCoverInfo() != null ? info.getCoverInfo() : new MediaCoverInfo();
        if (info.getPipList() != null) {
            // The draft's PiP order is taken as the same object; without one, the current order
            // stays.
            mPipSortList = info.getPipList();
        }
        mAsp = info.getProportionAsp();
        mMute = info.isMute();
        // The history belongs to the project that was open before, so it is cleared.
        mUndoList.clear();
        mRedoList.clear();
    }

    public ShortVideoInfoImp getShortVideoInfo() {
        return mShortVideoInfo;
    }

    /** Writes the project's state into the draft. */
    public void fillDraft(ShortVideoInfoImp info) {
        // The draft gets new lists holding the same items, and a new PipSortList with the same
        // order.
        info.setWordInfoList(new ArrayList<>(mWordList));
        info.setWordNewList(new ArrayList<>(mWordNewList));
        info.setWordTemplateList(new ArrayList<>(mWordTemplateList));
        info.setStickerList(new ArrayList<>(mStickerList));
        info.setCollageInfos(new ArrayList<>(mCollageList));
        info.setMusicInfos(new ArrayList<>(mMusicList));
        info.setSoundInfos(new ArrayList<>(mSoundList));
        info.setAudioInfoList(new ArrayList<>(mAudioList));
        info.setEffectInfos(new ArrayList<>(mEffectList));
        info.setFilterInfos(new ArrayList<>(mFilterList));
        info.setGraffitiList(new ArrayList<>(mGraffitiList));
        info.setDoodleList(new ArrayList<>(mDoodleList));
        info.setFictitiousCvInfos(new ArrayList<>(mFictitiousCvList));
        info.setParticleList(new ArrayList<>(mParticleList));
        info.setMOInfos(new ArrayList<>(mMOList));
        info.setWatermark(mWatermark);
        info.setCoverInfo(mCoverInfo);
        PipSortList pip = new PipSortList();
        pip.addAll(mPipSortList);
        info.setPipList(pip);
        // the chosen aspect ratio comes back when the draft is opened again (0: the media's own)
        info.setProportion(info.getProportionMode(), mAsp);
        info.setMute(mMute);
        // A zero length leaves the draft's duration alone; for example, 12500 ms is written as
        // 12.5.
        if (mEditingVideoDuration > 0) {
            info.setDuration(mEditingVideoDuration / 1000f);
        }
    }

    /** Saves the project as a draft (autosave); {@code mode} is the edit mode the save comes from. */
    public void onSaveDraft(int mode) {
        // Marks the project changed even when nothing is saved; DraftManager is asked only when it
        // has a draft or a listener.
        mChanged = true;
        DraftManager manager = DraftManager.getInstance();
        if (manager.getShortVideoInfoImp() != null || manager.hasListener()) {
            manager.onSaveDraft(mode);
        }
    }

    public boolean isChanged() {
        return mChanged;
    }

    /** The state changed (used for the unsaved-changes prompt). */
    public void onChange(boolean change) {
        // Once true, mChanged stays true: a false from the caller can't clear it, though the
        // screen still hears that false.
        mChanged = mChanged || change;
        if (mListener != null) {
            mListener.onChange(change);
        }
    }

    // ---- undo / redo

    /** Records the state before an edit as an undo step named {@code name}; clears the redo list. */
    public void onSaveStep(String name, int mode) {
        // Must be called before the edit, because the snapshot is the state that undo returns to.
        // With 50 steps, the next one pushes out the oldest. Any new step ends the redo chain.
        mUndoList.add(new Step(name, mode, new Snapshot(this)));
        if (mUndoList.size() > MAX_STEPS) {
            mUndoList.remove(0);
        }
        mRedoList.clear();
        mChanged = true;
    }

    /** Drops the last step (the edit it was saved for was cancelled). */
    public void onDeleteStep() {
        // Drops the step without restoring it, so the state and the redo list stay as they are.
        if (!mUndoList.isEmpty()) {
            mUndoList.remove(mUndoList.size() - 1);
        }
    }

    public ArrayList<Step> getStepList() {
        // Returns the live list, so a caller's change alters the history.
        return mUndoList;
    }

    /** The steps undone, the last undone at the end (redo takes it first). */
    public ArrayList<Step> getRedoStepList() {
        return mRedoList;
    }

    public boolean canUndo() {
        return !mUndoList.isEmpty();
    }

    public boolean canRedo() {
        return !mRedoList.isEmpty();
    }

    /** Goes back to the state before the last step; returns the step undone, or null. */
    public Step undo() {
        if (mUndoList.isEmpty()) {
            return null;
        }
        Step step = mUndoList.remove(mUndoList.size() - 1);
        // The state now in place is saved under the same name and mode before restore overwrites
        // it, so redo can come back to it.
        mRedoList.add(new Step(step.getName(), step.getMode(), new Snapshot(this)));
        restore(step.mSnapshot);
        if (mListener != null) {
            mListener.onUndoReduction(step.getMode(), false);
        }
        return step;
    }

    /** Applies again the last step undone; returns it, or null. */
    public Step redo() {
        if (mRedoList.isEmpty()) {
            return null;
        }
        Step step = mRedoList.remove(mRedoList.size() - 1);
        // Mirrors undo: the current state becomes an undo step before the redone state is put
        // back.
        mUndoList.add(new Step(step.getName(), step.getMode(), new Snapshot(this)));
        restore(step.mSnapshot);
        if (mListener != null) {
            mListener.onUndoReduction(step.getMode(), true);
        }
        return step;
    }

    private void restore(Snapshot s) {
        // The live lists are new ArrayLists, but they hold the snapshot's item copies, which from
        // now on are the live items.
        mWordList = new ArrayList<>(s.mWord);
        mWordNewList = new ArrayList<>(s.mWordNew);
        mWordTemplateList = new ArrayList<>(s.mWordTemplate);
        mStickerList = new ArrayList<>(s.mSticker);
        mCollageList = new ArrayList<>(s.mCollage);
        mMusicList = new ArrayList<>(s.mMusic);
        mSoundList = new ArrayList<>(s.mSound);
        mAudioList = new ArrayList<>(s.mAudio);
        mEffectList = new ArrayList<>(s.mEffect);
        mFilterList = new ArrayList<>(s.mFilter);
        mGraffitiList = new ArrayList<>(s.mGraffiti);
        mDoodleList = new ArrayList<>(s.mDoodle);
        mFictitiousCvList = new ArrayList<>(s.mFictitiousCv);
        mParticleList = new ArrayList<>(s.mParticle);
        mMOList = new ArrayList<>(s.mMO);
        mWatermark = s.mWatermark;
        mCoverInfo = s.mCover;
        mThemeInfo = s.mTheme;
        mPipSortList = new PipSortList();
        // The snapshot's layer order holds the same copies as its lists, so the live lists and the
        // order stay in step.
        mPipSortList.addAll(s.mPip);
        mMute = s.mMute;
        // A snapshot taken with no listener has no scenes, so the main track is left as it is.
        if (s.mScenes != null && mListener != null) {
            // the snapshot stays reusable: the screen gets fresh copies of its scenes
            mListener.setSceneList(Snapshot.copyScenes(s.mScenes));
        }
    }

    private void saved(boolean save, int mode) {
        // Every add or update with a save flag ends here: the project is marked changed and, when
        // save is true, autosaved under the given edit mode.
        mChanged = true;
        if (save) {
            onSaveDraft(mode);
        }
    }

    // ---- state

    public int getEditMode() {
        return mEditMode;
    }

    public void setEditMode(int editMode) {
        mEditMode = editMode;
    }

    public int getEditingVideoDuration() {
        return mEditingVideoDuration;
    }

    public void setEditingVideoDuration(int duration) {
        mEditingVideoDuration = duration;
    }

    /** The aspect ratio before a theme changed it (0: none kept). */
    public float getPreviousAsp() {
        return mPreviousAsp;
    }

    public void setPreviousAsp(float previousAsp) {
        mPreviousAsp = previousAsp;
    }

    public float getAsp() {
        return mAsp;
    }

    public void setAsp(float asp) {
        mAsp = asp;
        if (mListener != null) {
            mListener.setAsp(asp);
        }
    }

    public ThemeData getThemeInfo() {
        return mThemeInfo;
    }

    public void setThemeInfo(ThemeData themeInfo) {
        // Remembers the outgoing theme's id only when one theme replaces another. Clearing with
        // null, or setting a first theme, leaves mThemeLast as it was.
        if (themeInfo != null && mThemeInfo != null) {
            mThemeLast = mThemeInfo.getId();
        }
        mThemeInfo = themeInfo;
    }

    /** Id of the theme chosen before the current one (-1 if none). */
    public int getThemeLast() {
        return mThemeLast;
    }

    public CollageInfo getWatermark() {
        return mWatermark;
    }

    public void setWatermark(CollageInfo watermark, boolean save) {
        mWatermark = watermark;
        saved(save, EditStaticCode.MODE_WATERMARK);
    }

    public MediaCoverInfo getCoverInfo() {
        return mCoverInfo;
    }

    public void setCoverInfo(MediaCoverInfo coverInfo) {
        mCoverInfo = coverInfo;
    }

    public MediaObject getEnding() {
        return mEnding;
    }

    public void initEnding(MediaObject ending) {
        mEnding = ending;
    }

    public void setEnding(MediaObject ending) {
        mEnding = ending;
    }

    public PipSortList getPipSortList() {
        // Returns the live order; changes made through it change the project.
        return mPipSortList;
    }

    // ---- texts

    public ArrayList<WordInfo> getWordList() {
        return mWordList;
    }

    public WordInfo getWordInfo(int id) {
        for (WordInfo info : mWordList) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    public ArrayList<WordInfoExt> getWordNewList() {
        return mWordNewList;
    }

    /** Texts that belong to a picture-in-picture. */
    public ArrayList<WordInfoExt> getPipTextWordNewList() {
        ArrayList<WordInfoExt> list = new ArrayList<>();
        for (WordInfoExt info : mWordNewList) {
            if (info.getPIPMediaobject() != null) {
                list.add(info);
            }
        }
        return list;
    }

    public WordInfoExt getWordNewInfo(int id) {
        for (WordInfoExt info : mWordNewList) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    public void addWordNewInfo(WordInfoExt info, boolean save) {
        // contains uses equals, so an item already present is not added twice; the save step runs
        // even when nothing was added.
        if (info != null && !mWordNewList.contains(info)) {
            mWordNewList.add(info);
        }
        saved(save, EditStaticCode.MODE_TEXT);
    }

    public void addWordNewInfoList(ArrayList<WordInfoExt> list) {
        if (list != null) {
            for (WordInfoExt info : list) {
                // Never autosaves, whatever the list holds.
                addWordNewInfo(info, false);
            }
        }
    }

    public void deleteWordNewInfo(WordInfoExt info) {
        // Removes the first equal item, marks the project changed and does not autosave.
        mWordNewList.remove(info);
        mChanged = true;
    }

    public ArrayList<WordTemplateInfo> getWordTemplateList() {
        return mWordTemplateList;
    }

    public WordTemplateInfo getWordTemplateInfo(int id) {
        for (WordTemplateInfo info : mWordTemplateList) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    public void addWordTemplateInfo(WordTemplateInfo info, boolean save) {
        if (info != null && !mWordTemplateList.contains(info)) {
            mWordTemplateList.add(info);
        }
        saved(save, EditStaticCode.MODE_TEXT_TEMPLATE);
    }

    public void deleteWordTemplateInfo(WordTemplateInfo info) {
        mWordTemplateList.remove(info);
        mChanged = true;
    }

    // ---- stickers

    public ArrayList<StickerInfo> getStickerInfo() {
        return mStickerList;
    }

    /** Adds (or replaces, by id) a sticker; returns its index. */
    public int addSticker(StickerInfo info, boolean save) {
        // Stickers are matched by id, not by equals, and a sticker whose id is present replaces
        // that entry in place. Example: with ids [3, 7], adding id 7 sets index 1 and returns 1;
        // adding id 9 appends it and returns 2. info must not be null.
        int index = indexById(mStickerList, info.getId());
        if (index >= 0) {
            mStickerList.set(index, info);
        } else {
            mStickerList.add(info);
            index = mStickerList.size() - 1;
        }
        saved(save, EditStaticCode.MODE_STICKER);
        return index;
    }

    public void updateSticker(StickerInfo info) {
        int index = indexById(mStickerList, info.getId());
        if (index >= 0) {
            mStickerList.set(index, info);
        }
        // An unknown id changes nothing but still marks the project changed.
        mChanged = true;
    }

    public boolean deleteSticker(StickerInfo info) {
        // Removes the entry with the same id, which may be a different object from info.
        int index = indexById(mStickerList, info.getId());
        if (index < 0) {
            return false;
        }
        mStickerList.remove(index);
        mChanged = true;
        return true;
    }

    private static int indexById(ArrayList<StickerInfo> list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    // ---- picture-in-picture

    public ArrayList<CollageInfo> getCollageList() {
        return mCollageList;
    }

    public CollageInfo getCollageInfo(int id) {
        for (CollageInfo info : mCollageList) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    /** Adds a picture-in-picture and places it in the layer order; returns the layer it was put under. */
    public IPip addCollage(CollageInfo info, boolean save) {
        mCollageList.add(info);
        // PipSortList picks the place in the layer order and returns the layer it was placed
        // under.
        IPip under = mPipSortList.addCollage(info);
        saved(save, EditStaticCode.MODE_PIP);
        return under;
    }

    /** Takes a picture-in-picture off the project (and out of the layer order); false when it isn't there. */
    public boolean deleteCollage(CollageInfo info) {
        boolean removed = mCollageList.remove(info);
        // Taken out of the layer order whether or not it was in the list.
        mPipSortList.remove(info);
        if (removed) {
            mChanged = true;
        }
        return removed;
    }

    // ---- audio

    public ArrayList<SoundInfo> getMusicInfoList() {
        return mMusicList;
    }

    public void addMusic(SoundInfo info, boolean save) {
        mMusicList.add(info);
        saved(save, EditStaticCode.MODE_MUSIC);
    }

    public void updateMusic(SoundInfo info, boolean save) {
        // The sound is matched by id in all three sound lists, so whichever list holds it gets the
        // new object; an id found in none changes nothing. The autosave is filed under MODE_AUDIO
        // whichever list it was in.
        replace(mMusicList, info);
        replace(mSoundList, info);
        replace(mAudioList, info);
        saved(save, EditStaticCode.MODE_AUDIO);
    }

    public void deleteMusic(int id) {
        // Removes every entry with this id from all three lists. Example: ids [4, 4, 5] become
        // [5].
        removeById(mMusicList, id);
        removeById(mSoundList, id);
        removeById(mAudioList, id);
        mChanged = true;
    }

    public ArrayList<SoundInfo> getSoundInfoList() {
        return mSoundList;
    }

    public void addSound(SoundInfo info, boolean save) {
        mSoundList.add(info);
        saved(save, EditStaticCode.MODE_SOUND);
    }

    public void addAudio(SoundInfo info, boolean save) {
        mAudioList.add(info);
        saved(save, EditStaticCode.MODE_AUDIO);
    }

    public ArrayList<SoundInfo> getAudioInfoList() {
        return mAudioList;
    }

    public ArrayList<SoundInfo> getFictitiousCvList() {
        return mFictitiousCvList;
    }

    public void addFictitiousCv(SoundInfo info, boolean save) {
        mFictitiousCvList.add(info);
        saved(save, EditStaticCode.MODE_FICTITIOUS_CV);
    }

    public void replaceFictitiousCv(SoundInfo info, boolean save) {
        // Replaces the entry with the same id, or appends the sound when its id is new.
        if (!replace(mFictitiousCvList, info)) {
            mFictitiousCvList.add(info);
        }
        saved(save, EditStaticCode.MODE_FICTITIOUS_CV);
    }

    private static boolean replace(ArrayList<SoundInfo> list, SoundInfo info) {
        for (int i = 0; i < list.size(); i++) {
            // Only the first entry with the id is replaced.
            if (list.get(i).getId() == info.getId()) {
                list.set(i, info);
                return true;
            }
        }
        return false;
    }

    private static void removeById(ArrayList<SoundInfo> list, int id) {
        // Walks backwards, so removing an item never skips the one after it.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getId() == id) {
                list.remove(i);
            }
        }
    }

    // ---- effects and filters

    public ArrayList<ExtEffectInfo> getEffectList() {
        return mEffectList;
    }

    public void addEffect(ExtEffectInfo info, boolean save) {
        // Unlike addEffect2, this leaves the layer order as it is.
        mEffectList.add(info);
        saved(save, EditStaticCode.MODE_EFFECT);
    }

    /** Adds an effect and places it in the layer order; returns the layer it was put under. */
    public IPip addEffect2(ExtEffectInfo info, boolean save) {
        mEffectList.add(info);
        IPip under = mPipSortList.addEffectGlobal(info);
        saved(save, EditStaticCode.MODE_EFFECT);
        return under;
    }

    public void upDateEffect(ExtEffectInfo info, boolean save) {
        for (int i = 0; i < mEffectList.size(); i++) {
            // Every entry with the id gets the new object.
            if (mEffectList.get(i).getId() == info.getId()) {
                mEffectList.set(i, info);
            }
        }
        saved(save, EditStaticCode.MODE_EFFECT);
    }

    public ArrayList<FilterInfo> getFilterList() {
        return mFilterList;
    }

    public void addFilterInfo(FilterInfo info, boolean save) {
        mFilterList.add(info);
        saved(save, EditStaticCode.MODE_FILTER);
    }

    public IPip addFilterInfo2(FilterInfo info, boolean save) {
        mFilterList.add(info);
        IPip under = mPipSortList.addFilter(info);
        saved(save, EditStaticCode.MODE_FILTER);
        return under;
    }

    public void deleteFilterInfo(FilterInfo info) {
        mFilterList.remove(info);
        // Taken out of the layer order as well, since addFilterInfo2 may have put it there.
        mPipSortList.remove(info);
        mChanged = true;
    }

    // ---- doodles

    public ArrayList<GraffitiInfo> getGraffitiList() {
        return mGraffitiList;
    }

    public void addGraffiti(GraffitiInfo info, boolean save) {
        mGraffitiList.add(info);
        saved(save, EditStaticCode.MODE_DOODLE);
    }

    public void updateGraffiti(GraffitiInfo info) {
        for (int i = 0; i < mGraffitiList.size(); i++) {
            // Every entry with the id gets the new object; an unknown id still marks the project
            // changed.
            if (mGraffitiList.get(i).getId() == info.getId()) {
                mGraffitiList.set(i, info);
            }
        }
        mChanged = true;
    }

    public void deleteGraffiti(GraffitiInfo info) {
        mGraffitiList.remove(info);
        mChanged = true;
    }

    public ArrayList<DoodleInfo> getDoodleList() {
        return mDoodleList;
    }

    public void addDoodle(DoodleInfo info, boolean save) {
        mDoodleList.add(info);
        saved(save, EditStaticCode.MODE_DOODLE);
    }

    public void deleteDoodle(DoodleInfo info) {
        mDoodleList.remove(info);
        mChanged = true;
    }

    public ArrayList<ParticleInfo> getParticleList() {
        return mParticleList;
    }

    public ArrayList<MOInfo> getMOList() {
        return mMOList;
    }

    /** The lists of the project's timed items: texts, stickers, PiPs, sounds, effects, filters, doodles, particles... */
    private List<List<?>> itemLists() {
        // Returns the live lists, not copies, so addAfter and remove change the project.
        // mWordList, mFictitiousCvList and the watermark are not among them.
        return java.util.Arrays.asList(mWordNewList, mWordTemplateList, mStickerList, mCollageList, mMusicList,
                mSoundList, mAudioList, mEffectList, mFilterList, mGraffitiList, mDoodleList, mParticleList, mMOList);
    }

    /** Lays {@code item}, a copy or a part of {@code of}, right after {@code of} in its list and in the layer order. */
    @SuppressWarnings("unchecked")
    public void addAfter(Object of, Object item) {
        // item goes right after the first item equal to of, in every list holding of; lists
        // without of are left alone. Example: stickers [A, B, C] with addAfter(B, B2) become [A,
        // B, B2, C].
        for (List<?> list : itemLists()) {
            if (list.contains(of)) {
                ((List<Object>) list).add(list.indexOf(of) + 1, item);
            }
        }
        if (mPipSortList.contains(of)) {
            // When of is in the layer order, item is cast to IPip, so it must be one.
            mPipSortList.add(mPipSortList.indexOf(of) + 1, (IPip) item);
        }
        mChanged = true;
    }

    /** Takes {@code item} off the project: off its list and the layer order. */
    public void remove(Object item) {
        for (List<?> list : itemLists()) {
            // Each list and the layer order lose their first item equal to item.
            list.remove(item);
        }
        mPipSortList.remove(item);
        mChanged = true;
    }

    /**
     * A clip from {@code start} to {@code end} (ms) left the main track: the items that start at or after
     * {@code from} move by {@code offset} ms (negative: to the left); {@code duration} is the new length.
     */
    public void deleteOffsetTime(int start, int end, int from, int duration, int offset) {
        // Example: from 5000, offset -2000: a sticker at 6000–8000 ms moves to 4000–6000, and one
        // at 3000 stays.
        shift(from, offset);
    }

    /** A clip was inserted at {@code at} (ms): the items starting there or later move right by {@code offset}. */
    public void addOffsetTime(int at, int duration, int offset) {
        // Example: at 3000, offset 1500: a text starting at 3000 moves to 4500, and one starting
        // at 2999 stays.
        shift(at, offset);
    }

    /**
     * A clip of the main track moved (long-press sort): the items that started inside the clip's old span
     * [{@code clipStart}, {@code clipEnd}) move with it by {@code clipOffset}; those in [{@code rangeStart},
     * {@code rangeEnd}) (the clips it passed) move by {@code rangeOffset}. Times in ms, taken before any move.
     */
    public void offsetTime(int clipStart, int clipEnd, int clipOffset, int rangeStart, int rangeEnd, int rangeOffset) {
        // Every start time is read before any move, and the clip's span is checked first, so an
        // item in both spans takes clipOffset. Example: clip [4000, 6000) moved left past [2000,
        // 4000) gives clipOffset -2000 and rangeOffset 2000; an item at 4500 goes to 2500, one at
        // 2500 to 4500, and one at 7000 stays.
        shift(start -> {
            if (start >= clipStart && start < clipEnd) {
                return clipOffset;
            }
            if (start >= rangeStart && start < rangeEnd) {
                return rangeOffset;
            }
            return 0;
        });
    }

    private void shift(int from, int offset) {
        // A zero offset returns before touching any item and leaves mChanged as it is.
        if (offset == 0) {
            return;
        }
        shift(start -> start >= from ? offset : 0);
    }

    /** Moves each timed item by the offset {@code byStart} gives for its start time. */
    private void shift(java.util.function.IntUnaryOperator byStart) {
        // Moves stickers, new texts, filters, PiPs and MO items; the other lists keep their times.
        // Start and end are clamped at 0: an item at 1000–3000 ms moved by -2000 ends at 0–1000.
        for (StickerInfo info : mStickerList) {
            int offset = byStart.applyAsInt(info.getStart());
            if (offset != 0) {
                info.setTimelineRange(Math.max(0, info.getStart() + offset), Math.max(0, info.getEnd() + offset));
            }
        }
        for (WordInfoExt info : mWordNewList) {
            int offset = byStart.applyAsInt(info.getStart());
            if (offset != 0) {
                info.setTimeline(Math.max(0, info.getStart() + offset), Math.max(0, info.getEnd() + offset));
            }
        }
        for (FilterInfo info : mFilterList) {
            int offset = byStart.applyAsInt(info.getStart());
            if (offset != 0) {
                info.offset(offset);
            }
        }
        for (CollageInfo info : mCollageList) {
            int offset = byStart.applyAsInt(info.getStart());
            if (offset != 0) {
                // PiPs take the offset converted with Utils.ms2s; filters take it in ms.
                info.offset(Utils.ms2s(offset));
            }
        }
        for (MOInfo info : mMOList) {
            int offset = byStart.applyAsInt(info.getStart());
            if (offset != 0) {
                info.setTimelineRange(Math.max(0, info.getStart() + offset), Math.max(0, info.getEnd() + offset), true);
            }
        }
        mChanged = true;
    }

    // ---- original sound and the AI recognition buttons

    /** Whether the main track's own sound is off. */
    public boolean isMute() {
        return mMute;
    }

    public void setMute(boolean mute) {
        // Only a real change marks the project changed.
        if (mMute != mute) {
            mMute = mute;
            mChanged = true;
        }
    }

    /** The cover's caption (null when no cover was set). */
    public CaptionLiteObject getCover() {
        return mCoverInfo != null ? mCoverInfo.getCover() : null;
    }

    /** Result of an AI recognition as {@link EditTextHandler} reports it: 1 service used up, 2 no voice found. */
    public void onHideAI(int from) {
        // Any other value changes nothing. Both flags move only one way for the life of this
        // handler.
        if (from == 1) {
            mHideAIIdentify = true;
        } else if (from == 2) {
            mShowAISubtitle = false;
        }
    }

    /** The recognition buttons are off for the rest of the session (the service refused). */
    public boolean isHideAIIdentify() {
        return mHideAIIdentify;
    }

    /** Subtitle recognition is offered until a run found no voice in the video. */
    public boolean isShowAISubtitle() {
        return mShowAISubtitle;
    }

    /** Lyrics recognition needs music on the project. */
    public boolean isShowAILyrics() {
        return !mMusicList.isEmpty();
    }
}
