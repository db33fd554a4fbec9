/*
 * Collects scenes, music, effects, overlay and picture-in-picture media, background media and AE
 * fragments, then assembles them into one timeline, either for a bound preview view or for an
 * offscreen EnhanceVideoEditor used by snapshots and export. build() loads any fragment for the
 * current MV id and then buildPreview() runs a fixed sequence: collect scene visuals, prepend
 * background objects, collect fragments, build the custom draw, and hand everything to a
 * TimelineAssembler. configureOutputSize() runs the same sequence for an editor. Export first
 * tries to copy a single unchanged source file and otherwise encodes through the export editor. An
 * instance built for playback refuses to export until clearAll() releases its collected models,
 * audio, effects and editors.
 */
package com.alvaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.annotation.Option;
import com.alvaza.base.auth.AlvaZaAuth;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.exception.SnapshotOnMainThreadException;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.ExtraDrawController;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.CustomDrawM;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.LabelObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MediaInfo2;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.listener.ExportListener;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.listener.MeasureLabelCallback;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.CustomDrawObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;
import com.alvaza.models.MaskObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.Particle;
import com.alvaza.models.PermutationMode;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.Watermark;
import com.alvaza.models.WatermarkBuilder;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.internal.AEFragmentData;
import com.alvaza.models.internal.AEFragmentEntry;
import com.alvaza.models.internal.EffectSegment;
import com.alvaza.models.internal.MusicFilterSettings;
import com.alvaza.models.internal.ObjectBase;
import com.alvaza.models.internal.TimelineEntry;
import com.alvaza.utils.Log;
import com.alvaza.utils.MiscUtils;

import app.video.editor.EffectBinder;
import app.video.editor.ViewBoundVideoEditor;

import pip.PipController;

import render.BlendVisualFactory;
import render.CaptionSeoFactory;

import app.timeline.AEFragmentTimelineBuilder;
import app.timeline.MediaObjectBinder;
import app.timeline.MediaTrack;
import app.timeline.MixFactorConverter;
import app.timeline.PassThroughResolver;
import app.timeline.TimelinePipManager;
import app.timeline.SceneBuilder;
import app.timeline.SceneTimeline;
import timeline.TimelineAssembler;
import app.timeline.TimelineDrawHelper;
import app.timeline.AlvaZaUtils;
import app.timeline.WatermarkUtils;

import tracks.OverlayMediaController;
import tracks.OverlayMediaHelper;
import tracks.PipMediaHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * VirtualVideo arranges several {@link Scene}s with their effects on one timeline and offers preview and export.
 */
public final class VirtualVideo extends BaseVirtual<ViewBoundVideoEditor, MediaObject> {
    private static final String TAG = "AlvaZa(VirtualVideo)";

    public static final float CAPTION_STATIC_SHOW_MIN_DURATION = 2.0F;
    public static int RESULT_SUCCESS_AND_ALL_KEY_FRAMES = 2;
    /**
     * Static, so it holds the SceneBuilder created by the most recent collectVisualList call on
     * any instance, not just this one.
     */
    public static SceneBuilder helper;

    /**
     * Set true only at the end of buildPreview and cleared by clearAll; export throws while it is
     * true, so a playback instance cannot be exported.
     */
    private boolean built;
    /**
     * Created by buildCustomDraw only when there are timeline entries or custom draw objects;
     * refreshCustomDraws re-applies filters to it, and clearAll releases it and sets it back to
     * null.
     */
    private CustomDrawM customDraw;
    /**
     * Track holding the media set by setEndMedia; configureOutputSize places it after the main
     * timeline when its own timeline range is not valid.
     */
    private MediaTrack endMedia;
    /**
     * Created last in buildPreview; addScene with an index, updateScene, updateSceneTimeline and
     * removeScene all need it and virtualView, otherwise they log and return false.
     */
    private SceneTimeline previewBuilder;
    private List<VisualM> visualList;
    /**
     * Assembler bound to the preview view; refreshExtVirtual pushes filter changes through it only
     * after a preview has been built.
     */
    private TimelineAssembler extViewBuilder;
    /**
     * Cleared on every collectVisualList call; clearAll releases each model it holds before
     * clearing it.
     */
    private List<M> modelList = new ArrayList<>();
    /**
     * Passed unchanged to both SceneBuilder and PassThroughResolver.
     */
    private int sceneCursor = 0;
    /**
     * Filled by appendAEFragment and by collectAEFragments on every build; the first entry's size
     * sets the preview aspect in configureEditor, and flushAEFragments hands the list to the
     * preparer before clearing it.
     */
    private List<AEFragmentEntry> aeFragments = new ArrayList<>();
    /**
     * Turned into image or video objects by buildBackgroundObjects and placed ahead of all other
     * collected visuals.
     */
    private List<MediaObject> backgroundMedia = new ArrayList<>();
    /**
     * Records the reuse flag of the last collectVisualList call; while it is false, clearAll
     * unbinds the internal image objects from every scene's media.
     */
    private boolean reuseMedia = false;
    /**
     * True when more than one filter config was last set; PassThroughResolver receives it when
     * deciding whether export may copy the source.
     */
    private boolean hasMultipleFilters = true;
    /**
     * Monitor on which prepareEditor waits for an asynchronous fragment load and which the load
     * callback notifies.
     */
    private final Object buildLock = new Object();
    /**
     * -1 means unset; startExport stores the config's ratio here and clearAll restores -1.
     */
    private float exportAspectRatio = -1.0F;
    /**
     * Starts from the export config and is cleared when fixOutputSize reports the size needs it;
     * startExport writes the final value back into the config.
     */
    private boolean hwEncoderEnabled = true;
    /**
     * Transition effects built from the scenes for the preview; cleared at the start of each
     * buildPreview.
     */
    private List<T> extraEffects = new ArrayList<>();
    @Deprecated
    private List<CustomDrawObject> customDraws = new ArrayList<>();
    /**
     * Audio objects adjusted by setMusicMixFactor and passed to the assembler after the original
     * audio.
     */
    private List<AudioObject> musicAudioObjects;
    /**
     * Besides music routed here by addMusicToLists, buildCustomDraw appends the audio of custom
     * draw objects and AE fragments to this list; setOriginalMixFactor and the music filter act on
     * all of it.
     */
    private List<AudioObject> originalAudioObjects;
    /**
     * Music handles whose filter, pulsator level and FFmpeg filter are rewritten by
     * applyMusicFilter and whose cadence getCadenceTime computes.
     */
    private List<Music> musicList;
    /**
     * Blend effects for the MV; setMV clears them whenever the MV id changes.
     */
    private List<BlendEffectObject> mvEffects;
    /**
     * Loads the fragment for currentMVId and prepares, marks, resets and finishes the timelines of
     * the fragment entries.
     */
    private AEFragmentTimelineBuilder mediaPreparer;
    /**
     * Background visuals rebuilt from backgroundMedia on each build; the list is cleared first so
     * repeated builds do not duplicate them.
     */
    private final List<VisualM> visualMedia = new ArrayList<>();
    /**
     * True after construction and after clearAll; passed to finalizeTimeline on each build.
     */
    private boolean rebuildRequired;
    private boolean mvMusicRemoved;
    /**
     * Mix factor applied to MV audio models; setMVFactor clamps it to zero or more.
     */
    private int mvFactor = MediaObject.DEFAULT_MIX_FACTOR;
    private OverlayMediaController overlayController;

    /**
     * The ViewBoundVideoEditor is created first because the media, text and watermark tracks, the
     * overlay controller and the pip manager all wrap it; mediaVisual gets the same instance
     * through the local variable that extVirtual also holds.
     */
    public VirtualVideo() {
        rebuildRequired = true;
        musicAudioObjects = new ArrayList<>();
        originalAudioObjects = new ArrayList<>();
        musicList = new ArrayList<>();
        dewatermarkEffects = new ArrayList<>();
        mvEffects = new ArrayList<>();
        currentMVId = 0;
        mvMusicRemoved = false;
        mediaPreparer = new AEFragmentTimelineBuilder();
        ViewBoundVideoEditor videoEditor = new ViewBoundVideoEditor(this, captionStore);
        extVirtual = videoEditor;
        mediaVisual = new MediaTrack(videoEditor);
        textVisual = new MediaTrack(extVirtual);
        watermarkVisual = new MediaTrack(extVirtual);
        overlayController = new OverlayMediaController(textVisual, this);
        pipEditor = new TimelinePipManager(extVirtual);
        pipController = new PipController(pipEditor, this);
    }

    /**
     * Create a scene.
     *
     * @return {@link Scene}
     */
    public static Scene createScene() {
        return new Scene();
    }

    /**
     * Two-argument form that passes lazyCheck as false and returns the float computed by
     * getEnhancedDuration.
     */
    public static float getMediaInfo(String mediaPath, VideoConfig videoConfig) {
        return getMediaInfo(mediaPath, videoConfig, false);
    }

    public static float getMediaInfo(String mediaPath, VideoConfig videoConfig, boolean lazyCheck) {
        return AlvaZaUtils.getEnhancedDuration(mediaPath, videoConfig, lazyCheck);
    }

    /**
     * Delegates to the editor's key-frame check for the file at the given path.
     */
    public static boolean isVideoAllKeyFrame(String path) {
        return EnhanceVideoEditor.checkVideoIsAllKeyFrame(path);
    }

    /**
     * Adds the fragment at timeline start 0 without changing its trim values.
     */
    public VirtualVideo addAEFragment(AEFragmentInfo aeFragmentInfo) {
        return appendAEFragment(aeFragmentInfo, 0.0F, false);
    }

    public VirtualVideo addAEFragment(AEFragmentInfo aeFragmentInfo, float startTime) {
        return appendAEFragment(aeFragmentInfo, startTime, false);
    }

    /**
     * Stores trimEnd on the info first, because appendAEFragment reads both trim values back from
     * the info when it creates the entry.
     */
    public VirtualVideo addAEFragment(AEFragmentInfo aeFragmentInfo, float startTime, float trimEnd) {
        aeFragmentInfo.setTrimEnd(trimEnd);
        appendAEFragment(aeFragmentInfo, startTime, false);
        return this;
    }

    /**
     * Used by the fragment load callbacks with headTail true, so a loaded MV fragment does not
     * reset currentMVId.
     */
    private VirtualVideo appendAEFragment(AEFragmentInfo aeFragmentInfo, float startTime, float trimEnd, boolean headTail) {
        aeFragmentInfo.setTrimEnd(trimEnd);
        appendAEFragment(aeFragmentInfo, startTime, headTail);
        return this;
    }

