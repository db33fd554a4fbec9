// GEN: written from its callers
package net.pelvovik.utils;

public class SysAlertDialog {
    public static R__cancelLoadingDialog cancelLoadingDialog() {
        return null;
    }
    public static R__createAlertDialog createAlertDialog(android.content.Context p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, int p4, java.lang.Object p5) {
        return null;
    }
    public static R__createAlertDialog createAlertDialog(net.pelvovik.demo.beats.MusicActivity p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, int p4, java.lang.Object p5) {
        return null;
    }
    public static void showAutoHideDialog(android.content.Context p0, int p1, int p2, int p3) {
    }
    public static void showAutoHideDialog(android.content.Context p0, java.lang.String p1, java.lang.String p2, int p3) {
    }
    public static void showLoadingDialog(android.content.Context p0, java.lang.String p1) {
    }
    public static void showLoadingDialog(net.pelvovik.activity.RecorderNewActivity p0, java.lang.Object p1) {
    }
    public static void showLoadingDialog(net.pelvovik.demo.live.LiveRoomActivity p0, java.lang.Object p1) {
    }
    public static final class R__cancelLoadingDialog {
    }
    public static final class R__createAlertDialog {
    }
}
