/*
 * Exports a VirtualVideo timeline either to a file path or to a MediaStore row, showing progress
 * dialogs and reporting the outcome. Each export entry point fetches the SDK export configuration
 * and creates a fresh VirtualVideo. It lets the TimelineHost fill the video through addData,
 * records a temporary path via prepareExport, picks an output target, and hands everything to the
 * shared exportListener. The entry points and the listener share mutable fields (outputPath,
 * savingToAlbum, contentValues, importCompressed, tempPath, virtualVideo), so starting a second
 * export before the first ends would overwrite them. When an export ends, the listener releases
 * the video, closes dialogs and removes the temporary file, then publishes, returns or deletes the
 * output according to the result and the flags set before export.
 */
package net.dalrivio.lite;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InsertToGalleryUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.VideoConfig;

import java.io.File;

import codec.StringDecoder;
import app.dialog.HorizontalProgressDialog;
import app.dialog.ProgressDialog;
import app.media5.DialogUtils;
import app.media5.MediaRecordHelper;
import app.media5.MediaUtils;
import util.RecorderSettings;
import app.media5.StoragePaths;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.lite.api.SdkEntry;
import net.dalrivio.publik.VideoPreviewActivity;

public class VideoExporter {
    public Activity activity;
    public String tag = StringDecoder.decode("", "");
    /**
     * Receives each new VirtualVideo through addData before export; if it also implements
     * SuccessListener or CancelListener, onExportEnd calls it instead of finishing the activity.
     */
    public TimelineHost host;
    /**
     * Refreshed from the SDK service at the start of every export path; onExportEnd later reads
     * saveToAlbum, the artist and the relative path from it.
     */
    public ExportConfiguration exportConfig;
    public boolean withAudio = true;

    public VideoExporter(@NonNull Activity activity, @NonNull TimelineHost host) {
        super();
        this.activity = activity;
        this.host = host;
    }

    /**
     * Uses maxSide and aspectRatio both for the encoder config and for prepareExport, and turns
     * hardware decoding off. On Android Q or later with saveToAlbum set, it inserts a MediaStore
     * row and exports to its URI; otherwise it exports to a temp path under saveDir.
     */
    public void exportVideo(int maxSide, float aspectRatio, int frameRate, boolean withAudio) {
        exportConfig = BaseSdkEntry.getSdkService().getExportConfig();
        VideoConfig config = new VideoConfig();
        config.setBackgroundColor(Color.BLACK);
        config.setVideoFrameRate(frameRate);
        config.enableHWDecoder(false);
        config.enableHWDecoder(false);
        config.setAspectRatio(maxSide, aspectRatio);
        // Must be set before prepareExport, because prepareExport passes the withAudio field, not
        // this method's argument, to buildRecordPath.
        this.withAudio = withAudio;
        virtualVideo = new VirtualVideo();
        host.addData(virtualVideo);
        prepareExport(virtualVideo, maxSide, aspectRatio);
        // Example: on an API 28 device with saveToAlbum true this is false, so the export goes to
        // a file and onExportEnd copies it into the gallery afterwards.
        boolean saveToGallery = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && exportConfig.saveToAlbum;
        this.savingToAlbum = saveToGallery;
        contentValues = null;
        if (saveToGallery) {
            contentValues = MediaRecordHelper.createMediaValues(config.getVideoWidth(),
                    config.getVideoHeight(),
                    2,
                    exportConfig.getArtist(), StoragePaths.createTimestampName(), 0);
            contentValues.put(StringDecoder.decode("", ""), exportConfig.getRelative_path());
            contentValues.put(StringDecoder.decode("", ""), 1);
            Uri mediaUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // Here outputPath holds a content URI string rather than a file path; onExportEnd
            // turns it back into a Uri for update or delete, which relies on savingToAlbum
            // matching this form.
            outputPath = mediaUri.toString();
        } else {
            String tempPath = StoragePaths.getTempPath(exportConfig.saveDir);
            outputPath = tempPath;
        }

        virtualVideo.export(activity, outputPath, config, exportListener);
    }


    /**
     * 对视频进行压缩
     *
     * @param withAudio 是否导出音频
     * @param config    视频信息
     */
    public void exportWithCallback(boolean withAudio, VideoConfig config, String string, ExportResultCallback exportCallback) {
        // Setting importCompressed makes exportToFile ignore the album setting. It also makes the
        // listener show the cancellable progress dialog, call exportCallback and open the preview
        // on success.
        this.importCompressed = true;
        this.exportCallback = exportCallback;
        exportToFile(withAudio, config, string);
    }


