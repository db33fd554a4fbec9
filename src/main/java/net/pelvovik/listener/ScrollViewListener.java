package net.pelvovik.listener;

public interface ScrollViewListener {
    /**
     * @param y
     * @param isScrollChanged 是否改变
     * @param isScrollEnd     是否静止不动
     */
    void onScrollChanged(int y, boolean isScrollChanged, boolean isScrollEnd);

}
