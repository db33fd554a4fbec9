package com.alvaza;

import android.graphics.Bitmap;

public interface PlayerControl {
    void build();

    /**
     * 获取当前进度
     */
    float getCurrentPosition();

    /**
     * 获取总时长
     */
    float getDuration();

    /**
     * 校验是否正在播放
     *
     * @return true  播放中   false 停止 或 暂停
     */
    boolean isPlaying();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 参数回收
     */
    void reset();

    /**
     * 定位到指定进度
     *
     * @param timestamp 时间点
     */
    void seekTo(float timestamp);

    /**
     * 设置信息监听
     *
     * @param listener 监听
     */
    void setOnInfoListener(OnInfoListener listener);

    /**
     * 播放 监听返回 回调
     *
     * @param listener 监听
     */
    void setOnPlaybackListener(PlayerListener listener);

    /**
     * 定位完成 监听
     *
     * @param listener 监听
     */
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    /**
     * 从指定 进度开始
     *
     * @param timestamp 时间点
     */
    void start(float timestamp);

    /**
     * 从上次播放进度开始
     */
    void start();

    /**
     * 停止当前播放
     */
    void stop();

    /**
     * Called with the position reached once a seek has finished.
     */
    interface OnSeekCompleteListener {
        /**
         * seek完成时调用
         *
         * @param timestamp 当前播放的时间点
         */
        void onSeekComplete(float timestamp);
    }

    interface OnInfoListener {
        /**
         * The value of what passed to onInfo for the first-frame event.
         */
        int INFO_WHAT_PLAYBACK_FIRST_FRAME = 4;

        boolean onInfo(int what, int extra, Object obj);
    }


    /**
     * Only position, completion and prepared must be implemented. The error and frame callbacks
     * have defaults.
     */
    abstract class PlayerListener {

        /**
         * 当前播放 时间戳回调
         *
         * @param timeStamp 时间戳
         */

        public abstract void onGetCurrentPosition(float timeStamp);

        /**
         * 一轮播放完毕
         */
        public abstract void onPlayerCompletion();

        /**
         * 播放错误信息
         *
         * @param what  错误类型
         * @param extra 附加信息
         * @return 是否已处理错误事件
         */
        public boolean onPlayerError(int what, int extra) {
            // By default an error is reported as not handled.
            return false;
        }


        /**
         * 播放错误信息，默认交给 onPlayerError(int, int)
         *
         * @param what       错误类型
         * @param extra      附加信息
         * @param errMessage 错误描述
         * @return 是否已处理错误事件
         */
        public boolean onPlayerError(int what, int extra, String errMessage) {
            // Overriding either overload works. Overriding this three-argument form bypasses the
            // two-argument one unless the override calls it.
            return onPlayerError(what, extra);
        }

        /**
         * 播放准备完毕
         */
        public abstract void onPlayerPrepared();

        /**
         * 帧回调
         *
         * @param bitmap 帧图像
         */
        public void onFrame(Bitmap bitmap) {

        }
    }


}
