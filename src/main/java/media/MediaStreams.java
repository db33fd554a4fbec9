/*
 * Resolves a path string to an InputStream by its prefix. Asset paths go through AssetManager,
 * content uris through ContentResolver, and anything else is opened as a file. The caller owns and
 * closes the stream.
 */
package media;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Opens media by path: an asset ("asset:" or "file:///android_asset/"), a content uri or a file. */
public final class MediaStreams {
    public static final String ASSET_PREFIX = "asset:";
    public static final String ANDROID_ASSET_PREFIX = "file:///android_asset/";

    private MediaStreams() {
    }

    public static InputStream openStream(Context context, String path) throws IOException {
        if (path == null) {
            throw new IOException("no path");
        }
        if (path.startsWith(ANDROID_ASSET_PREFIX)) {
            return context.getAssets().open(path.substring(ANDROID_ASSET_PREFIX.length()));
        }
        if (path.startsWith(ASSET_PREFIX)) {
            return context.getAssets().open(path.substring(ASSET_PREFIX.length()).replaceFirst("^/+", ""));
        }
        if (path.startsWith("content://")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
            // ContentResolver can return null instead of throwing, so null is turned into an
            // IOException to keep a single failure type.
            if (in == null) {
                throw new IOException("cannot open " + path);
            }
            return in;
        }
        return new FileInputStream(path);
    }
}
