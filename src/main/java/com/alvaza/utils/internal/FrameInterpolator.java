/*
 * Exports a clip through EnhanceVideoEditor with an interpolation flag at a raised frame rate,
 * forwarding start, progress and end to an ExportListener. interpolate probes the source into a
 * MediaInfo2, raises the rate in it and exports with that info. The editor is released when the
 * export reports done.
 */
package com.alvaza.utils.internal;

import android.content.Context;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MediaInfo2;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;

/**
 * Makes a smoother copy of a clip: the clip is exported at twice its frame rate (at most 60),
 * the engine filling in the frames between.
 */
public final class FrameInterpolator {
    /** Export flag asking the engine to fill in the missing frames. */
    private static final int FLAG_INTERPOLATE = 1;

    private FrameInterpolator() {
    }

    public static void interpolate(Context context, MediaObject input, String outputPath, final ExportListener listener) {
        // Bad input is reported through onExportEnd with -1, the same callback a finished export
        // uses, so callers get one end signal either way.
        if (input == null || outputPath == null) {
            if (listener != null) {
                listener.onExportEnd(-1, 0, "no input or output");
            }
            return;
        }
        final EnhanceVideoEditor editor = new EnhanceVideoEditor();
        M media = EnhanceVideoEditor.createMedia(input.getMediaPath());
        MediaInfo2 info = new MediaInfo2();
        // The probed info is then passed to export, so the output takes the probed settings with
        // only the frame rate changed.
        EnhanceVideoEditor.probeMedia(input.getMediaPath(), info, null);
        if (media == null) {
            if (listener != null) {
                listener.onExportEnd(-1, 0, "cannot read " + input.getMediaPath());
            }
            return;
        }
        editor.addMedia(media);
        // For example, 24 fps gives 48, 40 gives 60 after the cap, and an unknown rate of 0 counts
        // as 30 and gives 60.
        int rate = info.getVideoFrameRate() > 0 ? info.getVideoFrameRate() : 30;
        info.setVideoFrameRate(Math.min(60, rate * 2));
        editor.export(outputPath, info, null, FLAG_INTERPOLATE, new EnhanceVideoEditor.ExportListener2() {
            @Override
            public void onExportStart(EnhanceVideoEditor e) {
                if (listener != null) {
                    listener.onExportStart();
                }
            }

            @Override
            public void onExportDone(EnhanceVideoEditor e, int status) {
                // The editor is released before the listener hears of the end.
                editor.release();
                if (listener != null) {
                    listener.onExportEnd(status, 0, null);
                }
            }

            @Override
            public void onExportProgress(EnhanceVideoEditor e, int progress, int total) {
                // Returning false from onExporting cancels the export.
                if (listener != null && !listener.onExporting(progress, total)) {
                    editor.cancelExport();
                }
            }
        }, 0f);
    }
}
