// GEN: written from its callers
package net.pelvovik.listener;

public interface IMediaSelector {
    int addMediaItem(net.pelvovik.model.ImageItem p0, boolean p1);
    public int getAddedPosition(java.lang.String p0);
    public int getNum();
    public boolean isAppend();
    public boolean isShowAddBtn();
    public void onAdd(net.pelvovik.model.ImageItem p0, boolean p1);
    public void onBackPressed();
    public void onCreate(android.os.Bundle p0);
    public void onDestroy();
    public void onEdit(int p0);
    void onImport(boolean p0);
    public void onLongView(net.pelvovik.model.ImageItem p0, android.view.MotionEvent p1, int[] p2);
    void onRefreshCount();
}
