/*
 * Converts picked-file references into filesystem paths. resolvePath leaves plain strings alone
 * and sends URI strings to getPath4. getPath4 handles document-provider URIs by authority
 * (external storage, downloads, media) and other URIs by scheme, querying content providers
 * through getDataColumn. getCursorFilePath queries a URI directly. When the path column is absent,
 * it copies the content into the external cache through getPathByCopy and copyStreamToCache and
 * returns the copy's path.
 */
package app.media5;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import StringResolver.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择资源路径处理
 */
public class UriPathResolver {

    public static boolean isMediaDocument(Uri uri) {
        return StringDecoder.decode("", "").equals(uri.getAuthority());
    }

    /**
     * copy文件 兼容
     */
    public static String getPathByCopy(Context context, Uri uri,
                                       String name) {
        // Returns null when the URI has no authority or when opening or copying fails, because
        // every exception is swallowed; the stream is closed here since copyStreamToCache leaves
        // it open.
        InputStream in = null;
        String path = null;
        if (uri.getAuthority() != null) {
            try {
                in = context.getContentResolver().openInputStream(uri);
                path = copyStreamToCache(context, in, name).getPath();
            } catch (Exception e) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return path;
    }

    /**
     * Returns null for a null stream without creating a file; the caller owns the stream and
     * closes it.
     */
    public static File copyStreamToCache(Context context, InputStream in,
                                         String name) throws IOException {
        if (in != null) {
            byte[] buf = new byte[8192];
            int len;
            // Keeps only the final path segment, so the file is always created directly in the
            // external cache directory.
            name = new File(name).getName();
            File file = new File(context.getExternalCacheDir(), name);
            int i = 0;
            // An existing name gets a numeric prefix: if "a.mp4" exists, the next tries are
            // "0a.mp4", then "1a.mp4", and so on.
            while (file.exists()) {
                file = new File(context.getExternalCacheDir(), i + name);
                i++;
            }
            OutputStream out = new FileOutputStream(file);
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            try {
                out.close();
            } catch (IOException e) {
            }
            return file;
        }
        return null;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return StringDecoder.decode("", "").equals(uri.getAuthority());
    }

    /**
     * <p>
     * Description:统一处理路径问题
     * </p>
     *
     * @param uriPath 路径
     * @return String 转换后路径
     */
    public static String resolvePath(Context context, String uriPath) {
        String filePaht = uriPath;
        // Empty input, or a string starting with neither of the two prefixes, is returned
        // unchanged; only matching strings are parsed as a Uri.
        if (TextUtils.isEmpty(filePaht) || !(filePaht.startsWith(
                StringDecoder.decode("", ""))
                || filePaht.startsWith(StringDecoder
                .decode("", ""))
        )) {
            return filePaht;
        } else {
            Uri fileUri;
            fileUri = Uri.parse(filePaht);
            // The result may be empty, or null from a provider lookup, even for a non-empty input.
            filePaht = getPath4(context, fileUri);
        }
        return filePaht;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return StringDecoder.decode("", "").equals(uri.getAuthority());
    }

    /**
     * Returns an empty string for a null uri, an unrecognised provider or type, or a non-numeric
     * download id; provider lookups can return null, and query exceptions from getDataColumn
     * propagate to the caller.
     */
    public static String getPath4(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        String filePath = "";
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId;

            if (isExternalStorageDocument(uri)) {
                docId = DocumentsContract.getDocumentId(uri);
                // Expects the document id to contain the separator, since split[1] is read when
                // the type matches.
                String[] split = docId.split(StringDecoder.decode("", ""));
                String type = split[0];
                // Only a matching type is mapped onto the external storage directory; any other
                // type leaves filePath empty and falls through to the final return.
                if (StringDecoder.decode("", "").equalsIgnoreCase(type)) {
                    filePath = Environment.getExternalStorageDirectory() + StringDecoder
                            .decode("", "") + split[1];
                    return filePath;
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                long downloadId;
                try {
                    // A download id must be numeric to be appended to the content URI; otherwise
                    // the empty path is returned.
                    downloadId = Long.parseLong(id);
                } catch (NumberFormatException e) {
                    return filePath;
                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringDecoder
                        .decode("", "")), downloadId);

                filePath = getDataColumn(context, contentUri, null, null);
                return filePath;
            } else if (isMediaDocument(uri)) {
                docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(StringDecoder
                        .decode("", ""));
                String type = split[0];

                // The id's type selects the images, video or audio collection, and the remainder
                // becomes the single selection argument.
                Uri contentUri = null;
                if (StringDecoder
                        .decode("", "")
                        .equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder
                        .decode("", "")
                        .equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder
                        .decode("", "")
                        .equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) {
                    return filePath;
                }
                String selection = StringDecoder
                        .decode("", "");
                String[] selectionArgs;
                selectionArgs = new String[]{
                        split[1]
                };
                filePath = getDataColumn(context, contentUri, selection, selectionArgs);
                return filePath;
            }
        }
        else if (StringDecoder
                .decode("", "")
                .equalsIgnoreCase(uri.getScheme())) {

            // For URIs matched by isGooglePhotosUri, the last path segment is returned without any
            // query.
            if (isGooglePhotosUri(uri)) {
                filePath = uri.getLastPathSegment();
                return filePath;
            }

            filePath = getDataColumn(context, uri, null, null);
            // When the provider returns no row or neither column, the URI string itself is
            // returned, so the caller still gets a non-empty value.
            filePath = !TextUtils.isEmpty(filePath) ? filePath : uri.toString();
            return filePath;
        }
        else if (StringDecoder.decode("", "").equalsIgnoreCase(uri.getScheme())) {
            // For the second scheme, the URI's own path is used directly.
            filePath = uri.getPath();
            return filePath;
        }
        return filePath;
    }

