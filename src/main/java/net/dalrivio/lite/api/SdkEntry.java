/*
 * Static entry points of the lite tools. Most methods check their input and start a tool's
 * activity for a result, either passing a one-video Scene built by createScene, a list of paths,
 * or calling the tool's own start helper. onCompressVideo reads the compress configuration from
 * the sdk service, falls back to defaults and the DCIM folder, and maps it to the engine config
 * with toCompressConfig. It allows one compression at a time through the compressing flag, which
 * the completion, error and cancel paths clear. recordAE sets the global camera UI type before
 * opening the recorder.
 */
package net.dalrivio.lite.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.utils.ExportUtils;

import java.io.File;
import java.util.ArrayList;

import app.media5.StoragePaths;
import codec.StringDecoder;
import config.AppConfig;
import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.SdkService;
import net.dalrivio.api.manager.CompressConfiguration;
import net.dalrivio.camera.activity.RecorderActivity;
import net.dalrivio.lite.SpeedPreviewActivity;
import net.dalrivio.lite.VideoMattingActivity;
import net.dalrivio.lite.beauty.BeautyActivity;
import net.dalrivio.lite.demo.ClipVideoImgActivity;
import net.dalrivio.lite.demo.CoverNewActivity;
import net.dalrivio.lite.demo.ExtractSoundActivity;
import net.dalrivio.lite.demo.GIFActivity;
import net.dalrivio.lite.demo.MusicAlbumActivity;
import net.dalrivio.lite.demo.RemovewatermarkActivity;
import net.dalrivio.lite.demo.VideoCompressActivity;
import net.dalrivio.lite.demo.VideoFilterActivity;
import net.dalrivio.lite.demo.VideoMD5Activity;
import net.dalrivio.lite.demo.VideoReverseActivity;
import net.dalrivio.lite.demo.VideoTranscodActivity;
import net.dalrivio.lite.demo.ae.AEEditActivity;
import net.dalrivio.lite.demo.ae.AEListActivity;
import net.dalrivio.lite.demo.ae.AESameListActivity;
import net.dalrivio.lite.demo.audio.AudioRecordActivity;
import net.dalrivio.lite.demo.editpicture.EditPictureActivity;
import net.dalrivio.lite.demo.zishuo.VoiceTextActivity;
import net.dalrivio.lite.splice.SpliceActivity;
import net.dalrivio.publik.SelectMediaActivity;
import net.dalrivio.publik.VideoPreviewActivity;
import net.dalrivio.publik.model.particle.AETemplateInfo;

/**
 * Entry of the lite tools: plays a result, compresses a video, opens the album, runs the AE
 * editor and recorder, and starts each tool with the input it reads.
 */
public class SdkEntry {

    /** Template of the AE recorder (camera ui types 4 and 5 record over a template). */
    public static final int CAMERA_UI_AE = 4;

    /** The compression in progress: only one at a time. */
    public static volatile boolean compressing;

    public static void playVideo(Context context, String path) {
        // Bad input returns without any feedback, unlike onCompressVideo, which reports an error.
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        VideoPreviewActivity.start(context, path);
    }