    /**
     * A nonzero auth result is only logged; the fragment is still added.
     */
    private VirtualVideo appendAEFragment(AEFragmentInfo aeFragmentInfo, float startTime, boolean headTail) {
        if (AlvaZaAuth.enableEditorBase() != 0) {
            Log.e(TAG, "addAEFragment: AlvaZa Auth failed");
        }
        // The info is cast to AEFragmentData, so a caller must pass an instance of that type or a
        // ClassCastException is thrown.
        aeFragments.add(new AEFragmentEntry((AEFragmentData) aeFragmentInfo, startTime, aeFragmentInfo.getTrimStart(),
                aeFragmentInfo.getTrimEnd(), headTail));
        // A caller-added fragment that covers all scenes sets currentMVId to 0, so later builds
        // and exports no longer load an MV fragment; callback-added fragments pass headTail true
        // and keep the id.
        if (aeFragmentInfo.isUseAllScene() && !headTail) {
            currentMVId = 0;
        }
        return this;
    }

    /**
     * Uses the normal music filter; the trim range applies and the timeline range is left at 0 to
     * 0.
     */
    public Music addMusic(String musicPath, float trimStart, float trimEnd, int mixFactor) throws InvalidArgumentException {
        return addMusic(musicPath, trimStart, trimEnd, mixFactor, MusicFilterType.MUSIC_FILTER_NORMAL);
    }

    /**
     * Trim range from the arguments, timeline range 0 to 0, speed 1 and filter value 0, without
     * looping.
     */
    public Music addMusic(String musicPath, float trimStart, float trimEnd, int mixFactor, MusicFilterType filterType)
            throws InvalidArgumentException {
        return addMusicInternal(musicPath, trimStart, trimEnd, 0.0F, 0.0F, mixFactor, 1.0F, filterType, 0.0F, false);
    }

    public Music addMusic(String musicPath, float trimStart, float trimEnd, int mixFactor, MusicFilterType filterType,
            float filterValue) throws InvalidArgumentException {
        return addMusicInternal(musicPath, trimStart, trimEnd, 0.0F, 0.0F, mixFactor, 1.0F, filterType, filterValue, false);
    }

    /**
     * Timeline placement form: trim range stays 0 to 0 and the normal filter is used.
     */
    public Music addMusic(String musicPath, float timelineFrom, float timelineTo, int mixFactor, float speed, boolean loop)
            throws InvalidArgumentException {
        return addMusic(musicPath, timelineFrom, timelineTo, mixFactor, speed, MusicFilterType.MUSIC_FILTER_NORMAL, loop);
    }

    /**
     * Places the music on the timeline with the given speed and filter; the trim range is left at
     * 0 to 0 and the filter value at 0.
     */
    public Music addMusic(String musicPath, float timelineFrom, float timelineTo, int mixFactor, float speed,
            MusicFilterType filterType, boolean loop) throws InvalidArgumentException {
        return addMusicInternal(musicPath, 0.0F, 0.0F, timelineFrom, timelineTo, mixFactor, speed, filterType, 0.0F, loop);
    }

    /**
     * Sets both the trim and the timeline range with the normal filter.
     */
    public Music addMusic(String musicPath, float trimStart, float trimEnd, float timelineFrom, float timelineTo,
            int mixFactor, float speed, boolean loop) throws InvalidArgumentException {
        return addMusicInternal(musicPath, trimStart, trimEnd, timelineFrom, timelineTo, mixFactor, speed,
                MusicFilterType.MUSIC_FILTER_NORMAL, 0.0F, loop);
    }

    public VirtualVideo addMusic(Music music) throws InvalidArgumentException {
        return addMusic(music, false);
    }

    /**
     * How the music is split between the original and music audio lists is left to
     * VirtualAudio.addMusicToLists.
     */
    public VirtualVideo addMusic(Music music, boolean loop) throws InvalidArgumentException {
        VirtualAudio.addMusicToLists(music, loop, originalAudioObjects, musicAudioObjects, musicList, TAG);
        return this;
    }

    /**
     * Every string-based overload ends here; the Music is configured, passed through
     * addMusic(music, loop) so all paths share the same list code, and returned so the caller can
     * keep adjusting it.
     */
    private Music addMusicInternal(String musicPath, float trimStart, float trimEnd, float timelineFrom,
            float timelineTo, int mixFactor, float speed, MusicFilterType filterType, float filterValue, boolean loop)
            throws InvalidArgumentException {
        Music music = BaseVirtual.createMusic(musicPath);
        music.setTimeRange(trimStart, trimEnd);
        music.setTimelineRange(timelineFrom, timelineTo);
        music.setMixFactor(mixFactor);
        music.setSpeed(speed);
        music.setMusicFilter(filterType, filterValue);
        addMusic(music, loop);
        return music;
    }

    /**
     * The auth check only runs once two or more scenes exist, because the size test is evaluated
     * first; the first two scenes are always added, and a third is dropped with a log when the
     * check returns nonzero.
     */
    public synchronized VirtualVideo addScene(Scene scene) {
        if (extVirtual.getScenes().size() >= 2 && AlvaZaAuth.enableEditorBase() != 0) {
            Log.e(TAG, "addScene: AlvaZa Auth failed");
            return this;
        }
        extVirtual.addScene(scene);
        return this;
    }

    public boolean addScene(Scene scene, int index) {
        return addScene(scene, index, true);
    }

    /**
     * Inserts into an already built preview through the SceneTimeline; before build it only logs
     * and returns false.
     */
    public boolean addScene(Scene scene, int index, boolean refresh) {
        if (virtualView != null && previewBuilder != null) {
            return previewBuilder.insertScene(scene, index, refresh);
        }
        Log.e(TAG, "addScene while not built: " + virtualView + " >" + previewBuilder);
        return false;
    }

    /**
     * Builds the preview starting at time 0.
     */
    public synchronized void build(VirtualVideoView view) throws InvalidStateException {
        build(view, 0.0F);
    }

    /**
     * A null view is ignored and an uninitialized core is reported to the view with code -10. When
     * loadAEFragment returns true the preview is built at once; otherwise the callback builds it
     * after the fragment is loaded.
     */
    public synchronized void build(VirtualVideoView view, float seekTime) throws InvalidStateException {
        if (view == null) {
            return;
        }
        if (!CoreHelper.isInitialized()) {
            LogUtil.e("AlvaZa  not be initialized.................");
            view.notifyError(-10, 0, "AlvaZa  not be initialized");
            return;
        }
        LogUtil.d(TAG, "build: " + view);
        virtualView = view;
        pipController.bindView(view);
        view.bindEditor(extVirtual);
        if (mediaPreparer.loadAEFragment(view.getContext(), currentMVId, extVirtual.getScenes(),
                new AEFragmentTimelineBuilder.LoadCallback() {
                    @Override
                    public void onFragmentLoaded(AEFragmentData mvData) {
                        // The loaded fragment is marked as covering all scenes and appended with
                        // headTail true, so hasAllSceneFragment becomes true and buildPreview
                        // skips collecting scene visuals.
                        virtualView.setPreviewFrameRate(mediaPreparer.getMvFrameRate());
                        if (mvData != null) {
                            view.setPreviewAspectRatio(mvData.getAspectRatio());
                            mvData.setUseAllScene(true);
                            appendAEFragment(mvData, 0.0F, 0.0F, true);
                        }
                        buildPreview(view, seekTime);
                    }
                })) {
            buildPreview(view, seekTime);
        }
    }

    /**
     * Filter id 0 disables filtering; returns false only when setFilterConfigs rejects the config.
     */
    public boolean changeFilter(int filterId) {
        List<VisualFilterConfig> list = new ArrayList<>();
        boolean enabled = filterId != 0;
        list.add(new VisualFilterConfig(filterId));
        try {
            setFilterConfigs(list, enabled);
            return true;
        } catch (InvalidArgumentException e) {
            return false;
        }
    }

    @Override
    public void changeFilter(int filterId, float... values) throws InvalidArgumentException {
        // The enabled flag comes from the config's id after construction, not from the filterId
        // argument.
        VisualFilterConfig config = new VisualFilterConfig(filterId, values);
        List<VisualFilterConfig> list = new ArrayList<>();
        list.add(config);
        try {
            setFilterConfigs(list, config.getId() != 0);
        } catch (InvalidArgumentException e) {
        }
    }

    @Override
    public void changeFilter(VisualFilterConfig filter) throws InvalidArgumentException {
        List<VisualFilterConfig> list = new ArrayList<>();
        list.add(filter);
        try {
            setFilterConfigs(list, filter.getId() != 0);
        } catch (InvalidArgumentException e) {
        }
    }

    /**
     * Applies a list of filters with filtering always enabled.
     */
    @Override
    public void changeFilterList(List<VisualFilterConfig> list) throws InvalidArgumentException {
        setFilterConfigs(list, true);
    }

    /**
     * The base class stores the list first, and only then are the editor, the preview assembler,
     * the custom draw and the stored configs updated from filterConfigs. With two configs
     * hasMultipleFilters becomes true; with one, none or null it is false.
     */
    @Override
    public void setFilterConfigs(List<VisualFilterConfig> list, boolean enabled) throws InvalidArgumentException {
        super.setFilterConfigs(list, enabled);
        hasMultipleFilters = list != null && list.size() > 1;
        extVirtual.applyFilters(filterConfigs);
        refreshExtVirtual();
        refreshCustomDraws();
        applyFilterConfigs();
    }

    /**
     * Clears effects without refreshing the view.
     */
    public VirtualVideo clearEffects(VirtualVideoView videoView) {
        return clearEffects(videoView, false);
    }

    /**
     * A view is needed to detach and release the built animation effects; with a null view the
     * four effect lists are only cleared, and the refresh runs only when a view was passed and
     * refresh is true.
     */
    public VirtualVideo clearEffects(VirtualVideoView videoView, boolean refresh) {
        if (videoView != null && overlayEffects.size() > 0) {
            for (AnimationEffects effects : overlayEffects) {
                videoView.removeEffects(effects, false);
                effects.release();
            }
        }
        if (videoView != null && transitionEffects.size() > 0) {
            for (AnimationEffects effects : transitionEffects) {
                videoView.removeEffects(effects, false);
                effects.release();
            }
        }
        clearEffectLists();
        if (videoView != null && refresh) {
            videoView.refresh();
        }
        return this;
    }

    /**
     * Uses a playback speed of 0.5.
     */
    public void getCadenceTime(VirtualAudio.CadenceTimeCallback callback) {
        getCadenceTime(0.5F, callback);
    }

    /**
     * Computes cadence times from the current music list at the given speed and reports them
     * through the callback.
     */
    public void getCadenceTime(float playbackSpeed, VirtualAudio.CadenceTimeCallback callback) {
        VirtualAudio.computeCadenceTimes(musicList, playbackSpeed, callback);
    }

    /**
     * Per-path filter with start value 0 and no reverb options.
     */
    public VirtualVideo setMusicFilter(String paramPath, MusicFilterType type) {
        setMusicFilter(paramPath, type, 0.0F);
        return this;
    }

    public VirtualVideo setMusicFilter(String paramPath, MusicFilterType type, float startValue) {
        return setMusicFilter(paramPath, type, startValue, null, null);
    }

