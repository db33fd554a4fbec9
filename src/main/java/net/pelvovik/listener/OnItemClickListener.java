// GEN: written from its callers
package net.pelvovik.listener;

public interface OnItemClickListener<T> {
    R__onItemClick onItemClick(int p0, java.lang.Object p1);
    R__onItemClick onItemClick(int p0, net.pelvovik.demo.musicvideo.mode.ThemeInfo p1);
    public static final class R__onItemClick {
    }
    public static final class R__onItemClick {
    }
}
