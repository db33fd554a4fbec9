/*
 * Opens image and media files given either as a plain path or as a string accepted by isUri.
 * getFileDescriptor resolves such strings through the ContentResolver. decodeFile and
 * getAvailableMetadataRetriever use that descriptor when it is non-null and otherwise treat the
 * string as a file path.
 */
package net.pelvovik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import stringcodec.StringDecoder;

import java.io.FileDescriptor;

public class RUtils {

    public static Bitmap decodeFile(Context context, String file, BitmapFactory.Options options) {
        Bitmap result = null;
        FileDescriptor fileDescriptor = getFileDescriptor(context, file);
        // A null descriptor covers both non-URI input and a failed open, and either way the string
        // is passed on as a path.
        if (fileDescriptor != null)
            result = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        else
            result = BitmapFactory.decodeFile(file, options);

        return result;
    }

    public static MediaMetadataRetriever getAvailableMetadataRetriever(Context context, String srcFile) {
        MediaMetadataRetriever ret = null;
        try {
            ret = new MediaMetadataRetriever();
            FileDescriptor fileDescriptor = getFileDescriptor(context, srcFile);
            if (fileDescriptor != null)
                ret.setDataSource(fileDescriptor);
            else
                ret.setDataSource(srcFile);
        } catch (RuntimeException ignored) {
            // the retriever is returned even if the data source could not be set
        }
        return ret;
    }

    /**
     * Null or empty input gives false, and otherwise the result is true when the string starts
     * with either of two decoded prefixes.
     */
    public static boolean isUri(String s) {
        return !TextUtils.isEmpty(s) && (s.startsWith(StringDecoder.decode("", "")) ||
                s.startsWith(StringDecoder.decode("", "")));
    }

    public static FileDescriptor getFileDescriptor(Context context, String file) {
        try {
            if (isUri(file)) {
                // Any exception from resolving or opening the entry is swallowed and yields null,
                // which callers take as the signal to fall back to the path.
                return context.getContentResolver().openFileDescriptor(Uri.parse(file), StringDecoder.decode("", "")).getFileDescriptor();
            }
        } catch (Exception e) {
        }
        return null;
    }

}