    public VirtualVideo setMusicFilter(String paramPath, MusicFilterType type, float startValue,
            MusicFilterType.MusicReverbOption[] options, MusicFilterType.MusicReverbOption[] rawOptions) {
        setMusicFilter(paramPath, type, startValue, options, rawOptions, 0.0F);
        return this;
    }

    public VirtualVideo setMusicFilter(String paramPath, MusicFilterType type, float startValue,
            MusicFilterType.MusicReverbOption[] options, MusicFilterType.MusicReverbOption[] rawOptions,
            float apulsatorDB) {
        return setMusicFilter(paramPath, type, startValue, options, rawOptions, apulsatorDB, null);
    }

    /**
     * Applies the filter through WatermarkUtils to the editor's video objects and the original
     * audio objects selected by paramPath.
     */
    public VirtualVideo setMusicFilter(String paramPath, MusicFilterType type, float startValue,
            MusicFilterType.MusicReverbOption[] options, MusicFilterType.MusicReverbOption[] rawOptions,
            float apulsatorDB, String srcPath) {
        WatermarkUtils.applyMusicFilter(extVirtual.getVideoObjects(), originalAudioObjects, paramPath, type, startValue,
                options, rawOptions, apulsatorDB, srcPath);
        return this;
    }

    /**
     * Global filter with a default start value of 0.5.
     */
    public VirtualVideo setMusicFilter(MusicFilterType type) {
        setMusicFilter(type, 0.5F);
        return this;
    }

    public VirtualVideo setMusicFilter(MusicFilterType type, float startValue) {
        return setMusicFilter(type, startValue, null, null);
    }

    public VirtualVideo setMusicFilter(MusicFilterType type, float startValue,
            MusicFilterType.MusicReverbOption[] options, MusicFilterType.MusicReverbOption[] rawOptions) {
        return setMusicFilter(type, startValue, options, rawOptions, null, null);
    }

    /**
     * A null type becomes the normal filter. Custom parameters are stored only for the custom
     * type, with startValue clamped to 0..1, for example 1.7 becomes 1.0 and -0.2 becomes 0.
     * applyMusicFilter then pushes the settings to the video objects, the original audio and every
     * Music.
     */
    public VirtualVideo setMusicFilter(MusicFilterType type, float startValue,
            MusicFilterType.MusicReverbOption[] options, MusicFilterType.MusicReverbOption[] rawOptions,
            int[] filterTypes, float[] filterValues) {
        if (type == null) {
            type = MusicFilterType.MUSIC_FILTER_NORMAL;
        }
        MusicFilterSettings filterSettings = extVirtual.getMusicFilterSettings();
        filterSettings.setType(type);
        if (type == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            filterSettings.setCustomParams(Math.min(1.0F, Math.max(0.0F, startValue)), options, rawOptions, filterTypes,
                    filterValues);
        }
        applyMusicFilter();
        return this;
    }

    /**
     * Sets the factor on every scene through the editor, on each original audio object, and on the
     * audio objects among the built MV models, so the change is heard without a rebuild.
     */
    public void setOriginalMixFactor(int mixFactor) {
        extVirtual.setMixFactorAll(mixFactor);
        for (int i = 0; i < originalAudioObjects.size(); i++) {
            originalAudioObjects.get(i).setFactor(mixFactor);
        }
        List<M> models = this.visualMs;
        if (models != null) {
            int size = models.size();
            for (int i = 0; i < size; i++) {
                M model = this.visualMs.get(i);
                if (model instanceof AudioObject) {
                    ((AudioObject) model).setFactor(mixFactor);
                }
            }
        }
    }

    /**
     * An empty or null path is ignored; otherwise the editor is updated by id and each original
     * audio object whose path equals musicPath gets the factor.
     */
    public void setOriginalMixFactor(String musicPath, int mixFactor) {
        if (!TextUtils.isEmpty(musicPath)) {
            extVirtual.setMixFactorById(musicPath, mixFactor);
            for (int i = 0; i < originalAudioObjects.size(); i++) {
                AudioObject audioObject = originalAudioObjects.get(i);
                if (musicPath.equals(audioObject.getPath())) {
                    audioObject.setFactor(mixFactor);
                }
            }
        }
    }

    /**
     * Effects are bound through EffectBinder only outside pip mode and for a non-null info; any
     * other call only logs.
     */
    public void updateEffects(EffectInfo effectInfo) {
        if (effectInfo != null && !pipMode) {
            EffectBinder.bindEffect(this, virtualView, effectInfo, transitionEffectSources, overlayEffectSources,
                    transitionEffects, overlayEffects);
            return;
        }
        Log.e(TAG, "updateEffects: " + pipMode + " :" + effectInfo);
    }

    /**
     * The media's existing animation effects are removed from the view and released before new
     * ones are made, so repeated calls do not stack effects on the view.
     */
    public void updateEffects(VirtualVideoView videoView, MediaObject mediaObject) {
        List<AnimationEffects> old = mediaObject.getInternalObj().getAnimationEffects();
        if (old != null) {
            for (AnimationEffects effects : old) {
                videoView.removeEffects(effects, false);
                effects.release();
            }
            mediaObject.getInternalObj().clearAnimationEffects();
        }
        // Re-applies the media's current effect infos before its effect segments are read.
        mediaObject.setEffectInfos(mediaObject.getEffectInfos());
        List<AnimationEffects> created = convertEffects(mediaObject.getInternalObj().getEffectSegments());
        if (created.size() > 0) {
            for (AnimationEffects effects : created) {
                mediaObject.getInternalObj().addAnimationEffect(effects);
            }
        }
        // Each new effect is inserted at the position from getInsertAt(3) without its own refresh;
        // the view refreshes once after the loop.
        for (AnimationEffects effects : created) {
            videoView.addEffects(effects, getInsertAt(3), false, false);
        }
        videoView.refresh();
    }

    public boolean updateScene(Scene scene) {
        return updateScene(scene, true);
    }

    /**
     * Needs a built preview. The first media's mask is refreshed first, so the scene must hold at
     * least one media or get(0) throws.
     */
    public boolean updateScene(Scene newScene, boolean saveAudio) {
        if (virtualView != null && previewBuilder != null) {
            newScene.getAllMedia().get(0).refreshMask();
            return previewBuilder.updateScene(newScene, saveAudio);
        }
        Log.e(TAG, "updateScene while not build: " + virtualView + "," + previewBuilder);
        return false;
    }

    /**
     * Updates only the scene's duration on the built preview; before build it logs and returns
     * false.
     */
    public boolean updateSceneTimeline(Scene scene, boolean saveAudio) {
        if (virtualView != null && previewBuilder != null) {
            return previewBuilder.updateSceneDuration(scene, saveAudio);
        }
        Log.e(TAG, "updateSceneTimeline while not build: " + virtualView + "," + previewBuilder);
        return false;
    }

    /**
     * The pip binding of the scene's first media is removed before the scene leaves the timeline;
     * a null scene skips that step and is still passed on.
     */
    public boolean removeScene(Scene scene) {
        if (virtualView != null && previewBuilder != null) {
            if (scene != null) {
                PipMediaHelper.unbind(scene.getAllMedia().get(0));
            }
            return previewBuilder.removeScene(scene, true);
        }
        Log.e(TAG, "removeScene while not build: " + virtualView + "," + previewBuilder);
        return false;
    }

    @Override
    public synchronized void addOverLayMediaObject(MediaObject overlayMediaObject) {
        textVisual.addIfAbsent(overlayMediaObject);
    }

    @Override
    public synchronized void deleteOverLayMediaObject(MediaObject overlayMediaObject) {
        overlayController.removeMedia(overlayMediaObject);
    }

    @Override
    public synchronized void updateOverLayMediaObject(MediaObject overlayMediaObject) {
        updateOverLayMediaObject(overlayMediaObject, true);
    }

    @Override
    public synchronized void updateOverLayMediaObject(MediaObject overlayMediaObject, boolean immediate) {
        // Passes option flags 0 to the overlay controller.
        overlayController.updateMedia(overlayMediaObject, 0, immediate);
    }

    @Override
    public synchronized void addPIPMediaObject(MediaObject pipMediaObject) {
        if (pipMode) {
            pipEditor.addPip(pipMediaObject);
        } else {
            mediaVisual.addIfAbsent(pipMediaObject);
        }
    }

    /**
     * Needs a bound view. The media is inserted under the draw visual of other, or at
     * getInsertAt(2) with list index -1 when other is null.
     */
    public synchronized boolean addPIPMediaObject(MediaObject pipMediaObject, MediaObject other) {
        if (pipMediaObject != null && virtualView != null) {
            int otherIndex;
            VisualM top;
            if (other != null) {
                otherIndex = mediaVisual.indexOfItem(other);
                top = other.getInternalObj().getDrawVisual();
            } else {
                top = null;
                otherIndex = -1;
            }
            VisualM insertAt = top == null ? getInsertAt(2) : top;
            mediaVisual.insertMedia(pipMediaObject, insertAt, otherIndex, false, true);
            return true;
        }
        return false;
    }

    @Override
    public synchronized void deletePIPMediaObject(MediaObject pipMediaObject) {
        deletePIPMediaObject(pipMediaObject, false);
    }

    /**
     * A null media is ignored; pip mode deletes through the pip manager, otherwise the helper
     * removes it from the media track.
     */
    public synchronized void deletePIPMediaObject(MediaObject pipMediaObject, boolean immediate) {
        if (pipMediaObject == null) {
            return;
        }
        if (pipMode) {
            pipEditor.deletePip(pipMediaObject, immediate);
        } else {
            PipMediaHelper.removeFrom(this, mediaVisual, pipMediaObject);
        }
    }

    @Override
    public synchronized boolean updatePIPMediaInsertAt(MediaObject pipMediaObject, MediaObject other, boolean immediate) {
        if (pipMediaObject != null && virtualView != null && pipMediaObject != other) {
            if (pipMode) {
                return updatePIPInsertAt(pipMediaObject, other, immediate);
            }
            // A media not on the track cannot be moved, so the call logs and returns false.
            int index = mediaVisual.indexOfItem(pipMediaObject);
            if (index < 0) {
                Log.e(TAG, "updatePIPMediaInsertAt: " + index + " " + pipMediaObject);
                return false;
            }
            mediaVisual.getItems().remove(pipMediaObject);
            int otherIndex;
            VisualM top;
            if (other != null) {
                otherIndex = mediaVisual.indexOfItem(other);
                top = other.getInsertAtImp();
            } else {
                top = getInsertAt(2);
                otherIndex = -1;
            }
            boolean updated = mediaVisual.replaceMedia(pipMediaObject, top, false, immediate);
            if (otherIndex >= 0) {
                mediaVisual.getItems().add(otherIndex, pipMediaObject);
            } else {
                mediaVisual.getItems().add(pipMediaObject);
            }
            return updated;
        }
        return false;
    }

    @Override
    public synchronized void updatePIPMediaObject(MediaObject pipMediaObject) {
        updatePIPMediaObject(pipMediaObject, true);
    }

