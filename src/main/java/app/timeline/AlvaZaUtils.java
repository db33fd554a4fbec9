/*
 * Finds a file path for a content uri. It first asks the content resolver for the media store's
 * data column, and if that yields nothing it hands the uri string to UriPathResolver.
 */
package app.timeline;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.media5.UriPathResolver;

/**
 * The engine's helpers, under the name the engine's classes call them by: they are
 * MediaEffectHelper's, plus the content uri to file path resolution.
 */
public class AlvaZaUtils extends MediaEffectHelper {
    /**
     * The file path of a content uri: the media store's data column when it has one, otherwise a
     * copy of the content in the cache (as UriPathResolver makes it).
     */
    public static String resolveUriPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // The query's cursor is closed by try-with-resources on every path, including the early
        // return.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the provider has no data column, and a stored null
                // is skipped too, so both cases fall through to the resolver.
                if (column >= 0 && !cursor.isNull(column)) {
                    return cursor.getString(column);
                }
            }
        } catch (RuntimeException ignored) {
            // not a media store uri, or no data column: resolved below
        }
        // Reached when the query failed, returned no row, or had no usable data value.
        return UriPathResolver.resolvePath(context, uri.toString());
    }
}