    public boolean importCompressed;
    public String outputPath;

    public ExportResultCallback exportCallback;
    public boolean savingToAlbum;
    public VirtualVideo virtualVideo;
    public String tempPath = null;
    /**
     * One listener instance serves every export path; its dialog fields and cancel flag belong to
     * the anonymous class and are reset at each onExportStart.
     */
    public ExportListener exportListener = new ExportListener() {
        public Dialog dialog = null;
        public ProgressDialog progressDialog;
        public HorizontalProgressDialog horizontalDialog = null;
        public boolean cancelled=false;

        @Override
        public void onExportStart() {
            // Reset because the same listener is reused; a leftover true would make the next
            // export stop at its first progress callback.
            cancelled=false;
            progressDialog = null;
            horizontalDialog = null;
            dialog = null;
            if (importCompressed) {
                // The cancel button only sets the flag and hides the loading UI; the export stops
                // when onExporting next returns false.
                progressDialog = DialogUtils.showProgressWithCancel(activity, R.string.import_compressed, v -> {
                    cancelled=true;
                    DialogUtils.dismissLoading();
                });
            } else {
                horizontalDialog = DialogUtils.showHorizontalProgress(activity,
                        getStringById(R.string.exporting),
                        false, true,
                        dialog -> cancelled = true);
                horizontalDialog.setCanceledOnTouchOutside(false);
                // Cancelling the horizontal dialog first asks for confirmation; the no button does
                // nothing, and only the yes button calls horizontalDialog.cancel().
                horizontalDialog.setCancelListener(() ->
                        dialog = DialogUtils.showConfirmDialog(activity,
                                getStringById(R.string.dialog_tips),
                                getStringById(R.string.cancel_export),
                                getStringById(R.string.veliteuisdk_no), (dialog1, which) -> {

                                }, getStringById(R.string.veliteuisdk_yes), (dialog1, which) -> {
                                    if (horizontalDialog != null)
                                        horizontalDialog.cancel();
                                }));
            }
            // Keeps the screen on for the whole export; onExportEnd clears the flag.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        public boolean onExporting(int current, int total) {
            if (importCompressed) {
                if (progressDialog != null) {
                    progressDialog.setProgress(current);
                    progressDialog.setMax(total);
                    progressDialog.setMessage(activity.getString(R.string.import_compressed)
                            + current / 10 + StringDecoder.decode("", ""));

                }
            } else {
                if (horizontalDialog != null) {
                    horizontalDialog.setProgress(current);
                    horizontalDialog.setMax(total);
                }
            }
            return !cancelled;
        }

        @Override
        public void onExportEnd(int result, int subErrorCode, final String path) {
            // The callback runs before any cleanup and gets true for any result at or above
            // RESULT_SUCCESS, including the compressed import's success preview case.
            if (exportCallback != null && importCompressed) {
                exportCallback.onResult(result >= BaseVirtual.RESULT_SUCCESS);
            }
            if (null != virtualVideo) {
                virtualVideo.release();
                virtualVideo = null;
            }
            /**
             * 及时释放内存
             */
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (null != horizontalDialog) {
                if (horizontalDialog.isShowing())
                    horizontalDialog.dismiss();
                horizontalDialog = null;
            }
            if (null != dialog) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
            if (null != progressDialog) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            DialogUtils.dismissLoading();
            // The temporary path from prepareExport is removed after every export, whether it
            // succeeded, failed or was cancelled; any exception from the delete is ignored.
            if (!TextUtils.isEmpty(tempPath)) {

                try {
                    new File(tempPath).delete();
                } catch (Exception ignored) {
                }
                tempPath = null;
            }
            if (result >= BaseVirtual.RESULT_SUCCESS) {
                if (importCompressed) {
                    // A compressed import opens the preview on the output and marks it to be
                    // deleted on exit; nothing is saved to the gallery.
                    VideoPreviewActivity.setDeleteOnExit(true);
                    SdkEntry.playVideo(activity, outputPath);
                } else {
                    // For a MediaStore target, the row's values get the duration in milliseconds
                    // when MediaObject reports a video. The row is then updated in place through
                    // the stored contentValues; an InvalidArgumentException only skips the
                    // duration.
                    if (savingToAlbum) {
                        try {
                            MediaObject object = new MediaObject(activity, outputPath);
                            if (object.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                                contentValues.put(StringDecoder.decode("", ""), Integer.valueOf(MediaUtils.floatToMillis(object.getDuration())));
                            }
                        } catch (InvalidArgumentException ignored) {
                        }
                        contentValues.put(StringDecoder.decode("", ""), 0);
                        activity.getContentResolver().update(Uri.parse(outputPath), contentValues, null, null);
                    } else {
                        // Before Android Q the finished file is copied into the gallery, and
                        // outputPath is replaced by whatever insert2Gallery returns.
                        if (exportConfig.saveToAlbum) {
                            outputPath = InsertToGalleryUtils.insert2Gallery(activity, outputPath, exportConfig.getArtist(), exportConfig.getRelative_path());
                        }
                    }
                    // A host implementing SuccessListener receives the path; any other host causes
                    // the activity to finish with RESULT_OK via returnResult.
                    if (host instanceof SuccessListener) {
                        ((SuccessListener) host).onSuccess(outputPath);
                    } else {
                        returnResult(activity, outputPath);
                    }
                }

            } else {
                // On failure or cancel the output is discarded: the MediaStore row is deleted when
                // savingToAlbum is set, otherwise the file is removed.
                if (importCompressed) {
                    FileUtils.deleteAll(outputPath);
                } else {
                    if (savingToAlbum) {
                        activity.getContentResolver().delete(Uri.parse(outputPath), null, null);
                    } else {
                        FileUtils.deleteAll(outputPath);
                    }
                }
                // A cancel shows no message and notifies the host only if it implements
                // CancelListener. For other failures, result -401 shows the generic text, and
                // otherwise subErrorCode -281 switches to the no-free-space text.
                if (result != BaseVirtual.WHAT_EXPORT_CANCEL) {
                    String msg = getStringById(R.string.export_failed);
                    if (result == -401) {
                        DialogUtils.showMessageDialog(activity, "", msg, 0);
                    } else {
                        if (subErrorCode == -281) {
                            msg = getStringById(R.string.export_failed_no_free_space);
                        }
                        DialogUtils.showMessageDialog(activity, "", msg, 0);
                    }
                } else {
                    if (host instanceof CancelListener) {
                        ((CancelListener) host).onCancel();
                    }
                }

            }
        }

    };


