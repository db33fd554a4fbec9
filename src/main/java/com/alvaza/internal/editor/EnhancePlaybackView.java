/*
 * Hosts the video editor's OpenGL preview and drives playback from a clip list and an audio list
 * that the view keeps. Clips go in through canDraw before the editor is prepared; after that,
 * applyClips edits the list and the live editor together. prepareEditor builds a new
 * EnhanceVideoEditor from the stored lists, settings and listeners. Until that editor reports
 * ready, start, seek and pause calls only set pending fields, and onEditorReady replays them.
 * While the editor plays, progressRunnable posts the current position to the PlaybackListener. The
 * renderer is built once by initRenderer, and the view forwards its size, colour and listener
 * settings.
 */
package com.alvaza.internal.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.Filter;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MediaObject2;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.internal.view.GL2ViewBase;

import java.util.ArrayList;

public class EnhancePlaybackView extends GL2ViewBase implements ExtraDrawController {

    /**
     * Audio sources kept apart from the editor, so prepareEditor can hand each one to a newly
     * built editor with mode 0; updateAudioObject keeps it in step.
     */
    private final ArrayList<AudioObject> audioObjects = new ArrayList<>();
    private boolean autoRepeat;
    /**
     * Null until canDraw adds the first clip, and set back to null by clearPlaylist; prepareEditor
     * does nothing while it is null.
     */
    private EnhanceVideoEditor.MediaList clipList;
    private boolean drawEnabled;
    private EnhanceVideoEditor.ExtraDrawListener extraDrawListener;
    /**
     * Read only by prepareEditor, so a change applies from the next preparation.
     */
    private float fixedAspectRatio = 0.0F;
    private EnhanceVideoEditor.ProgressListener seekListener;
    private EnhanceVideoEditor.SourceListener mediaStatusListener;
    private SurfaceRenderer.RenderStateListener rendererStateListener;
    private SurfaceRenderer.BitmapListener rendererSnapshotListener;
    private EnhanceVideoEditor.InfoListener infoListener;
    protected boolean playbackEnded;
    protected PlaybackListener playbackListener;
    private boolean prepared;
    private boolean preparing;
    protected int videoWidth;
    protected int videoHeight;
    /**
     * A value of -1 means no seek is queued. seekTo sets this field and pendingSeekY (the
     * directMode) before preparation, and onEditorReady consumes them.
     */
    private int pendingSeekX = -1;
    private int pendingSeekY = 0;
    private EnhanceVideoEditor editor;
    private SurfaceRenderer renderer;
    private boolean resetting;
    /**
     * setMaximumWH clamps this to 172..7680; the editor reads it only in prepareEditor.
     */
    private int maximumWH = 720;
    /**
     * 200 * 2048 = 409600.
     */
    private int swDecoderSize = 200 * 2048;
    private boolean lowLatency;
    /**
     * Milliseconds between progress callbacks; 16 ms gives about 62 updates per second.
     */
    private int progressDelayTime = 16; // 预览进度刷新
    private EnhanceVideoEditor.AudioDataListener audioDataListener;
    /**
     * Zero or a negative value means getPreviewFrameRate falls back to getDefaultFrameRate.
     */
    private int previewFrameRate = 0;
    private final AudioManager audioManager;
    private boolean calcSquare = true;

    /**
     * Delegates with logging turned off.
     */
    public EnhancePlaybackView(Context context, AttributeSet set) {
        this(context, set, false);
    }

    public EnhancePlaybackView(Context context, AttributeSet set, boolean logVisible) {
        super(context, set);
        // In the layout editor no renderer is built, so renderer stays null and the
        // renderer-dependent methods take their null branch.
        if (!isInEditMode()) {
            // 使用OpenGL ES 3.0
            initRenderer(logVisible, 16, 8);
        }
        // The Class-based getSystemService overload needs API 23, so older systems look the
        // service up by its string name.
        audioManager = (AudioManager) (EditorUtils.isAtLeastM() ? context.getSystemService(AudioManager.class)
                : context.getSystemService(Context.AUDIO_SERVICE));
    }


