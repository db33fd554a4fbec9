/*
 * Turns uri strings and content Uris into file paths. A path is found either through the alvaza
 * UriUtils legacy-path lookup, or by reading provider columns; when no path column is present, the
 * content is copied into a file in the external cache directory. Callers get null when a Uri
 * cannot be queried or copied.
 */
package net.pelvovik.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import StringResolver.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {
    /**
     * Strings that begin with either of two prefixes are parsed as a Uri and resolved; any other
     * string is returned unchanged. A null uriPath throws.
     */
    public static String getAbsolutePath(Context context, String uriPath) {
        if (uriPath.startsWith(StringDecoder.decode("", "")) ||
                uriPath.startsWith(StringDecoder.decode("", "")))
            return getAbsolutePath(context, Uri.parse(uriPath));
        else
            return uriPath;
    }

    public static String getAbsolutePath(Context context, Uri uri) {
        return com.alvaza.utils.UriUtils.getUriLegacyPath(context, uri);
    }

    /**
     * Copies the stream in 8 KiB chunks into the external cache directory, named after the last
     * path part of suffix; while a file of that name exists it tries "0name", "1name" and so on.
     * Returns null for a null stream, and leaves the stream itself open for the caller to close.
     */
    private static File createTemporalFileFrom(Context context,
                                               InputStream inputStream, String suffix) throws IOException {

        File targetFile = null;

        if (inputStream != null) {
            int read = -1;
            byte[] buffer = new byte[8 * (1 << 10)];

            String name = new File(suffix).getName();
            File outFilepath = new File(context.getExternalCacheDir(), name);// 使用sd卡缓存目录
            targetFile = outFilepath;
            int i = 0;
            while (outFilepath.exists()) {
                outFilepath = new File(context.getExternalCacheDir(), i
                        + name);
                targetFile = outFilepath;
                i++;
            }
            OutputStream outputStream = new FileOutputStream(targetFile);

            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }

            outputStream.flush();
            try {
                outputStream.close();
            } catch (IOException e) {
                // Ignore
            }
        }
        return targetFile;
    }

    /**
     * Queries two columns of media. If the path column is present, its value is returned directly.
     * Otherwise the name from the other column is used to copy the content to the cache; when that
     * name lacks a marker and ex is not empty, a suffix chosen by ex is appended first. Returns
     * null for a null media, a null cursor or an empty result.
     */
    public static String getFilePathFromContentUri(Context context, Uri media,
                                                   String ex) {
        String filePath = null;
        if (media == null) {
            return null;
        }
        String[] filePathColumn = {StringDecoder.decode("", ""),
                StringDecoder.decode("", "")};
        Cursor cursor = context.getContentResolver().query(media,
                filePathColumn, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Retrieve filePath if the Uri represents a local file
                int nameIndex = cursor.getColumnIndex(StringDecoder.decode("", ""));
                if (nameIndex > -1) {
                    filePath = cursor.getString(nameIndex);
                } else {
                    int idx = cursor.getColumnIndex(StringDecoder.decode("", ""));
                    String fileName = cursor.getString(idx);
                    if (!fileName.contains(StringDecoder.decode("", "")) && !TextUtils.isEmpty(ex)) {
                        if (ex.contains(StringDecoder.decode("", ""))) {
                            fileName += StringDecoder.decode("", "");
                        } else {
                            fileName += StringDecoder.decode("", "");
                        }
                    }
                    filePath = getPathFromInputStreamUri(context, media,
                            fileName);
                }
            }
            cursor.close();
        }
        return filePath;
    }

    /**
     * Only Uris with an authority are opened. Any exception while copying leaves the result null,
     * and the finally block closes the stream that createTemporalFileFrom leaves open.
     */
    private static String getPathFromInputStreamUri(Context context,
                                                    Uri uri, String fileName) {
        String filePath = null;

        if (uri.getAuthority() != null) {
            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                File file = createTemporalFileFrom(context, inputStream,
                        fileName);

                filePath = (file != null) ? file.getPath() : null;
            } catch (Exception e) {
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignore) {
                        // Ignore
                    }
                }
            }
        }
        return filePath;
    }

    /**
     * 判断uri是否合法。
     *
     * @param uri
     * @return {@code true} 合法。
     */
    public static boolean isUri(String uri) {
        return com.alvaza.utils.UriUtils.isUri(uri);
    }
}
