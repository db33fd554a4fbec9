/*
 * Reads the device's audio files from the MediaStore into a list of LocalMusicItem, in the order
 * asked for, and looks up single file durations with MediaMetadataRetriever. Each call to
 * loadMusicItems replaces the whole list. size and get read that list between loads. A query that
 * returns nothing or is not allowed leaves the list empty.
 */
package net.dalrivio.publik.model;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The audio files of the device, read from the MediaStore. Files shorter than a second,
 * missing on disk or named in the exclusions are left out.
 */
public class MusicItems {
    /** Newest first. */
    public static final int ORDER_DATE = 0;
    /** By title. */
    public static final int ORDER_TITLE = 1;
    /**
     * One second. Shorter tracks, or tracks with no duration stored (read as 0), are skipped.
     */
    public static final long MIN_DURATION_MS = 1000;

    private final Context context;
    private final List<LocalMusicItem> items = new ArrayList<>();

    public MusicItems(Context context) {
        this.context = context;
    }

    public void loadMusicItems(int order, ArrayList<String> excepts) {
        // Clears first, so a failed or empty query leaves an empty list rather than stale entries.
        items.clear();
        // The order of these columns fixes the cursor indexes used below: 0 path, 1 title, 2
        // artist, 3 duration.
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION};
        // Any order value other than ORDER_TITLE, including unknown ones, falls back to newest
        // added first.
        String sortOrder = order == ORDER_TITLE ? MediaStore.Audio.Media.TITLE + " ASC"
                : MediaStore.Audio.Media.DATE_ADDED + " DESC";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, sortOrder);
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                long duration = cursor.getLong(3);
                // Cheap column checks come before the disk check so that rejected rows never touch
                // the file system.
                if (TextUtils.isEmpty(path) || duration < MIN_DURATION_MS) {
                    continue;
                }
                // Exact path match: the exclusion list must hold the same path string the
                // MediaStore stores.
                if (excepts != null && excepts.contains(path)) {
                    continue;
                }
                if (!new File(path).exists()) {
                    continue;
                }
                String title = cursor.getString(1);
                if (TextUtils.isEmpty(title)) {
                    // A missing title falls back to the file name, for example /music/a.mp3 gives
                    // a.mp3.
                    title = new File(path).getName();
                }
                items.add(new LocalMusicItem(path, title, cursor.getString(2), duration));
            }
        } catch (SecurityException ignored) {
            // no permission to read the audio library: the list stays empty
        } finally {
            // Closing in finally releases the cursor even when the loop throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public int size() {
        return items.size();
    }

    public LocalMusicItem get(int index) {
        // An out-of-range index returns null instead of throwing, so callers must check for it.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /**
     * Duration of an audio file in milliseconds, 0 when it cannot be read.
     */
    public static long getMusicItemDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An unreadable or missing file throws a RuntimeException here, and the catch turns it
            // into 0.
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Parses the duration text: for example "183000" gives 183000 ms. Text that is not a
            // number also lands in the catch and gives 0.
            return value != null ? Long.parseLong(value) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // Release always runs, and any error from it is ignored so it cannot hide the
                // result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
