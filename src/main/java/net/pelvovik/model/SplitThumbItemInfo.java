/*
 * Plain mutable holder for one thumbnail of a split segment: a time, source and destination rects,
 * and left and right edge flags.
 */
package net.pelvovik.model;

import android.graphics.Rect;

/**
 * 分割每一段的缩略图集信息
 */
public class SplitThumbItemInfo {

    public int nTime;
    public Rect src;
    public Rect dst;
    public boolean isLeft;
    public boolean isRight;

    public SplitThumbItemInfo(int nTime, Rect src, Rect dst, boolean isLeft, boolean isRight) {
        this.nTime = nTime;
        this.src = src;
        this.dst = dst;
        this.isLeft = isLeft;
        this.isRight = isRight;
    }
}