    /**
     * Called by the editor when prepare finishes, and forwards to onEditorReady, which replays
     * queued requests.
     */
    private EnhanceVideoEditor.PrepareListener editorReadyListener = new EnhanceVideoEditor.PrepareListener() {
        @Override
        public void onPrepare(EnhanceVideoEditor editor) {
            onEditorReady(editor);
        }
    };

    /**
     * 视频区域变化
     */
    private EnhanceVideoEditor.SeekListener sizeChangedListener = new EnhanceVideoEditor.SeekListener() {
        @Override
        public void onSeek(EnhanceVideoEditor editor, int width, int height) {
            // Stores the video size and gives the renderer the width-to-height ratio; for example,
            // 1920x1080 gives 1.777....
            videoWidth = width;
            videoHeight = height;
            if (renderer != null)
                renderer.setScale((float) videoWidth / videoHeight);
        }
    };
    /**
     * 编辑器播放完成
     */
    private EnhanceVideoEditor.StartListener editorCompletedListener = new EnhanceVideoEditor.StartListener() {
        @Override
        public void onStart(EnhanceVideoEditor editor) {
            // Editor completion goes to onEditorCompleted, which sends the final progress report.
            onEditorCompleted(editor);
        }
    };
    /**
     * 编辑器错误处理
     */
    private EnhanceVideoEditor.ErrorListener errorListener = new EnhanceVideoEditor.ErrorListener() {
        @Override
        public boolean onError(EnhanceVideoEditor editor, int what, int extra) {
            // Marks playback as ended, so a later onEditorCompleted skips its duration report. The
            // result is the listener's answer, or false when no listener is set.
            preparing = false;
            playbackEnded = true;
            removeCallbacks(progressRunnable);
            return playbackListener != null && playbackListener.onError(EnhancePlaybackView.this, what, extra);
        }
    };
    /**
     * 更新播放进度
     */
    private Runnable progressRunnable = new Runnable() {

        // Reposts itself only while the editor plays and a listener is set, so the loop stops by
        // itself on pause or end.
        @Override
        public void run() {
            if (playbackListener != null) {
                playbackListener.onProgress(EnhancePlaybackView.this,
                        getCurrentPosition());
                if (isEditorPlaying()) {
                    postDelayed(this, progressDelayTime);
                }
            }
        }
    };
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            // A transient loss only pauses. A permanent loss also gives focus back. A change value
            // of 0 pauses as well.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (isEditorPlaying()) {
                    pause();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                if (isEditorPlaying()) {
                    pause();
                }
                abandonAudioFocus();
            } else if (focusChange == 0 && isEditorPlaying()) {
                pause();
            }
        }
    };
    private SurfaceRenderer.MessageListener rendererMsgLiser = new SurfaceRenderer.MessageListener() {

        @Override
        public void onMessage(SurfaceRenderer renderer, int what, int arg0, Object arg1) {
            // Renderer messages 1 and 2 reach infoListener as info codes 3 and 4, together with
            // the current editor, which may be null. Other message codes are dropped.
            if (infoListener != null)
                switch (what) {
                    case 1:
                        infoListener.onInfo(editor, 3, arg0, arg1);
                        break;
                    case 2:
                        infoListener.onInfo(editor, 4, arg0, arg1);
                        break;
                    default:
                        break;
                }
        }
    };

    private void setVolumeStream(int audioStream) {
        // Works only when the view sits in an Activity; with any other Context the volume stream
        // is left alone.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setVolumeControlStream(audioStream);
        }
    }

    // 重置编辑器
    private void resetEditor(boolean clearListener, boolean releaseSrc) {
        // With releaseSrc set, the queued start, pause and seek are also dropped. With
        // clearListener set, every stored listener is also dropped and the OpenCL level is reset.
        // Audio focus and keep-screen-on are released on every call.
        synchronized (this) {
            resetting = true;
            playbackEnded = false;
            if (releaseSrc) {
                pendingPause = false;
                pendingStart = false;
                pendingSeekX = -1;
            }
            if (editor != null) {
                // Stops first only if the editor is playing, then resets and releases it. The
                // prepared and preparing flags are cleared only when an editor existed.
                if (editor.isPlaying())
                    editor.stop();
                editor.reset();
                editor.release();
                editor = null;
                removeCallbacks(progressRunnable);
                prepared = false;
                preparing = false;
            }
            if (clearListener) {
                progressRunnable = null;
                playbackListener = null;
                audioDataListener = null;
                extraDrawListener = null;
                mediaStatusListener = null;
                rendererStateListener = null;
                rendererSnapshotListener = null;
                infoListener = null;
                // Resets the static OpenCL level, which affects editors created later.
                EnhanceVideoEditor.setOpenClLevel(5);
            }
            setKeepScreenOn(false);
            resetting = false;
            abandonAudioFocus();
        }
    }

    /**
     * Needs a prepared editor and a clip list, otherwise returns false. It updates clipList when a
     * new source is given, then passes the change to the editor. currentSource is the clip being
     * replaced or removed, newSource the clip coming in, and prevSource the clip to insert after.
     */
    private synchronized boolean applyClips(MediaObject2 currentSource, MediaObject2 newSource, VisualM prevSource,
                                            boolean allowTransition, boolean updateLayout) {
        if (!prepared || editor == null || clipList == null) {
            return false;
        }
        boolean preCanDrawId = false;
        // Operator precedence makes this "any T, or a VisualM with no group", so a T qualifies
        // whatever its group is.
        if (newSource != null
                && (newSource instanceof T || newSource instanceof VisualM
                && ((VisualM) newSource).getGroup() == null)) {
            preCanDrawId = true;
            // The else belongs to the inner if. A prevSource that has a group is discarded as an
            // anchor; any other prevSource is readied with prepareInsert.
            if (prevSource != null)
                if (prevSource.getGroup() != null)
                    prevSource = null;
                else
                    prevSource.prepareInsert();
            // With no usable anchor, a T is placed after its own second group, and a transition is
            // forced on.
            if (prevSource == null && newSource instanceof T) {
                prevSource = ((T) newSource)
                        .getSecondGroup();
                allowTransition = true;
            }
            clipList.insertOrUpdate((M) newSource, prevSource, allowTransition);
            // When the caller named no clip to replace, the list entry with the new clip's native
            // id, if any, becomes the one to replace.
            if (currentSource == null)
                currentSource = clipList
                        .getMediaById(newSource.getNativeId());
        }

        try {
            // The old clip is passed as null only when no list edit happened and both clips share
            // a native id. For example, removeVisualClip(c) gives current=c and new=null, so c
            // itself is passed.
            return editor.updateDataSource((M) (preCanDrawId
                    || currentSource == null
                    || newSource == null
                    || newSource.getNativeId() != currentSource
                    .getNativeId() ? currentSource : null), (M) newSource,
                    prevSource, allowTransition, updateLayout);
        } finally {
            // Runs even if the editor call throws. Once the new clip is in the list, a replaced
            // clip with a different id is taken out, so the list does not hold both.
            if (preCanDrawId && currentSource != null
                    && currentSource.getNativeId() != newSource.getNativeId())
                clipList.removeMedia((M) currentSource);
        }
    }

    /**
     * Set by pause() before preparation and acted on in onEditorReady.
     */
    private boolean pendingPause;

    // 开始预览
    private void startPlayback(boolean resume) {
        try {
            // Without a ready editor, the start is queued and preparation begins; onEditorReady
            // later calls start() again.
            if (!prepared || editor == null) {
                pendingStart = true;
                prepareEditor();
            } else {
                // A fresh start (resume false) requests audio focus, keeps the screen on, restarts
                // the progress loop and sets the music volume stream. A resume only restarts the
                // editor.
                if (!resume) {
                    requestAudioFocus();
                    setKeepScreenOn(true);
                    // Removing before posting keeps repeated start calls from running two progress
                    // loops at once.
                    removeCallbacks(progressRunnable);
                    postDelayed(progressRunnable, progressDelayTime);
                    setVolumeStream(AudioManager.STREAM_MUSIC);
                }
                if (!isEditorPlaying()) {
                    editor.start();
                }
            }
        } catch (Exception ignore) {
        }
    }

    private boolean pendingStart;

    /**
     * Does nothing while a preparation or reset is in progress, or when no clip list exists. An
     * empty list is reported as error -275. In every other case it rebuilds the editor from the
     * stored state, and prepared stays false until onEditorReady sets it.
     */
    private synchronized void prepareEditor() {
        if (preparing || resetting)
            return;
        if (clipList != null) {
            if (clipList.size() <= 0) {
                preparing = false;
                playbackEnded = true;
                removeCallbacks(progressRunnable);
                if (playbackListener != null) {
                    playbackListener.onError(this, -275, 0);
                }
                return;
            }

            if (infoListener != null) {
                infoListener.onInfo(null, 2, 0, null);
            }
            // Tears down any old editor but keeps the listeners and the queued start, pause and
            // seek, so they survive the rebuild.
            resetEditor(false, false);
            editor = new EnhanceVideoEditor();
            editor.setPrepareListener(editorReadyListener);
            editor.setSeekListener(sizeChangedListener);
            editor.setStartListener(editorCompletedListener);
            editor.setErrorListener(errorListener);
            // Only the listeners stored at this moment reach the editor; most setters called later
            // do not forward to it.
            editor.setInfoListener(infoListener);
            editor.setProgressListener(seekListener);
            editor.setSourceListener(mediaStatusListener);
            editor.setExtraDrawListener(extraDrawListener);
            editor.setDrawEnabled(drawEnabled);
            editor.setAudioDataListener(audioDataListener);
            // Clips are sorted before the editor sees them, so the order of canDraw calls does not
            // decide the timeline order.
            EnhanceVideoEditor.sortMediaList(clipList);
            for (int i = 0; i < clipList.size(); i++) {
                editor.canDraw(clipList.get(i));
            }
            for (AudioObject audioObject : audioObjects) {
                editor.updateAudioSource(audioObject, 0);
            }
            editor.setRenderer(renderer);
            editor.setMaxSize(maximumWH);
            // For example, previewFrameRate 0 on a device with high frame rate support gives 30
            // here.
            int frameRate = getPreviewFrameRate();
            editor.setSWDecoderSize(swDecoderSize);
            editor.prepare(autoRepeat, fixedAspectRatio,
                    frameRate, lowLatency, isCalcSquare());
            preparing = true;
            prepared = false;
        }

    }

    private void releaseEditor(boolean releaseListener) {
        // Always drops the queued start, pause and seek; releaseListener decides whether the
        // listeners go too.
        resetEditor(releaseListener, true);
    }

    private void abandonAudioFocus() {
        // Focus is given back only when this view is set to request it at all.
        if (requestAudioFocus) {
            audioManager.abandonAudioFocus(audioFocusChangeListener);
        }
    }

    private boolean requestAudioFocus() {
        // Returns false without asking the system when focus requests are turned off.
        return requestAudioFocus && audioManager.requestAudioFocus(audioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public static int getDefaultFrameRate() {
        // 30 fps when the device reports high frame rate support, otherwise 20.
        if (EditorUtils.isHighFrameRateSupported())
            return 30;
        return 20;
    }

    /**
     * 查询视频状态
     */
    public int queryMediaStatus(Filter queryType) {
        // Returns -4 before the editor is prepared.
        if (isPrepared())
            return editor.queryMediaStatus(queryType);

        return -4;
    }

    /**
     * 设置播放位置
     */
    public void seekTo(int msec, int directMode) {
        if (!prepared) {
            // Before preparation, the target is stored and a later call overwrites it; only the
            // last seek runs in onEditorReady.
            prepareEditor();
            pendingSeekX = msec;
            pendingSeekY = directMode;
        } else {
            if (editor != null)
                editor.seekTo(msec, directMode);
        }
    }

    /**
     * 编辑器播放完成
     */
    public void onEditorCompleted(EnhanceVideoEditor editor) {
        if (playbackListener != null) {
            // Reports the full duration as the last position, unless an error already ended
            // playback.
            if (!playbackEnded)
                playbackListener.onProgress(this, getDuration());
            playbackListener.onCompleted(this);
        }
        removeCallbacks(progressRunnable);
        setVolumeStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    public boolean updateRendererSize(int w, int h, float ratio) {
        if (renderer != null) {
            renderer.setCustomSize(w, h, ratio);
            refreshFrame();
            return true;
        }
        return false;
    }

    public synchronized boolean updateAudioObject(AudioObject audio, int mode) {
        // Mode 1 removes every audio item from the clip list and the audio list. Mode 2 removes
        // one item. Mode 0 adds one. Any other mode changes nothing here.
        if (mode == 1) {
            if (clipList != null) {
                ArrayList<MediaObject2> audioClips = new ArrayList<>();
                for (MediaObject2 mediaObject2 : clipList) {
                    if (mediaObject2 instanceof AudioObject) {
                        audioClips.add(mediaObject2);
                    }
                }
                for (MediaObject2 mediaObject2 : audioClips) {
                    clipList.removeMedia((M) mediaObject2);
                }
            }
            if (audioObjects != null) {
                audioObjects.clear();
            }
        } else if (mode == 2) {
            if (audio != null) {
                if (clipList != null)
                    clipList.removeMedia(audio);
                audioObjects.remove(audio);
            }
        } else if (mode == 0) {
            if (audio != null && audioObjects != null) {
                audioObjects.add(audio);
            }
        }
        // Without an editor this returns false, but the local change is kept and reaches the next
        // editor in prepareEditor.
        if (editor != null) {
            return editor.updateAudioSource(audio, mode);
        } else {
            return false;
        }
    }

    @Override
    public synchronized boolean canDraw(MediaObject2 clip) {
        // Only takes clips before preparation; after that, clips go through the applyClips
        // methods. Returns false for null.
        if (prepared || clip == null)
            return false;
        if (clipList == null) {
            clipList = new EnhanceVideoEditor.MediaList();
        }
        return clipList.add((M) clip);
    }

    public boolean addClip(T clip, boolean fitting) {
        // No previous clip and no transition are given, so a T is placed after its second group
        // (see applyClips).
        return setClipWithTransition(clip, null, false, fitting);
    }

    /**
     * 动态设置时间线
     */
    public boolean setClipWithTransition(T transtition,
                                         VisualM clip, boolean leftCut, boolean fitting) {
        // leftCut is passed on as applyClips's allowTransition flag.
        return applyClips(null, transtition, clip, leftCut, fitting);
    }

    /**
     * 动态修改素材文件
     */
    public boolean changeVisualClip(VisualM newMedia, VisualM oldMedia, boolean leftCut, boolean fitting) {
        // oldMedia is the insert anchor, not the clip being replaced; the clip replaced is looked
        // up by newMedia's native id.
        return applyClips(null, newMedia, oldMedia, leftCut, fitting);
    }

    /**
     * 动态添加素材文件.
     */
    public boolean addVisualClip(VisualM clip, boolean fitting) {
        return applyClips(null, clip, null, false, fitting);
    }

    /**
     * 动态移除素材文件.
     */
    public boolean removeVisualClip(VisualM clip, boolean fitting) {
        // Passing only the old clip skips the list edit in applyClips, so only the editor is told.
        return applyClips(clip, null, null, false, fitting);
    }

    /**
     * 设置预览帧率
     *
     * @see {@link #getDefaultFrameRate()}
     */
    public EnhancePlaybackView setPreviewFrameRate(int previewFrameRate) {
        // Read only in prepareEditor, so it applies from the next preparation.
        this.previewFrameRate = previewFrameRate;
        return this;
    }

    /**
     * 是否启用低延时
     */
    public EnhancePlaybackView setLowLatency(boolean lowLatency) {
        // Read only in prepareEditor, so it applies from the next preparation.
        this.lowLatency = lowLatency;
        return this;
    }

    /**
     * Replays queued requests in a fixed order: the seek first, then start, then pause. A queued
     * seek clears pendingPause. With nothing queued, the view seeks to 0 to show the first frame.
     * For example, seekTo(5000,0) then start() before ready gives a seek to 5000, then play.
     */
    public void onEditorReady(EnhanceVideoEditor editor) {
        synchronized (this) {
            prepared = true;
            preparing = false;
            if (pendingSeekX >= 0) {
                seekTo(pendingSeekX, pendingSeekY);
                pendingSeekX = -1;
                pendingSeekY = 0;
                pendingPause = false;
            } else if (!pendingPause && !pendingStart) {
                seekTo(0, 0);
            }
            if (pendingStart) {
                pendingStart = false;
                // prepared is now true, so start() reaches the editor directly instead of queueing
                // again.
                start();
            }
            if (pendingPause) {
                seekTo(0, 0);
                // pause() now takes its prepared branch, which also clears pendingPause.
                pause();
            }
            if (playbackListener != null)
                playbackListener.onStarted(this);
        }
    }

    /**
     * 引擎是否启用绘制
     *
     * @param enable true:绘制 false:不绘制
     */
    @Override
    public void setDrawEnabled(boolean enable) {
        // Stored only; the editor reads it in prepareEditor.
        drawEnabled = enable;
    }

    /**
     * 初始化渲染器
     */
    public void initRenderer(boolean openLogVisible, int openClLevel, int openSupportPrerenderParts) {
        // Throws if AlvaZa is not initialized. The GL version is set before setRenderer, as GL
        // views require.
        if (!EnhanceVideoEditor.isInitialized())
            throw new IllegalStateException("AlvaZa not initialized!");
        setEGLContextClientVersion(3);
        setupEGL(openLogVisible, openClLevel, openSupportPrerenderParts);
        // The renderer gets whatever listeners are stored now; the setters below forward later
        // changes to it.
        renderer = new SurfaceRenderer(this);
        renderer.setMessageListener(rendererMsgLiser);
        renderer.setStateListener(rendererStateListener);
        renderer.setBitmapListener(rendererSnapshotListener);
        setRenderer(renderer);
    }

    /**
     * @note 只能在initRenderer后调用此接口
     */
    public void setRendererFlip(boolean mode) {
        if (renderer != null) {
            // Turns the renderer's custom-size mode on or off and redraws the current frame.
            renderer.setCustomSizeEnabled(mode);
            refreshFrame();
        }
    }

    /**
     * 预览时间线
     */
    public boolean setClip(T clip, boolean fitting) {
        // Same path as addVisualClip, but for a T, which applyClips may anchor after its second
        // group.
        return applyClips(null, clip, null, false, fitting);
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Runtime errors during release are ignored so that super.finalize still runs.
            release();
        } catch (RuntimeException ignore) {
        } finally {
            super.finalize();
        }
    }

    public boolean getAutoRepeat() {
        return autoRepeat;
    }

    public int getCurrentPosition() {
        // Returns 0 until the editor is prepared.
        return prepared && editor != null ? editor.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return editor != null ? editor.getDuration() : 0;
    }

    /** Registers a custom shader filter with the editor; returns its id, or -1. */
    public int registerCustomFilter(Filter filter) {
        return EnhanceVideoEditor.registerFilter(filter);
    }

    public EnhanceVideoEditor getEditor() {
        return editor;
    }

    public EnhanceVideoEditor.Size2 getEditorViewSize() {
        if (renderer != null) {
            EnhanceVideoEditor.Size2 size = renderer.getVideoSize();
            // When the renderer reports no size, this falls back to the last size from the
            // editor's size callback; it returns null without a renderer.
            return size != null ? size : new EnhanceVideoEditor.Size2(videoWidth, videoHeight);
        }
        return null;
    }

    public int getGetProgressDelayTime() {
        return progressDelayTime;
    }

    public int getMaximumWH() {
        return maximumWH;
    }

    public Point getPosition() {
        if (renderer != null) {
            // Returns the renderer's surface size, or null when there is no renderer.
            return renderer.getSurfaceSize();
        }
        return null;
    }

    public int getPreviewFrameRate() {
        return previewFrameRate > 0 ? previewFrameRate : getDefaultFrameRate();
    }

    public int getSWDecoderSize() {
        return swDecoderSize;
    }

    public EnhanceVideoEditor getVideoEditor() {
        return editor;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void release() {
        // clearPlaylist already releases the editor but keeps the listeners; the second release
        // with true also clears the listeners. Afterwards, the renderer-dependent methods do
        // nothing.
        stopPlayback();
        clearPlaylist();
        releaseEditor(true);
        renderer = null;
    }

    public boolean isCalcSquare() {
        return calcSquare;
    }

    public boolean isEditorPlaying() {
        return editor != null && editor.isPlaying();
    }

    public boolean isPrepared() {
        return prepared && editor != null;
    }

    public void pause() {
        boolean requestPause;
        // Before preparation, the pause is queued and preparation begins. When prepared but
        // without an editor, the method returns without touching the flag.
        if (!prepared) {
            prepareEditor();
            requestPause = true;
        } else if (editor != null) {
            editor.pause();
            removeCallbacks(progressRunnable);
            requestPause = false;
            setKeepScreenOn(false);
        } else
            return;
        pendingPause = requestPause;
    }

    //刷新当前帧
    public boolean refreshFrame() {
        // Returns false when no prepared editor exists to redraw.
        return prepared && editor != null && editor.refresh();
    }

    public void clearPlaylist() {
        // Releases every clip's resources before emptying the list. A new list exists only after
        // canDraw runs again.
        if (clipList != null) {
            clipList.releaseAll();
            clipList.clear();
            clipList = null;
        }
        if (audioObjects != null) {
            audioObjects.clear();
        }
        removeCallbacks(progressRunnable);
        // Keeps the listeners but drops queued requests and the editor.
        releaseEditor(false);
    }

    public void resumeRenderer() {
        if (renderer != null) {
            // 强制通知画面更新
            renderer.sendViewInfo();
            refreshFrame();
        }
    }

    /**
     * 开始预览
     */
    public void start() {
        startPlayback(false);
    }

    /**
     * 停止回放
     */
    public void stopPlayback() {
        // The editor is stopped but kept, unlike in release().
        if (prepared && editor != null)
            editor.stop();
        removeCallbacks(progressRunnable);
        setKeepScreenOn(false);
        setVolumeStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    public void setAudioDataCallbackListener(
            EnhanceVideoEditor.AudioDataListener listener) {
        audioDataListener = listener;
        // Goes to the live editor and is stored for editors built later.
        if (editor != null)
            editor.setAudioDataListener(listener);
    }

    public void setAutoRepeat(boolean loop) {
        autoRepeat = loop;
        // Before preparation, the stored value reaches the editor through prepare instead.
        if (prepared && editor != null)
            editor.setAutoRepeat(loop);
    }

    /**
     * Drawable backgrounds are ignored; setViewBackgroundColor sets a plain colour.
     */
    @Override
    public void setBackground(Drawable background) {
    }

    @Override
    public void setBackgroundColor(int color) {
        // Tints the rendered output through the renderer's overlay and does not change the view
        // background.
        if (renderer != null)
            renderer.setOverlayColor(color);
    }

    public void setCalcSquare(boolean calcSquare) {
        this.calcSquare = calcSquare;
    }

    @Override
    public void setExtraDrawListener(
            EnhanceVideoEditor.ExtraDrawListener extraDrawListener) {
        // Stored only; a running editor keeps its earlier listener until the next prepareEditor.
        this.extraDrawListener = extraDrawListener;
    }

    /**
     * 设置宽高比
     */
    public void setFixedAspectRatio(float fixedAspectRatio) {
        // Read only at preparation.
        this.fixedAspectRatio = fixedAspectRatio;
    }

    public void setLayoutMode(int mode) {
        if (renderer != null)
            renderer.setFitMode(mode);
    }

    public void setMaximumWH(int maximumWH) {
        // For example, 100 becomes 172, 8000 becomes 7680 and 1080 is kept. The renderer is
        // updated now; the editor gets the value at its next preparation.
        this.maximumWH = Math.max(172, Math.min(7680, maximumWH));
        if (renderer != null)
            renderer.setMaxTextureSize(this.maximumWH);
    }

    public void setMediaObjectStatusUpdatedListener(
            EnhanceVideoEditor.SourceListener listener) {
        // Handed to the editor only in prepareEditor.
        this.mediaStatusListener = listener;
    }

    public void setOnInfoListener(EnhanceVideoEditor.InfoListener listener) {
        // Read live by the renderer message listener, but handed to the editor only in
        // prepareEditor.
        this.infoListener = listener;
    }

    public void setOnPlaybackListener(PlaybackListener listener) {
        // Read directly on each callback, so a change applies at once.
        this.playbackListener = listener;
    }

    public void setOnSeekCompleteListener(
            EnhanceVideoEditor.ProgressListener listener) {
        // Handed to the editor only in prepareEditor, as its progress listener.
        this.seekListener = listener;
    }

    public void setRendererSnapshotListener(
            SurfaceRenderer.BitmapListener listener) {
        // Stored for initRenderer and also set on the current renderer.
        rendererSnapshotListener = listener;
        if (renderer != null)
            renderer.setBitmapListener(listener);
    }

    public void setRendererStateListener(
            SurfaceRenderer.RenderStateListener listener) {
        // Stored for initRenderer and also set on the current renderer.
        rendererStateListener = listener;
        if (renderer != null)
            renderer.setStateListener(listener);
    }

    private boolean requestAudioFocus;

    public void setRequestAudioFocus(boolean requestFocus) {
        // Controls both requesting and giving back focus; off by default.
        requestAudioFocus = requestFocus;
    }

    public void setSWDecoderSize(int swDecoderSize) {
        // Goes to the live editor and is stored for later preparations.
        this.swDecoderSize = swDecoderSize;
        if (editor != null)
            editor.setSWDecoderSize(swDecoderSize);
    }

    public void setViewBackgroundColor(int color) {
        // Colours the view itself and sets the renderer's clear colour.
        super.setBackgroundColor(color);
        if (renderer != null)
            renderer.setClearColor(color);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        // Redraws the current frame onto the new surface.
        if (editor != null)
            editor.refresh();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The editor is paused before the surface goes away, and the renderer is paused too.
        if (editor != null && editor.isPlaying()) {
            editor.pause();
        }
        if (renderer != null)
            renderer.setPaused(true);
        super.surfaceDestroyed(holder);
    }

    /**
     * The boolean from onError becomes the return value of the editor's error callback.
     */
    public interface PlaybackListener {

        void onCompleted(EnhancePlaybackView playbackView);

        boolean onError(EnhancePlaybackView playbackView, int what, int extra);

        void onProgress(EnhancePlaybackView playbackView, int msec);

        void onStarted(EnhancePlaybackView playbackView);
    }
}
