package app.media5;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Locale;

/** Decodes pictures from a file path or a content uri. */
public final class BitmapLoader {
    /**
     * Compared against the lowercased path with endsWith, so only the ending of the name counts,
     * not the file's contents.
     */
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".bmp", ".gif", ".heic", ".heif"};

    private BitmapLoader() {
    }

    public static boolean isContentUri(String path) {
        // Null-safe, and it needs the exact lowercase scheme prefix.
        return path != null && path.startsWith(ContentResolver.SCHEME_CONTENT + "://");
    }

    /** A content uri has to be turned into a file path before the file is read directly. */
    public static boolean needsResolve(String path) {
        return isContentUri(path) || (path != null && path.startsWith(ContentResolver.SCHEME_FILE + "://"));
    }

    public static boolean isImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String ext : IMAGE_EXTENSIONS) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /** @return null when the picture cannot be read */
    public static Bitmap load(Context context, String path, BitmapFactory.Options options) {
        return loadBitmap(context, path, options);
    }

    /** @return null when the picture cannot be read */
    public static Bitmap loadBitmap(Context context, String path, BitmapFactory.Options options) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (isContentUri(path)) {
            // try-with-resources closes the stream after decoding; any exception while opening or
            // decoding returns null.
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
                return BitmapFactory.decodeStream(in, null, options);
            } catch (Exception e) {
                return null;
            }
        }
        // With options.inJustDecodeBounds set, BitmapFactory returns null and fills only the size
        // fields of options.
        return BitmapFactory.decodeFile(path, options);
    }

    /** The descriptor of a content uri; null for a plain file path or a uri that cannot be opened. */
    public static FileDescriptor loadFileDescriptor(Context context, String path) {
        if (!isContentUri(path)) {
            return null;
        }
        try {
            // Opened read-only; a missing file or a denied permission gives null instead of
            // throwing.
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
            return pfd == null ? null : pfd.getFileDescriptor();
        } catch (FileNotFoundException | SecurityException e) {
            return null;
        }
    }
}
