// GEN: written from its callers
package net.pelvovik.listener;

public interface OnItemClickListener<T> {
    void onItemClick(int p0, java.lang.Object p1);
    void onItemClick(int p0, net.pelvovik.demo.musicvideo.mode.ThemeInfo p1);
}
