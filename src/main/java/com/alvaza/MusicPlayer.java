/*
 * Plays one audio file through a VirtualAudio instance, keeping a single Music object as the
 * current source. setDataSource builds the Music, resets the player and adds the Music to it;
 * build, start, pause, seekTo and stop are passed straight to VirtualAudio. Callbacks arrive
 * through one PlayerListener installed in the constructor, which looks up this player's listener
 * fields on each event and forwards them with the player as source. Speed, time range, volume and
 * filter changes go to the Music and are skipped while no source is set.
 */
package com.alvaza;

import android.content.Context;

import app.timeline.CoreConfigStore;

import com.alvaza.exception.InitializeException;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MusicFilterType;

/**
 *音频播放  <br/>
 */
public class MusicPlayer {

    /**
     * Listener fields are read only when a callback fires, so they can be set or replaced at any
     * time after construction; a null field means that event is dropped.
     */
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnProgressListener progressListener;
    private OnErrorListener errorListener;
    /**
     * Created in the constructor and set to null by release; seekTo is the only method that checks
     * it for null.
     */
    private VirtualAudio virtualAudio;
    /**
     * The current source, created by setDataSource and cleared by reset and release; the speed,
     * range, volume, factor and filter setters do nothing while it is null.
     */
    private Music music;

    /**
     * 播放音频回调 *
     */
    public interface OnPreparedListener {
        /**
         * 播放准备回调
         *
         * @param musicPlayer 音频播放对象
         */
        void onPrepared(MusicPlayer musicPlayer);
    }

    /**
     * 播放结束回调 *
     */
    public interface OnCompletionListener {
        /**
         * 播放完成回调
         *
         * @param musicPlayer 音频播放对象
         */
        void onCompletion(MusicPlayer musicPlayer);
    }

    /**
     * 播放进度回调
     */
    public interface OnProgressListener {
        /**
         * 音频播放进度状态
         *
         * @param musicPlayer 音频播放器
         * @param progress    播放进度
         */
        void onProgress(MusicPlayer musicPlayer, float progress);// 音频播放进度回调
    }

    /**
     * 音频播放错误信息状态回调
     */
    public interface OnErrorListener {
        boolean onError(MusicPlayer musicPlayer, int what, int extra, Object obj);
    }

    /**
     * 音频播放信息回调
     */
    public interface OnInfoListener {
        boolean onInfo(MusicPlayer musicPlayer, int what, int extra, Object obj);
    }


    /**
     * 音频播放
     *
     * @param context - 上下文
     */
    public MusicPlayer(Context context) {
        // If the core is not initialized, a recovery initialization is attempted; its
        // InitializeException is ignored, so the player is still constructed.
        if(!CoreHelper.isInitialized()){
            try {
                CoreConfigStore.initializeAfterCrash(context);
            } catch (InitializeException e) {
            }
        }
        virtualAudio = new VirtualAudio(context);
        // Bridges VirtualAudio callbacks to this player's listeners, passing MusicPlayer.this as
        // the source.
        virtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float v) {
                if (getProgressListener() != null)
                    getProgressListener().onProgress(MusicPlayer.this, v);
            }

            @Override
            public void onPlayerCompletion() {
                if (getCompletionListener() != null) {
                    getCompletionListener().onCompletion(MusicPlayer.this);
                }
            }

            @Override
            public boolean onPlayerError(int what, int extra, String errMessage) {
                if (getErrorListener() != null)
                    return getErrorListener().onError(MusicPlayer.this, what, extra, errMessage);

                // With no error listener set, the base class forwards to onPlayerError(what,
                // extra), which returns false, so the error is reported as not handled.
                return super.onPlayerError(what, extra, errMessage);
            }

