/*
 * Applies settings that hold for every export to a VirtualVideo. When audio is off, the original
 * sound gets a mix factor of 0. A trailer is set when the export configuration gives a trailer
 * path and a positive trailer duration. A null video returns at once with nothing set.
 */
package util;

import android.content.Context;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Trailer;

import net.dalrivio.api.manager.ExportConfiguration;

/**
 * Readies a timeline for export with the host's export settings (the tools' {@code VideoExporter}).
 */
public final class RecorderSettings {

    private RecorderSettings() {
    }

    /**
     * Sets on {@code virtualVideo} what the export settings add to every export: the host's trailer, and silence
     * when the export goes without audio. Returns the path of a temporary file made for the export, which the
     * caller deletes when the export ends; none is made here, so it returns null.
     */
    public static String buildRecordPath(Context context, boolean withAudio, ExportConfiguration exportConfig,
                                         int maxSide, VirtualVideo virtualVideo, float aspectRatio) {
        if (virtualVideo == null) {
            return null;
        }
        if (!withAudio) {
            virtualVideo.setOriginalMixFactor(0);
        }
        // A configuration with no trailer path, or a duration of 0 or less, adds no trailer; the
        // fade duration is passed on as given.
        if (exportConfig != null && exportConfig.trailerPath != null && exportConfig.trailerDuration > 0) {
            virtualVideo.setTrailer(new Trailer(exportConfig.trailerPath, exportConfig.trailerDuration,
                    exportConfig.trailerFadeDuration));
        }
        return null;
    }
}
