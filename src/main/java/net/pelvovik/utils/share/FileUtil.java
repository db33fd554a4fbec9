// GEN: written from its callers
package net.pelvovik.utils.share;

public class FileUtil {
    public static android.net.Uri getFileUri(android.content.Context p0, java.lang.String p1, java.io.File p2) {
        return null;
    }
}
