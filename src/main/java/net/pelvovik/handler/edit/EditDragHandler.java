// GEN: written from its callers
package net.pelvovik.handler.edit;

public class EditDragHandler {
    public R__f_mStickerInfo mStickerInfo;
    public net.pelvovik.model.WordInfoExt mWordInfoExt;
    public R__edit edit(int p0, int p1) {
        return null;
    }
    public R__onGetPosition onGetPosition(int p0) {
        return null;
    }
    public R__onPreview onPreview(boolean p0) {
        return null;
    }
    public R__onSave onSave() {
        return null;
    }
    public R__release release() {
        return null;
    }
    public static final class R__edit {
    }
    public static final class R__onGetPosition {
    }
    public static final class R__onPreview {
    }
    public static final class R__onSave {
    }
    public static final class R__release {
    }
    public static final class R__f_mStickerInfo {
    }
}