    /**
     * Reads only the first row; the first projected column wins, and the second is used only when
     * the first is absent from the cursor.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        Cursor cursor = null;
        final String dataField = StringDecoder
                .decode("", "");

        final String displayNameField = StringDecoder
                .decode("", "");

        final String[] projection = {
                dataField, displayNameField

        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // Returns null when the query yields no cursor or no rows; the finally block closes
            // the cursor on every path, including thrown exceptions.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(dataField);
                if (columnIndex >= 0) {
                    return cursor.getString(columnIndex);
                } else {
                    columnIndex = cursor.getColumnIndex(displayNameField);
                    if (columnIndex >= 0) {
                        return cursor.getString(columnIndex);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return StringDecoder.decode("", "").equals(uri.getAuthority());
    }

    /**
     * Returns null for a null uri, a null cursor or an empty result.
     */
    public static String getCursorFilePath(Context context, Uri uri, String mimeType) {
        if (uri == null) {
            return null;
        }

        String path = null;

        String[] filePathColumn = {StringDecoder
                .decode("", ""),
                StringDecoder.decode("", "")};

        Cursor cursor = context.getContentResolver().query(uri, filePathColumn,
                null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(StringDecoder
                        .decode("", ""));
                // When the provider exposes the path column, that value is used directly;
                // otherwise the content is copied and the cache path is returned.
                if (index > -1) {
                    path = cursor.getString(index);
                } else {
                    String name = cursor.getString(cursor.getColumnIndex(StringDecoder
                            .decode("", "")));
                    // A name that lacks the checked text gets one of two suffixes, chosen by
                    // whether mimeType contains its own checked text; an empty mimeType leaves the
                    // name unchanged.
                    if (!name.contains(StringDecoder
                            .decode("", "")) && !TextUtils.isEmpty(mimeType)) {
                        if (mimeType.contains(StringDecoder
                                .decode("", ""))) {
                            name += StringDecoder
                                    .decode("", "");
                        } else {
                            name += StringDecoder
                                    .decode("", "");
                        }
                    }
                    path = getPathByCopy(context, uri, name);
                }
            }
            // The cursor is closed after getPathByCopy finishes, so it stays open during the copy.
            cursor.close();
        }
        return path;
    }


}
