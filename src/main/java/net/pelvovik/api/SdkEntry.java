// GEN: written from its callers
package net.pelvovik.api;

public class SdkEntry {
    public static boolean deleteDraft(android.content.Context p0, net.pelvovik.api.IShortVideoInfo p1) {
        return false;
    }
    public static void draftPreview(androidx.fragment.app.FragmentActivity p0, java.lang.Object p1) {
    }
    public static boolean editMedia(net.pelvovik.activity.TemplateActivity p0, java.util.ArrayList<java.lang.String> p1, boolean p2, int p3) {
        return false;
    }
    public static java.util.List<net.pelvovik.api.IShortVideoInfo> getDraftList(android.content.Context p0) {
        return null;
    }
    public static java.util.List<net.pelvovik.api.IShortVideoInfo> getDraftList(net.pelvovik.demo.draft.DraftActivity p0) {
        return null;
    }
    public static R__getSdkService getSdkService() {
        return null;
    }
    public static boolean onEditDraft(android.content.Context p0, net.pelvovik.api.IShortVideoInfo p1, int p2) {
        return false;
    }
    public static java.lang.String onExportDraft(android.content.Context p0, net.pelvovik.api.IShortVideoInfo p1, net.pelvovik.demo.draft.DraftFragment.ExportVideoListener p2, boolean p3) {
        return null;
    }
    public static net.pelvovik.api.IShortVideoInfo queryOne(android.content.Context p0, int p1) {
        return null;
    }
    public static boolean updateNameDraft(java.lang.String p0, net.pelvovik.api.IShortVideoInfo p1) {
        return false;
    }
    public static final class R__getSdkService {
    }
}
