/*
 * Builds the fixtures that the Robolectric tests run against. The video and picture methods write
 * files into the cache directory and register the mp4 and jpg MIME mappings first, so code that
 * maps extensions sees them. device() grants permissions and sets how shadow media players behave,
 * and it must run before any player is created. mediaStore() installs a MediaStoreDouble whose
 * rows point at the written files. It reads each file's modification time, so the files should
 * exist before it is called. The constants are the one source for duration and size, used by the
 * retriever metadata, the player info and the store rows alike.
 */
package net.diflib.videomaker;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;

import net.dalrivio.lite.test.MediaStoreDouble;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sample files and the device's answers about them, as a device gives them for real files: MIME types for mp4 and
 * jpg, a real small JPEG, and a video (20 s, 640x360, rotation 0, with sound) as the media retriever reads it; a
 * media store that lists them; a media info for each media player source; the app's permissions granted.
 */
public final class Samples {
    /**
     * Duration is in milliseconds and sizes are in pixels; tests compare what the app reads
     * against these values.
     */
    public static final int VIDEO_MS = 20000, VIDEO_W = 640, VIDEO_H = 360, PICTURE_W = 64, PICTURE_H = 48;

    private Samples() {
    }

    /** The sample video's path; the retriever answers for it. */
    public static String video() throws Exception {
        return video(new File(RuntimeEnvironment.getApplication().getCacheDir(), "sample.mp4"));
    }

    /** The sample video written as [file] (a .mp4), e.g. where a recording goes; its path. */
    public static String video(File file) throws Exception {
        mimeTypes();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds only 64 zero bytes and cannot be played; everything the app learns
            // about it comes from the metadata registered below for this exact absolute path, so
            // any other path gets none.
            out.write(new byte[64]);
        }
        String path = file.getAbsolutePath();
        // Values go in as strings, as the real retriever returns them, e.g. duration "20000".
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + VIDEO_MS);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + VIDEO_W);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + VIDEO_H);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        return path;
    }

    /** The sample picture's path: a one-colour JPEG. */
    public static String picture() throws Exception {
        mimeTypes();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sample.jpg");
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_W, PICTURE_H, Bitmap.Config.ARGB_8888);
        // A single flat colour compresses to a valid 64x48 JPEG that a decoder reads back with
        // those dimensions.
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The user allows every permission the app asks for; media players get a media info for any source and, used in a
     * state that doesn't allow a call, go to their error state and report it, as a device's do.
     */
    public static void device() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants exactly the permissions the manifest requests, so the app's permission checks
        // pass without any dialog.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Every source, whatever its path, reports a 20000 ms duration and zero preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(VIDEO_MS, 0));
        // The listener runs for players created after this call, so call device() before the
        // screens that create players.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    /** A media store listing the sample video and picture, in one folder. */
    public static MediaStoreDouble mediaStore(String video, String picture) {
        MediaStoreDouble store = MediaStoreDouble.install();
        store.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row(video, "video/mp4"));
        store.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row(picture, "image/jpeg"));
        return store;
    }

    private static ContentValues row(String path, String mime) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, path);
        row.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        // The column is in seconds, so the millisecond file time is divided by 1000; a missing
        // file gives 0.
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, new File(path).lastModified() / 1000);
        // Both rows share bucket "1", which makes the picker list them as one folder named
        // "samples".
        row.put(MediaStore.MediaColumns.BUCKET_ID, "1");
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "samples");
        // The duration is written on the image row as well, because the same builder serves both
        // rows.
        row.put(MediaStore.Video.VideoColumns.DURATION, VIDEO_MS);
        return row;
    }

    private static void mimeTypes() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
    }
}
