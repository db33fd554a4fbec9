// GEN: written from its callers
package net.pelvovik.handler;

public class BookDragHandler {
    public void release() {
    }
    public void setCheckedIndex(int p0, int p1) {
    }
    public void setData(int p0, int p1) {
    }
}
