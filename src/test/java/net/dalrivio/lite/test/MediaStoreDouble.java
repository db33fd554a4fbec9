/*
 * A content provider that tests register under the media store authority, so the app's MediaStore
 * calls land in in-memory lists. insert checks the MIME type against the collection and appends
 * the values and their URI to two parallel lists. query walks those lists, filtering by exact URI
 * and an optional one-argument selection, and delete only records the URI. The one-based row
 * number serves both as the id that insert returns and as the _ID that query reports.
 */
package net.dalrivio.lite.test;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The system's media store as far as the app uses it: a new entry gets the next row (an entry whose type doesn't fit
 * its collection is refused, as a device's store does), a query lists the rows put under its URI (with a "column=?"
 * selection), a delete is noted.
 */
public class MediaStoreDouble extends ContentProvider {
    /**
     * The values of each insert, in call order; the entry at index i has row id i + 1.
     */
    public final List<ContentValues> rows = new ArrayList<>();
    /**
     * The URI each row was inserted under, kept at the same index as its values in rows.
     */
    private final List<Uri> uris = new ArrayList<>();
    /**
     * The URIs passed to delete, in call order; rows and uris are never shortened.
     */
    public final List<Uri> deleted = new ArrayList<>();

    /** Puts a media store in place for the test's content resolver. */
    public static MediaStoreDouble install() {
        return Robolectric.buildContentProvider(MediaStoreDouble.class).create(MediaStore.AUTHORITY).get();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String collection = uri.getPathSegments().get(1), mime = values.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        // The check applies only when a MIME type is given and only to images, video and audio.
        // The trailing s is dropped first, so images requires image/ while video and audio require
        // video/ and audio/.
        if (mime != null && collection.matches("images|video|audio") && !mime.startsWith(collection.replaceFirst("s$", "") + "/")) {
            throw new IllegalArgumentException("Invalid mimeType " + mime + " for " + uri);
        }
        rows.add(values);
        uris.add(uri);
        // Ids are one-based, so the first insert returns the URI with /1 appended.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Without a projection there are no columns to build a cursor from, so null is returned.
        if (projection == null) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < rows.size(); i++) {
            ContentValues row = rows.get(i);
            // A row must have been inserted under exactly the query URI. A selection is read as
            // column=? and compared with the first argument only, so just a single equality is
            // supported.
            if (!uri.equals(uris.get(i)) || (selection != null
                    && !args[0].equals(row.getAsString(selection.substring(0, selection.indexOf('=')))))) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                // _ID is not stored in the values; it is the row's one-based number, which matches
                // the id insert returned.
                values[c] = MediaStore.MediaColumns._ID.equals(projection[c]) ? (Object) (i + 1) : row.get(projection[c]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        deleted.add(uri);
        // Always reports one row deleted, whatever the selection.
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
