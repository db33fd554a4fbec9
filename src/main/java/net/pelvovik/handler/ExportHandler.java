/*
 * Runs video exports through the engine's VirtualVideo player. onExport builds a fresh player,
 * lets the screen fill it, and writes to a new time-stamped file. It then maps the engine's end
 * result to one of three callbacks, deleting the file unless the export succeeded. The cancel flag
 * is shared by cancel, the progress callback and the end handling. Two further methods export a
 * saved draft or a single cover picture straight to a listener.
 */
package net.pelvovik.handler;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.SysAlertDialog;

/**
 * Exports the editor's project: the screen fills a new player with its track and items
 * ({@link ExportStatueCallBack#addData}), the engine writes the file, and the screen hears how it ended.
 */
public class ExportHandler {

    /** What the exporting screen gives and hears. */
    public interface ExportStatueCallBack {
        /** Shows an ad (or nothing) before {@code action}, which the host runs when it wants to go on. */
        void showAdOrAction(Function0<Unit> action);

        void onCancel();

        /** The export failed; the user goes on editing. */
        void onContinueEdit();

        void onSuccess(String path);

        /** Puts the project's track and items into the player being exported. */
        void addData(VirtualVideo video);

        /** The export is at {@code percent}; false cancels it. */
        default boolean onProgress(int percent) {
            return true;
        }
    }

    /** {@code videoType} of a GIF export. */
    public static final int TYPE_GIF = 1;

    private final Context mContext;
    private final ExportStatueCallBack mCallBack;
    /**
     * Volatile, so a cancel() from another thread is seen by the engine's progress callback.
     */
    private volatile boolean mCancel;
    private String mPath;

    /**
     * Without a context or a callback, no dialog, toast or callback is shown, but the export still
     * runs.
     */
    public ExportHandler() {
        this(null, null);
    }

    public ExportHandler(Context context, ExportStatueCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    /** Stops the running export at its next progress report. */
    public void cancel() {
        mCancel = true;
    }

    public String getPath() {
        return mPath;
    }

    private static String newPath(int videoType) {
        String dir = PathUtils.getRdVideoPath();
        // The millisecond stamp keeps names apart between exports; a GIF gets .gif and every other
        // type gets .mp4.
        String name = "export_" + System.currentTimeMillis() + (videoType == TYPE_GIF ? ".gif" : ".mp4");
        // With no video folder, the bare name is passed on as a relative path.
        return TextUtils.isEmpty(dir) ? name : new File(dir, name).getAbsolutePath();
    }

    /**
     * Exports the screen's project with {@code config}; {@code withWatermark} follows the export configuration's
     * watermark rule. Ends in the callback's onSuccess, onCancel or (on failure) onContinueEdit.
     */
    public void onExport(boolean withWatermark, VideoConfig config, boolean onlyAudio, int videoType) {
        // Cleared first, so a cancel from an earlier export does not stop this one.
        mCancel = false;
        VirtualVideo video = new VirtualVideo();
        if (mCallBack != null) {
            // The player must be filled before the export starts; without a callback it is
            // exported empty.
            mCallBack.addData(video);
        }
        mPath = newPath(videoType);
        if (config == null) {
            config = new VideoConfig();
        }
        final Context context = mContext;
        video.export(context, mPath, config, new ExportListener() {
            @Override
            public void onExportStart() {
                if (context != null) {
                    SysAlertDialog.showLoadingDialog(context, context.getString(R.string.export));
                }
            }

            @Override
            public boolean onExporting(int current, int total) {
                // Percent example: 30 of 120 gives 25. A total of 0 skips the call, avoiding a
                // division by zero, and once the export is cancelled the screen is not asked
                // again.
                if (!mCancel && mCallBack != null && total > 0 && !mCallBack.onProgress(current * 100 / total)) {
                    mCancel = true;
                }
                // Returning false tells the engine to stop.
                return !mCancel;
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                // The dialog closes and the player is released before the screen hears the result.
                SysAlertDialog.cancelLoadingDialog();
                video.release();
                onEnd(result);
            }
        });
    }

    private void onEnd(int result) {
        if (mCallBack == null) {
            return;
        }
        // Any result at or above RESULT_SUCCESS counts as done.
        if (result >= BaseVirtual.RESULT_SUCCESS) {
            mCallBack.onSuccess(mPath);
        } else if (result == BaseVirtual.WHAT_EXPORT_CANCEL || mCancel) {
            new File(mPath).delete();
            mCallBack.onCancel();
        } else {
            new File(mPath).delete();
            // The failure code is shown in brackets after the message.
            if (mContext != null) {
                Toast.makeText(mContext, mContext.getString(R.string.export_failed) + " (" + result + ")",
                        Toast.LENGTH_SHORT).show();
            }
            mCallBack.onContinueEdit();
        }
    }

    /** After an export: plays the file. */
    public static void gotoNext(Context context, String path) {
        SdkEntry.playVideo(context, path);
    }

    /** Exports a draft's main track to {@code path}; throws when the draft holds no media. */
    public void export(Context context, ShortVideoInfoImp info, String path, boolean withWatermark,
                       ExportListener listener) throws InvalidArgumentException {
        // Runs before the scene list is read; a draft that still has no scenes then fails with
        // export_failed.
        info.restoreData(context);
        if (info.getSceneList().isEmpty()) {
            throw new InvalidArgumentException(context.getString(R.string.export_failed));
        }
        VirtualVideo video = new VirtualVideo();
        for (Scene scene : info.getSceneList()) {
            video.addScene(scene);
        }
        video.export(context, path, new VideoConfig(), listener);
    }

    /**
     * Exports a still cover picture as a short clip at {@code path}, {@code size} pixels on its long side and at
     * the aspect {@code asp}.
     */
    public void exportCover(Context context, String cover, String path, float asp, int size, ExportListener listener) {
        VirtualVideo video = new VirtualVideo();
        try {
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(new MediaObject(context, cover));
            video.addScene(scene);
        } catch (InvalidArgumentException e) {
            // A picture the engine cannot take ends through the listener with WHAT_INVALID_PARAM
            // and the cover path, and nothing is exported.
            listener.onExportEnd(BaseVirtual.WHAT_INVALID_PARAM, 0, cover);
            return;
        }
        VideoConfig config = new VideoConfig();
        if (size > 0 && asp > 0) {
            // The long side gets size: asp 16/9 with size 1280 gives 1280 x 720, and asp 0.5 with
            // size 1000 gives 500 x 1000. A size or asp of 0 or below keeps the engine's default
            // size.
            config.setVideoSize(asp >= 1 ? size : Math.round(size * asp), asp >= 1 ? Math.round(size / asp) : size);
        }
        video.export(context, path, config, listener);
    }
}
