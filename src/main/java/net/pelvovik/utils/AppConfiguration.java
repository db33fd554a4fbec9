// GEN: written from its callers
package net.pelvovik.utils;

public class AppConfiguration {
    public static void fixAspectRatio(net.pelvovik.activity.BookVideoActivity p0) {
    }
    public static void fixAspectRatio(net.pelvovik.activity.PreviewActivity p0) {
    }
    public static void fixAspectRatio(net.pelvovik.activity.TemplateUseActivity p0) {
    }
    public static void fixAspectRatio(net.pelvovik.demo.beats.BeatsActivity p0) {
    }
    public static void fixAspectRatio(net.pelvovik.demo.beats.MusicActivity p0) {
    }
    public static void fixAspectRatio(net.pelvovik.demo.live.LiveRoomActivity p0) {
    }
    public static int getRecorderBitrate() {
        return 0;
    }
    public static com.alvaza.BaseVirtual.Size getRecorderSize(boolean p0) {
        return null;
    }
    public static boolean isCanvasCover() {
        return false;
    }
    public static boolean isTrainingCaptureVideo() {
        return false;
    }
    public static void setIsFirstCanvasCover(boolean p0) {
    }
    public static void setTrainingCaptureVideo(boolean p0) {
    }
}
