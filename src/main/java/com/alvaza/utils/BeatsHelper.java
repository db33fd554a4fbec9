/*
 * Finds beat timestamps in an audio file and converts a Music item into an audio file, reporting
 * both results through the CadenceTimeCallback given at construction. getCadenceTime checks its
 * inputs and then runs detection through ThreadPoolUtils. onBackground fills a list of times and
 * an error message, and onEnd passes either the list or the message to the callback. The mode
 * constant chooses the beats class, a decode through AudioObject, or the beats class with the
 * decode as a fallback. convertAudio exports a VirtualVideo holding the music to outPath and
 * reports the path, or null on failure.
 */
package com.alvaza.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.VideoConfig;
import com.alvaza.utils.internal.beats;

import app.timeline.MixFactorConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频节拍探测及相关功能辅助类
 */
public class BeatsHelper {

    /**
     * Receives every result and error from both public methods; when it is null, getCadenceTime
     * and convertAudio return at once without doing any work.
     */
    private final CadenceTimeCallback callback;

    /**
     * 实例化音频辅助类
     *
     * @param callback 回调结果
     */
    public BeatsHelper(CadenceTimeCallback callback) {
        super();
        this.callback = callback;
    }

    /**
     * 获取音频的节奏点
     *
     * @param context       context
     * @param musicFilePath 对应音频的path
     */
    public void getCadenceTime(final Context context, final String musicFilePath, final float sensitive) {
        // Uses MODE_DEFAULT, so the beats class is tried first, and the audio decode runs only if
        // that finds no beats or throws.
        getCadenceTime(context, musicFilePath, sensitive, MODE_DEFAULT);
    }

    public void getCadenceTime(final Context context, final String musicFilePath, final float sensitive, final int mode) {

        // Each guard below returns without calling the callback, so a missing file or a null
        // context produces no onError report.
        if (callback == null) {
            return;
        }

        if (!FileUtils.isExist(musicFilePath)) {
            return;
        }

        if (context == null) {
            return;
        }

        // time and msg are shared by the two callbacks: onBackground writes them, and onEnd reads
        // them to choose which callback method to call.
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            final ArrayList<Float> time = new ArrayList<>();
            String msg = null;

            @Override
            public void onBackground() {

                // Any mode value other than MODE_ESSENTIA or MODE_AUDIO takes the fallback branch,
                // not only MODE_DEFAULT.
                if (mode == MODE_ESSENTIA) {

                    detectBeatsFromFile();

                } else if (mode == MODE_AUDIO) {

                    detectBeatsFromMusic();

                } else if (!detectBeatsFromFile()) {

                    // In the fallback, msg from the failed first attempt stays set unless
                    // detectBeatsFromMusic overwrites it or clears it on success.
                    detectBeatsFromMusic();
                }
            }

            private boolean detectBeatsFromFile() {

                try {
                    beats beat = new beats();
                    // A count of zero or less counts as failure; otherwise an array of exactly
                    // count entries is filled by GetBeatsTime and then copied into the list.
                    int count = beat.GetBeatsCount(musicFilePath);
                    if (count > 0) {
                        float[] times = new float[count];
                        beat.GetBeatsTime(times, times.length);
                        for (float f : times) {
                            time.add(f);
                        }
                        return true;
                    } else {
                        msg = "time is null";
                    }
                } catch (Exception e) {
                    msg = e.getMessage();
                }

                return false;
            }

            private void detectBeatsFromMusic() {

                final AudioObject o;

                try {

                    o = MixFactorConverter.toAudioObject(BaseVirtual.createMusic(musicFilePath));

                } catch (InvalidArgumentException e) {
                    msg = e.getMessage();
                    return;
                }

                if (o != null) {

                    // Clamps sensitivity into 0.001..0.999, so 1.5 becomes 0.999 and 0 becomes
                    // 0.001.
                    float sen = Math.min(0.999F, Math.max(0.001F, sensitive));

                    int[] times = o.readSpeedFrames(sen);

                    if (times != null) {

                        for (int t : times) {

                            // Each value is divided by the playback speed, truncated to int,
                            // offset by the timeline start and divided by 1000: t 3000, speed 2
                            // and start 500 give 1500, then 2000, then 2.0.
                            int tt = (int) (t / o.getSpeed());

                            time.add((tt + o.getTimelineStart()) / 1000F);
                        }

                        msg = null;

                    } else {
                        msg = "time is null";
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Success needs both an empty msg and at least one time; otherwise onError is
                // called, with a null message when nothing set msg, for example when the decode
                // returns no AudioObject.
                if (TextUtils.isEmpty(msg) && time.size() > 0) {
                    callback.onGetCadenceTime(musicFilePath, time);
                } else {
                    callback.onError(msg);
                }
            }
        });
    }

