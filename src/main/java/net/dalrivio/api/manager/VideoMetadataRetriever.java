/*
 * Answers each metadata query by opening the file again, either through MediaMetadataRetriever
 * (retrieve) or through a scan of MediaExtractor tracks (trackInt). setDataSource only stores the
 * path, so a bad path shows up later as "0" answers rather than as an exception. Both helpers
 * release their native object before returning.
 */
package net.dalrivio.api.manager;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Reads a media file's properties by key: 0 duration (ms), 1 video bit rate (bps),
 * 2 width, 3 height, 4 frame rate, 5 rotation, 6 audio bit rate (bps).
 * Values are returned as strings, "0" when the file does not tell.
 */
public class VideoMetadataRetriever {
    public static final int METADATA_KEY_DURATION = 0;
    public static final int METADATA_KEY_VIDEO_BITRATE = 1;
    public static final int METADATA_KEY_VIDEO_WIDTH = 2;
    public static final int METADATA_KEY_VIDEO_HEIGHT = 3;
    public static final int METADATA_KEY_VIDEO_FRAME_RATE = 4;
    public static final int METADATA_KEY_VIDEO_ROTATION = 5;
    public static final int METADATA_KEY_AUDIO_BITRATE = 6;

    private String path;

    public void setDataSource(String path) {
        this.path = path;
    }

    public String extractMetadata(int key) {
        // Until setDataSource has been called, every key answers "0".
        if (path == null) {
            return "0";
        }
        switch (key) {
            case METADATA_KEY_DURATION:
                return retrieve(MediaMetadataRetriever.METADATA_KEY_DURATION);
            case METADATA_KEY_VIDEO_BITRATE: {
                // The video track's bit rate is preferred. When the track has none, trackInt gives
                // -1 and the container-level bit rate from the retriever is used instead.
                int rate = trackInt(true, MediaFormat.KEY_BIT_RATE);
                return rate > 0 ? Integer.toString(rate) : retrieve(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            }
            case METADATA_KEY_VIDEO_WIDTH:
                return retrieve(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            case METADATA_KEY_VIDEO_HEIGHT:
                return retrieve(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            case METADATA_KEY_VIDEO_FRAME_RATE:
                // Math.max turns the -1 for a missing value into 0, which matches the "0"
                // convention.
                return Integer.toString(Math.max(0, trackInt(true, MediaFormat.KEY_FRAME_RATE)));
            case METADATA_KEY_VIDEO_ROTATION:
                return retrieve(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            case METADATA_KEY_AUDIO_BITRATE:
                return Integer.toString(Math.max(0, trackInt(false, MediaFormat.KEY_BIT_RATE)));
            default:
                return "0";
        }
    }

    private String retrieve(int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(key);
            // A missing key and a failure to open or read the file both come back as "0", so
            // callers cannot tell them apart.
            return value != null ? value : "0";
        } catch (RuntimeException e) {
            return "0";
        } finally {
            // The release call is guarded so that an error while releasing cannot replace the
            // value already being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the integer under formatKey from the first track whose MIME type starts with video/
     * or audio/ and that has the key; a track without the key is skipped. An open or read failure,
     * or no match, gives -1.
     */
    private int trackInt(boolean video, String formatKey) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith(video ? "video/" : "audio/") && format.containsKey(formatKey)) {
                    return format.getInteger(formatKey);
                }
            }
        } catch (IOException | RuntimeException ignored) {
        } finally {
            extractor.release();
        }
        return -1;
    }
}