            @Override
            public void onPlayerPrepared() {
                if (getPreparedListener() != null) {
                    getPreparedListener().onPrepared(MusicPlayer.this);
                }

            }
        });

    }


    private OnPreparedListener getPreparedListener() {
        return preparedListener;
    }

    private OnCompletionListener getCompletionListener() {
        return completionListener;
    }

    private OnProgressListener getProgressListener() {
        return progressListener;
    }

    private OnErrorListener getErrorListener() {
        return errorListener;
    }

    /**
     * 音频编译，准备播放
     */
    public void build() {
        virtualAudio.build();
    }


    /**
     * 获取当前进度
     */
    public float getCurrentPosition() {
        return virtualAudio.getCurrentPosition();
    }

    /**
     * 获取总时长
     */
    public float getDuration() {
        return virtualAudio.getDuration();
    }


    /**
     * 校验是否正在播放
     *
     * @return true  播放中   false 停止 或 暂停
     */
    public boolean isPlaying() {
        return virtualAudio.isPlaying();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        virtualAudio.pause();
    }

    /**
     * 回收 参数
     */
    public void release() {

        if (virtualAudio != null) {
            virtualAudio.cleanUp();
            // After this, seekTo is the only method that tolerates the cleared reference.
            virtualAudio = null;
        }
        if (music != null) {
            music = null;
        }
    }

    /**
     * 参数回收
     */
    public void reset() {
        // The Music is dropped after reset, so setDataSource must run again before the Music-based
        // setters take effect.
        virtualAudio.reset();
        if (music != null) {
            music = null;
        }
    }

    /**
     * 定位到指定进度
     *
     * @param timestamp 时间点
     */
    public void seekTo(float timestamp) {
        // Only this method checks for a released player; after release it does nothing.
        if (virtualAudio != null)
            virtualAudio.seekTo(timestamp);
    }

    /**
     * 是否循环播放
     *
     * @param repeat - 循环播放开关
     */
    public void setAutoRepeat(boolean repeat) {
        virtualAudio.setAutoRepeat(repeat);
    }

    /**
     * 设置音量
     *
     * @param value 范围 100~0
     */
    public void setFactor(int value) {
        // The value goes to the Music unchanged, with no clamping, unlike setVolume.
        if (music != null)
            music.setMixFactor(value);
    }

    /**
     * 播放结束监听
     *
     * @param listener Listener to call
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    /**
     * 播放错误 回调监听
     *
     * @param listener Listener to call
     */
    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnInfoListener(final OnInfoListener infoListener) {
        this.virtualAudio.setOnInfoListener(new PlayerControl.OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra, Object obj) {
                // A null infoListener makes every info event return false; the wrapper is
                // installed directly on VirtualAudio on each call rather than kept in a field.
                return infoListener != null ? infoListener.onInfo(MusicPlayer.this, what, extra, obj) : false;
            }
        });

    }

    /**
     * 播放准备完成监听
     *
     * @param preparedListener Listener to call
     */
    public void setOnPreparedListener(OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    /**
     * 播放 进度监听 回调
     *
     * @param progressListener Listener to call
     */
    public void setProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 设置播放速度
     *
     * @param speed 播放速度
     */
    public void setSpeed(float speed) {
        // Nothing happens before a data source is set.
        if (music != null)
            music.setSpeed(speed);
    }

    /**
     * 设置播放时间区间
     *
     * @param start 播放开始时间
     * @param end   播放结束时间
     * @return 是否成功
     */
    public boolean setTimeRange(float start, float end) {
        if (music != null) {
            music.setTimeRange(start, end);

            // true only means a source existed; start and end are not checked here.
            return true;
        }
        return false;
    }

    /**
     * 设置音量
     *
     * @param volume <b>音量预设值</b>
     * @return boolean  true 支持 设置  false 不设置
     */
    public boolean setVolume(float volume) {
        if (music != null) {
            // The volume is clamped, scaled and truncated: 1.5 becomes 100, 0.5 becomes 50, 0.999
            // becomes 99 and negative values become 0.
            float vol = Math.max(0.0f, Math.min(1.0f, volume));  //限制在 0~1
            music.setMixFactor((int) (vol * 100));
            return true;
        }
        return false;
    }

    /**
     * 音乐滤镜
     *
     * @param musicFilterType 滤镜类型
     */
    public void setMusicFilter(MusicFilterType musicFilterType) {
        // Uses a default intensity of 0.5 and no custom reverb parameters.
        setMusicFilter(musicFilterType, 0.5F);
    }

    /**
     * 设置音效滤镜
     *
     * @param musicFilterType 滤镜类型
     * @param intensity       强度
     */
    public void setMusicFilter(MusicFilterType musicFilterType, float intensity) {
        setMusicFilter(musicFilterType, intensity, null, null);
    }

    /**
     * 设置音效滤镜
     *
     * @param musicFilterType     滤镜类型
     * @param intensity           强度
     * @param musicReverbOptions  自定义混响参数
     * @param musicReverbOptions2 尾部混响自定义参数，可为null
     */
    public void setMusicFilter(MusicFilterType musicFilterType, float intensity, MusicFilterType.MusicReverbOption[] musicReverbOptions
            , MusicFilterType.MusicReverbOption[] musicReverbOptions2) {

        // Ignored when no source is set or the filter type is null.
        if (music != null && musicFilterType != null) {
            music.setMusicFilter(musicFilterType,
                    intensity,
                    musicReverbOptions,
                    musicReverbOptions2);
        }
    }

    /**
     * 从指定路径获取音频文件作为直接混音数据源。
     *
     * @param path - 文件路径
     */
    public void setDataSource(String path) {
        // Passing 0 sends this overload down the path-only Music constructor.
        setDataSource(path, 0.0f);
    }

    /**
     * 从指定路径获取音频文件作为直接混音数据源。
     *
     * @param path       - 文件路径
     * @param volumControl - 音量(&lt;=0 时不设置)
     */
    public void setDataSource(String path, float volumControl) {
        // Any value at or below zero uses the path-only Music constructor; only a positive value
        // is passed on as a volume.
        if (volumControl <= 0)
            music = new Music(path);
        else
            music = new Music(path, volumControl);
        // The player is reset before adding, so the new Music replaces any earlier source.
        virtualAudio.reset();
        try {
            virtualAudio.addMusic(music);
        } catch (InvalidArgumentException e) {
            // Failures reach the error listener as what -9, extra 0 and the exception message,
            // while the music field still refers to the rejected Music.
            if (getErrorListener() != null)
                getErrorListener().onError(MusicPlayer.this, -9, 0, e.getMessage());
        }
    }

    /**
     * 开始播放
     */
    public void start() {
        virtualAudio.start();
    }

    /**
     * 停止当前播放
     */
    public void stop() {
        virtualAudio.stop();
    }
}
