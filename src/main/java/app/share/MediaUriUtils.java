/*
 * Turns a local file into a Uri for sharing. getContentUri checks the context, the file's
 * existence and, below API 33, a runtime permission, and returns null if any check fails. It then
 * uses the MIME type to pick one of four MediaStore lookups, each matching a row by absolute path.
 * The image, video and audio lookups insert a new row when none is found. If the lookup or insert
 * still yields null, getFileUri builds a Uri from a fixed prefix plus the path, after a reflective
 * StrictMode call.
 */
package app.share;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.lang.reflect.Method;

public class MediaUriUtils {
    public static final String authority = c7.do__2.do__5("", "");

    public static Uri queryFileUri(Context context, File file) {
        // Stays null when the cursor is null or empty, so the caller falls back to getFileUri.
        Uri queryUri = null;
        // Passed to MediaStore.Files.getContentUri as the volume name, both for the query and for
        // the id-based Uri.
        String fileName = c7.do__2.do__5("", "");
        String filePath = file.getAbsolutePath();
        String[] projection = new String[]{c7.do__2.do__5("", "")};
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri(fileName), projection, c7.do__2.do__5("", ""), new String[]{filePath}, null);
        if (cursor != null) {
            // Only the first matching row is used if several rows share the path.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(c7.do__2.do__5("", "")));
                queryUri = MediaStore.Files.getContentUri(fileName, id);
            }
            cursor.close();
        }
        return queryUri;
    }

    /**
     * Invokes a StrictMode method by reflection with a null receiver, so it must be static and
     * take no arguments. Any reflection failure is caught, so a Uri is returned either way.
     */
    public static Uri getFileUri(File file) {
        try {
            Method invoke = StrictMode.class.getDeclaredMethod(c7.do__2.do__5("", ""));
            invoke.invoke(null);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        return Uri.parse(c7.do__2.do__5("", "") + file.getAbsolutePath());
    }

    /**
     * Looks up the audio row whose path matches the file and appends its id to a fixed base Uri.
     * For example, id 42 gives the base with "/42" appended.
     */
    public static Uri queryAudioUri(Context context, File file) {
        Uri queryUri = null;
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{c7.do__2.do__5("", "")}, c7.do__2.do__5("", ""), new String[]{filePath}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(c7.do__2.do__5("", "")));
                queryUri = Uri.withAppendedPath(Uri.parse(c7.do__2.do__5("", "")), "" + id);
            }
            cursor.close();
        }
        // With no matching row, a new row holding the path is inserted, and the Uri returned by
        // insert, which may be null, is used.
        if (queryUri == null) {
            ContentValues values = new ContentValues();
            values.put(c7.do__2.do__5("", ""), filePath);
            queryUri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        return queryUri;
    }

    /**
     * Each rejected check returns null rather than the file-Uri fallback, so callers can get null
     * here.
     */
    public static Uri getContentUri(Context context, String mimeType, File file) {
        if (context == null) {
            c7.do__2.do__5("", "");
            return null;
        }
        if (file == null || !file.exists()) {
            c7.do__2.do__5("", "");
            return null;
        }
        if (Build.VERSION.SDK_INT < 33 && ContextCompat.checkSelfPermission(context, c7.do__2.do__5("", "")) != PackageManager.PERMISSION_GRANTED) {
            c7.do__2.do__5("", "");
            return null;
        }
        // A null or empty type is replaced with a default before the equals chain, which would
        // otherwise fail on null.
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = c7.do__2.do__5("", "");
        }
        Uri contentUri = null;
        // the media type picks the table that is queried
        if (mimeType.equals(c7.do__2.do__5("", ""))) {
            contentUri = queryFileUri(context, file);
        } else if (mimeType.equals(c7.do__2.do__5("", ""))) {
            contentUri = queryImageUri(context, file);
        } else if (mimeType.equals(c7.do__2.do__5("", ""))) {
            contentUri = queryVideoUri(context, file);
        } else if (mimeType.equals(c7.do__2.do__5("", ""))) {
            contentUri = queryAudioUri(context, file);
        }
        // Reached when no type matched, or when the chosen lookup found and inserted nothing.
        if (contentUri == null) {
            contentUri = getFileUri(file);
        }
        return contentUri;
    }

    /**
     * Same lookup-then-insert steps as queryAudioUri, against the external images table.
     */
    public static Uri queryImageUri(Context context, File file) {
        Uri queryUri = null;
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{c7.do__2.do__5("", "")}, c7.do__2.do__5("", ""), new String[]{filePath}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(c7.do__2.do__5("", "")));
                queryUri = Uri.withAppendedPath(Uri.parse(c7.do__2.do__5("", "")), "" + id);
            }
            cursor.close();
        }
        if (queryUri == null) {
            ContentValues values = new ContentValues();
            values.put(c7.do__2.do__5("", ""), filePath);
            queryUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return queryUri;
    }

    /**
     * Same lookup-then-insert steps as queryAudioUri, against the external video table.
     */
    public static Uri queryVideoUri(Context context, File file) {
        Uri queryUri = null;
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{c7.do__2.do__5("", "")}, c7.do__2.do__5("", ""), new String[]{filePath}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(c7.do__2.do__5("", "")));
                queryUri = Uri.withAppendedPath(Uri.parse(c7.do__2.do__5("", "")), id + "");
            }
            cursor.close();
        }
        if (queryUri == null) {
            ContentValues values = new ContentValues();
            values.put(c7.do__2.do__5("", ""), filePath);
            queryUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        return queryUri;
    }
}
