/*
 * Turns content URIs into local file paths, copying the content into the app's external cache when
 * no usable path exists. getFilePathFromUri first asks the resolver for a path column. If that
 * path is empty or lies under the app-data storage tree, it builds a display name, possibly adding
 * a suffix chosen from fileName. It then calls copyUriToFile, which opens the stream and passes it
 * to copyStreamToCache. copyStreamToCache rejects names that resolve outside the cache directory
 * and reuses a cached file whose length matches.
 */
package net.dalrivio.camera.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import StringResolver.StringDecoder;

import com.alvaza.utils.UriUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 关于媒体文件的工具类
 *
 *
 */
public class MediaFileUtils {

    /**
     * 将输入流写入本地缓存
     *
     * @param context
     * @param iStream
     * @return 缓存文件，输入流为空时返回null
     */
    public static File copyStreamToCache(Context context, InputStream iStream, String filename)
            throws IOException {
        // copyUriToFile then dereferences the null file, and its catch turns that into a null
        // path.
        if (iStream == null) {
            return null;
        }
        File cacheDir = context.getExternalCacheDir();
        File file = new File(cacheDir, filename);
        // A name such as "../x" resolves outside the cache and throws. Without an external cache
        // dir, both the file and the base fall back to the working directory.
        if (!isInsideDir(cacheDir != null ? cacheDir : new File(""), file)) {
            throw new IOException("Invalid file name: " + filename);
        }
        if (file.exists()) {
            long size = file.length();
            // A non-empty cached file is reused only if its length equals available(), and is
            // otherwise deleted and rewritten; an empty existing file is returned as is. For
            // example, 1000 cached bytes with 1000 available are reused.
            if (size > 0 && size != iStream.available()) {
                file.delete();
            } else {
                return file;
            }
        }

        // Copies in 8 KB chunks until read returns -1.
        byte[] buffer = new byte[8192];
        int bytesRead;
        OutputStream oStream = new FileOutputStream(file);

        while ((bytesRead = iStream.read(buffer)) != -1) {
            oStream.write(buffer, 0, bytesRead);
        }
        oStream.flush();

        // Errors on close are ignored because the data was already flushed.
        try {
            oStream.close();
        } catch (IOException ioE) {

        }
        return file;
    }

    /**
     * Canonical paths resolve ".." and links; the trailing separator stops a sibling from
     * matching, so "/a/cache/" does not prefix "/a/cache2/f".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    public static String getFilePathFromUri(Context context, Uri uri, String fileName) {
        if (uri == null) {
            return null;
        }
        String result = null;
        String[] columns = new String[]{
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
        };
        Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
        if (null != cursor) {
            // Only the first row is considered.
            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(StringDecoder.decode("", ""));
                if (idx > -1) {
                    result = cursor.getString(idx);
                    if (!TextUtils.isEmpty(result)) {
                        // paths inside the app's own external storage are not used directly
                        if (result.startsWith(context.getExternalFilesDir("").getParentFile().getParent())) {
                            result = null;
                        }
                    }
                }

                // Fallback when no usable path was found: copy the content into the cache under
                // the display name.
                if (TextUtils.isEmpty(result)) {
                    final int displayNameColumn = cursor.getColumnIndex(StringDecoder.decode("", ""));
                    String displayName = cursor.getString(displayNameColumn);
                    // A suffix is added only when the display name lacks a decoded marker and
                    // fileName is given; the first decoded substring that fileName contains picks
                    // the suffix.
                    if (!displayName.contains(StringDecoder.decode("", "")) && !TextUtils.isEmpty(fileName)) {
                        if (fileName.contains(StringDecoder.decode("", ""))) {
                            displayName = displayName + StringDecoder.decode("", "");
                        } else if (fileName.contains(StringDecoder.decode("", ""))) {
                            displayName = displayName + StringDecoder.decode("", "");
                        } else {
                            displayName = displayName + StringDecoder.decode("", "");
                        }
                    }

                    // The result stays null if the copy fails.
                    result = copyUriToFile(context, uri, displayName);
                }
            }
            cursor.close();
        }

        return result;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return UriUtils.getUriLegacyPath(context, uri);
    }

    public static String copyUriToFile(Context context, Uri uri, final String filename) {
        InputStream is = null;
        File file = null;
        String path = null;
        // URIs without an authority are not copied and yield null.
        if (uri.getAuthority() != null) {
            try {
                is = context.getContentResolver().openInputStream(uri);
                file = MediaFileUtils.copyStreamToCache(context, is, filename);
                path = file.getPath();
            } catch (Exception e) {
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return path;
    }
}
