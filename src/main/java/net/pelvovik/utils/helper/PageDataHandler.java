// GEN: written from its callers
package net.pelvovik.utils.helper;

public class PageDataHandler {
    public PageDataHandler(net.pelvovik.adapter.TemplateAdapter p0, java.lang.Object p1) {
    }
    public PageDataHandler() {
    }
    public R__addOnScrollListener addOnScrollListener(androidx.recyclerview.widget.RecyclerView p0) {
        return null;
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
    public R__onRequstCompleted onRequstCompleted() {
        return null;
    }
    public R__removeOnScrollListener removeOnScrollListener(androidx.recyclerview.widget.RecyclerView p0) {
        return null;
    }
    public R__setPage setPage(int p0, int p1) {
        return null;
    }
    public static final class R__addOnScrollListener {
    }
    public static final class R__getCurrentPage {
    }
    public static final class R__getLastPage {
    }
    public static final class R__getLoading {
    }
    public static final class R__onRequstCompleted {
    }
    public static final class R__removeOnScrollListener {
    }
    public static final class R__setPage {
    }
}