    /**
     * 仅通过解码音频探测节拍, see {@link #getCadenceTime(Context, String, float, int)}
     * 合法 value: {@link #MODE_AUDIO},{@link #MODE_ESSENTIA},{@link #MODE_DEFAULT}
     */
    public static final int MODE_AUDIO = 2;

    /**
     * 仅通过节拍库探测节拍, see {@link #getCadenceTime(Context, String, float, int)}
     * 合法 value: {@link #MODE_AUDIO},{@link #MODE_ESSENTIA},{@link #MODE_DEFAULT}
     */
    public static final int MODE_ESSENTIA = 1;

    /**
     * 先用节拍库探测，失败时再解码音频探测, see {@link #getCadenceTime(Context, String, float, int)}
     * 合法 value: {@link #MODE_AUDIO},{@link #MODE_ESSENTIA},{@link #MODE_DEFAULT}
     */
    public static final int MODE_DEFAULT = 0;

    /**
     * 转换音频
     */
    public void convertAudio(final Context context, Music music, String outPath) {
        if (callback == null) {
            return;
        }

        if (music == null) {
            return;
        }

        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(outPath)) {
            return;
        }
        // Export needs a VirtualVideo that contains the music; if addMusic rejects it, onError is
        // sent before onMusicPath(null).
        final VirtualVideo video = new VirtualVideo();
        try {
            video.addMusic(music);
        } catch (InvalidArgumentException e) {
            callback.onError(e.getMessage());
            callback.onMusicPath(null);
            return;
        }
        final VideoConfig videoConfig = new VideoConfig();
        videoConfig.setAudioEncodingParameters(2, 44100, 128000);
        video.export(context, outPath, videoConfig, new ExportListener() {
            @Override
            public void onExportStart() {

            }

            @Override
            public boolean onExporting(int amount, int total) {
                return true;
            }

            @Override
            public void onExportEnd(int what, int extra, String message) {
                // The video is released before any callback, on both the failure path and the
                // success path.
                video.release();
                // A result below BaseVirtual.RESULT_SUCCESS is a failure: onMusicPath(null) comes
                // first, then onError with what and extra joined by >>>, which is the reverse of
                // the addMusic failure order.
                if (what < BaseVirtual.RESULT_SUCCESS) {
                    callback.onMusicPath(null);
                    callback.onError(what + ">>>" + extra);
                } else {
                    callback.onMusicPath(outPath);
                }
            }
        });
    }

    /**
     * 节拍点回调接口
     */
    public interface CadenceTimeCallback {

        /**
         * 检测到的节拍时间点
         * @param musicFilePath 音频文件路径
         * @param time     返回时间戳
         */
        void onGetCadenceTime(final String musicFilePath, final List<Float> time);

        /**
         * 转换后的音频 path
         * @param path 转换后的音频路径，失败时为 null
         */
        void onMusicPath(String path);

        /**
         * 错误回调
         *
         * @param message 错误提示语
         */
        void onError(String message);
    }
}
