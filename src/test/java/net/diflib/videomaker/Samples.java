package net.diflib.videomaker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sample files and the device's answers about them, as a device gives them for real files: MIME types for mp4 and
 * jpg, a real small JPEG, and a video (20 s, 640x360, rotation 0, with sound) as the media retriever reads it.
 */
public final class Samples {
    public static final int VIDEO_MS = 20000, VIDEO_W = 640, VIDEO_H = 360, PICTURE_W = 64, PICTURE_H = 48;

    private Samples() {
    }

    /** The sample video's path; the retriever answers for it. */
    public static String video() throws Exception {
        mimeTypes();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sample.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        String path = file.getAbsolutePath();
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
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    private static void mimeTypes() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
    }
}
