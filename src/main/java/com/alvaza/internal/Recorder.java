/*
 * Wraps a native audio pusher: the static block loads its libraries, the constructor and release
 * call native initialize with different mode numbers, and configure passes an AudioConfig2's
 * values. startRecord opens the stream to a path or URI, after which the capture thread feeds PCM
 * through the native encode methods. pause, resume and stopRecording drive the native stream,
 * while the synchronized mRecording and isPaused flags expose its state to other threads.
 */
package com.alvaza.internal;

import android.content.Context;

import androidx.annotation.Keep;

import com.alvaza.models.MusicFilterType;

/**
 * 推流
 *
 */
@Keep
public class Recorder {

    static {
        // Runs at class load, so the native methods below can bind.
        loadNativeLibraries();
    }

    /**
     * Maps native error numbers to app result codes and messages; searched by getNativeErrorInfo.
     */
    private static final NativeErrorInfo[] errorTable = new NativeErrorInfo[]
            {

                    new NativeErrorInfo(2, -8, "录制失败！"),

                    new NativeErrorInfo(3, -10, "推送直播数据失败！"),

                    new NativeErrorInfo(4, -11, "打开视频编码器失败！"),

                    new NativeErrorInfo(5, -12, "打开音频编码器失败！"),

                    new NativeErrorInfo(6, -13, "打开视频解码器失败！"),

                    new NativeErrorInfo(7, -14, "打开音频编码器失败！"),

                    new NativeErrorInfo(8, -15, "视频编码失败！"),

                    new NativeErrorInfo(9, -16, "音频编码失败！"),

                    new NativeErrorInfo(10, -17, "视频解码失败！"),

                    new NativeErrorInfo(11, -18, "音频编码失败！"),

                    new NativeErrorInfo(14, -19, "无效参数！"),

            };


    /**
     * A library that cannot be found throws UnsatisfiedLinkError, which fails loading of this
     * class.
     */
    public static void loadNativeLibraries() {
        System.loadLibrary("VEBase");
        System.loadLibrary("AlvaZa");
        System.loadLibrary("AudioRecorder");
    }

    final private String separator = "*";

    private int sourceType = -1;

    private Context context;

    private boolean useFallback = false;

    /**
     * Stops the native stream first, then clears mRecording so the capture loop stops passing
     * buffers.
     */
    public void stopRecording() {
        stopStreamTransmission(mStopFlag);
        synchronized (this) {
            mRecording = false;
        }

    }


    private NativeErrorInfo getNativeErrorInfo(int errorNo) {
        int errorLine = 0;
        int absErrorNo = 0;
        if (errorNo < -65535) {
            absErrorNo = -errorNo;
            errorLine = absErrorNo >> 16;
            absErrorNo = absErrorNo & 0xFFFF;
        }
        for (int i = 0; i < errorTable.length; i++) {

            if (errorTable[i].nativeErrorNo == absErrorNo) {
                return errorTable[i];
            }
        }

        return new NativeErrorInfo(-absErrorNo, -absErrorNo, "", errorLine);
    }

    private native int initialize(int nMode, int[] nParamList);

    private native void setMainFactor(double dMainFactor);

    /**
     * 编码并推送PCM数据
     *
     * @param pPCMData   PCM数据
     * @param nPCMLength PCM数据大小
     * @return 音频编码的结果
     */
    public native int audioEncodeAndTransmit(short[] pPCMData, int nPCMLength);

    private native int startStreamTransmission(String strUrl, long nStartTime, int nSourceMode, boolean isFallback);

    private native int stopStreamTransmission(boolean bAbnormalStop);

    private native int pauseStreamTransmission(Object pauseTimeMs);

    private native int continueStreamTransmission(Object pauseTimeMs);

    public native int getRecordPushTime();

    //拼接混音编码
    public native int audioMixEncodeAndTransmit(short[] pPCMData, int nPCMLength, int index, double dMainVolumeFactor, int nSampleRate, int nChannelsNum);

