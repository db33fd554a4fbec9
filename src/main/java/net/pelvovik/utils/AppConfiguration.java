// GEN: written from its callers
package net.pelvovik.utils;

public class AppConfiguration {
    public static R__fixAspectRatio fixAspectRatio(net.pelvovik.activity.BookVideoActivity p0) {
        return null;
    }
    public static R__fixAspectRatio fixAspectRatio(net.pelvovik.activity.PreviewActivity p0) {
        return null;
    }
    public static R__fixAspectRatio fixAspectRatio(net.pelvovik.activity.TemplateUseActivity p0) {
        return null;
    }
    public static R__fixAspectRatio fixAspectRatio(net.pelvovik.demo.beats.BeatsActivity p0) {
        return null;
    }
    public static R__fixAspectRatio fixAspectRatio(net.pelvovik.demo.beats.MusicActivity p0) {
        return null;
    }
    public static R__fixAspectRatio fixAspectRatio(net.pelvovik.demo.live.LiveRoomActivity p0) {
        return null;
    }
    public static R__getRecorderBitrate getRecorderBitrate() {
        return null;
    }
    public static R__getRecorderSize getRecorderSize(boolean p0) {
        return null;
    }
    public static R__isCanvasCover isCanvasCover() {
        return null;
    }
    public static R__isTrainingCaptureVideo isTrainingCaptureVideo() {
        return null;
    }
    public static R__setIsFirstCanvasCover setIsFirstCanvasCover(boolean p0) {
        return null;
    }
    public static R__setTrainingCaptureVideo setTrainingCaptureVideo(boolean p0) {
        return null;
    }
    public static final class R__fixAspectRatio {
    }
    public static final class R__fixAspectRatio {
    }
    public static final class R__fixAspectRatio {
    }
    public static final class R__fixAspectRatio {
    }
    public static final class R__fixAspectRatio {
    }
    public static final class R__fixAspectRatio {
    }
    public static final class R__getRecorderBitrate {
    }
    public static final class R__getRecorderSize {
    }
    public static final class R__isCanvasCover {
    }
    public static final class R__isTrainingCaptureVideo {
    }
    public static final class R__setIsFirstCanvasCover {
    }
    public static final class R__setTrainingCaptureVideo {
    }
}
