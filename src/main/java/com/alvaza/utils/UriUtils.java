/*
 * Turns media locations given as plain paths, file uris or content uris into file paths.
 * getAbsolutePath leaves plain paths alone and resolves uris through getUriLegacyPath, which reads
 * a file uri's path directly and asks the content resolver for a content uri's data column. When
 * no path is found, the original text is returned.
 */
package com.alvaza.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Media paths given as content or file uris.
 */
public final class UriUtils {
    private UriUtils() {
    }

    /** Whether text is a content:// or file:// uri rather than a plain path. */
    public static boolean isUri(String text) {
        return !TextUtils.isEmpty(text)
                && (text.startsWith(ContentResolver.SCHEME_CONTENT + "://") || text.startsWith(ContentResolver.SCHEME_FILE + "://"));
    }

    /**
     * The file path behind uri: the path of a file uri, or the media store's data column of a
     * content uri; null when there is none.
     */
    public static String getUriLegacyPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (context == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        // try-with-resources closes the cursor, and only the first row is read; a provider that
        // rejects the query or throws a RuntimeException gives null.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** A path for media given as a path or a uri (the uri's file path when it has one). */
    public static String getAbsolutePath(Context context, String pathOrUri) {
        if (!isUri(pathOrUri)) {
            return pathOrUri;
        }
        String path = getUriLegacyPath(context, Uri.parse(pathOrUri));
        return path != null ? path : pathOrUri;
    }
}
