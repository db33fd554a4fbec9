package app.media5;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

/**
 * The media library records of exported files: the values of a new record (name, type, size,
 * artist, length, time), and the record of a file already written. Type 3 is a sound (M4A);
 * type 2 is a GIF picture; any other type is a video (MP4).
 */
public final class MediaRecordHelper {
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_GIF = 2;

    private MediaRecordHelper() {
    }

    private static String mimeOf(int type) {
        return type == TYPE_AUDIO ? "audio/mp4" : type == TYPE_GIF ? "image/gif" : "video/mp4";
    }

    /**
     * @param width    picture width (0 for a sound)
     * @param height   picture height (0 for a sound)
     * @param type     3 for a sound, 2 for a GIF, else a video
     * @param artist   the artist recorded with it
     * @param name     the display name
     * @param duration length, ms (0 when not yet known)
     */
    public static ContentValues createMediaValues(int width, int height, int type, String artist, String name,
                                                  long duration) {
        ContentValues values = new ContentValues();
        long now = System.currentTimeMillis();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeOf(type));
        values.put(MediaStore.MediaColumns.DATE_ADDED, now / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, now / 1000);
        if (type == TYPE_AUDIO) {
            values.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
        } else {
            values.put(MediaStore.Video.VideoColumns.ARTIST, artist);
            values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, now);
            if (width > 0 && height > 0) {
                values.put(MediaStore.MediaColumns.WIDTH, width);
                values.put(MediaStore.MediaColumns.HEIGHT, height);
            }
        }
        if (duration > 0) {
            values.put(MediaStore.MediaColumns.DURATION, duration);
        }
        return values;
    }

    public static ContentValues createValues(int width, int height, int type, String artist, String name,
                                             long duration) {
        return createMediaValues(width, height, type, artist, name, duration);
    }

    public static ContentValues createInsertValues(int width, int height, int type, String artist, String name,
                                                   long duration) {
        return createMediaValues(width, height, type, artist, name, duration);
    }

    /**
     * Adds the record of a file already written to the media library.
     *
     * @return the record, or null when the file is missing or the library refuses it
     */
    public static Uri insertToMediaStore(Context context, String path, int width, int height, int type,
                                         String artist, long duration) {
        File file = path == null ? null : new File(path);
        if (context == null || file == null || !file.isFile()) {
            return null;
        }
        ContentValues values = createMediaValues(width, height, type, artist, file.getName(), duration);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        }
        Uri table = type == TYPE_AUDIO ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : type == TYPE_GIF ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        try {
            return context.getContentResolver().insert(table, values);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Records a sound file written by the app in the media library. */
    public static Uri saveAudioFile(Context context, String path, int width, int height, int type, String artist,
                                    long duration) {
        return insertToMediaStore(context, path, width, height, type, artist, duration);
    }
}