    /**
     * Only called from onExportEnd when importCompressed is set.
     */
    public interface ExportResultCallback {
        void onResult(boolean result);

    }


    /**
     * Kept from the insert in an export method until onExportEnd, which reuses it for the update;
     * reset to null when the target is not a MediaStore row.
     */
    public ContentValues contentValues;

    /**
     * The caller picks the mediaType for the MediaStore values, and the display name is built from
     * string. There are three branches: Q or later with saveToAlbum exports to a new MediaStore
     * URI, older devices with saveToAlbum export to a new path built from string, and otherwise
     * the export goes to a file in the temp dir.
     */
    public void exportVideoFile(boolean withAudio, VideoConfig config, String string, int mediaType) {
        this.withAudio = withAudio;
        virtualVideo = new VirtualVideo();
        host.addData(virtualVideo);

        exportConfig = BaseSdkEntry.getSdkService().getExportConfig();
        // The longer side of the configured frame goes to prepareExport: a 720×1280 config gives
        // 1280.
        int maxSide = Math.max(config.getVideoWidth(), config.getVideoHeight());
        prepareExport(virtualVideo, maxSide, config.getAspectRatio());
        boolean saveToGallery = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && exportConfig.saveToAlbum;
        savingToAlbum = saveToGallery;
        contentValues = null;
        if (saveToGallery) {
            contentValues = MediaRecordHelper.createMediaValues(config.getVideoWidth(),
                    config.getVideoHeight(),
                    mediaType,
                    exportConfig.getArtist(), StoragePaths.createFontName(string), 0);
            contentValues.put(StringDecoder.decode("", ""), exportConfig.getRelative_path());
            contentValues.put(StringDecoder.decode("", ""), 1);
            Uri mediaUri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            outputPath = mediaUri.toString();
            virtualVideo.export(activity, outputPath, config, exportListener);
        } else {
            if (exportConfig.saveToAlbum) {
                outputPath = StoragePaths.buildNewNamePath(string);
                virtualVideo.export(activity, outputPath, config, exportListener);
            } else {
                string = StoragePaths.buildFilePath(StoragePaths.getTempDir(), StringDecoder.decode("", ""), string, true);
                virtualVideo.export(activity, string, config, exportListener);
            }
        }
    }

