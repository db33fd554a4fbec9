/*
 * Returns the content Uri for a file by passing the context, MIME type and file straight to
 * MediaUriUtils.getContentUri, with no checks of its own.
 */
package net.pelvovik.utils.share;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import app.share.MediaUriUtils;

/**
 * The editor's name for the app's content address of a file ({@link MediaUriUtils#getContentUri}).
 */
public class FileUtil {

    public static Uri getFileUri(Context context, String mimeType, File file) {
        return MediaUriUtils.getContentUri(context, mimeType, file);
    }
}