    @Override
    public synchronized void updatePIPMediaObject(MediaObject pipMediaObject, boolean immediate) {
        updatePIPMediaObject(pipMediaObject, 0, immediate);
    }

    /**
     * Needs a bound view. In pip mode a known pip is redrawn below the next pip's visual, or at
     * getInsertAt(4) when it is the last one; an unknown pip is added instead. Outside pip mode
     * the helper updates it on the media track.
     */
    @Override
    public synchronized void updatePIPMediaObject(MediaObject pipMediaObject, @Option int optionFlags, boolean immediate) {
        if (pipMediaObject != null && virtualView != null) {
            if (pipMode) {
                int index = pipEditor.indexOfPip(pipMediaObject);
                if (index >= 0) {
                    VisualM next = pipEditor.getInsertAtByIndex(index + 1);
                    VisualM insertAt = next == null ? getInsertAt(4) : next;
                    pipEditor.applyMediaObjectDirect(pipMediaObject, insertAt, false, optionFlags, immediate);
                } else {
                    addPip(pipMediaObject, null);
                }
            } else {
                PipMediaHelper.updateIn(this, mediaVisual, pipMediaObject, optionFlags, immediate);
            }
        }
    }

    /**
     * Only stored; applyWatermark reads it when an editor is configured.
     */
    public VirtualVideo setWatermark(Watermark watermark) {
        this.watermark = watermark;
        return this;
    }

    /**
     * Only stored; applyWatermark reads it, and PassThroughResolver receives it at export.
     */
    public VirtualVideo setWatermark(WatermarkBuilder builder) {
        this.watermarkBuilder = builder;
        return this;
    }

    /**
     * Binds a media watermark onto the watermark track.
     */
    @Override
    public void setWatermark(MediaObject watermarkObject) {
        OverlayMediaHelper.bind(this, watermarkVisual, watermarkObject);
    }

    /**
     * Only stored; buildPreview applies it to the view, and PassThroughResolver receives it at
     * export.
     */
    public VirtualVideo setTrailer(Trailer trailer) {
        this.trailer = trailer;
        return this;
    }

    @Override
    public synchronized void clearAll() {
        super.clearAll();
        watermark = null;
        watermarkBuilder = null;
        trailer = null;
        exportAspectRatio = -1.0F;
        previewAspectRatio = 0.0F;
        built = false;
        mvMusicRemoved = false;
        currentMVId = 0;
        mvEffects.clear();
        List<VisualM> visuals = this.visualList;
        if (visuals != null) {
            visuals.clear();
        }
        for (AudioObject audioObject : originalAudioObjects) {
            audioObject.release();
        }
        originalAudioObjects.clear();
        for (AudioObject audioObject : musicAudioObjects) {
            audioObject.release();
        }
        musicAudioObjects.clear();
        for (AnimationEffects effects : overlayEffects) {
            effects.release();
        }
        overlayEffects.clear();
        overlayEffectSources.clear();
        for (AnimationEffects effects : transitionEffects) {
            effects.release();
        }
        transitionEffects.clear();
        transitionEffectSources.clear();
        for (Music music : musicList) {
            music.bindAudioObject(null);
        }
        musicList.clear();
        clearEffectLists();
        for (M model : modelList) {
            model.release();
        }
        modelList.clear();
        // Scene media keeps its bound image objects when the last collection used reuse mode.
        if (!reuseMedia) {
            int size = extVirtual.getScenes().size();
            for (int i = 0; i < size; i++) {
                List<MediaObject> allMedia = extVirtual.getScenes().get(i).getAllMedia();
                if (allMedia != null) {
                    int mediaCount = allMedia.size();
                    for (int j = 0; j < mediaCount; j++) {
                        allMedia.get(j).cleanBindImageObjectInternal();
                    }
                }
            }
        }
        // Both editors are released and nulled; a null exportEditor is what lets the next export
        // start.
        if (exportEditor != null) {
            exportEditor.release();
            exportEditor = null;
        }
        if (previewEditor != null) {
            previewEditor.release();
            previewEditor = null;
        }
        backgroundMedia.clear();
        rebuildRequired = true;
        // Gives the fragment entries to the preparer to finish before the list is emptied.
        flushAEFragments();
        if (customDraw != null) {
            customDraw.release();
            customDraw = null;
        }
        if (endMedia != null) {
            endMedia.releaseAll();
            endMedia = null;
        }
        mediaVisual.releaseAll();
        textVisual.releaseAll();
        watermarkVisual.releaseAll();
        extVirtual.release();
        if (customDraws != null) {
            customDraws.clear();
        }
        // With the scene timeline gone, the scene editing methods return false until the next
        // build.
        previewBuilder = null;
        if (extraEffects != null && !extraEffects.isEmpty()) {
            for (T effect : extraEffects) {
                effect.release();
            }
            extraEffects.clear();
        }
        System.gc();
    }

    /**
     * The measure callback fires only for label models.
     */
    private static void onLabelDrawn(MeasureLabelCallback callback, M model) {
        if (model instanceof LabelObject && callback != null) {
            callback.onStatusUpdated();
        }
    }

    /**
     * Throws if the core is not initialized. The preview editor is reused through reset when it
     * already exists. A single uncropped media in a single scene sets the canvas to that media's
     * own size.
     */
    private void prepareEditor(Context context, boolean preview, int bgColor, int maxSize) throws InvalidStateException {
        if (!CoreHelper.isInitialized()) {
            LogUtil.e("AlvaZa  not be initialized.................");
            throw new InvalidStateException("AlvaZa  not be initialized.");
        }
        if (previewEditor == null) {
            previewEditor = new EnhanceVideoEditor();
        } else {
            previewEditor.reset();
        }
        if (preview && extVirtual.getScenes().size() == 1) {
            Scene scene = extVirtual.getScenes().get(0);
            if (scene.getAllMedia().size() == 1) {
                MediaObject mediaObject = scene.getAllMedia().get(0);
                if (mediaObject.getClipRect().isEmpty()) {
                    canvasSize.set(mediaObject.getWidth(), mediaObject.getHeight());
                }
            }
        }
        // With a zero side the width is bounded and the height left 0 for configureOutputSize to
        // fill; a preview with maxSize 200 gets 320, an export with maxSize 9000 gets 7680.
        if (canvasSize.width == 0 || canvasSize.height == 0) {
            int minSize = Math.min(7680, preview ? Math.max(320, maxSize) : maxSize);
            canvasSize.set(minSize, 0);
        }
        // A one-element array lets the callback set the flag, which is read and written only while
        // holding buildLock.
        final boolean[] loaded = new boolean[1];
        // Only previews load the MV fragment here. When the loader returns false the thread waits
        // on buildLock until the callback sets the flag; an interrupt ends the wait early.
        if (preview && !mediaPreparer.loadAEFragment(context, currentMVId, extVirtual.getScenes(),
                new AEFragmentTimelineBuilder.LoadCallback() {
                    @Override
                    public void onFragmentLoaded(AEFragmentData mvData) {
                        if (mvData != null) {
                            mvData.setUseAllScene(true);
                            appendAEFragment(mvData, 0.0F, 0.0F, true);
                        }
                        synchronized (buildLock) {
                            loaded[0] = true;
                            buildLock.notifyAll();
                        }
                    }
                })) {
            // wait until the fragment loader has called back
            synchronized (buildLock) {
                try {
                    while (!loaded[0]) {
                        buildLock.wait();
                    }
                } catch (InterruptedException e) {
                }
            }
        }
        configureEditor(preview, bgColor);
    }

    /**
     * The first fragment's size overrides the preview aspect; adding 0.0F forces float division,
     * so 1080 by 1920 gives 0.5625 instead of 0.
     */
    private void configureEditor(boolean preview, int bgColor) {
        Iterator<AEFragmentEntry> iterator = aeFragments.iterator();
        if (iterator.hasNext()) {
            AEFragmentEntry entry = iterator.next();
            previewAspectRatio = entry.getFragmentData().getWidth() / (entry.getFragmentData().getHeight() + 0.0F);
        }
        configureOutputSize(previewEditor, previewAspectRatio, false, false, preview);
        applyWatermark(previewEditor);
        // A non-preview build still sets the enhance flag when any scene uses combination mode.
        if (!preview) {
            for (Scene scene : extVirtual.getScenes()) {
                if (scene.getPermutationMode() == PermutationMode.COMBINATION_MODE) {
                    preview = true;
                    break;
                }
            }
        }
        previewEditor.setEnhanceFlag(preview);
        previewEditor.setMaxSize(canvasSize.max());
        // The aspect ratio passed to the editor comes from the canvas, whose height
        // configureOutputSize has filled in by now.
        previewEditor.buildWithOptions(true, (float) canvasSize.width / canvasSize.height, preview, false, false, bgColor);
    }

