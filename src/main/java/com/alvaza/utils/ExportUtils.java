/*
 * Builds one-shot export jobs on the editor engine: each public entry creates an
 * EnhanceVideoEditor, adds media built from paths or MediaObject values, sets output parameters
 * and calls export with an anonymous ExportListener2. That listener forwards start, progress and
 * the end result to the caller, and releases the editor when the export is done. Two listener
 * styles are served: ExportListener receives (code, extra, message) ends and can cancel by
 * returning false from onExporting, while CompressVideoListener receives complete or error
 * callbacks. Compression keeps its editor in the static compressEditor so cancelCompress can reach
 * it, and compressVideo wraps the caller's listener in RetryCompressListener, which can rerun the
 * job through compressVideoCore.
 */
package com.alvaza.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.CoreHelper;
import com.alvaza.Music;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MediaInfo2;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.VideoConfig;

import com.alvaza.utils.internal.FrameInterpolator;
import app.timeline.AppStorage;
import app.timeline.MixFactorConverter;
import app.timeline.AlvaZaUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ExportUtils {

    /**
     * Editor of the compression most recently started by compressVideoImp; each new compression
     * overwrites it, cancelCompress cancels whatever it holds, and the compression done callback
     * releases it and sets it back to null.
     */
    private static EnhanceVideoEditor compressEditor = null;

    /**
     * 获取视频中的背景音乐片段
     *
     * @param context
     * @param videoPath 视频源路径
     * @param starttime 视频背景音乐提取开始时间（s）
     * @param duration  视频背景音乐提取时长（s）
     * @param ouputfile 背景音乐输出路径
     * @param config    转码参数
     * @param listener  转码监听
     */
    public static void getBackgroundMusicWithVideo(Context context, String videoPath, float starttime, float duration,
                                                   String ouputfile, final VideoConfig config,
                                                   final CompressVideoListener listener) {

        // The editor is local and is released in onExportDone, so each call runs its own
        // independent export that cancelCompress cannot reach.
        final EnhanceVideoEditor editor = new EnhanceVideoEditor();
        // Only an AudioObject result is exported; any other result, null included, goes straight
        // to onCompressError with OPEN_VIDEO_FAILED and export is never called.
        M mediaObject = EnhanceVideoEditor.createMediaFromPath(context, videoPath, true);
        if (mediaObject instanceof AudioObject) {
            editor.addMedia(mediaObject);
            int time = MiscUtils.s2ms(duration);
            // The clip is applied only when the start is not negative, the duration is positive
            // and the duration in milliseconds fits in the track; otherwise the whole track is
            // exported. Example: start 2 s, duration 5 s and a total length of 6000 ms give a clip
            // from 2000 to min(7000, 6000) = 6000 ms.
            if (starttime >= 0 && duration > 0 && time <= mediaObject.getTotalLength()) {
                int totol = MiscUtils.s2ms(starttime);
                mediaObject.setClipRange(totol, Math.min(totol + time, mediaObject.getTotalLength()));
            }
            // Only the audio configuration of the VideoConfig is passed, and null when config is
            // null.
            editor.export(ouputfile, null, config == null ? null : config.getAudioConfiguration(), false, new EnhanceVideoEditor.ExportListener2() {

                @Override
                public void onExportProgress(EnhanceVideoEditor editorVideo, int current, int max) {
                    listener.onProgress(current, max);
                }

                @Override
                public void onExportStart(EnhanceVideoEditor editorVideo) {
                    listener.onCompressStart();
                }

                @Override
                public void onExportDone(EnhanceVideoEditor editorVideo, int resultCode) {
                    if (editor != null) {
                        editor.release();
                    }
                    // Non-negative result codes mean success; on failure the partial output file
                    // is deleted first, and code -8 ends without any error callback, so the
                    // listener hears nothing further in that case.
                    if (resultCode >= 0) {
                        listener.onCompressComplete(ouputfile);
                    } else {
                        new File(ouputfile).delete();
                        if (resultCode != -8) {
                            listener.onCompressError(resultCode);
                        }
                    }
                }
            });
        } else {
            listener.onCompressError(CompressVideoListener.OPEN_VIDEO_FAILED);
        }
    }

    /**
     * 获取视频中的背景音乐片段，不需要裁切音乐片段
     *
     * @param context
     * @param videoPath 视频源路径
     * @param ouputfile 背景音乐输出路径
     * @param config    转码参数
     * @param listener  转码监听
     */
    public static void getBackgroundMusicWithVideo(Context context, String videoPath, String ouputfile,
                                                   VideoConfig config,
                                                   CompressVideoListener listener) {
        // Passing zero start and duration fails the duration > 0 check, so the full audio track is
        // extracted.
        getBackgroundMusicWithVideo(context, videoPath, 0f, 0f, ouputfile, config, listener);
    }

    /**
     * 混合多个视频和音乐
     *
     * @param context
     * @param medias         媒体列表，只处理其中的视频
     * @param inputMusicList 背景音乐列表
     * @param toFile         混合后输出路径
     * @param exportListener 制作监听
     */
    public static void fastExport(final Context context, final List<MediaObject> medias,
                                  List<Music> inputMusicList, final String toFile,
                                  final ExportListener exportListener) {

        // A null or empty list ends at once with code -9 and a message, before any editor is
        // created, so onExportStart is never called in that case.
        if (medias == null || medias.size() == 0) {
            if (exportListener != null) {
                exportListener.onExportEnd(-9, 0, "Export no media");
            }
            return;
        }

        // An empty output path is rejected by exception rather than through the listener, and only
        // after the empty-media check has passed.
        if (TextUtils.isEmpty(toFile)) {
            throw new NullPointerException("The file name invalid while call fastExport..");
        }

        // Every media object created below is collected here so onExportDone can release each of
        // them once the export has finished.
        final ArrayList<M> mediaReleaseList = new ArrayList<>();

        final EnhanceVideoEditor exportEditor = new EnhanceVideoEditor();

        for (MediaObject mediaObject : medias) {
            // Only video entries are used; any other media type in the list is skipped. The
            // intrinsic duration in seconds becomes milliseconds by truncation, e.g. 3.5 s gives
            // 3500.
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                VideoObject object = new VideoObject(mediaObject.getMediaPath(), (int) (mediaObject.getIntrinsicDuration() * 1000), mediaObject.getWidth(), mediaObject.getHeight(), mediaObject.isHasAudio());
                exportEditor.addMedia(object);
                mediaReleaseList.add(object);
            }
        }

        if (inputMusicList != null) {
            for (Music music : inputMusicList) {
                // A music entry that fails conversion with InvalidArgumentException, or converts
                // to null, is skipped and the export goes on without it.
                try {
                    AudioObject audioObject = MixFactorConverter.convertMusic(music);
                    if (null != audioObject) {
                        audioObject.setTimeRange(0, 0);
                        exportEditor.addMedia(audioObject);
                        mediaReleaseList.add(audioObject);
                    }
                } catch (InvalidArgumentException e) {
                }
            }
        }


        exportEditor.export(toFile, new EnhanceVideoEditor.ExportListener2() {
            // Set once the caller asks to stop, so cancelExport is issued a single time and later
            // progress is no longer forwarded.
            private boolean isCanceled;

            @Override
            public void onExportStart(EnhanceVideoEditor editor) {
                if (exportListener != null) {
                    exportListener.onExportStart();
                }
            }

            @Override
            public void onExportProgress(EnhanceVideoEditor editor, int current, int max) {
                if (isCanceled) {
                    return;
                }
                if (exportListener != null) {
                    // Returning false from onExporting is how the caller cancels this export.
                    if (!exportListener.onExporting(current, max)) {
                        isCanceled = true;
                        exportEditor.cancelExport();
                    }
                }
            }

            @Override
            public void onExportDone(EnhanceVideoEditor editor, int resultCode) {
                // The editor is released before the result is reported, and the collected media
                // are released only after the listener has returned.
                exportEditor.release();
                if (exportListener != null) {
                    // Results accepted by AlvaZaUtils.isAcceptableResult pass through with extra
                    // 0; any other result is reported as -101 with the engine's code as the second
                    // argument, so callers must read that argument for the cause.
                    if (AlvaZaUtils.isAcceptableResult(resultCode)) {
                        exportListener.onExportEnd(resultCode, 0, null);
                    } else {
                        exportListener.onExportEnd(-101, resultCode, null);
                    }
                }

                for (M media : mediaReleaseList) {
                    media.release();
                }
            }
        });
    }

    /**
     * 将多个视频混合成一个视频
     *
     * @param context
     * @param medias         媒体列表
     * @param toFile         输出文件
     * @param exportListener 监听
     */
    public static void fastExport(final Context context, final List<MediaObject> medias,
                                  final String toFile, final ExportListener exportListener) {
        fastExport(context, medias, null, toFile, exportListener);
    }

    /**
     * 将多个视频混合成一个视频
     *
     * @param context
     * @param toFile         输出文件
     * @param exportListener 监听
     * @param medias         媒体列表
     */
    public static void fastExport(Context context, String toFile, ExportListener exportListener, MediaObject... medias) {
        // Arrays.asList wraps the varargs array without copying it; an empty array reaches the -9
        // early end.
        fastExport(context, Arrays.asList(medias), null, toFile, exportListener);
    }

    /**
     * 逆序转码
     *
     * @param sourcePath     ：原视频的路径
     * @param targetPath     ：生成的视频的路径
     * @param exportListener ：转码进度的监听器
     */
    public static void fastReverseExport(final Context context, String sourcePath, String targetPath, int strategy, ExportListener exportListener) {
        // A null media ends with -4 and no message, and no editor is created.
        M mediaObject = EnhanceVideoEditor.createMedia(sourcePath);
        if (mediaObject != null) {
            // Reversal is requested only on Android 10 (API 29) and later and only for video
            // objects; on older versions, or for other media types, the source is exported through
            // the same path without being reversed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (mediaObject instanceof VideoObject) {
                    VideoObject videoObject = (VideoObject) mediaObject;
                    videoObject.setReversed(true);
                }
            }
            exportMediaObject(context, mediaObject, targetPath, strategy, exportListener);
        } else {
            if (exportListener != null) {
                exportListener.onExportEnd(-4, 0, null);
            }
        }
    }

    /**
     * 逆序转码，按媒体的裁切范围输出
     *
     * @param mediaObject    ：原视频
     * @param targetPath     ：生成的视频的路径
     * @param exportListener ：转码进度的监听器
     */
    public static void fastReverseExport(Context context, MediaObject mediaObject, String targetPath, int strategy, ExportListener exportListener) {
        // The trim range of the MediaObject is copied onto the new video object so only that
        // segment is exported; unlike the path overload, this one sets no reversed flag itself.
        VideoObject videoObject = (VideoObject) EnhanceVideoEditor.createMedia(mediaObject.getMediaPath());
        if (videoObject != null) {
            applyTrim(videoObject, mediaObject);
            exportMediaObject(context, videoObject, targetPath, strategy, exportListener);
        } else if (exportListener != null) {
            exportListener.onExportEnd(-4, 0, "Media invalid,path:" + mediaObject.getMediaPath());
        }
    }


    /**
     * 逆序转码
     * 如果返回错误码-4，表示媒体无效
     *
     * @param context
     * @param targetPath 输出视频文件，请使用mp4;
     */
    public static void reverseExport(Context context, String sourcePath, String targetPath, VideoConfig outputConfig, ExportListener exportListener) {
        // Delegates with strategy 2, the same value reverseAudio passes to the editor.
        reverseExport(context, sourcePath, targetPath, outputConfig, 2, exportListener);
    }

    public static void reverseExport(Context context, String sourcePath, String targetPath, VideoConfig outputConfig, int strategy, ExportListener exportListener) {
        M media = EnhanceVideoEditor.createMedia(sourcePath);
        // Only a VideoObject is exported; null or any other media type ends with -4 and the source
        // path in the message.
        if (media instanceof VideoObject) {
            exportVideoObject(context, (VideoObject) media, targetPath, outputConfig, strategy, exportListener);
        } else {
            if (exportListener != null) {
                exportListener.onExportEnd(-4, 0, "Media invalid,path:" + sourcePath);
            }
        }
    }

    /**
     * 逆序转码
     * 如果返回错误码-4，表示媒体无效
     *
     * @param context
     * @param targetPath 输出视频文件，请使用mp4;
     */
    public static void reverseExport(Context context, MediaObject mediaObject, String targetPath, final VideoConfig outputConfig, ExportListener exportListener) {
        reverseExport(context, mediaObject, targetPath, outputConfig, 2, exportListener);
    }

    public static void reverseExport(Context context, MediaObject mediaObject, String targetPath, final VideoConfig outputConfig, int strategy, ExportListener exportListener) {
        M media = EnhanceVideoEditor.createMedia(mediaObject.getMediaPath());
        // Same check as the path overload, but the trim range from the MediaObject is applied to
        // the video before export.
        if (media instanceof VideoObject) {
            VideoObject videoObject = (VideoObject) media;
            applyTrim(videoObject, mediaObject);
            exportVideoObject(context, videoObject, targetPath, outputConfig, strategy, exportListener);
        } else {
            if (exportListener != null) {
                exportListener.onExportEnd(-4, 0, "Media invalid,path:" + mediaObject.getMediaPath());
            }
        }
    }

    /**
     * Runs a single-video export with the software encoder. The caller's video configuration is
     * used when given, keeping its decoder setting; otherwise a fresh MediaInfo2 is made with the
     * hardware decoder disabled too. The config's aspect ratio, or 0 without a config, is the last
     * export argument. When done, the editor is released, the listener is told the result, and
     * then the video object is released.
     */
    private static void exportVideoObject(Context context, final VideoObject mediaObject, String targetPath, VideoConfig outputConfig, int strategy, final ExportListener exportListener) {
        final EnhanceVideoEditor exportEditor = new EnhanceVideoEditor();
        exportEditor.addMedia(mediaObject);
        MediaInfo2 mediaInfo = null;
        if (outputConfig != null) {
            mediaInfo = outputConfig.getVideoConfiguration();
        } else {
            mediaInfo = new MediaInfo2();
            mediaInfo.setHWDecoder(false);
        }
        mediaInfo.setHWEncoder(false);
        exportEditor.export(targetPath, mediaInfo, null, strategy, new EnhanceVideoEditor.ExportListener2() {
            private boolean isCanceled = false;


            @Override
            public void onExportStart(EnhanceVideoEditor editorVideo) {
                if (exportListener != null) {
                    exportListener.onExportStart();
                }
            }

            @Override
            public void onExportProgress(EnhanceVideoEditor editorVideo, int current, int max) {
                if (isCanceled) {
                    return;
                }
                if (exportListener != null) {
                    if (!exportListener.onExporting(current, max)) {
                        isCanceled = true;
                        exportEditor.cancelExport();
                    }
                }
            }

            @Override
            public void onExportDone(EnhanceVideoEditor editorVideo, int resultCode) {
                exportEditor.release();
                if (exportListener != null) {
                    if (AlvaZaUtils.isAcceptableResult(resultCode)) {
                        exportListener.onExportEnd(resultCode, 0, null);
                    } else {
                        exportListener.onExportEnd(-101, resultCode, null);
                    }
                }

                // The video object is released only after the listener callback has returned.
                mediaObject.release();
            }
        }, (outputConfig != null ? outputConfig.getAspectRatio() : 0));
    }

    /**
     * Same cancel flow and result mapping as exportVideoObject, but export receives only the path,
     * strategy and listener; only the editor is released in the done callback, not the media
     * object passed in.
     */
    private static void exportMediaObject(Context context, final M mediaObject, String targetPath, int strategy,
                                          final ExportListener exportListener) {
        final EnhanceVideoEditor exportEditor = new EnhanceVideoEditor();
        exportEditor.addMedia(mediaObject);
        exportEditor.export(targetPath, strategy, new EnhanceVideoEditor.ExportListener2() {
            private boolean isCanceled = false;

            @Override
            public void onExportStart(EnhanceVideoEditor editorVideo) {
                if (exportListener != null) {
                    exportListener.onExportStart();
                }
            }

            @Override
            public void onExportProgress(EnhanceVideoEditor editorVideo, int current, int max) {
                if (isCanceled) {
                    return;
                }
                if (exportListener != null) {
                    if (!exportListener.onExporting(current, max)) {
                        isCanceled = true;
                        exportEditor.cancelExport();
                    }
                }
            }

            @Override
            public void onExportDone(EnhanceVideoEditor editorVideo, int resultCode) {
                exportEditor.release();
                if (exportListener != null) {
                    if (AlvaZaUtils.isAcceptableResult(resultCode)) {
                        exportListener.onExportEnd(resultCode, 0, null);
                    } else {
                        exportListener.onExportEnd(-101, resultCode, null);
                    }
                }
            }
        });
    }

    /**
     * Trim bounds in seconds become milliseconds by truncation, e.g. 1.2345 s to 2.5 s gives the
     * range 1234 to 2500.
     */
    private static void applyTrim(VideoObject videoObject, MediaObject mediaObject) {
        videoObject.setClipRange((int) (mediaObject.getTrimStart() * 1000), (int) (1000 * mediaObject.getTrimEnd()));
    }

    /**
     * Copies a bundled asset to app storage and returns its path, or null when the file still does
     * not exist or any exception is thrown. An existing file is rewritten only when its length
     * differs from the asset's length, so an unchanged asset is copied just once.
     */
    private static String copyAssetToLocal(Context context, String filename) {
        Resources resources = context.getResources();
        String sourcePath = AppStorage.resolvePath("", filename);
        try {
            File file = new File(sourcePath);
            if (file.exists()) {
                if (CoreUtils.getAssetResourceLen(resources.getAssets(), filename) != file.length()) {
                    CoreUtils.assetRes2File(resources.getAssets(), filename, file.getAbsolutePath());
                }
            } else {
                CoreUtils.assetRes2File(resources.getAssets(), filename, file.getAbsolutePath());
            }
            if (file.exists()) {
                return sourcePath;
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Builds the compression job from the source media, an optional watermark layer, and a
     * MediaInfo2 holding bitrate, frame rate, encoder and decoder choices and output size.
     * Progress is forwarded only when it grows, and the outcome goes to the listener, which for
     * compressVideo is a RetryCompressListener. config must be non-null because its fields are
     * read directly.
     */
    private static void compressVideoImp(Context context, String sourcePath, String targetPath,
                                         final CompressConfig config,
                                         final CompressVideoListener listener) {

        // Stored in the static field before export starts so cancelCompress can reach it; a second
        // call overwrites the reference to the earlier editor.
        compressEditor = new EnhanceVideoEditor();
        M mediaObject = EnhanceVideoEditor.createMedia(sourcePath);
        if (mediaObject != null) {
            if (mediaObject instanceof ImageObject) {
                ((ImageObject) mediaObject).setOrientation(1);
                ((ImageObject) mediaObject).setFlag256(false);
            }
            compressEditor.addMedia(mediaObject);
            // Target aspect ratio as width / height, or 0 when either configured dimension is 0,
            // e.g. 1280 by 720 gives about 1.778. computeAspectRatio fills size from the media and
            // this ratio; size is then the fallback for any zero dimension and the frame the
            // watermark is laid out in.
            final float compressRatio = (config.videoHeight == 0 || config.videoWidth == 0) ? 0 :
                    (config.videoWidth * 1.0f / config.videoHeight);
            ArrayList<M> listIn = new ArrayList<>();
            listIn.add(mediaObject);
            final EnhanceVideoEditor.Size2 size = new EnhanceVideoEditor.Size2(0, 0);
            EnhanceVideoEditor.computeAspectRatio(listIn, compressRatio, size);
            if (config.enableWatermark) {
                String filename = config.watermarkPath;
                // Without a custom path, the bundled watermark.png asset is copied to local
                // storage; if that copy fails the watermark is skipped and compression still runs.
                if (filename == null) {
                    filename = copyAssetToLocal(context, "watermark.png");
                }
                if (filename != null) {
                    M watermarkMedia = EnhanceVideoEditor.createMedia(filename);
                    if (watermarkMedia != null) {
                        final ImageObject imageObject = (ImageObject) watermarkMedia;
                        final int outputWidth = imageObject.getEndTime();
                        final int outputHeight = imageObject.getStartTime();
                        final int fixedWidth = size.width;
                        final int fixedHeight = size.height;
                        Rect rect = new Rect();
                        // 水印按1242*2208的参考画面等比缩放
                        float ratio = Math.min(fixedWidth / 1242f, fixedHeight / 2208f);
                        // Example: a 720 by 1280 frame gives ratio min(0.580, 0.580), about 0.58,
                        // so a 200 by 100 base becomes 115 by 57 after truncation.
                        int width = (int) (outputWidth * ratio);
                        int height = (int) (outputHeight * ratio);
                        int left = 0, top = 0;
                        // A relative rectangle overrides watermarkPosition: right and bottom scale
                        // the width and height, while left and top place the mark as a fraction of
                        // the free space, so 0 aligns it to the left or top edge and 1 to the
                        // right or bottom edge. Example: frame width 720, mark width 115 and left
                        // 0.5 give x = (720 - 115) * 0.5 = 302.
                        if (config.compressWatermarkRectF != null) {
                            RectF rectF = config.compressWatermarkRectF;
                            width *= rectF.right;
                            height *= rectF.bottom;
                            left = (int) ((fixedWidth - width) * rectF.left);
                            top = (int) ((fixedHeight - height) * rectF.top);
                        } else {
                            // rect is still empty here, so its left and top are 0 and the corners
                            // come from the frame size alone; a position matching no constant
                            // leaves the mark at the top-left. Example: right-bottom in a 720 by
                            // 1280 frame with a 115 by 57 mark gives left 605 and top 1223.
                            if (config.watermarkPosition == CompressConfig.WATERMARK_LEFT_BOTTOM) {
                                top = rect.top + fixedHeight - height;
                                left = rect.left;
                            } else if (config.watermarkPosition == CompressConfig.WATERMARK_LEFT_TOP) {
                                top = rect.top;
                                left = rect.left;
                            } else if (config.watermarkPosition == CompressConfig.WATERMARK_RIGHT_TOP) {
                                top = rect.top;
                                left = rect.left + fixedWidth - width;
                            } else if (config.watermarkPosition == CompressConfig.WATERMARK_RIGHT_BOTTOM) {
                                top = rect.top + fixedHeight - height;
                                left = rect.left + fixedWidth - width;
                            }
                        }
                        // rect now holds the watermark bounds in output-frame pixels and becomes
                        // the clip rectangle of the static overlay layer.
                        rect.set(left, top, left + width, top + height);
                        SEO base = new SEO(filename, width, height);
                        base.setClipRectOnly(rect);
                        base.setAnimationType(VisualM.AnimationType2.STATIC);
                        base.setTimeline(-mediaObject.getLength(), 0);
                        base.setOrientation(0);
                        compressEditor.addMedia(base);
                        // The image object served only for its measurements and is released; the
                        // overlay is a separate SEO built from the file name.
                        imageObject.release();

                    }
                }

            }


            MediaInfo2 mediaInfo2 = new MediaInfo2();
            // bitRate is in megabits, e.g. 1.5 becomes 1500000; -1 leaves the bitrate unset.
            if (config.bitRate != -1) {
                mediaInfo2.setVideoEncodingBitRate((int) (config.bitRate * 1000000));
            }
            mediaInfo2.setVideoFrameRate(config.frameRate);
            mediaInfo2.setHWEncoder(config.enableHWCode);
            // The decoder choice is set only when hardware encoding is requested, and hardware
            // decoding is then turned off if CoreHelper forces software decoding.
            if (config.enableHWCode) {
                mediaInfo2.setHWDecoder(!CoreHelper.isForceSWDecoder());
            }
            // Zero configured dimensions fall back to the size computed from the media and the
            // ratio.
            int width = config.videoWidth == 0 ? size.width : config.videoWidth;
            int height = config.videoHeight == 0 ? size.height : config.videoHeight;
            BaseVirtual.Size outsize = new BaseVirtual.Size(width, height);
            // When fixOutputSize returns true the encoder is switched to software even if hardware
            // was requested; outsize, as left by that call, is the size used.
            if (AlvaZaUtils.fixOutputSize(outsize, false)) {
                mediaInfo2.setHWEncoder(false);
            }

            mediaInfo2.setSize(outsize.width, outsize.height);

            LogUtil.i("ExportUtils", "compressVideoImp: " + mediaInfo2);

            compressEditor.export(targetPath, mediaInfo2, null,
                    new EnhanceVideoEditor.ExportListener2() {
                        // Starts at -1 so the first progress value, even 0, is forwarded; after
                        // that, values are forwarded only when larger than the last one.
                        int lastProgress = -1;

                        @Override
                        public void onExportStart(EnhanceVideoEditor editorVideo) {
                            listener.onCompressStart();
                        }

                        @Override
                        public void onExportProgress(EnhanceVideoEditor editorVideo, int current, int max) {
                            if (lastProgress < current) {
                                lastProgress = current;
                                listener.onProgress(current, max);
                            }
                        }

                        @Override
                        public void onExportDone(EnhanceVideoEditor editorVideo, int resultCode) {

                            // Releases whatever editor the static field holds at this moment and
                            // clears it, so a later cancelCompress does nothing.
                            if (ExportUtils.getCompressEditor() != null) {
                                ExportUtils.getCompressEditor().release();
                                ExportUtils.setCompressEditor(null);
                            }
                            // Failure deletes the partial target file; -8 gets no error callback,
                            // while other negative codes do, and RetryCompressListener decides
                            // from them whether to retry.
                            if (resultCode >= 0) {
                                listener.onCompressComplete(targetPath);
                            } else {
                                new StringBuilder().append("onExportPost: ").append(resultCode);
                                new File(targetPath).delete();
                                if (resultCode != -8) {
                                    listener.onCompressError(resultCode);
                                }
                            }

                        }
                    }, compressRatio);
        } else {
            // A source that cannot be opened is reported with OPEN_VIDEO_FAILED, and export is
            // never called; the editor stays in the static field unreleased.
            listener.onCompressError(CompressVideoListener.OPEN_VIDEO_FAILED);
        }
    }

    /**
     * 取消转码
     */
    public static void cancelCompress() {
        // Only the editor in compressEditor is cancelled; every other export in this class keeps
        // its editor local.
        if (compressEditor != null) {
            compressEditor.cancelExport();
        }
    }

    /**
     * 转码
     *
     * @param sourcePath      视频源路径
     * @param targetPath      视频转码输出路径，输出格式推荐MP4
     * @param compressConfig  转码配置
     * @param listener
     */
    public static void compressVideo(final Context context, final String sourcePath, final String targetPath, final CompressConfig compressConfig,
                                     CompressVideoListener listener) {


        // The retry wrapper keeps the context, paths and config so it can rerun the job with
        // hardware encoding off when a specific error arrives.
        RetryCompressListener retryListener = new RetryCompressListener(listener, compressConfig, context, sourcePath, targetPath);

        compressVideoImp(context, sourcePath, targetPath, compressConfig, retryListener);
    }


    /**
     * 将一个视频输出为动态图
     *
     * @param context
     * @param sourcePath    视频源路径
     * @param targetPath    输出的路径,推荐webp
     * @param videoConfig   支持VideoConfig.getVideoWidth VideoConfig.getVideoHeight 以及VideoConfig.getVideoEncodingBitRate
     * @param startTime     开始时间（s）
     * @param endTime       结束时间（s）
     * @param listener      转码监听
     */
    public static void compressVideoWebp(final Context context, String sourcePath, final String targetPath,
                                         VideoConfig videoConfig, final float startTime, final float endTime,
                                         final CompressVideoListener listener) {

        final EnhanceVideoEditor exportEditor = new EnhanceVideoEditor();
        M mediaObject = EnhanceVideoEditor.createMedia(sourcePath);
        // A null source ends with -263 and the editor is never used.
        if (mediaObject != null) {

            // Seconds become milliseconds by truncation, e.g. 1.5 s to 4 s gives 1500 to 4000.
            mediaObject.setClipRange((int) (startTime * 1000), (int) (endTime * 1000));
            exportEditor.addMedia(mediaObject);
            // videoConfig must not be null; a zero dimension makes the ratio 0, and that side then
            // falls back to the computed size.
            final float compressRatio = (videoConfig.getVideoHeight() == 0 || videoConfig.getVideoWidth() == 0)
                    ? 0 : (videoConfig.getVideoWidth() * 1.0f / videoConfig.getVideoHeight());
            ArrayList<M> listIn = new ArrayList<>();
            listIn.add(mediaObject);
            final EnhanceVideoEditor.Size2 size = new EnhanceVideoEditor.Size2(0, 0);
            EnhanceVideoEditor.computeAspectRatio(listIn, compressRatio, size);
            MediaInfo2 config = new MediaInfo2();
            config.setSize(videoConfig.getVideoWidth(), videoConfig.getVideoHeight());
            if (videoConfig.getVideoEncodingBitRate() != -1) {
                config.setVideoEncodingBitRate(videoConfig.getVideoEncodingBitRate());
            }
            config.setHWEncoder(false);
            config.setHWDecoder(false);

            // Replaces the earlier setSize call, now with the computed size filled in for zero
            // dimensions.
            config.setSize(videoConfig.getVideoWidth() == 0 ? size.width : videoConfig.getVideoWidth(),
                    videoConfig.getVideoHeight() == 0 ? size.height : videoConfig.getVideoHeight());
            exportEditor.export(targetPath, config, null, new EnhanceVideoEditor.ExportListener2() {
                // Stall limit in milliseconds: if progress has not advanced for longer than 8000
                // ms, the export is cancelled.
                private final int timeout = 8 * 1000;
                private long timeLast = 0;
                int lastProgress = 0;

                @Override
                public void onExportStart(EnhanceVideoEditor editorVideo) {
                    lastProgress = 0;
                    timeLast = System.currentTimeMillis();
                    listener.onCompressStart();
                }

                @Override
                public void onExportProgress(EnhanceVideoEditor editorVideo, int current, int max) {
                    // 进度长时间不变时取消导出
                    if (current == lastProgress && System.currentTimeMillis() - timeLast > timeout) {
                        exportEditor.cancelExport();
                    } else {
                        // timeLast moves only when progress grows, so repeated equal values keep
                        // the stall timer running; the check runs only when a progress callback
                        // arrives. Example: progress stuck at 40 with the last increase 9000 ms
                        // ago cancels the export.
                        if (current > lastProgress) {
                            lastProgress = current;
                            timeLast = System.currentTimeMillis();
                        }
                        listener.onProgress(current, max);
                    }

                }

                @Override
                public void onExportDone(EnhanceVideoEditor editorVideo, int resultCode) {
                    exportEditor.release();
                    if (resultCode >= 0) {
                        listener.onCompressComplete(targetPath);
                    } else {
                        // On failure the target path is removed through FileUtils.deleteAll, and
                        // every negative code, -8 included, reaches onCompressError.
                        FileUtils.deleteAll(targetPath);
                        if (resultCode != -8) {
                            listener.onCompressError(resultCode);
                        } else {
                            listener.onCompressError(resultCode);
                        }
                    }
                }
            }, compressRatio);
        } else {
            listener.onCompressError(-263);
        }
    }


    /**
     * 快速插帧
     *
     * @param context
     * @param inputMedia     待处理媒体
     * @param outputFilePath 输出路径
     * @param exportListener 转码状态监听
     */
    public static void fastFrameInterpolation(Context context, MediaObject inputMedia, String outputFilePath, ExportListener exportListener) {
        FrameInterpolator.interpolate(context, inputMedia, outputFilePath, exportListener);
    }


    /**
     * 音频反向输出
     *
     * @param filePath       需要反向的视频文件
     * @param outAudioPath   输出路径
     * @param exportListener 转码状态监听
     */
    public static void reverseAudio(String filePath, String outAudioPath, ExportListener exportListener) {
        final EnhanceVideoEditor exportEditor = new EnhanceVideoEditor();
        // probeMedia returns the duration; only a positive value adds the file as a video object
        // with audio, sized 1 by 1, and export is called in either case with strategy 2 and aspect
        // ratio 0.
        int duration = EnhanceVideoEditor.probeMedia(filePath, null, null);
        if (duration > 0) {
            VideoObject videoObject = new VideoObject(filePath, duration, 1, 1, true);
            exportEditor.addMedia(videoObject);
        }
        exportEditor.export(outAudioPath, null, null, 2, new EnhanceVideoEditor.ExportListener2() {
            private boolean isCanceled = false;

            @Override
            public void onExportStart(EnhanceVideoEditor editorVideo) {
                if (exportListener != null) {
                    exportListener.onExportStart();
                }
            }

            @Override
            public void onExportProgress(EnhanceVideoEditor editorVideo, int current, int max) {
                if (isCanceled) {
                    return;
                }
                if (exportListener != null) {
                    if (!exportListener.onExporting(current, max)) {
                        isCanceled = true;
                        exportEditor.cancelExport();
                    }
                }
            }

            @Override
            public void onExportDone(EnhanceVideoEditor editorVideo, int resultCode) {
                exportEditor.release();
                if (exportListener != null) {
                    if (AlvaZaUtils.isAcceptableResult(resultCode)) {
                        exportListener.onExportEnd(resultCode, 0, null);
                    } else {
                        exportListener.onExportEnd(-101, resultCode, null);
                    }
                }

            }
        }, 0.0F);
    }


    /**
     * 视频压缩监听器
     */
    public interface CompressVideoListener {

        /**
         * Sent by getBackgroundMusicWithVideo when the source is not audio, and by
         * compressVideoImp when the source cannot be opened.
         */
        int OPEN_VIDEO_FAILED = -1;

        /**
         * 视频转码开始
         */
        void onCompressStart();

        /**
         * 视频转码进度
         *
         * @param progress 转码进度
         * @param max      进度最大值
         */
        void onProgress(int progress, int max);


        /**
         * 视频转码结束，结果成功
         *
         * @param outputPath 输出视频路径
         */
        void onCompressComplete(String outputPath);

        /**
         * 视频转码结束，结果失败
         *
         * @param errorCode 错误码
         *                  -1：视频源不能打开
         */
        void onCompressError(int errorCode);
    }

    /**
     * 视频压缩相关配置
     */
    public static class CompressConfig {
        /**
         * Corner choices compared against watermarkPosition in compressVideoImp; they take effect
         * only while compressWatermarkRectF is null.
         */
        public static final int WATERMARK_LEFT_BOTTOM = 0;
        public static final int WATERMARK_LEFT_TOP = 1;
        public static final int WATERMARK_RIGHT_BOTTOM = 2;
        public static final int WATERMARK_RIGHT_TOP = 3;
        /**
         * 压缩视频的宽度，填充为0则使用计算出的宽度
         */
        public int videoWidth;
        /**
         * 压缩视频的高度，填充为0则使用计算出的高度
         */
        public int videoHeight;
        /**
         * 压缩视频的码率，单位M，为-1时不设置
         */
        public double bitRate;

        /**
         * 是否开启硬编
         */
        public boolean enableHWCode;
        /**
         * 是否开启水印
         */
        public boolean enableWatermark;
        /**
         * 水印位置
         */
        public int watermarkPosition;


        /**
         * 水印图片地址，不设置使用默认水印
         */
        public String watermarkPath;

        /**
         * 压缩帧率，默认25
         */
        public int frameRate = 25;


        /**
         * 相对比例矩形，当设置后，watermarkPosition失去作用。
         * Rect(左，上，宽，高)
         */
        public RectF compressWatermarkRectF;


        /**
         * Leaves frameRate at its default of 25 and watermarkPath null, so the bundled watermark
         * is used unless that field is set afterward.
         */
        public CompressConfig(double bitRate, boolean enableWatermark, boolean enableHWCode, int watermarkPosition,
                              int videoWidth, int videoHeight, RectF rectF) {
            this.bitRate = bitRate;
            this.enableWatermark = enableWatermark;
            this.enableHWCode = enableHWCode;
            this.watermarkPosition = watermarkPosition;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.compressWatermarkRectF = rectF;
        }

        public CompressConfig(double bitRate, int frameRate,
                              boolean enableWatermark, boolean enableHWCode, int watermarkPosition,
                              int videoWidth, int videoHeight, RectF rectF) {
            // Delegation runs first, then frameRate replaces the default.
            this(bitRate, enableWatermark, enableHWCode, watermarkPosition, videoWidth, videoHeight, rectF);
            this.frameRate = frameRate;

        }

        /**
         * Printed by RetryCompressListener when it logs an error, so the log shows whether
         * hardware encoding is still on.
         */
        @Override
        public String toString() {
            return "CompressConfig{" +
                    "bitRate=" + bitRate +
                    ", frameRate=" + frameRate +
                    ", enableWatermark=" + enableWatermark +
                    ", enableHWCode=" + enableHWCode +
                    ", watermarkPosition=" + watermarkPosition +
                    ", videoWidth=" + videoWidth +
                    ", videoHeight=" + videoHeight +
                    ", compressWatermarkRectF=" + compressWatermarkRectF +
                    ", watermarkPath='" + watermarkPath + '\'' +
                    '}';
        }
    }

    /**
     * Runs the compression without the retry wrapper; RetryCompressListener calls it for the
     * software rerun, so that rerun reports to the listener it is given.
     */
    public static void compressVideoCore(Context context, String sourcePath, String targetPath, CompressConfig compressConfig, CompressVideoListener listener) {
        compressVideoImp(context, sourcePath, targetPath, compressConfig, listener);
    }

    public final static int REVERSE_AUDIO_NONE = 0;
    public final static int REVERSE_AUDIO_NORMAL = 1;
    public final static int REVERSE_AUDIO_REVERSE = 2;

    public static EnhanceVideoEditor getCompressEditor() {
        return compressEditor;
    }

    /**
     * Returns its argument; the compression done callback passes null to clear the field.
     */
    public static EnhanceVideoEditor setCompressEditor(EnhanceVideoEditor compressEditor) {
        ExportUtils.compressEditor = compressEditor;
        return compressEditor;
    }


}
