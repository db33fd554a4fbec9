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
    public static R__showAutoHideDialog showAutoHideDialog(android.content.Context p0, int p1, int p2, int p3) {
        return null;
    }
    public static R__showAutoHideDialog showAutoHideDialog(android.content.Context p0, java.lang.String p1, java.lang.String p2, int p3) {
        return null;
    }
    public static R__showLoadingDialog showLoadingDialog(android.content.Context p0, java.lang.String p1) {
        return null;
    }
    public static R__showLoadingDialog showLoadingDialog(net.pelvovik.activity.RecorderNewActivity p0, java.lang.Object p1) {
        return null;
    }
    public static R__showLoadingDialog showLoadingDialog(net.pelvovik.demo.live.LiveRoomActivity p0, java.lang.Object p1) {
        return null;
    }
    public static final class R__cancelLoadingDialog {
    }
    public static final class R__createAlertDialog {
    }
    public static final class R__createAlertDialog {
    }
    public static final class R__showAutoHideDialog {
    }
    public static final class R__showAutoHideDialog {
    }
    public static final class R__showLoadingDialog {
    }
    public static final class R__showLoadingDialog {
    }
    public static final class R__showLoadingDialog {
    }
}
