// GEN: written from its callers
package net.pelvovik.handler;

public class BookDragHandler {
    public R__release release() {
        return null;
    }
    public R__setCheckedIndex setCheckedIndex(int p0, int p1) {
        return null;
    }
    public R__setData setData(int p0, int p1) {
        return null;
    }
    public static final class R__release {
    }
    public static final class R__setCheckedIndex {
    }
    public static final class R__setData {
    }
}
