// GEN: written from its callers
package net.pelvovik.handler.edit;

public class EditDragHandler {
    public R__f_mStickerInfo mStickerInfo;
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
    public static final class R__f_mStickerInfo {
    }
}
