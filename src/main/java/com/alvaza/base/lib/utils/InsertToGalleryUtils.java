/*
 * Inserts a file into MediaStore's external video or image collection. The four public methods
 * differ only in the video flag and in whether the caller gets the Uri itself or a string from
 * result. insert builds the shared columns (name, mime, size and, for videos, artist) and then
 * splits on the SDK level. On Q and later it runs a pending insert, copies the bytes and clears
 * the pending flag; earlier versions insert a row that points at the file.
 */
package com.alvaza.base.lib.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adds an exported video or picture to the device's gallery (MediaStore). From Android Q on, the
 * file's bytes are copied into a new MediaStore item under relativePath; before Q the item points
 * at the file where it is.
 */
public class InsertToGalleryUtils {
    private InsertToGalleryUtils() {
    }

    /** Adds a video; returns its content uri, or null. */
    public static Uri insertToGallery(Context context, String path, String artist, String relativePath) {
        return insert(context, path, artist, relativePath, true);
    }

    /** Adds a video; returns the uri as a string on Q and later, else the path; null on failure. */
    public static String insert2Gallery(Context context, String path, String artist, String relativePath) {
        Uri uri = insertToGallery(context, path, artist, relativePath);
        return result(uri, path);
    }

    /** Adds a picture; returns its content uri, or null. */
    public static Uri insertImageToGallery(Context context, String path, String artist, String relativePath) {
        return insert(context, path, artist, relativePath, false);
    }

    /** Adds a picture; returns the uri as a string on Q and later, else the path; null on failure. */
    public static String insertImage2Gallery(Context context, String path, String artist, String relativePath) {
        Uri uri = insertImageToGallery(context, path, artist, relativePath);
        return result(uri, path);
    }

    private static String result(Uri uri, String path) {
        if (uri == null) {
            return null;
        }
        // On Q and later the caller gets the content uri as text; before Q the original path is
        // returned, since the row points at that file.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? uri.toString() : path;
    }

    private static Uri insert(Context context, String path, String artist, String relativePath, boolean video) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String mime = FileUtils.getMimeType(path);
        // When the extension gives no mime type, the type falls back to video/mp4 or image/jpeg
        // depending on the flag.
        if (TextUtils.isEmpty(mime)) {
            mime = video ? "video/mp4" : "image/jpeg";
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // The artist column is written only for videos, even when an artist is passed for a
        // picture.
        if (video && !TextUtils.isEmpty(artist)) {
            values.put(MediaStore.Video.VideoColumns.ARTIST, artist);
        }
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Without a relativePath, MediaStore places the item in its default folder for the
            // collection.
            if (!TextUtils.isEmpty(relativePath)) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            }
            // IS_PENDING set to 1 keeps the new item hidden from other apps until the bytes are
            // written and the flag is cleared.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            Uri uri = resolver.insert(collection, values);
            if (uri == null) {
                return null;
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    // The placeholder row is deleted when no stream can be opened or the copy
                    // fails, so no empty pending item is left in the gallery.
                    resolver.delete(uri, null, null);
                    return null;
                }
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                resolver.delete(uri, null, null);
                return null;
            }
            ContentValues done = new ContentValues();
            done.put(MediaStore.MediaColumns.IS_PENDING, 0);
            // Clearing IS_PENDING publishes the item; the update's row count is not checked.
            resolver.update(uri, done, null, null);
            return uri;
        }
        // Before Q the row's DATA column is the file's absolute path, so the file must stay where
        // it is for the gallery item to remain valid.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        return resolver.insert(collection, values);
    }
}
