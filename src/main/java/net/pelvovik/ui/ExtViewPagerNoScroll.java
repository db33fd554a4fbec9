/*
 * A ViewPager that ignores finger swipes, so pages change only through code such as
 * setCurrentItem.
 */
package net.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能手指滑动翻页的 ViewPager（只由代码切换）。
 */
public class ExtViewPagerNoScroll extends ViewPager {

    public ExtViewPagerNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets child views keep receiving their touches, while the pager itself
        // never starts a drag.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
