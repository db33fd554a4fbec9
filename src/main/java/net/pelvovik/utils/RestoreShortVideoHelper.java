// GEN: written from its callers
package net.pelvovik.utils;

public class RestoreShortVideoHelper {
    public static void restoreData2PipList(net.pelvovik.model.ShortVideoInfoImp p0) {
    }
    public void restoreTemplate(android.content.Context p0, com.alvaza.VirtualVideo p1, com.alvaza.VirtualVideoView p2, net.pelvovik.handler.edit.EditDataHandler p3, java.util.ArrayList<com.alvaza.models.Scene> p4, int p5, int p6) {
    }
    public void restoreTemplate(android.content.Context p0, com.alvaza.VirtualVideo p1, com.alvaza.VirtualVideoView p2, net.pelvovik.handler.edit.EditDataHandler p3, java.util.List<com.alvaza.models.Scene> p4, int p5, int p6) {
    }
    public void restoreTemplate(net.pelvovik.activity.BookVideoActivity p0, com.alvaza.VirtualVideo p1, com.alvaza.VirtualVideoView p2, net.pelvovik.handler.edit.EditDataHandler p3, java.util.ArrayList<com.alvaza.models.Scene> p4, int p5, int p6) {
    }
    public void restoreTemplate(net.pelvovik.activity.PreviewActivity p0, com.alvaza.VirtualVideo p1, com.alvaza.VirtualVideoView p2, net.pelvovik.handler.edit.EditDataHandler p3, java.util.List<com.alvaza.models.Scene> p4, int p5, int p6) {
    }
    public void restoreTemplate(net.pelvovik.activity.TemplateUseActivity p0, com.alvaza.VirtualVideo p1, com.alvaza.VirtualVideoView p2, net.pelvovik.handler.edit.EditDataHandler p3, java.util.ArrayList<com.alvaza.models.Scene> p4, int p5, int p6) {
    }
}
