// GEN: written from its callers
package net.pelvovik.handler;

public class ExportHandler {
    public R__export export(net.pelvovik.activity.TemplateMakeActivity p0, net.pelvovik.model.ShortVideoInfoImp p1, java.lang.String p2, boolean p3, java.lang.Object p4) {
        return null;
    }
    public R__exportCover exportCover(net.pelvovik.activity.TemplateMakeActivity p0, java.lang.String p1, java.lang.String p2, float p3, int p4, java.lang.Object p5) {
        return null;
    }
    public static void gotoNext(net.pelvovik.activity.BookVideoActivity p0, java.lang.String p1) {
    }
    public static void gotoNext(net.pelvovik.demo.beats.BeatsActivity p0, java.lang.String p1) {
    }
    public static final class R__export {
    }
    public static final class R__exportCover {
    }
}
