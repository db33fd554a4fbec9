// GEN: written from its callers
package net.pelvovik.handler;

public class ExportHandler {
    public static void gotoNext(net.pelvovik.activity.BookVideoActivity p0, java.lang.String p1) {
    }
    public static void gotoNext(net.pelvovik.demo.beats.BeatsActivity p0, java.lang.String p1) {
    }
}