    /**
     * 配置
     *
     * @param config
     */
    public void configure(AudioConfig2 config) {
        // A null config is ignored.
        if (config != null) {
            initialize(2, config.getValues());
        }
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }


    /**
     * Strings starting with content or file go through UriPathUtils and come back with a file-name
     * suffix when one is found; others pass through unchanged.
     */
    private String getPath(String path) {
        if (path.startsWith("content") || path.startsWith("file")) {
            String pathResolver = UriPathUtils.resolvePath(context, path);
            useFallback = false;
            return pathResolver;
        }
        return path;
    }

    /**
     * 开始推流
     *
     * @param strPushUrl
     * @throws RuntimeException
     */
    public void startRecord(Context mcontext, String strPushUrl) throws RuntimeException {
        this.context = mcontext;

        isPaused = false;

        try {
            strPushUrl = getPath(strPushUrl);
            // With mChannel 0 and path p the string is "0*null*p*0", since %s formats the null
            // argument as null.
            int errorNo = startStreamTransmission(String.format("%d%s%s%s%s", mChannel, separator, null, separator, strPushUrl) + separator + "0", 0, sourceType, useFallback);
            // A nonzero result is an error code; mRecording is cleared before throwing.
            if (errorNo != 0) {
                NativeErrorInfo errorInfo = getNativeErrorInfo(errorNo);
                String errorInfoStr = null;

                if (errorInfo != null) {
                    errorInfoStr = errorInfo.errorInfo;
                }
                synchronized (this) {
                    mRecording = false;
                }

                // This throw is inside the try, so the catch below replaces it with its generic
                // message.
                throw new RuntimeException(errorInfoStr);

            }
            // Applies the stored filter once the stream is open.
            applyMusicFilter(mMusicFilterType);
            synchronized (this) {
                mRecording = true;
            }

        } catch (Exception e) {
            synchronized (this) {
                mRecording = false;
            }
            throw new RuntimeException("StartRecord failed !");
        }

    }

    /**
     * The enum ordinal is the value sent to native code, so reordering MusicFilterType changes
     * what is sent; null means the normal filter.
     */
    private void applyMusicFilter(MusicFilterType type) {
        if (type == null)
            type = MusicFilterType.MUSIC_FILTER_NORMAL;

        setMusicFilterType(type.ordinal());

    }

    private native void setMusicFilterType(int nMode);

    /**
     * 更新录制状态
     *
     * @param recording
     */
    public void setRecording(boolean recording) {
        synchronized (this) {
            mRecording = recording;
        }
    }

    /**
     * 设置音乐滤镜,
     * <p>
     *
     * @param mMusicFilterType
     */
    public void setMusicFilter(MusicFilterType mMusicFilterType) {
        this.mMusicFilterType = mMusicFilterType;
        applyMusicFilter(mMusicFilterType);

    }

    public void setMainVolume(double vol) {
        setMainFactor(vol);
    }

    private int mChannel = 0;

    /**
     * Passed to the native stop by stopRecording; stays true, since nothing here assigns it.
     */
    private boolean mStopFlag = true;
    private boolean mRecording;
    private boolean isPaused;
    private long m_nNativeHandle;
    private MusicFilterType mMusicFilterType;

    public Recorder() {
        // Native initialize with mode 7 on construction; release calls it with mode 8 and
        // configure with mode 2.
        initialize(7, new int[]{1});

    }

    /**
     * 释放
     *
     */
    public void release() {
        initialize(8, null);
    }


    public boolean isRecording() {
        synchronized (this) {
            return mRecording;
        }
    }

    public boolean isPaused() {
        synchronized (this) {
            return isPaused;
        }
    }

    /**
     * Only while recording: sets isPaused before the native pause so the capture loop parks;
     * returns -1 otherwise.
     */
    public int pause() {
        if (isRecording()) {
            isPaused = true;

            return pauseStreamTransmission(null);
        }
        return -1;
    }

    public int resume() {

        // Only when paused; returns -1 otherwise.
        if (isPaused()) {
            isPaused = false;
            return continueStreamTransmission(null);
        }
        return -1;
    }

}