    /**
     * Compresses a video with the compress configuration set on the sdk service
     * ({@link SdkService#initCompressConfiguration}). The result goes to its save path.
     */
    public static void onCompressVideo(Context context, String path, final ICompressVideoCallback callback) {
        // With no callback there is nobody to report to, so nothing is started and the compressing
        // flag is left unchanged.
        if (callback == null) {
            return;
        }
        // A missing or empty path, or a file that does not exist, fails at once through the
        // callback, on the caller's thread.
        if (context == null || TextUtils.isEmpty(path) || !new File(path).exists()) {
            callback.onCompressError(StringDecoder.decode("", ""));
            return;
        }
        // A second request while one is running is refused with an error rather than queued.
        if (compressing) {
            callback.onCompressError(StringDecoder.decode("", ""));
            return;
        }
        SdkService service = BaseSdkEntry.getSdkService();
        CompressConfiguration config = service != null ? service.getCompressConfig() : null;
        // With no service or no configuration set, the builder's defaults are used, so config is
        // never null below.
        if (config == null) {
            config = new CompressConfiguration.Builder().get();
        }
        ExportUtils.CompressConfig compressConfig = toCompressConfig(config);
        String saveDir = config.savePath;
        if (TextUtils.isEmpty(saveDir)) {
            // An empty save path in the configuration means the output goes to the DCIM folder.
            saveDir = StoragePaths.getDcimPath();
        }
        String target = StoragePaths.buildPath(saveDir, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Set before the engine starts, so a call arriving during the start is already refused.
        compressing = true;
        ExportUtils.compressVideo(context, path, target, compressConfig, new ExportUtils.CompressVideoListener() {
            @Override
            public void onCompressStart() {
                callback.onCompressStart();
            }

            @Override
            public void onProgress(int progress, int max) {
                callback.onProgress(progress, max);
            }

            @Override
            public void onCompressComplete(String outputPath) {
                // Cleared before the callback runs, so the callback may start the next
                // compression.
                compressing = false;
                callback.onCompressComplete(outputPath);
            }

            @Override
            public void onCompressError(int errorCode) {
                compressing = false;
                // The engine's numeric error code is passed on as its decimal text.
                callback.onCompressError(Integer.toString(errorCode));
            }
        });
    }

    /** Maps the sdk's compress configuration to the engine's one (both give the bit rate in megabits). */
    public static ExportUtils.CompressConfig toCompressConfig(CompressConfiguration config) {
        // The arguments are passed by position to the engine config; the fixed false, 0 and null
        // are not taken from the sdk configuration.
        return new ExportUtils.CompressConfig(config.bitRate, config.frameRate,
                false, config.enableHWCode, 0, config.videoWidth, config.videoHeight, null);
    }

    public static void cancelCompressVideo() {
        ExportUtils.cancelCompress();
        // Clears the flag even when no compression is running, so a new one may start right away.
        compressing = false;
    }

    /**
     * Opens the album to pick {@code count} items (pictures or videos).
     */
    public static void openAlbum(Activity activity, int count, int requestCode) {
        // The false argument is passed through unchanged to the media picker.
        SelectMediaActivity.selectMedia(activity, false, count, requestCode);
    }

    /**
     * Edits an AE template with the picked media; the editor returns the video path.
     */
    public static void editAE(Activity activity, AETemplateInfo template, ArrayList<MediaObject> mediaList,
                              boolean enableRepeat, int requestCode) {
        // A missing activity or template returns silently and starts nothing.
        if (activity == null || template == null) {
            return;
        }
        AEEditActivity.start(activity, template, mediaList, enableRepeat, requestCode);
    }

    /**
     * Records over an AE template with the camera.
     */
    public static void recordAE(Activity activity, AETemplateInfo template, int requestCode) {
        if (activity == null || template == null) {
            return;
        }
        // This is a global setting, so it stays at the AE type for later camera launches until
        // something sets it again.
        AppConfig.get().getCameraConfiguration().cameraUIType = CAMERA_UI_AE;
        Intent intent = new Intent(activity, RecorderActivity.class);
        intent.putExtra(RecorderActivity.EXTRA_TEMPLATE, template);
        // The request code is sent twice: as the result code of the activity and as the recorder's
        // request mode extra.
        intent.putExtra(RecorderActivity.EXTRA_REQUEST_MODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Builds the one-video scene that the single-video tools read. */
    public static Scene createScene(Context context, String path) throws InvalidArgumentException {
        // The one-media scene is built before any activity starts, so an invalid path throws
        // InvalidArgumentException and nothing is launched.
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(new MediaObject(context, path));
        return scene;
    }

    public static void startWithScene(Activity activity, Class<?> cls, String path, int requestCode)
            throws InvalidArgumentException {
        Intent intent = new Intent(activity, cls);
        // The scene is put under a decoded extra key, which the started activity must read with
        // the same key.
        intent.putExtra(StringDecoder.decode("", ""), createScene(activity, path));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithPaths(Activity activity, Class<?> cls, ArrayList<String> paths, int requestCode) {
        Intent intent = new Intent(activity, cls);
        // The paths are passed as they are, with no check on the list or on the files.
        intent.putStringArrayListExtra(StringDecoder.decode("", ""), paths);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Reverse a video. */
    public static void reverseVideo(Activity activity, String path, int requestCode) throws InvalidArgumentException {
        startWithScene(activity, VideoReverseActivity.class, path, requestCode);
    }

    /** Convert the format of a video. */
    public static void transcodeVideo(Activity activity, String path, int requestCode) throws InvalidArgumentException {
        startWithScene(activity, VideoTranscodActivity.class, path, requestCode);
    }

    /** Compress a video. */
    public static void compressVideo(Activity activity, String path, int requestCode) throws InvalidArgumentException {
        startWithScene(activity, VideoCompressActivity.class, path, requestCode);
    }

    /** Change the MD5 of a video. */
    public static void changeMD5(Activity activity, String path, int requestCode) throws InvalidArgumentException {
        startWithScene(activity, VideoMD5Activity.class, path, requestCode);
    }

    /** A video or some pictures to a GIF. */
    public static void toGif(Activity activity, ArrayList<String> paths, int requestCode) {
        startWithPaths(activity, GIFActivity.class, paths, requestCode);
    }

    /** Extract the audio of a video. */
    public static void extractAudio(Activity activity, String path, int requestCode) throws InvalidArgumentException {
        Intent intent = new Intent(activity, ExtractSoundActivity.class);
        // This tool reads a single MediaObject rather than a Scene, so createScene is not used.
        intent.putExtra(StringDecoder.decode("", ""), new MediaObject(activity, path));
        activity.startActivityForResult(intent, requestCode);
    }

    /** Filter (filterMode) or colour toning. */
    public static void filterVideo(Activity activity, String path, boolean filterMode, int requestCode)
            throws InvalidArgumentException {
        // The filterMode flag chooses between filtering and colour toning in the started screen.
        VideoFilterActivity.start3(activity, createScene(activity, path), requestCode, filterMode);
    }

    /** Make a cover. */
    public static void makeCover(Activity activity, String path, int requestCode) throws InvalidArgumentException {
        startWithScene(activity, CoverNewActivity.class, path, requestCode);
    }

    /** Remove a watermark (mode is the tool's mosaic or blur mode). */
    public static void removeWatermark(Activity activity, String path, String mode, int requestCode)
            throws InvalidArgumentException {
        RemovewatermarkActivity.launch(activity, createScene(activity, path), mode, requestCode);
    }

    /** Music album of pictures. */
    public static void musicAlbum(Activity activity, ArrayList<String> paths, int requestCode) {
        startWithPaths(activity, MusicAlbumActivity.class, paths, requestCode);
    }

    /** Edit one clip (trim, crop, rotate, mirror, replace, volume). */
    public static void clipEdit(Activity activity, String path, int requestCode) throws InvalidArgumentException {
        ClipVideoImgActivity.startWithModeForResult(activity, requestCode, createScene(activity, path), true);
    }

    /** Change the speed. */
    public static void changeSpeed(Activity activity, String path, int requestCode) throws InvalidArgumentException {
        SpeedPreviewActivity.launch(activity, createScene(activity, path), requestCode);
    }

    /** Matting and background replace. */
    public static void videoMatting(Activity activity, ArrayList<String> paths, int requestCode) {
        startWithPaths(activity, VideoMattingActivity.class, paths, requestCode);
    }

    /** Face beauty on a picture. */
    public static void beauty(Activity activity, ArrayList<String> paths, int requestCode) {
        BeautyActivity.start(activity, paths, requestCode);
    }

    /** The AE template gallery, or its "make the same" list. */
    public static void aeTemplates(Activity activity, boolean sameList, int requestCode) {
        // One flag chooses which of the two template list screens opens.
        activity.startActivityForResult(new Intent(activity, sameList ? AESameListActivity.class : AEListActivity.class),
                requestCode);
    }

    /** Record audio. */
    public static void recordAudio(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AudioRecordActivity.class), requestCode);
    }

    /** Voice to a text video. */
    public static void voiceText(Activity activity, boolean useTextAnim, int requestCode) {
        VoiceTextActivity.newInstance(activity, useTextAnim, requestCode);
    }

    /** Edit a picture. */
    public static void editPicture(Activity activity, String path, int requestCode) {
        EditPictureActivity.start(activity, path, requestCode);
    }

    /** Splice some clips in a grid. */
    public static void splice(Activity activity, ArrayList<String> paths, int requestCode) {
        SpliceActivity.start(activity, paths, requestCode);
    }
}
