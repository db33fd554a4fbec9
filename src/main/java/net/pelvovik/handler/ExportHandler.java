// GEN: written from its callers
package net.pelvovik.handler;

public class ExportHandler {
    public static R__gotoNext gotoNext(net.pelvovik.activity.BookVideoActivity p0, java.lang.String p1) {
        return null;
    }
    public static R__gotoNext gotoNext(net.pelvovik.demo.beats.BeatsActivity p0, java.lang.String p1) {
        return null;
    }
    public static final class R__gotoNext {
    }
    public static final class R__gotoNext {
    }
}
