// GEN: written from its callers
package net.pelvovik.handler.edit;

public class EditDragHandler {
    public net.pelvovik.model.StickerInfo mStickerInfo;
    public net.pelvovik.model.WordInfoExt mWordInfoExt;
    public void edit(int p0, int p1) {
    }
    public void onGetPosition(int p0) {
    }
    public void onPreview(boolean p0) {
    }
    public void onSave() {
    }
    public void release() {
    }
    public void setDragView(net.pelvovik.ui.edit.EditDragView p0, net.pelvovik.ui.DragBorderLineView p1, java.lang.Object p2) {
    }
}
