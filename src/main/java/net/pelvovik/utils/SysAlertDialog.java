// GEN: written from its callers
package net.pelvovik.utils;

public class SysAlertDialog {
    public static void cancelLoadingDialog() {
    }
    public static android.app.AlertDialog createAlertDialog(android.content.Context p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, int p4, java.lang.Object p5) {
        return null;
    }
    public static android.app.AlertDialog createAlertDialog(net.pelvovik.demo.beats.MusicActivity p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, int p4, java.lang.Object p5) {
        return null;
    }
    public static void showAutoHideDialog(android.content.Context p0, int p1, int p2, int p3) {
    }
    public static void showAutoHideDialog(android.content.Context p0, java.lang.String p1, java.lang.String p2, int p3) {
    }
    public static void showLoadingDialog(android.content.Context p0, java.lang.String p1) {
    }
}