    public final String getStringById(@StringRes int id) {
        return activity.getString(id);
    }

    /**
     * Stores the path as an extra, sets RESULT_OK and finishes this.activity, which is the
     * activity passed to the constructor.
     */
    public final void returnResult(Activity activity, String videoPath) {
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode("", ""), videoPath);//将值传递到intent中
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

    /**
     * Same as exportWithBackground with a black background.
     */
    public void exportWithAspectRatio(float aspectRatio, boolean withAudio) {
        exportWithBackground(aspectRatio, withAudio, Color.BLACK);
    }

    public void exportWithBackground(float aspectRatio, boolean withAudio, int bgcolor) {
        VideoConfig config = createVideoConfig(aspectRatio);
        config.setBackgroundColor(bgcolor);
        exportWithDefaults(withAudio, config);
    }

    /**
     * Static, so it reads its settings straight from the SDK export configuration: the short side
     * paired with the aspect ratio, the bitrate and the frame rate.
     */
    public static VideoConfig createVideoConfig(float aspectRatio) {
        //默准备工作。
        ExportConfiguration sConfiguration = BaseSdkEntry.getSdkService().getExportConfig();
        VideoConfig config = new VideoConfig();
        //设置画面的短边大小和宽高比()
        config.setAspectRatio(sConfiguration.getVideoMinSide(), aspectRatio);
        // 设置视频比特率
        config.setVideoEncodingBitRate(sConfiguration.getVideoBitratebps());
        // 设置视频帧率
        config.setVideoFrameRate(sConfiguration.exportVideoFrameRate);
        return config;
    }

    /**
     * Clears importCompressed so the listener treats this as a normal export; the configured
     * saveDir becomes the directory argument of exportToFile.
     */
    public void exportWithDefaults(boolean withAudio, VideoConfig config) {
        this.importCompressed = false;
        String exportPath = (exportConfig = BaseSdkEntry.getSdkService().getExportConfig()).saveDir;
        exportToFile(withAudio, config, exportPath);
    }

    /**
     * Passes the longer configured side to prepareExport. A compressed import never targets the
     * MediaStore, while a normal export does on Q or later when saveToAlbum is set; otherwise the
     * path comes from getFramePath applied to the outputPath parameter.
     */
    public void exportToFile(boolean withAudio, VideoConfig config, String outputPath) {
        this.withAudio = withAudio;
        virtualVideo = new VirtualVideo();
        host.addData(virtualVideo);

        exportConfig = BaseSdkEntry.getSdkService().getExportConfig();
        int maxSide = Math.max(config.getVideoWidth(), config.getVideoHeight());
        prepareExport(virtualVideo, maxSide, config.getAspectRatio());

        boolean saveToGallery;
        if (importCompressed) {
            saveToGallery = false;
            this.outputPath = StoragePaths.buildTempPath(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else {
            saveToGallery = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && exportConfig.saveToAlbum;
        }
        this.savingToAlbum = saveToGallery;
        contentValues = null;
        if (saveToGallery) {
            contentValues = MediaRecordHelper.createMediaValues(config.getVideoWidth(),
                    config.getVideoHeight(),
                    0, exportConfig.getArtist(), StoragePaths.createStickerName(), 0);
            contentValues.put(StringDecoder.decode("", ""), exportConfig.getRelative_path());
            contentValues.put(StringDecoder.decode("", ""), 1);
            Uri mediaUri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            this.outputPath = mediaUri.toString();
        } else {
            this.outputPath = StoragePaths.getFramePath(outputPath);
        }
        // Uses the field this.outputPath; the parameter of the same name is only the directory
        // input to getFramePath.
        virtualVideo.export(activity, this.outputPath, config, exportListener);
    }

    /**
     * The path from buildRecordPath is kept in tempPath so onExportEnd can delete it after the
     * export.
     */
    public final void prepareExport(VirtualVideo virtualVideo, int maxSide, float aspectRatio) {
        tempPath = RecorderSettings.buildRecordPath(activity, withAudio, exportConfig, maxSide, virtualVideo, aspectRatio);
    }

    public interface TimelineHost {
        void addData(VirtualVideo virtualVideo);
    }

    public interface CancelListener extends TimelineHost {
        void onCancel();
    }

    /**
     * Because SuccessListener extends CancelListener, which extends TimelineHost, a host that
     * wants success callbacks must also implement onCancel and addData.
     */
    public interface SuccessListener extends CancelListener {
        void onSuccess(String outputPath);
    }
}
