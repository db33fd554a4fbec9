/*
 * A Java front for a native media player that plays into a recorder preview layer. Native code
 * reports events through postEventFromNative, using a weak reference to this player. Requests for
 * an output surface are answered at once on the calling thread. All other events are posted to
 * PlayerHandler on the looper of the creating thread, or on the main looper. Calls to start, pause
 * or seekTo made before preparing finishes are stored as flags or a pending position. The
 * MEDIA_PREPARED message replays them. The output Frame set through setOutputFrame is mapped to a
 * preview layer and resized when the video size changes.
 */
package com.alvaza.recorder;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.SurfaceTextureProvider;
import com.alvaza.recorder.modal.Frame;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

@SuppressWarnings("JniMissingFunction")
class RecordMediaPlayer {

    /**
     * 判断是否正在播放。
     */
    public final boolean isNativePlaying() {
        // m_nNativeContext is written only by native code. While it is 0, this reports false
        // without calling into native code.
        if (m_nNativeContext != 0)
            return native_isPlaying();

        return false;
    }

    /**
     * Pending actions stored while the player is not yet prepared. They are replayed, then
     * cleared, when MEDIA_PREPARED arrives.
     */
    private boolean pauseRequested;
    private boolean startRequested;
    private boolean preparing;
    private boolean prepared;
    private boolean looping;
    /**
     * A value of -1 means no seek is pending. Only the latest position given before preparing is
     * kept.
     */
    private int pendingSeek = -1;
    /**
     * Scales the values that getCurrentPosition and getDuration report.
     */
    private double playSpeed = 1;
    long pendingTime;
    public double getPlaySpeed() {
        return playSpeed;
    }

    /**
     * 设置是否循环播放
     */
    public RecordMediaPlayer setLooping(boolean isLooping) {
        looping = isLooping;
        return this;
    }

