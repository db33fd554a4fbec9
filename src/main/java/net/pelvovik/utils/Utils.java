// GEN: written from its callers
package net.pelvovik.utils;

public class Utils {
    public static void autoToastNormal(android.content.Context p0, java.lang.String p1) {
    }
    public static void backgroundBlur(com.alvaza.models.MediaObject p0, com.alvaza.models.MediaObject p1, float p2, int p3, int p4, boolean p5) {
    }
    public static void backgroundBlur(com.alvaza.models.MediaObject p0, com.alvaza.models.MediaObject p1, java.lang.Object p2, int p3, int p4) {
    }
    public static void cleanTempFile(java.lang.String p0) {
    }
    public static android.graphics.RectF correctionRatio(android.graphics.RectF p0, float p1, float p2, float p3) {
        return null;
    }
    public static byte[] file2byte(java.lang.String p0) {
        return null;
    }
    public static void fixConfig(java.lang.Object p0) {
    }
    public static android.graphics.RectF fixPreviewRect(float p0, float p1, android.graphics.RectF p2) {
        return null;
    }
    public static android.content.Context getContext() {
        return null;
    }
    public static boolean getDoodleSnapshot(net.pelvovik.model.doodle.DoodleInfo p0, java.lang.String p1, float p2) {
        return false;
    }
    public static R__getFileOrFilesSize getFileOrFilesSize(java.lang.Object p0) {
        return null;
    }
    public static java.util.List<com.alvaza.models.VisualFilterConfig> getFilterList(net.pelvovik.utils.IMediaParamImp p0) {
        return null;
    }
    public static int getId() {
        return 0;
    }
    public static int getIndex(java.util.List<net.pelvovik.model.ISortApi> p0, java.lang.String p1) {
        return 0;
    }
    public static R__getRandom getRandom() {
        return null;
    }
    public static int getRandomId() {
        return 0;
    }
    public static java.lang.String getUUID() {
        return null;
    }
    public static R__getVersionMark getVersionMark() {
        return null;
    }
    public static int increaseDistance(int p0, int p1, int p2, int p3) {
        return 0;
    }
    public static boolean isImage(com.alvaza.models.MediaObject p0) {
        return false;
    }
    public static float ms2s(int p0) {
        return 0f;
    }
    public static float ms2s(java.lang.Object p0) {
        return 0f;
    }
    public static float ms2s(long p0) {
        return 0f;
    }
    public static int s2ms(float p0) {
        return 0;
    }
    public static int s2ms(int p0) {
        return 0;
    }
    public static int s2ms(java.lang.Object p0) {
        return 0;
    }
    public static java.lang.String stringForTime(int p0, boolean p1, boolean p2) {
        return null;
    }
    public static boolean writeText2File(byte[] p0, java.lang.String p1) {
        return false;
    }
    public static final class R__getFileOrFilesSize {
    }
    public static final class R__getRandom {
    }
    public static final class R__getVersionMark {
    }
}
