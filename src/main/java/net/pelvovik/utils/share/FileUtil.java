// GEN: written from its callers
package net.pelvovik.utils.share;

public class FileUtil {
    public static R__getFileUri getFileUri(android.content.Context p0, java.lang.String p1, java.io.File p2) {
        return null;
    }
    public static final class R__getFileUri {
    }
}
