/*
 * Drives a native recording engine from Java. Setting calls go straight to native_applyFeature
 * with numeric feature codes. Start, stop and per-frame encode work are posted as messages to a
 * HandlerThread, created in the constructor and served by handleMessage. The native side reports
 * errors, status and encoded output through the static postEventFromNative, which resolves a weak
 * reference to this object. The recording flag is set only after a positive native start and
 * cleared at the end of stopInternal, while busy and stopPending track start and stop requests in
 * flight. Results go to the RecorderListener and the RecorderManager singleton, which also
 * supplies the settings.
 */
package com.alvaza.recorder;

import com.alvaza.recorder.api.RecorderConfig;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.camera.ErrorLogger;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.internal.editor.modal.MediaObject2;
import com.alvaza.models.MusicFilterType;
import com.alvaza.recorder.api.IRecorderEncodeDataCallBack;
import com.alvaza.utils.Log;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 录制内核-录制类 </BR>
 * 用来实现录制功能</BR>
 */
/* package */class Recorder implements Handler.Callback {
    /**
     * Only tested in release() to decide whether native_release runs; no Java line here writes it,
     * so any non-zero value is set from native code.
     */
    private long m_lNativeContext;
    private boolean reverse;
    /**
     * Set by start2 before the start message is queued and cleared when startRecord or
     * stopInternal finishes; read and written through the synchronized accessors.
     */
    private boolean busy;
    /**
     * 是否正在执行结束录制操作。</BR> true:正在执行结束。</BR> false:表示未执行结束。</BR>
     */
    private boolean stopPending;
    /**
     * Holds arg1 of the last native status event (what 2) and is reset to 0 by start2;
     * RecorderPreviewUtil adds it to the manager's duration when computing timestamps.
     */
    private int errorCode;
    /**
     * 前置摄像头是否镜像
     */
    private boolean frontMirror;
    private Handler handler;
    private HandlerThread thread;
    private RecorderListener listener;
    private IRecorderEncodeDataCallBack encodeCallback;
    /**
     * True when bit 0 of the encode callback's flag is set; dispatchEncodeData then reads info[1]
     * as a native memory address instead of a ByteBuffer.
     */
    private boolean directEncode;
    /**
     * 录制暂停后的标志位
     */
    private boolean paused;
    /**
     * 是否恢复
     */
    private boolean resumed;
    /**
     * The recording flag behind isRecording. Callers read it on their own thread while startRecord
     * and stopInternal change it, which is why it is atomic.
     */
    private final AtomicBoolean _recodingTag = new AtomicBoolean();
    public static native void native_init();
    private native void native_setup(Object weakThiz, boolean debug, int hashCode);
    private native void native_release();
    /**
     * Returns a count; setRecordFrames queues an encode pass only when it is at least 1.
     */
    private native int native_setRecordFrames(Object[] frames, long timestamp);
    private native int native_startRecord();
    private native int native_pauseRecord();
    private native int native_continueRecord();
    private native int native_stopRecord();

    /**
     * 初始化图像发送
     */
    private native int native_initializeTransmit(long sharedContext);

    /**
     * 编码并发送音频数据
     */
    private native int native_audioMixEncodeAndTransmit(int inputHandle, byte[] audio, float volume, int offset, int length);

    private native int native_audioMixEncodeAndTransmit(int inputHandle, ByteBuffer audio, float volume, int offset, int length);

    /**
     * 编码并渲染视频数据
     */
    private native void native_encodeFrames();

    /**
     * 结束音视频编码
     */
    public native int uninitializeTransmit();


    public synchronized boolean isBusy() {
        return busy;
    }

    public synchronized void setBusy(boolean busy) {
        this.busy = busy;
    }


    /**
     * Read from the RecorderManager singleton on every call, so configure and dispatchEncodeData
     * always see the current settings.
     */
    private RecorderConfig getConfig() {
        return RecorderManager.getInstance().getSettings();
    }

    /**
     * 录制准备视频数据回调，完成视频的相关设置。</BR>
     */
    public void configure(SurfaceRenderer renderer) {
        // Applied only while idle. Feature 1 carries the front-mirror flag with the native video
        // configuration, 2 the audio values, 3 the hardware codec switch and 9 the renderer.
        if (!isRecording()) {
            native_applyFeature(1,
                    getConfig().isEnableFrontMirror() ? 1 : 0, 0,
                    getConfig().getVideoConfiguration().getNativeConfig());

            native_applyFeature(2, 0, 0, getConfig().getAudioConfig().getValues());
            // 使能硬编硬解
            native_applyFeature(3, getConfig()
                    .isEnableHW() ? 1 : 0, 0, null);

            native_applyFeature(9, 0, 0,
                    renderer);
        }
    }

    /**
     * 录制位置
     */
    public void setRotation(int rotation) {
        native_applyFeature(13, rotation, 0, null);
    }

    /**
     * 启动录制
     */
    private void startRecord() {
        // Runs on the recorder thread for RECORDER_MSG_START. result starts at 0, so with resumed
        // set no native start happens and the code takes the non-positive branch.
        int result = 0;
        String errStr = "";
        if (!resumed) {
            // Before the native start, the music filter's ordinal goes out as feature 6 via
            // setFrameRate, the volume level as quality (feature 10), and a positive music index
            // as encode mode (feature 7).
            MusicFilterType type = RecorderManager.getInstance().getMusicFilterType();
            if (null != type) {
                setFrameRate(type.ordinal());
            }
            setQuality(RecorderManager.getInstance().getVolumeLevel());
            int index = RecorderManager.getInstance().getMusicIndex();
            if (index > 0) {
                setEncodeMode(index);
            }
            result = native_startRecord();
        }
        // A non-positive native result is an error. A known code is mapped through NativeErrorInfo
        // to its app result and text; an unknown one keeps the raw code with an empty message.
        if (result <= 0) {
            NativeErrorInfo err = NativeErrorInfo.fromCode(result);
            if (err != null) {
                errStr = err.errorInfo;
                result = err.appResult;
                ErrorLogger.log("onStartRecord:" + result + "," + errStr);
                Log.e("RecorderCore(R)", "onStartRecord:" + result + "," + errStr);
            } else {
                ErrorLogger.log("onStartRecord:" + result);
            }
            if (listener != null) {
                listener.onRecordError(result, errStr);
            }
        } else {
            // Only a positive native result marks recording as started, and the reported result is
            // normalized to 1.
            setRecording(true);
            result = 1;
        }
        // Cleared on both outcomes, closing the busy window opened by start2.
        setBusy(false);
        // A resumed start ends in a stop request without notification; otherwise the manager is
        // told the start result and message.
        if (resumed) {
            requestStop(false);
        } else {
            RecorderManager.getInstance().postRecordBegin(result, errStr);
        }
    }

    private void setRecording(boolean recording) {
        _recodingTag.set(recording);
    }

    /**
     * Handles native error events (what 1). The code is mapped through NativeErrorInfo when known,
     * and a resulting 0 becomes -1. Recording is stopped with notification before the listener and
     * the manager hear of the failure.
     */
    private void handleError(int errorCode) {
        NativeErrorInfo err = NativeErrorInfo.fromCode(errorCode);
        String errorInfo = "";
        if (err != null) {
            errorInfo = err.errorInfo;
            errorCode = err.appResult;
        }

        ErrorLogger.log("Recorder got error:" + errorCode + ",info:" + errorInfo);
        if (errorCode == 0) {
            errorCode = -1;
        }
        // Runs the stop directly on the thread that delivered the event rather than through a
        // handler message.
        stopInternal(true);

        if (listener != null) {
            listener.onRecordError(errorCode, errorInfo);
        }
        RecorderManager.getInstance().notifyRecordFailed(errorCode, errorInfo);
    }

    /**
     * When not recording, only stopPending is cleared. A stop that arrives while no recording is
     * active therefore does nothing beyond allowing the next requestStop.
     */
    private void stopInternal(boolean notify) {
        synchronized (this) {
            if (!_recodingTag.get()) {
                stopPending = false;
                return;
            }
        }
        int result;
        String errStr = "";
        if (handler != null) {
            // Queued encode messages are dropped first so no pending native_encodeFrames is
            // handled after the native stop.
            handler.removeMessages(RECORDER_MSG_ENCODE_FRAME);
        }
        result = native_stopRecord();
        if (notify) {
            // With notify set, a non-positive result is mapped through NativeErrorInfo, or to -1
            // if unknown, before notifyRecordEnd. Positive results are passed on unchanged.
            if (result <= 0) {
                NativeErrorInfo err = NativeErrorInfo.fromCode(result);
                if (err != null) {
                    errStr = err.errorInfo;
                    result = err.appResult;
                } else {
                    result = -1;
                }
            }
            RecorderManager.getInstance().notifyRecordEnd(result, errStr);
        }

        synchronized (this) {
            setBusy(false);
            stopPending = false;
        }
        // Cleared last, after busy and stopPending, so isRecording stays true until the rest of
        // the stop work is done.
        setRecording(false);
    }

    /**
     * Single native entry point for settings: type picks the feature, and para1, para2 and obj
     * carry its arguments. Type 11 is split by para1: 0 sets the video size, 1 queries activity, 2
     * sets the record mode and 3 resets.
     */
    private native Object native_applyFeature(int type, int para1, int para2,
                                              Object obj);

    /**
     * Called from native code with the WeakReference given to native_setup; once this Recorder has
     * been collected, events are dropped. what 1 is an error; 2 is a status whose arg1 is also
     * kept as errorCode; 3 is encoded output, forwarded only when a callback is set.
     */
    @SuppressWarnings("unused")
    /* JNI被底层调用 */
    private static Object postEventFromNative(Object weak, int what, int arg1,
                                              int arg2, Object obj) {
        final Recorder recorder = ((WeakReference<Recorder>) weak).get();
        if (recorder == null) {
            return null;
        }

        switch (what) {
            case 1:
                recorder.handleError(arg1);
                break;
            case 2:
                recorder.errorCode = arg1;
                RecorderManager.getInstance().postStatus(arg1, arg2);
                break;
            case 3:
                if (recorder.encodeCallback != null) {
                    recorder.dispatchEncodeData(arg1, arg2, obj);
                }
                break;
        }
        return null;
    }

    /**
     * Message codes served by handleMessage; any other code makes it return false.
     */
    private static final int RECORDER_MSG_START = 1, RECORDER_MSG_STOP = 2,
            RECORDER_MSG_ENCODE_FRAME = 3;

    /**
     * 构造函数，构建录制内核对象。</BR>
     * <p>
     * 完成底层对象的初始化，并启动录制线程。</BR>
     */
    public Recorder(int hashCode) {
        // The weak reference lets native callbacks reach this object without keeping it alive. The
        // thread name combines this object's hashCode() with the hashCode argument.
        native_setup(new WeakReference<Recorder>(this), RecorderManager
                .getInstance().isDebugEnabled(), hashCode);
        thread = new HandlerThread("RecorderThread-" + hashCode() + "("
                + hashCode + ")");
        thread.start();
        // This object is the Handler's callback on the new thread's looper, so start, stop and
        // encode messages are handled one at a time there.
        handler = new Handler(thread.getLooper(), this);
    }

    /**
     * 析构函数。</BR>
     * <p>
     * 释放录制内核资源。</BR>
     *
     * @throws Throwable 抛出Throwable异常。
     */
    @Override
    public void finalize() throws Throwable {
        // super.finalize runs in finally, so it still runs if release throws.
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    /**
     * 开始录制，由录制线程执行启动操作。</BR>
     *
     * @throws RecorderException 正在录制时抛出
     */
    public void start2() throws RecorderException {
        // Throws code -4 if already recording. Otherwise it marks busy and queues one start
        // message, dropping any start message still waiting, then resets errorCode.
        if (isRecording()) {
            throw new RecorderException(-4, "Recording...");
        }

        synchronized (this) {
            setBusy(true);
            handler.removeMessages(RECORDER_MSG_START);
            handler.obtainMessage(RECORDER_MSG_START).sendToTarget();
        }
        errorCode = 0;
    }

    /**
     * 释放录制内核资源。</BR>
     */
    public void release() {
        // Nulling the handler makes pause, requestStop and setRecordFrames skip posting
        // afterwards. Where CoreUtils reports support, quitSafely lets messages already due finish
        // before the looper stops.
        if (thread != null) {
            handler.removeMessages(RECORDER_MSG_ENCODE_FRAME);
            handler = null;
        }

        if (thread != null) {
            if (CoreUtils.hasJELLY_BEAN_MR2())
                thread.quitSafely();
            else
                thread.quit();
            thread = null;
        }

        // Native resources are released only when a native context exists.
        if (0 != m_lNativeContext) {
            native_release();
        }
    }

    /**
     * 设置录制内核监听函数。</BR>
     *
     * @param listener 监听对象。</BR>
     */
    public void setListener(final RecorderListener listener) {
        this.listener = listener;
    }

    /**
     * 设置前置摄像头是否镜像。</BR>
     *
     * @param isFrontMirror true:镜像。</BR> false:不镜像。</BR>
     */
    public synchronized void setFrontMirror(boolean isFrontMirror) {
        frontMirror = isFrontMirror;
    }

    /**
     * 设置录制质量。</BR>
     */
    public void setQuality(final int quality) {
        native_applyFeature(10, quality, 0, null);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * @hide
     */
    public synchronized boolean isPaused() {
        return paused;
    }

    /**
     * 获取当前的录制状态。</BR>
     *
     * @return boolean true:正在录制。</BR> false:录制不可用。</BR>
     */
    public boolean isRecording() {
        return _recodingTag.get();
    }

    /**
     * 设置摄像机的方向。</BR>
     */
    public void setOrientation(int orientation) {
        native_applyFeature(4, orientation,
                0, null);
    }

    /**
     * 设置录制的视频帧率。</BR>
     */
    public void setFrameRate(final int frameRate) {
        native_applyFeature(6, frameRate, 0, null);
    }

    /**
     * 设置是否恢复.
     *
     * @param resume true:恢复
     */
    public synchronized void setResumed(boolean resume) {
        resumed = resume;
    }

    /**
     * 录制暂停操作。</BR>
     * <p>
     * 这个函数用于删除消息队列，设置暂停标志，调用暂停录制的JNI函数。</BR>
     *
     * @return int 未在录制时返回-1。</BR>
     */
    public int pause() {
        // Only while recording: queued encode messages are dropped and paused is set before the
        // native pause, which makes setRecordFrames stop accepting frames. Returns the native
        // result.
        if (isRecording()) {
            if (handler != null) {
                handler.removeMessages(RECORDER_MSG_ENCODE_FRAME);
            }
            paused = true;
            return native_pauseRecord();
        }
        return -1;
    }

    /**
     * 恢复录制操作。</BR>
     * <p>
     * 此函数取消暂停标志，然后调用继续录制的JNI函数。</BR>
     *
     * @return int 未暂停时返回-1。</BR>
     */

    public int resume() {
        // paused is cleared before native_continueRecord, so setRecordFrames accepts frames again.
        if (isPaused()) {
            paused = false;
            return native_continueRecord();
        }

        return -1;
    }

    /**
     * 不同档次的编码模式。</BR>
     *
     * @param mode 编码档次
     */
    public void setEncodeMode(int mode) {
        native_applyFeature(7, mode, 0, null);
    }

    /**
     * 请求结束录制
     *
     * @return false:已在结束中
     */
    public synchronized boolean requestStop(boolean notify) {
        // Only the first request is queued until stopInternal clears stopPending. notify travels
        // as arg1 (1 or 0), and an earlier unhandled stop message is replaced. While stopPending
        // is set, setRecordFrames drops frames.
        if (stopPending) {
            return false;
        }
        stopPending = true;
        if (handler != null) {
            handler.removeMessages(RECORDER_MSG_STOP);
            handler.obtainMessage(RECORDER_MSG_STOP, notify ? 1 : 0, 0).sendToTarget();
        }
        return true;
    }

    /**
     * 录制线程消息处理函数。</BR>
     *
     * @param msg 录制消息。</BR>
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case RECORDER_MSG_START:
                startRecord();
                break;
            case RECORDER_MSG_STOP:
                // arg1 carries the notify flag set by requestStop.
                stopInternal(msg.arg1 == 1);
                break;
            case RECORDER_MSG_ENCODE_FRAME:
                native_encodeFrames();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 注册用于接收编码后数据的回调函数。</BR>
     *
     * @param callback 函数见 {@link IRecorderEncodeDataCallBack}
     */
    public void setEncodeCallback(final IRecorderEncodeDataCallBack callback) {
        this.encodeCallback = callback;
        if (encodeCallback != null) {
            // Bit 0 of the flag chooses address delivery, and the whole flag goes to native
            // feature 12. Mixing is then applied with the literal "PATH_FUN_MIXAUDIO", an empty id
            // and volume 1.0, which applyAudioMix sends as 10000.
            directEncode = (callback.flag() & 1) == 1;
            native_applyFeature(12,
                    encodeCallback.flag(), 0, null);
            applyAudioMix("PATH_FUN_MIXAUDIO", "", 1.0);
        }
    }

    /**
     * 初始化硬编码数据发送。</BR>
     *
     * @param texture 共享的EGL上下文。</BR>
     * @return true:初始化成功。</BR> false:不可用。</BR>
     */

    public boolean initTransmit(EGLContext texture) {
        // Returns false when CoreUtils reports the required API level is absent. From Lollipop the
        // EGL context's long native handle is used, before that getHandle(). A non-negative native
        // result counts as success.
        if (!CoreUtils.hasJELLY_BEAN_MR2()) return false;
        long sharedContext = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? texture.getNativeHandle() : texture.getHandle();
        return native_initializeTransmit(sharedContext) >= 0;
    }

    /**
     * 写音频数据
     *
     * @param audio 音频数据
     */
    public int transmitAudio(byte[] audio) {
        // Sends input handle 0 with offset and length 0. The transmitAudioMix overloads reject
        // handles of 0 or less, so handle 0 reaches native code only through this method.
        return native_audioMixEncodeAndTransmit(0, audio, 1.0F, 0, 0);
    }

    /**
     * 写混合音频数据
     *
     * @param inputHandle 输入标识符
     * @param audio       音频数据
     * @param volume      音量
     */
    public int transmitAudioMix(int inputHandle, byte[] audio, float volume, int offset, int length) {
        if (inputHandle > 0) {
            return native_audioMixEncodeAndTransmit(inputHandle, audio, volume, offset, length);
        }
        return -1;
    }

    /**
     * 写混合音频数据
     *
     * @param inputHandle 输入标识符
     * @param audio       音频数据
     * @param volume      音量
     */
    public int transmitAudioMix(int inputHandle, ByteBuffer audio, float volume, int offset, int length) {
        if (inputHandle > 0) {
            return native_audioMixEncodeAndTransmit(inputHandle, audio, volume, offset, length);
        }
        return -1;
    }

    /**
     * 设置录制帧
     */
    public void setRecordFrames(MediaObject2[] frames, long timestamp) {
        // Frames reach native code only while recording, not paused and with no stop pending; the
        // && chain stops native_setRecordFrames from being called otherwise. One encode message is
        // queued for each batch the native side accepts.
        if (!stopPending && isRecording() && !paused && native_setRecordFrames(frames, timestamp) >= 1) {
            if (handler != null) {
                handler.obtainMessage(RECORDER_MSG_ENCODE_FRAME).sendToTarget();
            }
        }
    }

    /**
     * 编码并发送音频数据
     *
     * @param audioData short[] 音频数据
     * @param audioLen  int 音频数据大小
     */
    public native int audioEncodeAndTransmit(short[] audioData, int audioLen);

    /**
     * 录制监听函数。</BR>
     */
    public static interface RecorderListener {
        public void onRecordError(final int errCode, final String errInfo);
    }

    /**
     * 设置过滤器
     */
    public void setAudioFilters(byte[][] filters) {
        // Native feature 14; RecorderPreviewUtil passes the same filter array it sends to its own
        // preview.
        native_applyFeature(14, 0, 0, filters);
    }

    /**
     * 设置混音
     *
     * @param path   音频路径
     * @param volume 音量
     */
    public void applyAudioMix(String path, String id, double volume) {
        // Volume is sent as an int in ten-thousandths: 0.75 becomes 7500, and finer fractions are
        // truncated. path and id travel together as a two-element array.
        native_applyFeature(8, (int) (volume * 10000.0), 0, new Object[]{path, id});
    }

    /**
     * 分发编码后的音视频数据
     */
    private void dispatchEncodeData(int extra1, int extra2, Object obj) {
        // extra1 1 is video and 2 is audio. info[0] is the pts, and info[1] is either a native
        // address (directEncode) or a ByteBuffer. Zero addresses and null or empty buffers are
        // skipped. Any RuntimeException, such as a failed cast of the native array, is swallowed
        // so it does not propagate back into the native caller.
        try {
            if (extra1 == 1) {
                Object[] info = (Object[]) obj;
                if (directEncode) {
                    long memory = (Long) info[1];
                    if (memory == 0) return;
                    // Video is described with stride equal to width and size width*height*4. For
                    // 720x1280 that is 3686400 bytes.
                    encodeCallback.onGetVideoEncodeData(memory, getConfig()
                                    .getVideoWidth(), getConfig().getVideoHeight(),
                            getConfig().getVideoWidth(),
                            getConfig().getVideoWidth()
                                    * getConfig().getVideoHeight() * 4,
                            (Long) info[0]);
                } else {
                    ByteBuffer buffer = (ByteBuffer) info[1];
                    if (buffer != null && buffer.remaining() > 0) {
                        encodeCallback.onGetVideoEncodeData(buffer,
                                getConfig().getVideoWidth(), getConfig()
                                        .getVideoHeight(), getConfig()
                                        .getVideoWidth(), getConfig()
                                        .getVideoWidth()
                                        * getConfig().getVideoHeight()
                                        * 4,
                                (Long) info[0]);
                    }
                }
            } else if (extra1 == 2) {
                Object[] info = (Object[]) obj;
                final long pts = (Long) info[0];
                // The audio size arrives as a Long in info[2] and is narrowed to int.
                final int size = (int) (long) (Long) info[2];
                if (directEncode) {
                    long memory = (Long) info[1];
                    if (memory == 0) return;
                    encodeCallback.onGetAudioEncodeData(memory, size, getConfig()
                            .getAudioConfig().getSampleRate(), getConfig()
                            .getAudioConfig().getChannels(), pts);
                } else {
                    ByteBuffer buffer = (ByteBuffer) info[1];
                    if (buffer != null && buffer.remaining() > 0) {
                        encodeCallback.onGetAudioEncodeData(buffer, size,
                                getConfig().getAudioConfig()
                                        .getSampleRate(), getConfig().getAudioConfig().getChannels(),
                                pts);
                    }
                }
            }
        } catch (RuntimeException ignored) {
        }

    }

    public void reset() {
        native_applyFeature(11, 3, 0, null);
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
        // The Java flag is stored before the native call, so isReverse reports the requested
        // value.
        native_applyFeature(5, reverse ? 1 : 0, 0, null);
    }


    public boolean isReverse() {
        return reverse;
    }

    /**
     * 设置视频编码或者录制大小
     */
    public void setVideoSize(int width, int height) {
        // Width and height go to native code as a two-int array under sub-command 0 of feature 11.
        native_applyFeature(11, 0, 0, new int[]{width, height});
    }

    /**
     * 判断当前状态
     */
    public boolean isRecordingActive() {
        // Active only when native code returns a Long equal to 1; null or any other type counts as
        // inactive.
        Object obj = native_applyFeature(11, 1, 0, null);
        if (obj instanceof Long) {
            return (Long) obj == 1;
        }
        return false;
    }

    /**
     * 设置录制模式
     */
    public void setRecordMode(int mode) {
        native_applyFeature(11, 2, mode, null);
    }

    /**
     * 视频加密
     */
    public static native int apiRDVideoEncypt(String path);

    /**
     * 视频是否加密
     */
    public static native int apiIsRDEncyptVideo(String path);


}
