// GEN: written from its callers
package net.pelvovik.utils.helper;

public class PageDataHandler {
    public PageDataHandler(net.pelvovik.adapter.TemplateAdapter p0, java.lang.Object p1) {
    }
    public PageDataHandler() {
    }
    public void addOnScrollListener(androidx.recyclerview.widget.RecyclerView p0) {
    }
    public R__getCurrentPage getCurrentPage() {
        return null;
    }
    public R__getLastPage getLastPage() {
        return null;
    }
    public R__getLoading getLoading() {
        return null;
    }
    public void onRequstCompleted() {
    }
    public void removeOnScrollListener(androidx.recyclerview.widget.RecyclerView p0) {
    }
    public void setPage(int p0, int p1) {
    }
    public static final class R__getCurrentPage {
    }
    public static final class R__getLastPage {
    }
    public static final class R__getLoading {
    }
}
