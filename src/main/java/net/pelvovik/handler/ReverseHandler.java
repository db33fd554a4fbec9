/*
 * Makes a backwards copy of a clip with the engine's reverse export and hands the caller a new
 * MediaObject for it. reverseMedia picks an output file named from the source path's hash and the
 * strategy number. If that file already exists, it is reused; otherwise the export runs behind a
 * loading dialog, with a progress hook that cancel() can stop. Either way, deliver builds the new
 * clip and copies the old clip's time line range, display box and tag onto it.
 */
package net.pelvovik.handler;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alvaza.BaseVirtual;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VideoConfig;
import com.alvaza.utils.ExportUtils;

import java.io.File;

import net.pelvovik.R;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.SysAlertDialog;

/**
 * Reverses a clip with the engine (the clip played backwards, written to a temporary file) and gives the new
 * clip, with the old one's trim and time line.
 */
public class ReverseHandler {

    /** The reversed clip (null when it could not be read back), or the failure. */
    public interface IReverseFailedCallback {
        void onResult(@Nullable MediaObject video);

        /**
         * Called for a clip with no path, and for an export that ended below RESULT_SUCCESS.
         */
        void onFailed();
    }

    private final Context mContext;
    /**
     * Volatile, so a cancel() from another thread is seen by the progress callback.
     */
    private volatile boolean mCancel;

    public ReverseHandler(Context context) {
        mContext = context;
    }

    public void cancel() {
        mCancel = true;
    }

    /**
     * Reverses {@code media} with the engine's strategy {@code type} (0: the clip reversed; others as the engine
     * defines them).
     */
    public void reverseMedia(MediaObject media, int type, IReverseFailedCallback callback) {
        // Reset on each call, so a cancel() from an earlier reversal doesn't stop this one.
        mCancel = false;
        String source = media.getMediaPath();
        if (TextUtils.isEmpty(source)) {
            callback.onFailed();
            return;
        }
        String dir = PathUtils.getRdTempPath();
        // Falls back to the app cache folder when there is no temp folder. Example: a path whose
        // hash is -123, with type 0, gives reverse_123_0.mp4, so the same clip and type always map
        // to one file.
        String target = new File(TextUtils.isEmpty(dir) ? mContext.getCacheDir().getAbsolutePath() : dir,
                "reverse_" + Math.abs(source.hashCode()) + "_" + type + ".mp4").getAbsolutePath();
        // An earlier run's output for the same path and type is delivered at once, without
        // exporting and without the dialog.
        if (new File(target).isFile()) {
            deliver(media, target, callback);
            return;
        }
        String text = mContext.getString(R.string.reversing_video);
        ExportUtils.reverseExport(mContext, source, target, new VideoConfig(), type, new ExportListener() {
            @Override
            public void onExportStart() {
                SysAlertDialog.showLoadingDialog(mContext, text);
            }

            @Override
            public boolean onExporting(int current, int total) {
                return !mCancel;
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                SysAlertDialog.cancelLoadingDialog();
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    deliver(media, target, callback);
                } else {
                    // The failed output is deleted so that the reuse check above never takes a
                    // partial file for a finished reversal.
                    new File(target).delete();
                    callback.onFailed();
                }
            }
        });
    }

    private static void deliver(MediaObject old, String path, IReverseFailedCallback callback) {
        try {
            MediaObject reversed = new MediaObject(path);
            reversed.setTimelineRange(old.getTimelineFrom(), old.getTimelineTo());
            reversed.setShowRectF(old.getShowRectF());
            reversed.setTag(old.getTag());
            callback.onResult(reversed);
        } catch (InvalidArgumentException e) {
            // A file that can't be opened as media still reaches onResult, with null, and never
            // onFailed.
            callback.onResult(null);
        }
    }
}
