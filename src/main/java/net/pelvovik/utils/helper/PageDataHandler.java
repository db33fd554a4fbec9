// GEN: written from its callers
package net.pelvovik.utils.helper;

public class PageDataHandler {
    public PageDataHandler(net.pelvovik.adapter.TemplateAdapter p0, java.lang.Object p1) {
    }
    public PageDataHandler() {
    }
    public void addOnScrollListener(androidx.recyclerview.widget.RecyclerView p0) {
    }
    public int getCurrentPage() {
        return 0;
    }
    public int getLastPage() {
        return 0;
    }
    public boolean getLoading() {
        return false;
    }
    public void onRequstCompleted() {
    }
    public void removeOnScrollListener(androidx.recyclerview.widget.RecyclerView p0) {
    }
    public void setPage(int p0, int p1) {
    }
}