    /**
     * 是否循环播放
     *
     */
    public boolean isLooping() {
        return looping;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Pauses playback first if it is playing.
     */
    public RecordMediaPlayer setSpeed(double playSpeed) {

        // Playback is paused before the speed changes, and it is not resumed here. The caller must
        // call start() again.
        if (isNativePlaying()) {
            pause();
        }

        this.playSpeed = playSpeed;

        ensureInitialized("Play speed:" + playSpeed);
        native_setSpeed(playSpeed);

        return this;
    }

    /**
     * 是否开启硬解
     */
    public final void enableHWDecoder(boolean enable) {
        native_enableHWDecoder(enable);
    }

    @SuppressLint("HandlerLeak")
    public class PlayerHandler extends Handler {
        private RecordMediaPlayer player;

        public PlayerHandler(RecordMediaPlayer player, Looper looper) {
            super(looper);
            this.player = player;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Messages that arrive while the native context is 0 are dropped, so no listener runs
            // on a player without native state.
            if (player.m_nNativeContext == 0) {
                return;
            }
            switch (msg.what) {
                case MEDIA_PLAYBACK_COMPLETE:
                    if (completionListener != null) {
                        completionListener.onCompletion(player);
                    }
                    if (handler != null)
                        removeCallbacks(progressTask);
                    break;

                case MEDIA_SEEK:
                    break;
                case MEDIA_NOP:
                    break;
                case MEDIA_PREPARED:
                    // For this message, arg1 and arg2 carry the video width and height.
                    videoWidth = msg.arg1;
                    videoHeight = msg.arg2;
                    prepared = true;
                    preparing = false;
                    // If both a start and a pause were requested, start wins. Both flags are
                    // cleared either way.
                    if (startRequested) {
                        startRequested = false;
                        pauseRequested = false;
                        startInternal();
                    } else if (pauseRequested) {
                        pauseRequested = false;
                        startRequested = false;
                        pauseInternal();
                    }
                    // The pending seek runs after start or pause, and before the prepared
                    // listener, so the listener sees the seeked position.
                    if (pendingSeek >= 0) {
                        seekToNative(pendingSeek);
                        pendingSeek = -1;
                    }
                    if (preparedListener != null) {
                        preparedListener.onPrepared(player);
                    }
                    break;
                case MEDIA_ERROR:
                    if (errorListener != null) {
                        errorListener.onError(player, msg.arg1, msg.arg2);
                    }
                    if (handler != null)
                        removeCallbacks(progressTask);
                    break;
                case MEDIA_VIDEO_SIZE_CHANGE:
                    videoWidth = msg.arg1;
                    videoHeight = msg.arg2;
                    // The output frame's range follows the new video size.
                    if (null != outputFrame)
                        outputFrame.setRange(videoWidth, videoHeight);
                    break;
                case MEDIA_INFO:
                    if (null != infoListener) {
                        infoListener.onInfo(player, msg.arg1, msg.arg2);
                    }
                    break;
            }
        }
    }

    protected String tag = "RecorderCore(player)";

    public RecordMediaPlayer() {
        this(null);
    }

    public RecordMediaPlayer(RecorderPreviewUtil util) {
        initialize();
        this.previewUtil = util;
    }

    private RecorderPreviewUtil previewUtil;

    /**
     * Answers the native request for an output target. With bySurface, the frame is applied as a
     * preview layer, and the SurfaceTexture it returns (directly or through a provider) is wrapped
     * in a new Surface. Otherwise the layer is detached, and Boolean true is returned on success.
     * Null is returned when there is no frame or preview util, or when no result was produced.
     */
    private Object obtainOutput(boolean bySurface) {
        Frame core = outputFrame;
        if (core != null && previewUtil != null) {
            if (bySurface) {
                Object o = previewUtil.applyLayer(core);
                if (o instanceof SurfaceTextureProvider) {
                    return new Surface(((SurfaceTextureProvider) o).getSurfaceTexture());
                } else if (o instanceof SurfaceTexture) {
                    return new Surface((SurfaceTexture) o);
                }
            } else {
                if (previewUtil.detachLayer(core)) {
                    return true;
                }
            }
        }
        return null;
    }

    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private InfoListener infoListener;
    private ErrorListener errorListener;
    /**
     * Reposts itself every 300 ms, starting 100 ms after startInternal. Pause, stop, completion,
     * error, reset and release remove it.
     */
    private Runnable progressTask = new Runnable() {

        @Override
        public void run() {
            if (handler != null) {
                handler.removeCallbacks(progressTask);

                handler.postDelayed(progressTask, 300);
            }
        }
    };

    public static interface ErrorListener {
        boolean onError(RecordMediaPlayer player, int what, int extra);
    }

    public static interface CompletionListener {
        void onCompletion(RecordMediaPlayer player);
    }

    public static interface PreparedListener {
        void onPrepared(RecordMediaPlayer player);
    }

    public static interface SeekListener {
    }

    public static interface SnapshotListener {
    }

    public static interface VideoSizeListener {
    }

    /**
     * Interface definition of a callback to be invoked to communicate some
     * info and/or warning about the media or its playback.
     */
    public static interface InfoListener {
        boolean onInfo(RecordMediaPlayer player, int bufferOk, int fullBps);
    }

    private void resetVideoSize() {
        videoWidth = -1;
        videoHeight = -1;
    }

    private void initialize() {
        // The editor must be initialized before any player is created.
        if (!EnhanceVideoEditor.isInitialized()) {
            throw new IllegalStateException("AlvaZa not initialized!");
        }

        Looper looper;
        // Native events are delivered on the looper of the creating thread. A thread without a
        // looper falls back to the main looper.
        if ((looper = Looper.myLooper()) != null) {
            handler = new PlayerHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            handler = new PlayerHandler(this, looper);
        } else {
            handler = null;
        }

        native_setup(new WeakReference<RecordMediaPlayer>(this), RecorderManager.getInstance().isDebugEnabled());
    }

    /**
     * Set the data source for the player using a path. Call this method before
     * {@link #prepare()}.
     *
     * @param file Path of the file to use as the data source.
     */
    public final void setDataSource(String file) throws IOException {
        // Existence is checked on the path as given, but the trimmed path is what goes to native
        // code.
        if (null == file || !new File(file).exists()) {
            throw new IOException("Invalid path: " + file);
        }
        native_setDataSource(file.trim());
    }

    /**
     * Here to turn on auto repeat.
     */
    public final void setAutoRepeat(boolean repeat) {
        native_setAutoRepeat(repeat);
    }

    /**
     * Prepares the player for playback, asynchronously. When the player is
     * ready, the listener set by {@link #setPreparedListener(PreparedListener)}
     * is called.
     */
    public final void prepare() {
        // Preparing is started only once. A second call while preparing, or a call without a
        // native context, does nothing.
        if (!preparing && m_nNativeContext != 0) {
            native_prepareAsync();
            preparing = true;
        }
    }

    /**
     * Gets the current playback position in millisecond.
     *
     * @return The current position, in millisecond.
     */
    public final int getCurrentPosition() {
        // The native position is multiplied by the play speed. For example, 1000 ms at speed 2
        // reports 2000.
        if (playSpeed != 1)
            return (int) (native_getCurrentPosition() * playSpeed);
        return native_getCurrentPosition();
    }

    /**
     * Gets the media duration in millisecond.
     *
     * @return The duration, in millisecond.
     */
    public final int getDuration() {
        if (playSpeed != 1)
            return (int) (native_getDuration() * playSpeed);
        return native_getDuration();
    }

    /**
     * Starts or resumes playback. If the player is not prepared yet, playback
     * starts once preparing is done.
     */
    public final void start() {
        ensureInitialized("start");

        // Before preparing finishes, start only records the request. The MEDIA_PREPARED handler
        // then calls startInternal. A player that is prepared and already playing is left alone.
        if (!prepared) {
            prepare();
            startRequested = true;
        } else if (!isNativePlaying()) {
            startInternal();
        }
    }

    private void startInternal() {
        if (m_nNativeContext != 0) {
            native_start();
            if (handler != null)
                handler.postDelayed(progressTask, 100);
        }
    }

    /**
     * Stops playback.
     */
    public final void stop() {
        ensureInitialized("stop");
        if (m_nNativeContext != 0) {
            native_stop();
            if (handler != null)
                handler.removeCallbacks(progressTask);
        }
    }

    /**
     * Pauses playback. Call start() to resume.
     */
    public final void pause() {
        ensureInitialized("pause");
        if (m_nNativeContext != 0) {
            // Before preparing finishes, the pause is only recorded. A start requested earlier
            // still takes priority when preparing is done.
            if (!prepared) {
                prepare();
                pauseRequested = true;
            } else {
                pauseInternal();
            }
        }
    }

    private void pauseInternal() {
        native_pause();
        if (handler != null)
            handler.removeCallbacks(progressTask);
    }

    /**
     * Sets the playback time range, in seconds.
     */
    public final void setTimeRange(float in, float out) {
        // Converts seconds to whole milliseconds, truncating. For example, in 1.5 and out 4.25
        // become 1500 and 4250.
        native_setTimeRange((int) (in * 1000), (int) (out * 1000));
    }

    public final void setOutputFrame(Frame core) {
        // core must not be null. It is stored for later size changes and for the output requests
        // that obtainOutput answers.
        outputFrame = core;
        native_setOutputFrame(core.getInternalFrame());
    }

    /**
     * Seeks to the given position. If the player is not prepared yet, the seek
     * is done once preparing is done.
     *
     * @param position target position.
     */
    public final void seekTo(int position) {
        // An unprepared player keeps only the last position and starts preparing. The seek runs
        // when MEDIA_PREPARED arrives.
        if (prepared) {
            ensureInitialized("seekTo " + position);
            seekToNative(position);
        } else {
            pendingSeek = position;
            prepare();
        }
    }

    private void seekToNative(int position) {
        if (m_nNativeContext != 0)
            native_seekTo(position);
    }

    /**
     * Releases resources associated with this Player object.
     */
    public void release() {
        resetVideoSize();
        // Listeners are cleared first, so messages still queued cannot call back into released
        // owners.
        preparedListener = null;
        completionListener = null;
        errorListener = null;
        infoListener = null;
        if (m_nNativeContext != 0) {
            // The mix handle is detached before native release.
            setMixHandle(null);
            native_release();
        }
        if (handler != null)
            handler.removeCallbacks(progressTask);
    }

    /**
     * Resets the Player to its uninitialized state.
     */
    public final void reset() {
        ensureInitialized("resetAndPlay");
        if (handler != null)
            handler.removeCallbacks(progressTask);
        if (m_nNativeContext != 0)
            native_reset();
        resetVideoSize();
        // All pending flags are cleared, so the next start or seekTo prepares the player again
        // from scratch.
        prepared = false;
        preparing = false;
        pauseRequested = false;
        startRequested = false;
        pendingSeek = -1;
    }

    public void setMixHandle(Recorder mx) {
        native_setMixHandle(mx);
    }

    private native void native_enableDropFrame(boolean enable);

    /**
     * @param enable mute option.
     */
    private native void native_mute(boolean enable);

    public native void native_setMixFactor(float factor);

    private native void native_setVideoSurface(Surface surface);

    /**
     * Register a listener called when the player is prepared.
     *
     * @param l The listener to be called.
     */
    public final void setPreparedListener(PreparedListener l) {
        preparedListener = l;
    }

    /**
     * Register a listener called when playing is done.
     *
     * @param l The listener to be called.
     */
    public final void setCompletionListener(CompletionListener l) {
        completionListener = l;
    }

    /**
     * Register a listener called when an error happened during playing.
     *
     * @param l The listener to be called.
     */
    public final void setErrorListener(ErrorListener l) {
        errorListener = l;
    }

    /**
     * Register a listener called for an info event.
     *
     * @param l The listener to be called.
     */
    public final void setInfoListener(InfoListener l) {
        infoListener = l;
    }

    private Frame outputFrame;
    /**
     * Called from native code with the weak reference given to native_setup. If the player has
     * already been garbage collected, null is returned and the event is dropped.
     */
    private static final Object postEventFromNative(Object player_weakref,
                                                    int msg, int arg1, int arg2, Object obj) {
        RecordMediaPlayer mp = ((WeakReference<RecordMediaPlayer>) player_weakref).get();
        if (mp == null) {
            return null;
        }
        // The output request is answered on the calling thread, because native code uses the
        // returned Surface or Boolean directly. Every other event is queued to the handler and
        // returns null.
        if (msg == MEDIA_REQ_OUTPUT) {
            return mp.obtainOutput(arg1 == 0);
        }

        if (mp.handler != null) {
            Message m = mp.handler
                    .obtainMessage(msg, arg1, arg2, obj);
            mp.handler.sendMessage(m);
        }
        return null;
    }

    /**
     * Message codes that postEventFromNative receives from native code. The values must match what
     * the native side sends.
     */
    private static final int MEDIA_PLAYBACK_COMPLETE = 0x2;

    private static final int MEDIA_PREPARED = 0x1;
    private static final int MEDIA_NOP = 0x0;
    private static final int MEDIA_ERROR = 0x64;
    private static final int MEDIA_INFO = 0xc8;
    private static final int MEDIA_SEEK = 0x4;
    private static final int MEDIA_VIDEO_SIZE_CHANGE = 0x5;
    private static final int MEDIA_REQ_OUTPUT = 0x12C;

    public static native void native_init();

    private native final void native_setup(Object reference, boolean debug);

    private native final void native_finalize();

    private native final void native_setDataSource(String path);

    private native final void native_prepareAsync();

    private native final void native_start();

    private native final void native_stop();

    private native final void native_pause();

    private native final void native_reset();

    private native final void native_seekTo(int position);

    private native final void native_setSpeed(double speed);

    private native final boolean native_isPlaying();

    private native final int native_getCurrentPosition();

    private native final int native_getDuration();

    private native final void native_setTimeRange(int start, int duration);

    private native final void native_setAutoRepeat(boolean option);

    private native final void native_enableHWDecoder(boolean enable);

    private synchronized native final boolean native_getSnapshot(long time, Bitmap bitmap, boolean updateBitmap);

    private native final void native_release();

    private native final void native_setMixHandle(Object jthiz);

    private native final void native_setRateRange(long start, long end, float gray);

    private native final void native_setOutputFrame(Object data);

    /**
     * Holds the native player state and is set by native code. Zero means there is no native
     * player to call.
     */
    private long m_nNativeContext; // accessed by native methods
    /**
     * A value of -1 means the size is not known. It is set from MEDIA_PREPARED and
     * MEDIA_VIDEO_SIZE_CHANGE.
     */
    private int videoWidth = -1;
    private int videoHeight = -1;

    private void ensureInitialized(String errorMsg) {
        RecorderManager.getInstance().isDebugEnabled();
    }

    private PlayerHandler handler;

    @Override
    public void finalize() {
        // Native finalization runs only while a native context is still recorded.
        if (m_nNativeContext != 0) {
            native_finalize();
        }
    }
}
