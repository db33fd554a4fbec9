/*
 * Produces an anti-shake .trf file for a media item and reports it through OnAntiShakeListener.
 * generate first looks for a cached file named from the media path's hash code. If none is found,
 * it exports a small throwaway video of the media with an anti-shake filter config that writes a
 * temporary trf, then copies that trf into the cache and deletes the temporary video. The listener
 * receives progress through onCancel, and its return value is used to stop the export.
 */
package com.alvaza.utils;

import android.content.Context;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;

import app.timeline.AppStorage;

import java.io.File;

/**
 * 生成trf文件用
 */
public class AntiShakeHelper {


    public static interface OnAntiShakeListener {
        /**
         * 成功
         *
         * @param trfPath 路径
         */
        void onSuccess(String trfPath);

        /**
         * 失败
         */
        void onError(String msg);

        /**
         * 进度
         *
         * @param value 进度
         * @return 取消
         */
        boolean onCancel(float value);
    }

    /**
     * Receives every success, error and progress callback; generate returns without reporting
     * anything if it is null.
     */
    private final OnAntiShakeListener listener;

    public AntiShakeHelper(OnAntiShakeListener listener) {
        this.listener = listener;
    }


    private OnAntiShakeListener getListener() {
        return listener;
    }

    /**
     * 检测trf
     *
     * @param media 视频/图片媒体
     */
    public void generate(final Context context, final MediaObject media) {

        // When the listener, the context or the media is null, generate simply returns and no
        // callback fires.
        if (null != getListener() && null != context && null != media) {

            // The cache name is the media path's hashCode plus ".trf", so a later call for the
            // same path finds the file and reports success right away, on the calling thread.
            final String trfPath = AppStorage.getCachePath((media.getMediaPath()).hashCode() + ".trf");
            final String tmpPath = AppStorage.createTempPath("trf", "mp4");
            if (null == trfPath || null == tmpPath) {
                getListener().onError("Path is null");
                return;
            }
            if (FileUtils.isExist(trfPath)) {
                getListener().onSuccess(trfPath);
            } else {
                final String tmpTrfPath = AppStorage.createTempPath("trf", "trf");
                // Width divided by height keeps the media's aspect ratio; the export settings
                // (280, bitrate 1000, 10 fps) keep this throwaway video small.
                final float scale = (media.getWidth() * 1.0f) / media.getHeight();
                VideoConfig export = new VideoConfig();
                export.setAspectRatio(280, scale);
                export.setVideoEncodingBitRate(1000);
                export.setVideoFrameRate(10);
                final VirtualVideo virtualVideo = new VirtualVideo();
                try {
                    MediaObject object = new MediaObject(media.getMediaPath());
                    object.setShakeConfig(new VisualFilterConfig.AntiShake(true, tmpTrfPath));
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(object);
                    virtualVideo.addScene(scene);
                    virtualVideo.export(context, tmpPath, export, new ExportListener() {
                        @Override
                        public void onExportStart() {
                        }

                        @Override
                        public void onExportEnd(int what, int extra, String msg) {

                            // Any result at or above RESULT_SUCCESS counts as success; the
                            // temporary trf is copied to the cache path before success is
                            // reported, so the reported path already holds the data.
                            if (what >= BaseVirtual.RESULT_SUCCESS) {
                                FileUtils.syncCopyFile(new File(tmpTrfPath), new File(trfPath), null);
                                getListener().onSuccess(trfPath);
                            } else if (what == BaseVirtual.WHAT_EXPORT_CANCEL) {
                                getListener().onError("Cancel");
                            } else {
                                getListener().onError(what + " " + extra);
                            }
                            // Runs for every outcome: the temporary mp4 is deleted and the
                            // VirtualVideo is released.
                            FileUtils.deleteAll(tmpPath);
                            virtualVideo.release();
                        }

                        @Override
                        public boolean onExporting(int curTime, int totalTime) {
                            // Progress is curTime / totalTime, e.g. 500 of 2000 gives 0.25; a true
                            // from onCancel makes this method return false.
                            return !getListener().onCancel(curTime * 1.0f / totalTime);
                        }
                    });
                } catch (InvalidArgumentException e) {
                    // A failure while building the scene is reported through onError after the
                    // VirtualVideo is released.
                    virtualVideo.release();
                    this.listener.onError(e.getMessage());
                }
            }

        }

    }

}
