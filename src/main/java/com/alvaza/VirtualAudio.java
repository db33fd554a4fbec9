/*
 * Collects audio clips for mixing, plays a preview of them through an editor, and renders them to
 * a file. Each added Music is wrapped in an AudioObject. That object goes into one of two lists,
 * one for clips flagged original and one for the rest, while the Music itself goes into musicList.
 * The mix factor and filter setters change the AudioObjects and the matching Music together so
 * that both stay in step. build() must run before playback: it replaces the preview editor,
 * connects its callbacks to the listeners and adds the original clips and then the others.
 * export() uses a separate editor that holds clones of the same objects, and reset() releases both
 * editors and empties all three lists.
 */
package com.alvaza;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.base.auth.AlvaZaAuth;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InitializeException;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.AudioWavePointInfo;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.internal.MusicFilterConfig;
import com.alvaza.utils.Log;

import app.timeline.CoreConfigStore;
import app.timeline.MixFactorConverter;
import app.timeline.AlvaZaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 虚拟音频合成.
 */
public final class VirtualAudio implements PlayerControl {
    /**
     * originalObjects holds the AudioObjects added with original set to true, and musicObjects
     * holds the rest. addMusicToLists binds each entry to a Music in musicList.
     */
    private List<AudioObject> originalObjects, musicObjects;
    private List<Music> musicList;
    /**
     * Read by build() for each new preview editor. setAutoRepeat writes it only while no preview
     * editor exists.
     */
    private boolean autoRepeat;
    /**
     * Shared filter state, written by the setMusicFilter overloads that act on every clip and
     * cleared by reset(). The curves and Music values for all clips are derived from it.
     */
    private MusicFilterConfig filterSettings;

    /**
     * Non-null while an export runs. export() reports instead of starting when it is set and a
     * listener is given, and releaseExportEditor clears it.
     */
    private EnhanceVideoEditor exportEditor;
    /**
     * Created by build(). It is null before the first build and after reset(), so each playback
     * method checks it and logs, returns -1 or returns false when it is null.
     */
    private EnhanceVideoEditor previewEditor;
    private PlayerListener playerListener;
    private OnInfoListener infoListener;
    private OnSeekCompleteListener seekCompleteListener;

