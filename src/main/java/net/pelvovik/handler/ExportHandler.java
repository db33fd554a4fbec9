// GEN: written from its callers
package net.pelvovik.handler;

public class ExportHandler {
    public void export(android.content.Context p0, net.pelvovik.model.ShortVideoInfoImp p1, java.lang.String p2, boolean p3, java.lang.Object p4) {
    }
    public void exportCover(android.content.Context p0, java.lang.String p1, java.lang.String p2, float p3, int p4, java.lang.Object p5) {
    }
    public static void gotoNext(android.content.Context p0, java.lang.String p1) {
    }
    public R__onExport onExport(boolean p0, com.alvaza.models.VideoConfig p1, boolean p2, int p3) {
        return null;
    }
    public static final class R__onExport {
    }
}