    /**
     * The canvas is set to the config's size, so configureOutputSize derives one only when a side
     * is not positive. The hardware encoder is left out of sizing when CoreUtils.hasP() is true,
     * and the final encoder flag and size are written back into the config. The empty-path check
     * runs after the export editor's timeline has been built.
     */
    private void startExport(String path, VideoConfig config, ExportListener listener) {
        canvasSize.set(config.getVideoWidth(), config.getVideoHeight());
        LogUtil.i(TAG, "Export config: " + config + " out:" + canvasSize);
        exportAspectRatio = config.getAspectRatio();
        hwEncoderEnabled = config.isEnableHWEncoder();
        boolean hwEncoder = hwEncoderEnabled && !CoreUtils.hasP();
        configureOutputSize(exportEditor, config.getAspectRatio(), hwEncoder, true, false);
        config.enableHWEncoder(hwEncoderEnabled);
        config.setVideoSize(canvasSize.getWidth(), canvasSize.getHeight());
        String device = " model:" + Build.MODEL + "  manufacturer:" + Build.MANUFACTURER + " sdk: "
                + Build.VERSION.SDK_INT + " release:" + Build.VERSION.RELEASE;
        LogUtil.i(TAG, "Export  fixed config:" + config + " \ndevice:" + device + " , " + CoreHelper.getVersion());
        applyWatermark(exportEditor);
        MediaInfo2 videoConfiguration = config.getVideoConfiguration();
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("Export filepath is null.");
        }
        File parentFile = new File(path).getParentFile();
        // Creates missing parent folders so the copy or encoder can write the output file.
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        // a single unchanged source can be copied instead of encoded
        MediaObject passThrough = PassThroughResolver.resolve(config.getAspectRatio(), config.getVideoWidth(),
                currentMVId, hasMultipleFilters, musicList, watermarkBuilder, trailer, extVirtual.getScenes(),
                sceneCursor, captionObjects, maskedCaptions, dewatermarks, mvEffects, overlayEffects,
                overlayEffectSources, aeFragments, customDraws, transitionEffectSources);
        // Any media on the media track forces encoding.
        if (mediaVisual.isNotEmpty()) {
            passThrough = null;
        }
        LogUtil.i(TAG, "Export :" + path + ">> " + passThrough);
        // Copying is used only for a resolved source whose path starts with a slash; otherwise the
        // export goes through the encoder.
        if (passThrough != null && !TextUtils.isEmpty(passThrough.getMediaPath())
                && passThrough.getMediaPath().startsWith("/")) {
            if (listener != null) {
                listener.onExportStart();
            }
            FileUtils.AsyncCopyFile(new File(passThrough.getMediaPath()), new File(path), new FileUtils.IExport2() {
                @Override
                public void onError() {
                    // A copy error is reported to the listener as a cancel.
                    releaseEditor();
                    if (listener != null) {
                        listener.onExportEnd(BaseVirtual.WHAT_EXPORT_CANCEL, 0, "Export cancel");
                    }
                }

                @Override
                public boolean onProgress(int progress, int max) {
                    // While progress is below max, a listener returning false cancels and a failed
                    // export auth check reports -401, each returning true after releasing the
                    // editor; reaching max releases and reports success.
                    if (progress < max) {
                        if (listener != null && !listener.onExporting(progress, max)) {
                            releaseEditor();
                            listener.onExportEnd(BaseVirtual.WHAT_EXPORT_CANCEL, 0, "Export cancel");
                            return true;
                        }
                        if (!AlvaZaAuth.exportEnable()) {
                            releaseEditor();
                            if (listener != null) {
                                listener.onExportEnd(-401, 0, AlvaZaAuth.exportFailedMsg());
                            }
                            return true;
                        }
                    } else {
                        releaseEditor();
                        if (listener != null) {
                            listener.onExportEnd(BaseVirtual.RESULT_SUCCESS, 0, null);
                        }
                    }
                    return false;
                }
            });
        } else {
            runEnhanceExport(path, config, videoConfiguration, listener);
        }
    }

    /**
     * The encoder reports through ExportListener2 and also returns a start result. exportCancelled
     * makes the first cancel request final, so cancelExport is called once and later progress is
     * dropped.
     */
    private void runEnhanceExport(String path, VideoConfig config, MediaInfo2 videoConfiguration,
            ExportListener listener) {
        int result = exportEditor.exportWithOptions(path, videoConfiguration, config.getAudioConfiguration(),
                new EnhanceVideoEditor.ExportListener2() {
                    private boolean exportCancelled;

                    @Override
                    public void onExportStart(EnhanceVideoEditor editor) {
                        if (listener != null) {
                            listener.onExportStart();
                        }
                    }

                    @Override
                    public void onExportProgress(EnhanceVideoEditor editor, int progress, int max) {
                        if (exportCancelled) {
                            return;
                        }
                        if (listener != null && !listener.onExporting(progress, max)) {
                            exportCancelled = true;
                            exportEditor.cancelExport();
                        }
                        if (!AlvaZaAuth.exportEnable()) {
                            exportCancelled = true;
                            exportEditor.cancelExport();
                        }
                    }

                    @Override
                    public void onExportDone(EnhanceVideoEditor editor, int code) {
                        releaseEditor();
                        if (code < BaseVirtual.RESULT_SUCCESS) {
                            Log.i(TAG, "onExportPost: " + code + " , " + CoreHelper.getVersion());
                        }
                        if (AlvaZaAuth.exportEnable()) {
                            if (listener != null) {
                                if (AlvaZaUtils.isAcceptableResult(code)) {
                                    listener.onExportEnd(code, 0, null);
                                } else {
                                    listener.onExportEnd(-101, code, null);
                                }
                            }
                        } else {
                            new StringBuilder().append("onSavePost: ").append(AlvaZaAuth.exportFailedMsg());
                            if (listener != null) {
                                listener.onExportEnd(-401, 0, AlvaZaAuth.exportFailedMsg());
                            }
                        }
                    }
                }, -1.0F, false, config.getVideoDescription());
        // A start result below RESULT_SUCCESS is reported at once, using the same code mapping as
        // onExportDone.
        if (result < BaseVirtual.RESULT_SUCCESS) {
            releaseEditor();
            if (listener != null) {
                if (AlvaZaUtils.isAcceptableResult(result)) {
                    listener.onExportEnd(result, 0, null);
                } else {
                    listener.onExportEnd(-101, result, null);
                }
            }
        }
    }

    /**
     * The canvas width comes from the view's maximum preview side with height 0, and
     * getMediaObjectOutSize fills the size and returns the aspect. Scene visuals and transitions
     * are collected only without an all-scene fragment. Background objects then go to the front,
     * fragments and custom draw follow, and the assembler builds the timeline. The seek time is
     * clamped to at least 0, and previewBuilder and built are set last.
     */
    private void buildPreview(VirtualVideoView backView, float seekTime) {
        backView.reset();
        canvasSize.set(backView.getPreviewMaxWH(), 0);
        previewAspectRatio = BaseVirtual.getMediaObjectOutSize(extVirtual.getScenes(), backView.getPreviewAspectRatio(),
                canvasSize);
        visualList = new ArrayList<>();
        extraEffects.clear();
        if (!hasAllSceneFragment()) {
            visualList = collectVisualList(backView, false, false);
            mvVisuals.addAll(visualList);
            List<T> extraEffectList = getExtraEffectList();
            if (!extraEffectList.isEmpty()) {
                extraEffects.addAll(extraEffectList);
            }
        }
        extVirtual.setSize(canvasSize);
        setBGFame(backView, canvasSize);
        buildBackgroundObjects(backView.getContext(), visualList, false);
        collectAEFragments();
        buildCustomDraw(backView.getContext(), visualList, false);
        extViewBuilder = new TimelineAssembler(backView.getExtVirtualView());
        buildTimeline(backView.getContext(), extViewBuilder, visualList, extraEffects);
        applyPreviewSize(backView);
        if (trailer != null) {
            applyTrailer(backView.getInternalView());
        }
        backView.notifyPrepared();
        backView.seekTo(Math.max(seekTime, 0.0F));
        backView.setBuildVirtualVideo(this);
        previewBuilder = new SceneTimeline(this, extVirtual, backView, visualList, backView.getExtVirtualView());
        built = true;
    }

    /**
     * Only image and video media become objects; other types are skipped. Durations go from
     * seconds to whole milliseconds, so 2.5 becomes 2500, and each object is bound to a rect
     * covering the whole canvas.
     */
    private void buildBackgroundObjects(Context context, List<VisualM> collect, boolean export) {
        this.visualMedia.clear();
        for (MediaObject mediaObject : backgroundMedia) {
            ImageObject imageObject;
            if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                imageObject = new ImageObject(mediaObject.getMediaPath(),
                        (int) (mediaObject.getMotionIntrinsicDuration() * 1000.0F), mediaObject.getWidthInternal(),
                        mediaObject.getHeightInternal());
            } else if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                imageObject = new VideoObject(mediaObject.getMediaPath(),
                        (int) (mediaObject.getIntrinsicDuration() * 1000.0F), mediaObject.getWidthInternal(),
                        mediaObject.getHeightInternal(), mediaObject.isHasAudio());
            } else {
                continue;
            }
            Rect rect = new Rect(0, 0, canvasSize.width, canvasSize.height);
            MediaObjectBinder.bindMediaToImage(context, imageObject, mediaObject, export, rect, new Rect(rect), false,
                    false);
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                VideoObject videoObject = (VideoObject) imageObject;
                // A video is marked clipped when its source span is longer than its clip span;
                // offsets 0 to 10000 with a clip of 2000 to 5000 give 10000 against 3000, so it is
                // clipped.
                int sourceLength = videoObject.getEndOffset() - videoObject.getStartOffset();
                if (sourceLength > 0 && sourceLength > videoObject.getClipEnd() - videoObject.getClipStart()) {
                    videoObject.setClipped(true);
                }
                // Trim and timeline ranges are applied only when their end is greater than their
                // start, so an unset range of 0 to 0 leaves the object's defaults.
                if (mediaObject.getTrimEnd() > mediaObject.getTrimStart()) {
                    videoObject.setClipRange(MiscUtils.s2ms(mediaObject.getTrimStart()),
                            MiscUtils.s2ms(mediaObject.getTrimEnd()));
                }
                if (mediaObject.getTimelineTo() > mediaObject.getTimelineFrom()) {
                    videoObject.setTimeline(MiscUtils.s2ms(mediaObject.getTimelineFrom()),
                            MiscUtils.s2ms(mediaObject.getTimelineTo()));
                }
                videoObject.setSilent(mediaObject.isAudioMute());
                videoObject.setFactor(mediaObject.getMixFactor());
                videoObject.setMixFactorCurve(MixFactorConverter.convertMixFactorPoints(mediaObject.getMixFactorPoints()));
                videoObject.setSpeed(mediaObject.getSpeed(), mediaObject.getSpeedHoldPitch());
                videoObject.setSpeedCurve(mediaObject.getSpeedCurvePoints());
                videoObject.setForceSWDecoder(mediaObject.isForceSWDecoder());
                // Flag byte 2 marks an independent mix factor, 0 otherwise.
                videoObject.setFlagByte((byte) (mediaObject.isIndependentMixFactor() ? 2 : 0));
            }
            this.visualMedia.add(imageObject);
        }
        // Inserted at index 0, ahead of every visual already collected.
        collect.addAll(0, this.visualMedia);
    }

    /**
     * The duration is the latest end among custom draw objects and fragment entries; the fragment
     * end is trimmed when the preparer uses trimmed durations. A custom draw ending at 8 and a
     * fragment ending at 12 give 12, or 12000 ms. Their visuals and audio join the collected
     * lists.
     */
    private void buildCustomDraw(Context context, List<VisualM> collect, boolean export) {
        List<TimelineEntry> timelineEntries = new ArrayList<>();
        mediaPreparer.prepareAllTimelines(context, aeFragments, canvasSize.max(), export, canvasSize);
        // Starts at the smallest positive float, so the maximum is taken over positive values.
        float maxEnd = Float.MIN_VALUE;
        for (CustomDrawObject drawObject : customDraws) {
            maxEnd = Math.max(drawObject.getTimelineTo(), maxEnd);
            drawObject.fixMediaList(canvasSize);
            collect.addAll(drawObject.getMGroupList());
            originalAudioObjects.addAll(drawObject.getOriginalAudios());
        }
        for (AEFragmentEntry entry : aeFragments) {
            if (mediaPreparer.getUseTrimmedDuration()) {
                maxEnd = Math.max(maxEnd, entry.getTrimmedEndTime());
            } else {
                maxEnd = Math.max(maxEnd, entry.getEndTime());
            }
            timelineEntries.add(entry);
            collect.addAll(entry.getVisuals());
            originalAudioObjects.addAll(entry.getAudios());
        }
        // A CustomDrawM is created only when there is something to draw; otherwise customDraw
        // stays as it was.
        if (timelineEntries.size() > 0 || customDraws.size() > 0) {
            float duration = maxEnd;
            int durationMS = (int) (1000.0F * duration);
            LogUtil.i(TAG, "buildCustomDraw: " + durationMS + " " + timelineEntries);
            customDraw = new CustomDrawM(durationMS) {
                Paint paint = new Paint();

                @Override
                public void drawFrame(Canvas canvas, float progress) {
                    paint.setAntiAlias(true);
                    paint.setColor(-1);
                    // Progress runs 0..1 over the whole draw, so time is in the same unit as the
                    // timeline ends.
                    float time = duration * progress;
                    Rect bound = canvas.getClipBounds();
                    for (CustomDrawObject drawObject : customDraws) {
                        // Custom objects draw only when their duration is positive and time falls
                        // in their half-open range.
                        if (drawObject.getDuration() > 0.0F && drawObject.getTimelineFrom() <= time
                                && time < drawObject.getTimelineTo()) {
                            TimelineDrawHelper.drawCustomObject(canvas, extVirtual, drawObject, time, bound, paint);
                        }
                    }
                    for (TimelineEntry entry : timelineEntries) {
                        // Entries draw while time is in their half-open range, and also at exactly
                        // their end on the final frame so the last frame is not empty.
                        if (time >= entry.getStartTime() && time < entry.getEndTime()
                                || progress == 1.0F && time == entry.getEndTime()) {
                            TimelineDrawHelper.drawCustomTimeline(canvas, entry, time, bound, paint);
                            continue;
                        }
                        // An AE fragment entry more than 10 past its end is released; an entry
                        // ending at 5 is released once time passes 15.
                        if (time > entry.getEndTime() + 10.0F && entry instanceof AEFragmentEntry) {
                            ((AEFragmentEntry) entry).release(entry.getStartTime() == 0.0F);
                        }
                    }
                }
            };
            customDraw.setTimeline(0, durationMS);
            // Each filter config is applied by index, with the first one flagged, the same way
            // refreshCustomDraws does it.
            int size = filterConfigs.size();
            for (int i = 0; i < size; i++) {
                VisualM.EffectParams result = filterConfigs.get(i).build();
                customDraw.applyFilterAt(i, result, i == 0);
            }
            customDraw.enableFilters();
            extVirtual.setCustomDraw(customDraw);
        }
    }

    /**
     * A missing canvas side is derived from the export ratio when one is given, from
     * resolveOutputAspect when there are no scenes, or from the scenes otherwise. On export
     * fixOutputSize may turn off hardware encoding. The visuals are then collected and the
     * timeline built as for a preview.
     */
    private synchronized void configureOutputSize(EnhanceVideoEditor enhanceVideoEditor, float aspectRatio,
            boolean hwEncoderEnable, boolean export, boolean preview) {
        LogUtil.i(TAG, "build: " + export + " " + hwEncoderEnable + " " + aspectRatio + "  " + canvasSize);
        if (canvasSize.width <= 0 || canvasSize.height <= 0) {
            if (export && aspectRatio > 0.0F) {
                AlvaZaUtils.computeSizeByRatio(aspectRatio, hwEncoderEnable, canvasSize);
            } else if (extVirtual.getScenes().size() == 0) {
                resolveOutputAspect(aspectRatio, canvasSize, !export && hwEncoderEnable);
            } else {
                BaseVirtual.getMediaObjectOutSize(extVirtual.getScenes(), aspectRatio, canvasSize,
                        !export && hwEncoderEnable, false);
            }
        }
        LogUtil.i(TAG, "build: " + canvasSize);
        if (export) {
            // fixOutputSize returning true clears hwEncoderEnabled, which startExport later writes
            // into the config.
            if (AlvaZaUtils.fixOutputSize(canvasSize, hwEncoderEnable)) {
                hwEncoderEnabled = false;
            }
            LogUtil.i(TAG, "build:" + hwEncoderEnable + " aspectRatio:" + aspectRatio + " mOutputSize:" + canvasSize);
        }
        List<VisualM> collect = new ArrayList<>();
        List<T> extraEffectList = new ArrayList<>();
        // As in buildPreview, an all-scene fragment replaces the scene visuals and the
        // transitions.
        if (!hasAllSceneFragment()) {
            collect = collectVisualList(enhanceVideoEditor, !export, preview);
            mvVisuals.addAll(collect);
            extraEffectList = getExtraEffectList();
        }
        buildBackgroundObjects(EnhanceVideoEditor.getAppContext(), collect, !export);
        collectAEFragments();
        buildCustomDraw(EnhanceVideoEditor.getAppContext(), collect, export);
        int duration = buildTimeline(EnhanceVideoEditor.getAppContext(), new TimelineAssembler(enhanceVideoEditor),
                collect, extraEffectList);
        if (endMedia != null) {
            MediaObject mediaObject = endMedia.getFirstMedia();
            if (mediaObject != null) {
                // The negated comparisons also catch a NaN start. The media is placed after the
                // longer of the timeline and the custom draw; with 30000 ms and 32000 ms and a
                // 3-second media it runs from 32 to 35.
                if (!(mediaObject.getTimelineFrom() >= 0.0F)
                        || !(mediaObject.getTimelineFrom() < mediaObject.getTimelineTo())) {
                    // place the end media right after the main timeline
                    float start;
                    if (customDraw != null) {
                        start = MiscUtils.ms2s(Math.max(duration, customDraw.getDuration()));
                    } else {
                        start = MiscUtils.ms2s(duration);
                    }
                    mediaObject.setTimelineRange(start, mediaObject.getDuration() + start);
                }
                endMedia.setup(EnhanceVideoEditor.getAppContext(), canvasSize, false);
                for (MediaObject item : endMedia.getItems()) {
                    enhanceVideoEditor.addMedia(item.getInsertAtImp());
                }
            }
        }
    }

    /**
     * The assembler decides whether this is an export. Converted effects are appended to the
     * effect lists, so these lists grow on each build until clearEffects or clearAll empties them.
     * Returns the assembler's result, which configureOutputSize treats as the timeline duration in
     * milliseconds.
     */
    private int buildTimeline(Context context, TimelineAssembler videoBuilder, List<VisualM> collect,
            List<T> extraEffectList) {
        boolean export = !videoBuilder.isPreview();
        List<AnimationEffects> animationEffects = convertEffects(transitionEffectSources);
        if (animationEffects.size() > 0) {
            transitionEffects.addAll(animationEffects);
        }
        mediaVisual.setup(context, canvasSize, false);
        animationEffects = convertEffects(overlayEffectSources);
        if (animationEffects.size() > 0) {
            overlayEffects.addAll(animationEffects);
        }
        pipEditor.prepare(context, canvasSize, false, captionStore, export);
        videoBuilder.addVisuals(collect, transitionEffects, mediaVisual.getItems(), overlayEffects, customDraw, particles,
                pipEditor.getPips(), canvasSize.width, canvasSize.height, this, (VirtualVideoView) virtualView);
        videoBuilder.addDoodles(doodles, canvasSize.width, canvasSize.height);
        captionSeos.clear();
        for (Scene scene : extVirtual.getScenes()) {
            // Each scene must hold at least one media. A mask caption is timed to the scene
            // group's range, converted from milliseconds to seconds.
            MaskObject maskObject = scene.getAllMedia().get(0).getMaskObject();
            if (maskObject != null) {
                CaptionExtObject caption = maskObject.getCaption();
                if (caption != null) {
                    try {
                        caption.setVirtualVideo(this, virtualView);
                        M group = scene.getExtScene().getMGroup();
                        if (group != null) {
                            caption.setTimeline(MiscUtils.ms2s(group.getTimelineStart()),
                                    MiscUtils.ms2s(group.getTimelineEnd()));
                        }
                    } catch (InvalidArgumentException e) {
                    }
                    // The caption object is created even when setting its view or timeline throws
                    // InvalidArgumentException.
                    captionSeos.add(CaptionSeoFactory.create(caption, canvasSize, export, true));
                }
            }
        }
        for (MediaObject mediaObject : mediaVisual.getMediaList()) {
            MaskObject maskObject = mediaObject.getMaskObject();
            if (maskObject != null) {
                CaptionExtObject caption = maskObject.getCaption();
                if (caption != null) {
                    try {
                        caption.setVirtualVideo(this, virtualView);
                        // Captions on track media use the media's own timeline range.
                        caption.setTimeline(mediaObject.getTimelineFrom(), mediaObject.getTimelineTo());
                    } catch (InvalidArgumentException e) {
                    }
                    captionSeos.add(CaptionSeoFactory.create(caption, canvasSize, export, true));
                }
            }
        }
        captionSeos.addAll(getCaptionObjects(export));
        blendVisuals.clear();
        dewatermarkEffects.clear();
        collectDewatermarkVisuals(blendVisuals, dewatermarkEffects);
        // The text and watermark tracks are set up before finalizeTimeline, which receives their
        // items.
        textVisual.setup(context, canvasSize, false);
        watermarkVisual.setup(context, canvasSize, false);
        videoBuilder.finalizeTimeline(rebuildRequired, currentMVId, mvMusicRemoved, mvFactor, visualMs,
                mvFilterEnabled, mvEffects, filterConfigs, dewatermarkEffects, blendVisuals, getBlendVisuals(), captionSeos,
                extraEffectList, textVisual.getItems(), watermarkVisual.getItems());
        // Original audio goes to the assembler before music, then the audio bound to lite
        // captions.
        videoBuilder.addAudioLists(originalAudioObjects, musicAudioObjects);
        for (ObjectBase captionObject : captionObjects) {
            if (captionObject instanceof CaptionLiteObject) {
                List<AudioObject> audios = ((CaptionLiteObject) captionObject).getBindInternalAudioList();
                if (audios != null) {
                    for (AudioObject audioObject : audios) {
                        videoBuilder.addAudioObject(audioObject);
                    }
                }
            }
        }
        applyFilterConfigs();
        return videoBuilder.getResult();
    }

    /**
     * Stores the reuse flag and clears the MV visuals and models before the scene builder fills
     * them again. The draw controller is the view's internal view, the editor itself, or null for
     * other types.
     */
    private List<VisualM> collectVisualList(Object backView, boolean reuse, boolean preview) {
        reuseMedia = reuse;
        mvVisuals.clear();
        modelList.clear();
        ExtraDrawController bindView;
        if (backView instanceof VirtualVideoView) {
            bindView = ((VirtualVideoView) backView).getInternalView();
        } else if (backView instanceof EnhanceVideoEditor) {
            bindView = (ExtraDrawController) backView;
        } else {
            bindView = null;
        }
        SceneBuilder sceneBuilder = helper = new SceneBuilder(canvasSize, exportAspectRatio, hwEncoderEnabled,
                sceneCursor, mediaPreparer, overlayEffectSources, extVirtual);
        try {
            return sceneBuilder.buildTracks(reuseMedia, preview);
        } finally {
            // The editor attaches to the controller, even when buildTracks throws, unless media is
            // reused outside a preview.
            if (!reuse || preview) {
                extVirtual.attachToView(bindView);
            }
        }
    }

    private List<AnimationEffects> convertEffects(List<EffectSegment> source) {
        return WatermarkUtils.collectAnimationEffects(source);
    }

    /**
     * With scenes, the size comes from the scenes. With fragments and no scenes, the short side is
     * 540 or the size's existing minimum, and the ratio is the given one or, when not positive,
     * the first fragment's; a 720 by 1280 fragment gives 0.5625 and a 540 by 960 size. Without
     * either, an existing size keeps its ratio and an empty one becomes 540 by 540.
     */
    private float resolveOutputAspect(float outputRatio, BaseVirtual.Size outputSize, boolean round) {
        if (extVirtual.getScenes().size() > 0) {
            return BaseVirtual.getMediaObjectOutSize(extVirtual.getScenes(), outputRatio, outputSize, round, false);
        }
        int side = 540;
        if (aeFragments.size() > 0) {
            if (outputSize.min() > 0) {
                side = outputSize.min();
            }
            if (outputRatio <= 0.0F) {
                AEFragmentInfo aeFragmentInfo = aeFragments.get(0).getAEFragmentInfo();
                float ratio = aeFragmentInfo.getWidth() / (aeFragmentInfo.getHeight() + 0.0F);
                if (ratio >= 1.0F) {
                    outputSize.set((int) (side * ratio), side);
                } else {
                    outputSize.set(side, (int) (side / ratio));
                }
                return ratio;
            }
            if (outputRatio >= 1.0F) {
                outputSize.set((int) (side * outputRatio), side);
            } else {
                outputSize.set(side, (int) (side / outputRatio));
            }
            return outputRatio;
        }
        if (outputSize.max() > 0) {
            return (float) outputSize.getWidth() / outputSize.getHeight();
        }
        outputSize.set(540, 540);
        return 1.0F;
    }

    /**
     * The filter type's ordinal is the volume mode, and a new curve is built from the settings for
     * each video and audio object; each Music gets the options, pulsator level and FFmpeg filter.
     */
    private void applyMusicFilter() {
        MusicFilterSettings filterSettings = extVirtual.getMusicFilterSettings();
        MusicFilterType type = filterSettings.getType();
        List<VideoObject> objectList = extVirtual.getVideoObjects();
        for (int i = 0; i < objectList.size(); i++) {
            objectList.get(i).setVolumeMode(type.ordinal(), MixFactorConverter.createCurve(filterSettings));
        }
        for (int i = 0; i < originalAudioObjects.size(); i++) {
            originalAudioObjects.get(i).setCurve(type.ordinal(), MixFactorConverter.createCurve(filterSettings));
        }
        for (int i = 0; i < musicList.size(); i++) {
            Music music = musicList.get(i);
            music.setMusicFilter(type, filterSettings.getFilterOptions(), filterSettings.getFilterOptions1(),
                    filterSettings.getFilterFloats());
            music.setApulsatorDB(filterSettings.getApulsatorDb());
            music.setFFmpegFilter(filterSettings.getFFmpegFilter());
        }
    }

    /**
     * Re-applies the filter configs to an existing custom draw, indexed as in buildCustomDraw.
     */
    private void refreshCustomDraws() {
        if (customDraw != null) {
            for (int i = 0; i < filterConfigs.size(); i++) {
                VisualM.EffectParams result = filterConfigs.get(i).build();
                customDraw.applyFilterAt(i, result, i == 0);
            }
            customDraw.enableFilters();
        }
    }

    /**
     * Does nothing until a preview assembler exists.
     */
    private void refreshExtVirtual() {
        if (extViewBuilder != null) {
            extViewBuilder.updateFilters(mvFilterEnabled, visualMs, filterConfigs);
        }
    }

    private List<BlendVisualM> getBlendVisuals() {
        return BlendVisualFactory.create(maskedCaptions, canvasSize);
    }

    private List<T> getExtraEffectList() {
        return WatermarkUtils.buildTransitions(extVirtual.getScenes(), mvVisuals);
    }

    /**
     * Takes at most the first fragment of each scene and shifts it by the summed durations of the
     * scenes before it. The offset is an int, so each sum is truncated: scenes of 2.5 and 2.5 give
     * offsets 0, 2 and 4. Each call appends again; only flushAEFragments empties the list.
     */
    private void collectAEFragments() {
        int size = extVirtual.getScenes().size();
        int offset = 0;
        for (int i = 0; i < size; i++) {
            Scene scene = extVirtual.getScenes().get(i);
            List<AEFragmentEntry> fragments = scene.getAllAEFragmentList();
            if (fragments != null) {
                int count = Math.min(1, fragments.size());
                for (int j = 0; j < count; j++) {
                    AEFragmentEntry fragmentEntry = fragments.get(j);
                    // The copy starts with trim 0 and uses the fragment's duration as its trim
                    // end.
                    aeFragments.add(new AEFragmentEntry(fragmentEntry.getFragmentData(),
                            fragmentEntry.getStartTime() + offset, 0.0F, fragmentEntry.getDuration(), false));
                }
            }
            offset = (int) (offset + scene.getDuration());
        }
    }

    private void flushAEFragments() {
        mediaPreparer.finishTimelines(aeFragments);
        aeFragments.clear();
    }

    private VirtualVideo clearEffectLists() {
        overlayEffects.clear();
        overlayEffectSources.clear();
        transitionEffectSources.clear();
        transitionEffects.clear();
        return this;
    }

    /**
     * True as soon as any entry's fragment covers all scenes.
     */
    private boolean hasAllSceneFragment() {
        for (AEFragmentEntry fragmentEntry : aeFragments) {
            if (fragmentEntry.fragmentData.isUseAllScene()) {
                return true;
            }
        }
        return false;
    }

    public synchronized VirtualVideo addBackgroundMedia(MediaObject mediaObject) {
        backgroundMedia.add(mediaObject);
        return this;
    }

    /**
     * A null object is ignored; its canvas binding is reset before it is stored.
     */
    public void addCustomDraw(CustomDrawObject customDrawObject) {
        if (customDrawObject != null) {
            customDrawObject.bindCanvasObjectInternal(null, null);
            customDraws.add(customDrawObject);
        }
    }

    /**
     * An info needs a filter id other than -1 or an effect type. Apply range 1 makes a transition
     * source, 0 an overlay source, and any other value is dropped.
     */
    public VirtualVideo addEffect(EffectInfo effectInfo) throws InvalidArgumentException {
        if (effectInfo != null && (effectInfo.getFilterId() != -1 || effectInfo.getEffectType() != null)) {
            EffectSegment effectSegment = new EffectSegment(effectInfo);
            if (effectInfo.getApplyRange() == 1) {
                transitionEffectSources.add(effectSegment);
            } else if (effectInfo.getApplyRange() == 0) {
                overlayEffectSources.add(effectSegment);
            }
        }
        return this;
    }

    public void addMVEffect(BlendEffectObject object) {
        mvEffects.add(object);
    }

    /**
     * In pip mode the particle goes to the pip controller and true is always returned. Otherwise
     * false means it was already present, which updateParticle uses to tell new particles from
     * existing ones.
     */
    public boolean addParticle(Particle particle) {
        if (pipMode) {
            pipController.addParticle(particle);
            return true;
        }
        if (!particles.contains(particle)) {
            particles.add(particle);
            return true;
        }
        return false;
    }

    public VirtualVideo addSubtitle(CaptionLiteObject caption) {
        addCaptionLiteObject(caption);
        return this;
    }

    /**
     * Throws when the view or callback is null or there are no scenes. With an MV id the loaded
     * fragment's aspect ratio is used, or 0 when none loads; without one the ratio is 0 and the
     * scenes decide.
     */
    public void asyncGetPreviewSize(VirtualVideoView view, PreviewSizeCallBack callBack) throws InvalidArgumentException {
        if (view == null || callBack == null || extVirtual.getScenes().size() == 0) {
            throw new InvalidArgumentException("asyncGetPreviewSize, param is null");
        }
        if (currentMVId != 0) {
            if (mediaPreparer.loadAEFragment(view.getContext(), currentMVId, extVirtual.getScenes(),
                    new AEFragmentTimelineBuilder.LoadCallback() {
                        @Override
                        public void onFragmentLoaded(AEFragmentData mvData) {
                            float mvRatio = mvData != null ? mvData.getAspectRatio() : 0.0F;
                            BaseVirtual.Size outSize = new BaseVirtual.Size(0, 0);
                            outSize.set(view.getPreviewMaxWH(), 0);
                            BaseVirtual.getMediaObjectOutSize(extVirtual.getScenes(), mvRatio, outSize, false, false);
                            callBack.onPreivewSize(outSize);
                        }
                    })) {
                BaseVirtual.Size size = new BaseVirtual.Size(0, 0);
                size.set(view.getPreviewMaxWH(), 0);
                BaseVirtual.getMediaObjectOutSize(extVirtual.getScenes(), 0.0F, size, false, false);
                callBack.onPreivewSize(size);
            }
        } else {
            BaseVirtual.Size size = new BaseVirtual.Size(0, 0);
            size.set(view.getPreviewMaxWH(), 0);
            BaseVirtual.getMediaObjectOutSize(extVirtual.getScenes(), 0.0F, size, false, false);
            callBack.onPreivewSize(size);
        }
    }

    public ArrayList<PointF> bitmapToPath(Bitmap bitmap, int threshold) {
        return MiscUtils.bitmapToPath(bitmap, threshold);
    }

    /**
     * Removes the info's bound segment from both source lists; built animation effects stay until
     * effects are rebuilt or cleared.
     */
    public VirtualVideo clearEffect(EffectInfo effectInfo) {
        Object bindObject = effectInfo.getBindObject();
        if (bindObject instanceof EffectSegment) {
            overlayEffectSources.remove(bindObject);
            transitionEffectSources.remove(bindObject);
        }
        return this;
    }

    /**
     * Returns this without changing anything.
     */
    @Deprecated
    public VirtualVideo clearEffect(EffectType effectType) {
        return this;
    }

    /**
     * Clears the music lists without calling release on the audio objects, unlike clearAll.
     */
    public VirtualVideo clearMusic() {
        originalAudioObjects.clear();
        musicAudioObjects.clear();
        musicList.clear();
        return this;
    }

    /**
     * Copies scenes, particles, doodles, captions, masked captions, dewatermarks, effect sources,
     * background media and custom draws, each through its own copy(). Only the three shown caption
     * types are copied, null custom-draw copies are skipped, and music, watermark, trailer and
     * fragments are not carried over.
     */
    public VirtualVideo copy() {
        VirtualVideo video = new VirtualVideo();
        int sceneCount = extVirtual.getScenes().size();
        for (int i = 0; i < sceneCount; i++) {
            video.extVirtual.getScenes().add(extVirtual.getScenes().get(i).copy());
        }
        for (int i = 0; i < particles.size(); i++) {
            video.particles.add(particles.get(i).copy());
        }
        for (int i = 0; i < doodles.size(); i++) {
            video.doodles.add(doodles.get(i).copy());
        }
        for (Object caption : captionObjects) {
            if (caption instanceof CaptionLiteObject) {
                video.captionObjects.add(((CaptionLiteObject) caption).copy());
                continue;
            }
            if (caption instanceof CaptionObject) {
                video.captionObjects.add(((CaptionObject) caption).copy());
                continue;
            }
            if (caption instanceof CaptionExtObject) {
                video.captionObjects.add(((CaptionExtObject) caption).copy());
            }
        }
        for (int i = 0; i < maskedCaptions.size(); i++) {
            video.maskedCaptions.add(maskedCaptions.get(i).copy());
        }
        for (int i = 0; i < dewatermarks.size(); i++) {
            video.dewatermarks.add(dewatermarks.get(i).copy());
        }
        for (int i = 0; i < overlayEffectSources.size(); i++) {
            video.overlayEffectSources.add(overlayEffectSources.get(i).copy());
        }
        for (int i = 0; i < transitionEffectSources.size(); i++) {
            video.transitionEffectSources.add(transitionEffectSources.get(i).copy());
        }
        for (int i = 0; i < backgroundMedia.size(); i++) {
            video.backgroundMedia.add(backgroundMedia.get(i).copy());
        }
        video.setMV(currentMVId);
        for (int i = 0; i < customDraws.size(); i++) {
            CustomDrawObject drawObject = customDraws.get(i).copy();
            if (drawObject != null) {
                video.customDraws.add(drawObject);
            }
        }
        return video;
    }

    /**
     * In pip mode the pip controller removes it. Otherwise nothing happens without a bound view;
     * with one, the particle's effect is passed to applyVisual with false, the particle is
     * recycled and removed, and the view refreshed.
     */
    public final void deleteParticle(Particle particle) {
        if (pipMode) {
            pipController.removeParticle(particle, true);
        } else if (particle != null) {
            BaseVirtualView<?> view = this.virtualView;
            if (view != null) {
                view.applyVisual(particle.getEffect(), false);
                particle.recycle();
                particles.remove(particle);
                this.virtualView.refresh();
            }
        }
    }

    /**
     * Reports -10 when the core is not initialized and throws when the instance was built for
     * playback. A non-null export editor means an export is running and -2 is reported. Auth fails
     * only when both checks return nonzero; otherwise the MV fragment is loaded and startExport
     * runs directly or from the load callback.
     */
    public VirtualVideo export(Context context, String path, VideoConfig config, ExportListener listener) {
        if (!CoreHelper.isInitialized()) {
            LogUtil.e("AlvaZa not be initialized.................");
            if (listener != null) {
                listener.onExportEnd(-10, 0, "AlvaZa not be initialized");
            }
            return this;
        }
        if (built) {
            throw new IllegalArgumentException("Current object using for playback,Please create new one!");
        }
        if (exportEditor == null) {
            exportEditor = new EnhanceVideoEditor();
            exportEditor.reset();
            int authResult = AlvaZaAuth.enableEditorBase();
            if (authResult != 0 && AlvaZaAuth.enablePEAdv() != 0) {
                Log.e(TAG, "Export auth failed,result:" + authResult);
                if (listener != null) {
                    listener.onExportEnd(-401, authResult, "AlvaZa auth failed");
                }
            } else {
                AlvaZaAuth.checkExport();
                if (mediaPreparer.loadAEFragment(context, currentMVId, extVirtual.getScenes(),
                        new AEFragmentTimelineBuilder.LoadCallback() {
                            @Override
                            public void onFragmentLoaded(AEFragmentData mvData) {
                                if (mvData != null) {
                                    mvData.setUseAllScene(true);
                                    appendAEFragment(mvData, 0.0F, 0.0F, true);
                                }
                                startExport(path, config, listener);
                            }
                        })) {
                    startExport(path, config, listener);
                }
            }
            return this;
        }
        Log.e(TAG, "Exporting.");
        if (listener != null) {
            listener.onExportEnd(-2, 0, "Exporting");
        }
        return this;
    }

    public float getDuration() {
        return WatermarkUtils.getTotalDuration(extVirtual.getScenes());
    }

    @Override
    public List<VisualFilterConfig> getFilterList() {
        return filterConfigs;
    }

    /**
     * Throws on the main thread. The preview editor is prepared on first use with the smaller
     * bitmap side as the maximum size. The source listener is cleared so a measureLabel callback
     * is not called, and time is converted from seconds to milliseconds.
     */
    @Override
    public synchronized boolean getSnapshot(Context context, float time, Bitmap bitmap, boolean accurateSeek,
            boolean preview, int bgColor) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w(TAG, "Snapshot on main thread.");
            throw new SnapshotOnMainThreadException("Snapshot on main thread.");
        }
        if (previewEditor == null) {
            if (context == null) {
                Log.w(TAG, "Context is null while snapshot`s not built.");
                return false;
            }
            try {
                prepareEditor(context, preview, bgColor, Math.min(bitmap.getWidth(), bitmap.getHeight()));
            } catch (InvalidStateException e) {
                return false;
            }
        }
        previewEditor.setSourceListener(null);
        return previewEditor.captureFrame(MiscUtils.s2ms(time), bitmap, accurateSeek);
    }

    @Override
    public BaseVirtualView<?> getVirtualView() {
        return virtualView;
    }

    /**
     * Lets the preparer mark the leading fragment segments.
     */
    public void syncAEFragments() {
        AEFragmentTimelineBuilder preparer = mediaPreparer;
        if (preparer != null) {
            preparer.markLeadingSegments(aeFragments);
        }
    }

    /**
     * Throws on the main thread. A scene holding a blank bitmap of the given size is added to this
     * instance, and a frame captured at 10 ms makes the source listener report any drawn label to
     * the callback. Both bitmaps are recycled afterwards.
     */
    public void measureLabel(Context context, int width, int height, MeasureLabelCallback callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w(TAG, "measureLabel on main thread.");
            throw new SnapshotOnMainThreadException("measureLabel on main thread.");
        }
        Scene scene = createScene();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            scene.addMedia(new MediaObject(bitmap));
        } catch (InvalidArgumentException e) {
            throw new RuntimeException(e);
        }
        addScene(scene);
        if (previewEditor == null) {
            if (context == null) {
                Log.w(TAG, "Context is null while snapshot`s not built.");
                return;
            }
            try {
                prepareEditor(context, true, -16777216, Math.min(width, height));
            } catch (InvalidStateException e) {
                return;
            }
        }
        previewEditor.setSourceListener(model -> onLabelDrawn(callback, model));
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        previewEditor.captureFrame(10, frame, false);
        frame.recycle();
        bitmap.recycle();
    }

    public void resetAEFragments() {
        AEFragmentTimelineBuilder preparer = mediaPreparer;
        if (preparer != null) {
            List<AEFragmentEntry> fragments = aeFragments;
            if (fragments != null) {
                preparer.resetTimelines(fragments);
            }
        }
    }

    public void removeMVMusic(boolean remove) {
        this.mvMusicRemoved = remove;
    }

    /**
     * The preview editor is stopped before clearAll releases it.
     */
    @Override
    public void reset() {
        EnhanceVideoEditor editor = this.previewEditor;
        if (editor != null) {
            editor.stop();
        }
        clearAll();
    }

    /**
     * Stores the pulsator level in the shared filter settings and pushes it to the music at once.
     */
    public VirtualVideo setApulsatorDB(float apulsatorDB) {
        extVirtual.getMusicFilterSettings().setApulsatorDb(apulsatorDB);
        applyMusicFilter();
        return this;
    }

    /**
     * Holds one end media at a time; the old one is released before the new one is added, and null
     * is ignored.
     */
    public VirtualVideo setEndMedia(MediaObject mediaObject) {
        if (mediaObject != null) {
            if (endMedia == null) {
                endMedia = new MediaTrack(extVirtual);
            } else {
                endMedia.releaseAll();
            }
            endMedia.addIfAbsent(mediaObject);
        }
        return this;
    }

    public void setExtraDrawListener(ExtraDrawFrameListener listener) {
        extVirtual.setExtraDrawFrameListener(listener);
    }

    /**
     * Stores the FFmpeg filter in the shared settings and applies it to every Music at once.
     */
    public VirtualVideo setFFmpegFitler(String filter) {
        extVirtual.getMusicFilterSettings().setFFmpegFilter(filter);
        applyMusicFilter();
        return this;
    }

    /**
     * Sets whether buildCustomDraw uses trimmed fragment end times when it computes the draw
     * duration.
     */
    public void setIsZishuo(boolean isZishuo) {
        mediaPreparer.setUseTrimmedDuration(isZishuo);
    }

    /**
     * Changing the MV id drops the MV blend effects.
     */
    public void setMV(int mvId) {
        this.currentMVId = mvId;
        mvEffects.clear();
    }

    /**
     * Negative factors become 0, and audio among the MV models gets the new factor without a
     * rebuild.
     */
    public void setMVFactor(int mixFactor) {
        mvFactor = Math.max(mixFactor, 0);
        List<M> models = this.visualMs;
        if (models != null) {
            for (M model : models) {
                if (model instanceof AudioObject) {
                    ((AudioObject) model).setFactor(mvFactor);
                }
            }
        }
    }

    public void setMusicMixFactor(int mixFactor) {
        for (int i = 0; i < musicAudioObjects.size(); i++) {
            musicAudioObjects.get(i).setFactor(mixFactor);
        }
    }

    /**
     * The view's audio is cleared and rebuilt with the original audio first and music after,
     * matching the order used in buildTimeline.
     */
    public synchronized void updateMusic(VirtualVideoView videoView) {
        if (videoView == null) {
            Log.e(TAG, "updateMusic: videoView is null");
            return;
        }
        videoView.getExtVirtualView().clearAudio();
        for (int i = 0; i < originalAudioObjects.size(); i++) {
            videoView.getExtVirtualView().applyAudio(originalAudioObjects.get(i));
        }
        for (int i = 0; i < musicAudioObjects.size(); i++) {
            videoView.getExtVirtualView().applyAudio(musicAudioObjects.get(i));
        }
    }

    /**
     * In pip mode the pip controller updates it. Otherwise, with a view, a new particle is added
     * and its effect exchanged into the view, while a known one only refreshes its config; the
     * view then refreshes.
     */
    public final void updateParticle(Particle particle) {
        if (pipMode) {
            pipController.updateParticle(particle);
        } else if (particle != null && virtualView != null) {
            if (addParticle(particle)) {
                virtualView.exchangeVisuals(particle.getEffect(), null, false, false);
            } else {
                particle.refreshConfig();
            }
            virtualView.refresh();
        }
    }

    /**
     * Receives the preview size computed by asyncGetPreviewSize.
     */
    public interface PreviewSizeCallBack {
        void onPreivewSize(BaseVirtual.Size outSize);
    }
}
