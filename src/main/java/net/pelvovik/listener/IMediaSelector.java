// GEN: written from its callers
package net.pelvovik.listener;

public interface IMediaSelector {
    int addMediaItem(net.pelvovik.model.ImageItem p0, boolean p1);
    int getAddedPosition(java.lang.String p0);
    int getNum();
    boolean isAppend();
    boolean isShowAddBtn();
    void onAdd(net.pelvovik.model.ImageItem p0, boolean p1);
    void onBackPressed();
    void onCreate(android.os.Bundle p0);
    void onDestroy();
    void onEdit(int p0);
    void onImport(boolean p0);
    void onLongView(net.pelvovik.model.ImageItem p0, android.view.MotionEvent p1, int[] p2);
    void onRefreshCount();
}