    /**
     * Bound to the main looper, so positionUpdater runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reports the position in seconds and reposts itself every 16 ms while playing. start() posts
     * it, while stop(), pause() and reset() remove it. With no player listener it does not
     * reschedule.
     */
    private Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            if (playerListener != null) {
                playerListener.onGetCurrentPosition(getCurrentPosition());
                if (isPlaying())
                    handler.postDelayed(this, 15 + 1);
            }
        }
    };

    /**
     * VirtualAudio,use to create or load audio from the specified file path.
     *
     * @param ctx 需要 {@link Context}
     */
    public VirtualAudio(Context ctx) {
        // When the core is not yet initialized, the crash-recovery initialization is tried. An
        // InitializeException is only logged, and construction goes on with empty lists.
        if (!CoreHelper.isInitialized()) {
            try {
                CoreConfigStore.initializeAfterCrash(ctx);
            } catch (InitializeException e) {
                Log.e("VirtualAudio", "VirtualAudio : AlvaZa  not be initialized....");
            }
        }

        musicList = new ArrayList<Music>();
        originalObjects = new ArrayList<AudioObject>();
        musicObjects = new ArrayList<AudioObject>();
        filterSettings = new MusicFilterConfig();
    }

    /**
     * 创建{@link Music} ,用于音频包装处理
     *
     * @param path 音频路径
     * @return Music
     */
    public Music createMusic(String path) {
        // Only wraps the path. The returned Music is in no list until it is passed to addMusic.
        return new Music(path);
    }

    /**
     * 创建音频包装类.
     *
     * @param path           文件路径
     * @param startTime      音频源裁剪起始时间
     * @param endTime        音频源裁剪结束时间
     * @param timelineStart  存放在时间轴上的音频片段起始时间
     * @param timelineEnd    存放在时间轴上的音频片段结束时间
     * @param mixFactor      混音比例
     * @param speed          播放速度
     * @param musicFilter    音频美化
     * @param filterStrength 美化强度
     * @param original       是否是原着音频
     * @return Music
     * @throws InvalidArgumentException thrown
     */
    private Music createMusicInternal(String path, float startTime, float endTime, float timelineStart, float timelineEnd,
                                      int mixFactor, float speed, MusicFilterType musicFilter, float filterStrength,
                                      boolean original) throws InvalidArgumentException {
        // Every setter runs before the clip is added, because addMusicToLists builds the
        // AudioObject from the Music's current values. A Music whose timeline yields no
        // AudioObject is logged and still returned, but it is not added.
        Music music = BaseVirtual.createMusic(path);
        music.setTimeRange(startTime, endTime);

        music.setTimelineRange(timelineStart, timelineEnd);
        music.setMixFactor(mixFactor);
        music.setSpeed(speed);
        music.setMusicFilter(musicFilter, filterStrength);

        addMusic(music, original);

        return music;
    }

    /**
     * 将对应的音频添加进去.
     *
     * @param music music
     * @return self ,链式调用需要
     * @throws InvalidArgumentException thrown
     */
    public VirtualAudio addMusic(Music music) throws InvalidArgumentException {
        // Treats the Music as not original.
        return addMusic(music, false);
    }

    /**
     * 将对应的音频添加进去.
     *
     * @param music    music
     * @param original true：原着音频（视频里面音频）；false：其他音频
     * @return this
     * @throws InvalidArgumentException thrown
     */
    public VirtualAudio addMusic(Music music, boolean original) throws InvalidArgumentException {
        // Delegates with this instance's three lists and its log tag.
        addMusicToLists(music, original, originalObjects, musicObjects, musicList, "VirtualAudio");
        return this;
    }

    /**
     * 将对应的音频添加进去.
     *
     * @param path 文件地址
     * @return {@link Music}
     */
    public Music addMusic(String path) throws InvalidArgumentException {
        // Chains to the overload with a 0 to 0 source range and mix factor 100, which ends with
        // the normal filter, speed 1, strength 0 and not original.
        return addMusic(path, 0f, 0f, 100);
    }

    /**
     * 将对应的音频添加进去.
     *
     * @param path                 文件地址
     * @param originalMusicFactory 是否为原音,true：原着音频（视频里面音频）；false：其他音频
     * @return {@link Music}
     */
    public Music addMusic(String path, boolean originalMusicFactory) throws InvalidArgumentException {
        // Uses a 0 to 0 timeline range, mix factor 100, speed 1 and the normal filter.
        return addMusic(path, 0f, 0f, 100, 1f, MusicFilterType.MUSIC_FILTER_NORMAL, originalMusicFactory);
    }

    /**
     * 将对应的音频添加进去.
     *
     * @param path      文件地址
     * @param startTime 音频源裁剪起始时间
     * @param endTime   音频源裁剪结束时间
     * @param mixFactor 混音比例
     * @return {@link Music}
     */
    public Music addMusic(String path, float startTime, float endTime, int mixFactor) throws InvalidArgumentException {
        return addMusic(path, startTime, endTime, mixFactor, MusicFilterType.MUSIC_FILTER_NORMAL);
    }

    /**
     * 将对应的音频添加进去.
     *
     * @param path              文件地址
     * @param startTime         音频源裁剪起始时间
     * @param endTime           音频源裁剪结束时间
     * @param mixFactor         混音比例
     * @param defaultFilterType 美化
     * @return {@link Music}
     */
    public Music addMusic(String path, float startTime, float endTime, int mixFactor, MusicFilterType defaultFilterType) throws InvalidArgumentException {
        // Leaves the timeline range at 0 to 0, speed at 1 and filter strength at 0.
        return createMusicInternal(path, startTime, endTime, 0f, 0f, mixFactor, 1f, defaultFilterType, 0f, false);
    }

    /**
     * 将对应的音频添加进去.
     *
     * @param path               文件地址
     * @param startTime          音频源裁剪起始时间
     * @param endTime            音频源裁剪结束时间
     * @param mixFactor          混音比例
     * @param defaultFilterType  美化
     * @param defaultFilterValue 美化强度
     * @return {@link Music}
     */
    public Music addMusic(String path, float startTime, float endTime, int mixFactor, MusicFilterType defaultFilterType, float defaultFilterValue) throws InvalidArgumentException {
        return createMusicInternal(path, startTime, endTime, 0f, 0f, mixFactor, 1f, defaultFilterType, defaultFilterValue, false);
    }

    /**
     * 将对应的音频添加进去.
     *
     * @param path                 文件地址
     * @param musicTimelineStart   存放在时间轴上的起始时间
     * @param musicTimelineEnd     存放在时间轴上的结束时间
     * @param mixFactor            混音比例
     * @param speed                音频播放速度
     * @param defaultFilterType    美化
     * @param originalMusicFactory 是否为原音,true：原着音频（视频里面音频）；false：其他音频
     * @return {@link Music}
     */
    public Music addMusic(String path, float musicTimelineStart, float musicTimelineEnd, int mixFactor, float speed, MusicFilterType defaultFilterType, boolean originalMusicFactory) throws InvalidArgumentException {
        // Here the source range stays at 0 to 0 and only the timeline range is set, the reverse of
        // the trimming overloads.
        return createMusicInternal(path, 0f, 0f, musicTimelineStart, musicTimelineEnd, mixFactor, speed, defaultFilterType, 0f, originalMusicFactory);
    }

    /**
     * 将对应的音频添加进去.
     *
     * @param path                 文件地址
     * @param musicTimelineStart   存放在时间轴上的起始时间
     * @param musicTimelineEnd     存放在时间轴上的结束时间
     * @param mixFactor            混音比例
     * @param speed                音频播放的快慢速度
     * @param originalMusicFactory 是否为原音,true：原着音频；false：其他音频
     * @return {@link Music}
     * @throws InvalidArgumentException thrown
     */
    public Music addMusic(String path, float musicTimelineStart, float musicTimelineEnd, int mixFactor, float speed, boolean originalMusicFactory) throws InvalidArgumentException {
        return addMusic(path, musicTimelineStart, musicTimelineEnd, mixFactor, speed, MusicFilterType.MUSIC_FILTER_NORMAL, originalMusicFactory);
    }

    /**
     * 将对应的音频添加进去
     *
     * @param path                 文件路径
     * @param startTime            音频源裁剪起始时间
     * @param endTime              音频源裁剪结束时间
     * @param timelineStart        存放在时间轴上的音频片段起始时间
     * @param timelineEnd          存放在时间轴上的音频片段结束时间
     * @param mixFactor            混音比例
     * @param speed                音频播放速度
     * @param originalMusicFactory 是否为原音,true：原着音频（视频里面音频）；false：其他音频
     * @return {@link Music}
     */
    public Music addMusic(String path, float startTime, float endTime, float timelineStart, float timelineEnd, int mixFactor, float speed, boolean originalMusicFactory) throws InvalidArgumentException {
        return createMusicInternal(path, startTime, endTime, timelineStart, timelineEnd, mixFactor, speed, MusicFilterType.MUSIC_FILTER_NORMAL, 0f, originalMusicFactory);
    }

    /**
     * 设置指定原着音频的混音比例.
     *
     * @param path           音频文件位子
     * @param mixFactorLevel 音频混音比例
     */
    public void setOriginalMixFactor(String path, int mixFactorLevel) {
        // An empty or null path changes nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        AudioObject audioObject;
        for (int i = 0; i < originalObjects.size(); i++) {
            audioObject = originalObjects.get(i);
            // Every matching object is changed, not only the first, so a path added twice as
            // separate clips gets the same factor.
            if (path.equals(audioObject.getPath())) {
                audioObject.setFactor(mixFactorLevel);
            }
        }

        Music music;
        for (int i = 0; i < musicList.size(); i++) {
            music = musicList.get(i);
            // Only a Music flagged original is touched, so a non-original clip with the same path
            // keeps its own factor on both sides.
            if (music.original && path.equals(music.getMusicPath())) {
                music.setMixFactor(mixFactorLevel);
            }
        }
    }

    /**
     * 设置所有原着音频的混音比例
     *
     * @param level mixLevel 所有音频
     */
    public void setOriginalMixFactor(int level) {
        // Applies to every original clip without checking paths. The Music loop below mirrors this
        // for the Music flagged original.
        for (int i = 0; i < originalObjects.size(); i++) {
            originalObjects.get(i).setFactor(level);
        }

        Music music;
        for (int i = 0; i < musicList.size(); i++) {
            music = musicList.get(i);
            if (music.original) {
                music.setMixFactor(level);
            }
        }
    }

    /**
     * 添加音频进入预览列表
     *
     * @param music              {@link Music}的对象
     * @param original           是否为原着音频
     * @param originalObjectList 原着音频列表
     * @param musicObjectList    其他音频列表
     * @param musicList          {@link Music}列表
     * @param mediaTrackType     日志标签
     * @throws InvalidArgumentException
     */
    public static void addMusicToLists(Music music, boolean original,
                                       List<AudioObject> originalObjectList, List<AudioObject> musicObjectList,
                                       List<Music> musicList,
                                       String mediaTrackType) throws InvalidArgumentException {
        // A null Music throws. A Music already in musicList, compared by equals, is only logged
        // and skipped, so it never gets a second AudioObject.
        if (music == null) {
            throw new InvalidArgumentException("Invalid Music object.");
        }
        if (musicList.contains(music)) {
            Log.w(mediaTrackType, "Duplicate add music,path:" + music.getMusicPath());
            return;
        }
        // The converter's null result is treated as an invalid timeline. The Music is then left
        // unbound and out of every list.
        final AudioObject audioObject = MixFactorConverter.createAudioObject(music);
        if (audioObject != null) {
            // Binding comes before the lists change, so every listed Music has its AudioObject.
            music.bindAudioObject(audioObject);
            if (original)
                originalObjectList.add(audioObject);
            else musicObjectList.add(audioObject);
            musicList.add(music);
        } else {
            Log.e(mediaTrackType, "addMusic invalid timeline: " + music.getTimelineStart() + "," + music.getTimelineEnd());
        }
    }

    /**
     * 设置所有非原着音频的混音比例.
     *
     * @param mixFactorLevel 混音比例[0~100]
     */
    public void setMusicMixFactor(int mixFactorLevel) {
        // Counterpart of setOriginalMixFactor(int) that changes only the non-original clips.
        for (int i = 0; i < musicObjects.size(); i++) {
            musicObjects.get(i).setFactor(mixFactorLevel);
        }

        Music music;
        for (int i = 0; i < musicList.size(); i++) {
            music = musicList.get(i);
            if (!music.original) {
                music.setMixFactor(mixFactorLevel);
            }
        }
    }

    /**
     * 设置指定背景音乐滤镜
     *
     * @param path        音乐地址
     * @param musicFilter {@link MusicFilterType}
     * @return {@link VirtualAudio}
     */
    public VirtualAudio setMusicFilter(String path, MusicFilterType musicFilter) {
        // Uses filter strength 0.
        setMusicFilter(path, musicFilter, 0f);
        return this;
    }

    /**
     * 设置指定背景音乐滤镜
     *
     * @param path        音乐地址
     * @param musicFilter {@link MusicFilterType}
     * @param filterValue 美化强度
     * @return {@link VirtualAudio}
     */
    public VirtualAudio setMusicFilter(String path, MusicFilterType musicFilter, float filterValue) {
        // Passes null reverb options, and the next overload adds silence time 0 and no resource
        // path.
        return setMusicFilter(path, musicFilter, filterValue, null, null);
    }

    /**
     * 设置指定背景音乐滤镜
     *
     * @param path          音乐地址
     * @param musicFilter   {@link MusicFilterType}
     * @param filterValue   自定义滤镜时的值
     * @param preCurveLevel 自定义滤镜时：前段属性
     * @param tailCurveL    自定义滤镜时：后段属性
     * @param silenceTime   滤镜参数
     * @param resourcePath  滤镜资源路径
     * @return {@link VirtualAudio}
     */
    public VirtualAudio setMusicFilter(String path, MusicFilterType musicFilter,
                                       float filterValue, MusicFilterType.MusicReverbOption[] preCurveLevel,
                                       MusicFilterType.MusicReverbOption[] tailCurveL, float silenceTime, String resourcePath) {
        // An empty path leaves everything unchanged but still returns this for chaining.
        if (!TextUtils.isEmpty(path)) {
            // A null filter falls back to normal, so musicFilter.ordinal() below always has a
            // value.
            if (null == musicFilter) {
                musicFilter = MusicFilterType.MUSIC_FILTER_NORMAL;
            }
            // A custom curve is used only for MUSIC_FILTER_CUSTOM with a non-NaN value.
            // MUSIC_FILTER_CUSTOM with NaN, like any other filter, takes createCurve(silenceTime,
            // resourcePath).
            final boolean customCurve = (musicFilter == MusicFilterType.MUSIC_FILTER_CUSTOM
                    && !Float.isNaN(filterValue));
            AudioObject.AudioCurve audioCurve;
            AudioObject audioObject;
            for (int i = 0; i < musicObjects.size(); i++) {
                audioObject = musicObjects.get(i);
                if (path.equals(audioObject.getPath())) {
                    // A new curve is built for each matching object rather than shared between
                    // them.
                    if (customCurve) {
                        audioCurve = MixFactorConverter.createCustomCurve(filterValue,
                                preCurveLevel, tailCurveL, silenceTime);
                    } else {
                        audioCurve = MixFactorConverter.createCurve(silenceTime, resourcePath);
                    }
                    // The curve is stored under the filter's ordinal.
                    audioObject.setCurve(musicFilter.ordinal(), audioCurve);
                }
            }

            // Original clips with the same path get the same treatment as the other clips above.
            for (int i = 0; i < originalObjects.size(); i++) {
                audioObject = originalObjects.get(i);
                if (path.equals(audioObject.getPath())) {
                    if (customCurve) {
                        audioCurve = MixFactorConverter.createCustomCurve(filterValue,
                                preCurveLevel, tailCurveL, silenceTime);
                    } else {
                        audioCurve = MixFactorConverter.createCurve(silenceTime, resourcePath);
                    }
                    audioObject.setCurve(musicFilter.ordinal(), audioCurve);
                }
            }

            Music music;
            for (int i = 0; i < musicList.size(); i++) {
                music = musicList.get(i);
                // Music is matched on path alone, whether or not it is original.
                if (path.equals(music.getMusicPath())) {
                    music.setMusicFilter(musicFilter, filterValue);
                }
            }
        }
        return this;
    }

    /**
     * 设置指定背景音乐滤镜
     *
     * @param path         音乐地址
     * @param musicFilter  {@link MusicFilterType}
     * @param filterValue  自定义滤镜时的值
     * @param preCurveL    自定义滤镜时：前段属性
     * @param postCurveLel 自定义滤镜时：后段属性
     * @return {@link VirtualAudio}
     */
    public VirtualAudio setMusicFilter(String path, MusicFilterType musicFilter,
                                       float filterValue, MusicFilterType.MusicReverbOption[] preCurveL,
                                       MusicFilterType.MusicReverbOption[] postCurveLel) {
        // Passes silence time 0 and no resource path.
        setMusicFilter(path, musicFilter, filterValue, preCurveL, postCurveLel, 0f, null);
        return this;
    }

    /**
     * 设置视频里面支持的所有音频美化.
     *
     * @param musicFilter         {@link MusicFilterType}
     * @param filterValue         值
     * @param preCurveLevel       自定义滤镜时：前段属性
     * @param postCurveLevel      自定义滤镜时：后段属性
     * @param dropHzArray         自定义滤镜参数
     * @param dropCurveLevelArray 自定义滤镜参数
     * @return {@link VirtualAudio}
     */
    public VirtualAudio setMusicFilter(MusicFilterType musicFilter, float filterValue,
                                       MusicFilterType.MusicReverbOption[] preCurveLevel, MusicFilterType.MusicReverbOption[] postCurveLevel,
                                       int[] dropHzArray, float[] dropCurveLevelArray) {
        // Applies one filter to every clip through filterSettings instead of matching by path.
        if (null == musicFilter) {
            musicFilter = MusicFilterType.MUSIC_FILTER_NORMAL;
        }
        filterSettings.setFilterType(musicFilter);
        if (musicFilter == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            // Only the custom filter clamps its value into 0 to 1, so 1.4 becomes 1 and -0.2
            // becomes 0. Other filters leave the custom settings as they were.
            filterValue = Math.min(1f, Math.max(0f, filterValue));
            filterSettings.setCustomFilter(filterValue, preCurveLevel, postCurveLevel,
                    dropHzArray, dropCurveLevelArray);
        }
        int i;
        for (i = 0; i < originalObjects.size(); i++) {
            // Each AudioObject gets its own curve built from the shared settings.
            originalObjects.get(i).setCurve(musicFilter.ordinal(), MixFactorConverter.createCurve(filterSettings)); //原音
        }
        for (i = 0; i < musicObjects.size(); i++) {
            musicObjects.get(i).setCurve(musicFilter.ordinal(), MixFactorConverter.createCurve(filterSettings));
        }
        Music music;
        for (i = 0; i < musicList.size(); i++) {
            music = musicList.get(i);
            // Each Music takes the value and options read back from filterSettings rather than the
            // raw arguments, so a custom value arrives clamped.
            music.setMusicFilter(musicFilter, filterSettings.getFilterValue(),
                    filterSettings.getPreOptions(), filterSettings.getPostOptions());
            music.setApulsatorDB(filterSettings.getApulsatorDB());
        }
        return this;
    }

    /**
     * 设置视频里面支持的所有音频美化.
     *
     * @param musicFilter {@link MusicFilterType}
     * @return {@link VirtualAudio}
     */
    public VirtualAudio setMusicFilter(MusicFilterType musicFilter) {
        // Uses strength 0, no reverb options and no drop arrays.
        return setMusicFilter(musicFilter, 0f);
    }

    /**
     * 设置视频里面支持的所有音频美化.
     *
     * @param musicFilter    {@link MusicFilterType}
     * @param filterStrength 值
     * @return {@link VirtualAudio}
     */
    public VirtualAudio setMusicFilter(MusicFilterType musicFilter, float filterStrength) {
        // Passes null reverb options.
        return setMusicFilter(musicFilter, filterStrength, null, null);
    }

    /**
     * 设置视频里面的所有音频美化
     *
     * @param musicFilter    {@link MusicFilterType}
     * @param filterStrength 值
     * @param preCurveL      自定义滤镜时：前段属性
     * @param postCurveL     自定义滤镜时：后段属性
     * @return {@link VirtualAudio}
     */
    public VirtualAudio setMusicFilter(MusicFilterType musicFilter, float filterStrength,
                                       MusicFilterType.MusicReverbOption[] preCurveL, MusicFilterType.MusicReverbOption[] postCurveL) {
        // Passes null drop arrays.
        return setMusicFilter(musicFilter, filterStrength, preCurveL, postCurveL, null, null);
    }

    /**
     * 构建整个音频时间轴,需要在播放或者导出之前调用.
     */
    @Override
    public void build() {
        // Any earlier preview editor is released first, so build() can be called again after
        // edits.
        if (previewEditor != null) {
            previewEditor.release();
        }
        previewEditor = new EnhanceVideoEditor();
        previewEditor.setPrepareListener(new EnhanceVideoEditor.PrepareListener() {
            @Override
            public void onPrepare(EnhanceVideoEditor editor) {
                if (playerListener != null)
                    playerListener.onPlayerPrepared();
            }
        });

        previewEditor.setErrorListener(new EnhanceVideoEditor.ErrorListener() {
            @Override
            public boolean onError(EnhanceVideoEditor editor, int what, int msg) {
                // The error counts as handled only when a listener exists and returns true.
                return playerListener != null && playerListener.onPlayerError(what, msg);
            }
        });
        previewEditor.setStartListener(new EnhanceVideoEditor.StartListener() {
            @Override
            public void onStart(EnhanceVideoEditor mp) {
                if (playerListener != null)
                    playerListener.onPlayerCompletion();
            }
        });
        previewEditor.setInfoListener(new EnhanceVideoEditor.InfoListener() {
            @Override
            public boolean onInfo(EnhanceVideoEditor mp, int what, int extra, Object obj) {
                if (infoListener != null)
                    infoListener.onInfo(what, extra, obj);
                return false;
            }
        });
        previewEditor.setProgressListener(new EnhanceVideoEditor.ProgressListener() {
            @Override
            public void onProgress(EnhanceVideoEditor editor, int progress) {
                if (seekCompleteListener != null) {
                    // Progress is divided by 1000, the same scale this class uses for positions,
                    // so 2500 is reported as 2.5.
                    seekCompleteListener.onSeekComplete(progress / 1000f);
                }
            }
        });

        // Original clips are added before the others, the same order export() uses.
        for (AudioObject audioObject : originalObjects) {
            previewEditor.addAudioObject(audioObject);
        }

        for (AudioObject audioObject : musicObjects) {
            previewEditor.addAudioObject(audioObject);
        }

        // The autoRepeat value stored before this build takes effect here.
        previewEditor.setAutoRepeat(autoRepeat);
        previewEditor.buildAudio();
    }

    /**
     * 开始预览编辑后的音频
     */
    @Override
    public void start() {
        if (previewEditor != null) {
            previewEditor.start();
            // Position reports start together with playback.
            handler.post(positionUpdater);
        } else {
            Log.e("VirtualAudio", "Please build first.");
        }
    }

    /**
     * 停止播放音频.根据需求配合seek接口使用
     */
    @Override
    public void stop() {
        if (previewEditor != null) {
            previewEditor.stop();
            // Removing the callback stops the position reports.
            handler.removeCallbacks(positionUpdater);
        } else {
            Log.e("VirtualAudio", "Please build first.");
        }
    }

    /**
     * 暂停预览音频.
     */
    @Override
    public void pause() {
        if (previewEditor != null) {
            previewEditor.pause();
            handler.removeCallbacks(positionUpdater);
        } else {
            Log.e("VirtualAudio", "Please build first.");
        }
    }

    /**
     * 开始预览音频并跳转到指定时间.
     *
     * @param msec 跳转到的秒数
     */
    @Override
    public void start(float msec) {
        // Seeks first so that playback starts from the new point. Without a build, both calls only
        // log.
        seekTo(msec);
        start();
    }


    /**
     * 重置编辑对象,将音频编辑列表清空。 如果再要播放或者导出，则需要先调用build()
     */
    @Override
    public synchronized void reset() {
        // The AudioObjects are released and unbound from their Music before the lists are cleared.
        // After this, build() must run again before playback.
        filterSettings.reset();

        for (AudioObject audioObject : originalObjects) {
            audioObject.release();
        }
        originalObjects.clear();

        for (AudioObject audioObject : musicObjects) {
            audioObject.release();
        }
        musicObjects.clear();

        // Unbinding leaves each Music without an AudioObject, so computeCadenceTimes skips it, and
        // because musicList is cleared it can be added again.
        for (Music music : musicList) {
            music.bindAudioObject(null);
        }
        musicList.clear();

        if (exportEditor != null) {
            exportEditor.release();
            exportEditor = null;
        }

        if (previewEditor != null) {
            // The position callback is removed before the editor is released and the field nulled.
            handler.removeCallbacks(positionUpdater);
            previewEditor.release();
            previewEditor = null;
        }
    }

    /**
     * 获取播放时长
     *
     * @return 播放时长, 如果返回小于0表示没有初始化
     */
    @Override
    public float getDuration() {
        // The editor's value is divided by 1000, so 12500 gives 12.5. A result of -1 means nothing
        // has been built.
        if (previewEditor != null)
            return previewEditor.getDuration() / 1000f;
        return -1;
    }

    /**
     * 获取当前播放时间点
     *
     * @return 获取当前播放时间点
     */
    @Override
    public float getCurrentPosition() {
        if (previewEditor != null)
            return previewEditor.getCurrentPosition() / 1000f;
        return -1;
    }

    /**
     * 跳转到指定时间点.
     *
     * @param msec 时间点
     */
    @Override
    public void seekTo(float msec) {
        if (previewEditor != null) {
            // The argument is treated as seconds and truncated to whole milliseconds, so 2.5
            // becomes 2500.
            previewEditor.seekTo((int) (msec * 1000), 4);
        } else {
            Log.e("VirtualAudio", "Please build first.");
        }
    }

    /**
     * 是否在播放音频.
     *
     * @return true：正在播放；false：停止
     */
    @Override
    public boolean isPlaying() {
        if (previewEditor != null)
            return previewEditor.isPlaying();
        return false;
    }

    /**
     * 设置自动循环播放音频.
     *
     * @param autoRepeat true：打开；false：关闭
     */
    public void setAutoRepeat(boolean autoRepeat) {
        // With a built editor the setting goes straight to it and the field is not changed.
        // Otherwise the value waits in the field for build().
        if (previewEditor != null)
            previewEditor.setAutoRepeat(autoRepeat);
        else this.autoRepeat = autoRepeat;
    }

    // 释放导出用的编辑器
    private void releaseExportEditor() {
        if (exportEditor != null) {
            // The editor is reset and released, then the field is cleared so that a later export()
            // can start.
            exportEditor.reset();
            exportEditor.release();
            exportEditor = null;
        }
    }

    /**
     * 设置跳转完成监听.
     *
     * @param listener 监听
     */
    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    /**
     * 音频播放控制器状态监听.
     *
     * @param listener 监听
     */
    @Override
    public void setOnPlaybackListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    /**
     * 设置接受音频信息监听器.
     *
     * @param listener 监听
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
    }


    /**
     * 最终合成音频接口.
     *
     * @param context   {@link Context}
     * @param savePath  编辑后新的音频文件路径
     * @param outConfig 音频编码配置
     * @param listener  导出的状态监听器
     */
    public VirtualAudio export(Context context, String savePath, AudioConfig outConfig, final ExportListener listener) {
        // Without core initialization the listener gets -10 and no file is written.
        if (!CoreHelper.isInitialized()) {
            LogUtil.e("AlvaZa not be initialized.................");
            if (null != listener)
                listener.onExportEnd(-10, 0, "AlvaZa not be initialized");
            return this;
        }
        // A missing path throws instead of being reported through the listener.
        if (TextUtils.isEmpty(savePath)) {
            throw new IllegalArgumentException("Export file path is null.");
        }
        // Missing parent directories are created before the editor writes the file.
        File file = new File(savePath).getParentFile();
        if (file != null && !file.exists()) file.mkdirs();

        // An export already in progress is reported as -2 when a listener is given.
        if (exportEditor != null) {
            Log.e("VirtualAudio", "Exporting.");
            if (null != listener) {
                listener.onExportEnd(-2, 0, "Exporting");
                return this;
            }
        }

        // Set before any clip is added, so a second export() call sees it.
        exportEditor = new EnhanceVideoEditor();

        // 检查激活
        AlvaZaAuth.checkExport();

        // The export editor gets clones of the clips, in the same original-then-other order as
        // build().
        for (AudioObject audioObject : originalObjects) {
            exportEditor.addAudioObject(audioObject.clone());
        }
        for (AudioObject audioObject : musicObjects) {
            exportEditor.addAudioObject(audioObject.clone());
        }
        int exportResult = exportEditor.export(savePath, null, null, outConfig.getAudioConfiguration(), false, new EnhanceVideoEditor.ExportListener2() {
            private boolean cancelled;

            @Override
            public void onExportStart(EnhanceVideoEditor editor) {
                if (null != listener) {
                    listener.onExportStart();
                }
            }

            @Override
            public void onExportProgress(EnhanceVideoEditor editor, int current, int total) {
                // Once cancelled, later progress callbacks return at once.
                if (cancelled) return;
                // Export is cancelled when the listener returns false from onExporting, or when
                // AlvaZaAuth.exportEnable() turns false during the export.
                if (listener != null && !listener.onExporting(current, total)) { // false取消
                    cancelled = true;
                    exportEditor.cancelExport();
                }
                // 检查激活
                if (!AlvaZaAuth.exportEnable()) {
                    cancelled = true;
                    exportEditor.cancelExport();
                }
            }

            @Override
            public void onExportDone(EnhanceVideoEditor editor, int what) {
                // The editor is released before the result is reported, so the listener can start
                // a new export from onExportEnd.
                releaseExportEditor();

                // 检查激活
                if (AlvaZaAuth.exportEnable()) {
                    if (listener != null) {
                        // Acceptable codes are passed on unchanged. Any other code becomes -101
                        // with the editor's code as the second argument. A failed export
                        // permission check gives -401 with its message instead.
                        if (AlvaZaUtils.isAcceptableResult(what)) {
                            listener.onExportEnd(what, 0, null);
                        } else {
                            listener.onExportEnd(-101, what, null);
                        }
                    }
                } else {
                    Log.e("VirtualAudio", "onSavePost: " + AlvaZaAuth.exportFailedMsg());
                    if (null != listener) {
                        listener.onExportEnd(-401, 0, AlvaZaAuth.exportFailedMsg());
                    }

                }
            }
        });
        // A start result below RESULT_SUCCESS is handled here: the editor is released and the code
        // is mapped as in onExportDone.
        if (exportResult < BaseVirtual.RESULT_SUCCESS) {
            releaseExportEditor();
            if (null != listener) {
                if (AlvaZaUtils.isAcceptableResult(exportResult)) {
                    listener.onExportEnd(exportResult, 0, null);
                } else {
                    listener.onExportEnd(-101, exportResult, null);
                }
            }
        }
        return this;
    }

    /**
     * 停止导出
     */
    public VirtualAudio cancelExport() {
        // Does nothing when no export is running.
        if (exportEditor != null) {
            exportEditor.cancelExport();
        }

        return this;
    }

    /**
     * 清除所有状态
     */
    public void cleanUp() {
        // Besides what reset() does, drops all three listeners.
        reset();
        this.seekCompleteListener = null;
        this.infoListener = null;
        this.playerListener = null;
    }

    /**
     * 关键节点回调接口
     */
    public interface CadenceTimeCallback {
        /**
         * 获取关键节点集合（秒）.
         *
         * @param cadenceTimes 获取节点的时间，里面是秒
         */
        void onGetCadenceTime(List<Float> cadenceTimes);
    }

    /**
     * 异步获取节拍数据
     *
     * @param callback 回调
     */
    public void getCadenceTime(CadenceTimeCallback callback) {
        // Uses threshold 0.5.
        getCadenceTime(0.5f, callback);
    }

    /**
     * 异步获取节拍数据
     *
     * @param threshold 阈值（0~1）
     * @param callback  回调
     */
    public void getCadenceTime(float threshold, final CadenceTimeCallback callback) {
        // Reads from this instance's musicList, so only Music bound by addMusic contributes.
        computeCadenceTimes(musicList, threshold, callback);
    }

    /**
     * 异步获取所有音乐文件对应的关键节拍（秒），按时间排序后回调
     *
     * @param musics    音乐列表
     * @param threshold 阈值（0~1）
     * @param callback  回调
     */
    public static void computeCadenceTimes(final List<Music> musics, final float threshold, final CadenceTimeCallback callback) {
        // Frames are read on a pool thread in onBackground, and the sorted list is handed to the
        // callback in onEnd.
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            private final List<Float> cadenceTimes = new ArrayList<>();
            @Override
            public void onBackground() {
                for (Music music : musics) {
                    AudioObject obj = music.getAudio();
                    // A Music without an AudioObject, or one whose frame read returns null, adds
                    // nothing.
                    if (obj == null) continue;
                    int[] list = obj.readSpeedFrames(threshold);
                    if (list == null) continue;
                    for (int value : list) {
                        // Each value is divided by the clip speed, truncated, offset by the
                        // timeline start and divided by 1000. For example, value 3000 at speed 2
                        // with start 1000 gives 1500 + 1000 = 2500, reported as 2.5.
                        float time = ((int) (value / obj.getSpeed()) + obj.getTimelineStart()) / 1000f;
                        cadenceTimes.add(time);
                    }
                }
                // Clips are read one after another, so the sort merges their times into one
                // ascending list.
                Collections.sort(cadenceTimes);
            }

            @Override
            public void onEnd() {
                callback.onGetCadenceTime(cadenceTimes);
            }
        });
    }
    /**
     * 获取媒体时长、压缩码率
     *
     * @param path        媒体地址
     * @param audioConfig 用于接收音频编码参数，可为null
     * @return 媒体时长
     */
    public static float getMediaInfo(String path, AudioConfig audioConfig) {
        // The finally block fills audioConfig from videoConfig even if the duration call throws.
        VideoConfig videoConfig = new VideoConfig();
        try {
            return AlvaZaUtils.getEnhancedDuration(path, videoConfig, true);
        } finally {
            if (audioConfig != null)
                audioConfig.setAudioEncodingParameters(videoConfig.getAudioNumChannels(),
                        videoConfig.getAudioSampleRate(), videoConfig.getAudioBitrate());
        }
    }

    /**
     * Start and end are taken in seconds and truncated to milliseconds before the wave points are
     * read, so 1.5 to 3 becomes 1500 to 3000.
     */
    public static AudioWavePointInfo getWavePointInfo(String path, float start, float end, int pointCount) {
        return EnhanceVideoEditor.getAudioWavePoints(path, (int) (start * 1000), (int) (end * 1000), pointCount);
    }
}
