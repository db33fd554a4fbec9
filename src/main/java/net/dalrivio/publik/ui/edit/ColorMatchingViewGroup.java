/*
 * Lays six CircleIndexView dials side by side and slides them horizontally by scrollOffset as the
 * user drags. On release, the strip snaps to whole item widths; on a tap, the tapped dial is moved
 * under the screen centre. onTouchEvent writes scrollOffset, release and selectedIndex, then calls
 * requestLayout. onLayout reads these to snap and place the children, and records each child's
 * bounds in itemRects for the next hit test. dispatchDraw draws a dot at the top centre, marks the
 * dial at selectedIndex as selected, and stores it in selectedView so that setCurrentNumber can
 * update it. itemWidth comes from onMeasure, so touch and layout maths depend on a prior measure.
 */
package net.dalrivio.publik.ui.edit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Scroller;

import java.util.ArrayList;

import strings.StringDecoder;

import net.dalrivio.publik.R;

public class ColorMatchingViewGroup extends ViewGroup
{
    public Context context;
    public String[] titles;
    public int[] iconResIds;//背景图
    public ArrayList<Rect> itemRects = new ArrayList<>();
    public ArrayList<CircleIndexView> items = new ArrayList<>();
    public Scroller scroller;
    /**
     * The value -1 means nothing has been chosen yet; the first dispatchDraw replaces it with 2.
     */
    public int selectedIndex = -1; // 当前选中条目索引
    public String hintText = StringDecoder.decode("", "");
    public int screenWidth;
    public int contentWidth;//内容实际宽度
    public int contentHeight;//内容实际高度
    /**
     * Set to the last child's width in onMeasure. Every child added by init is an equally sized
     * square, so this is the common step for snapping and clamping.
     */
    public float itemWidth;//每一项的宽度
    public Paint indicatorPaint;
    /**
     * The 36 px band above the dials holds the indicator dot, drawn at y 18 with radius 6.
     */
    public final int topOffset = 36;//距离顶部的距离（指示标距离顶部的距离）
    public float downX;//手指按下去的位置
    /**
     * Added to the first child's left edge in onLayout; a positive value shifts the strip to the
     * right.
     */
    public float scrollOffset;//滚动的距离
    public float dragStartOffset;//按下去时滚动距离
    public Rect tempRect = new Rect();//单个item位置
    /**
     * Set on finger-up so that the next onLayout snaps scrollOffset to a multiple of itemWidth.
     */
    public boolean release = false;//手指是否释放
    public boolean dragged;
    /**
     * Set when a drag hits a clamp limit, which makes the next finger-up count as a drag even if
     * the offset ends unchanged.
     */
    public boolean moved;
    public long downTime = 0;
    public int touchState = 0;
    public CircleIndexView selectedView;

    /**
     * Every constructor in the chain runs init. init clears the lists and removes all children
     * first, so repeated runs still leave exactly six dials.
     */
    public ColorMatchingViewGroup(Context context)
    {
        this(context, null);
        init(context);
    }

    public ColorMatchingViewGroup(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        init(context);
    }

    public ColorMatchingViewGroup(Context context, AttributeSet attrs,
                                  int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void computeScroll()
    {
        super.computeScroll();
        // Follows the usual Scroller pattern: while an animation is running, it applies the
        // current position and requests another frame.
        if (scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        // The indicator dot is drawn after the children so it stays on top of them.
        canvas.drawCircle(screenWidth / 2, 18, 6, indicatorPaint);

        if (selectedIndex == -1)
        {
            selectedIndex = 2;
        }

        // Selection is applied while drawing, so a changed selectedIndex shows up on the next
        // frame.
        for (int i = 0; i < items.size(); i++)
        {
            CircleIndexView childAt = items.get(i);
            if (i == selectedIndex)
            {
                selectedView = items.get(i);
                selectedView.setIsSelet(true);
            } else
            {
                childAt.setIsSelet(false);
            }
        }
    }

    public void init(Context context)
    {
        titles = new String[]{context.getString(R.string.brightness),
                context.getString(R.string.contrast_ratio),
                context.getString(R.string.saturation),
                context.getString(R.string.Sharpness),
                context.getString(R.string.white_balance),
                context.getString(R.string.Dark_angle)};
        // Icons are looked up by the same index as titles. The loop below runs over titles.length,
        // so only the first six entries are used.
        iconResIds = new int[]{R.drawable.vepub_filter_brightness_n,
                R.drawable.vepub_filter_contrast_n,
                R.drawable.vepub_filter_saturation_n,
                R.drawable.vepub_filter_sharpen_n,
                R.drawable.vepub_filter_vignette_n,
                R.drawable.vepub_filter_sharpen_n,
                R.drawable.vepub_filter_temperature_n,
                R.drawable.vepub_filter_vignette_n};
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(StringDecoder.decode("", ""));
        screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        this.context = context;
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);//抗锯齿
        indicatorPaint.setDither(true);//防抖动
        indicatorPaint.setColor(getResources().getColor(R.color.white));

        scroller = new Scroller(getContext());
        // Clearing the lists and removing existing children keeps items, itemRects and the child
        // views in step when init runs more than once.
        itemRects.clear();
        items.clear();
        removeAllViews();
        for (int i = 0; i < titles.length; i++)
        {
            CircleIndexView item = new CircleIndexView(getContext());
            item.setNmae(titles[i]);
            item.setCurrentNum(0);
            item.setBitmap(BitmapFactory.decodeResource(getResources(), iconResIds[i]));
            addView(item);
            items.add(item);
            itemRects.add(new Rect());
        }
    }

    @Override
    public void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4)
    {
        int childCount = getChildCount();
        if (release)
        {//若是手指释放滚动到合适的位置
            // Snapping example with itemWidth 216. An offset of -300 gives a start of -1 and a
            // remainder of 84, which is below half, so the offset becomes -216. An offset of 350
            // gives a start of 1 and a remainder of 134, which is half or more, so it rounds up to
            // 2 and the offset becomes 432.
            int startOffset = (int) (scrollOffset / itemWidth);
            if (Math.abs(scrollOffset) % itemWidth >= (itemWidth / 2f))
            {
                if (scrollOffset >= 0)
                {
                    startOffset++;
                    scrollOffset = startOffset * itemWidth;
                } else
                {
                    startOffset--;
                    scrollOffset = startOffset * itemWidth;
                }

            } else
            {
                scrollOffset = startOffset * itemWidth;
            }
        }
        // Children are placed left to right starting at scrollOffset, so one offset moves the
        // whole strip.
        int childLeft = (int) (0 + scrollOffset);
        int bottom;
        int right;
        int left;
        int top;
        for (int i = 0; i < childCount; i++)
        {
            View childView = getChildAt(i);
            left = childLeft;
            top = topOffset;
            right = childLeft + childView.getMeasuredWidth();
            bottom = contentHeight;
            childView.layout(left, top, right, bottom);
            // Copies each child's bounds into itemRects, which onTouchEvent uses for hit tests.
            itemRects.get(i).set(left, top, right, bottom);
            childLeft += childView.getMeasuredWidth();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {//测量所有子view的宽高
        int maxChildHeight = 0;
        int totalWidth = 0;
        int childCount = getChildCount();
        int measuredWidth;
        int measuredHeight;
        for (int i = 0; i < childCount; i++)
        {
            View childView = getChildAt(i);
            // CircleIndexView ignores these specs, so each child comes out as a
            // screen-width-over-five square.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            measuredWidth = childView.getMeasuredWidth();
            itemWidth = measuredWidth;
            measuredHeight = childView.getMeasuredHeight();
            totalWidth += measuredWidth;
            maxChildHeight = Math.max(maxChildHeight, measuredHeight);
        }
        contentWidth = totalWidth;
        // Six 216 px dials give a 1296 × 252 group, once the 36 px indicator band is added to the
        // height.
        contentHeight = maxChildHeight + topOffset;
        setMeasuredDimension(contentWidth, contentHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        final int action = event.getAction();
        final int touchPoint = event.getPointerCount();
        // Only single-pointer events are handled; multi-pointer events return false.
        if (touchPoint == 1)
        {
            int x = (int) event.getX();
            int y = (int) event.getY();

            switch (action)
            {
                case MotionEvent.ACTION_MOVE:
                    release = false;
                    // The new offset is the finger's travel since down, added to the offset at
                    // down time.
                    scrollOffset = event.getX() - downX
                            + dragStartOffset;
                    //下面两个判断是来控制拉动到边界的情况的
                    if (scrollOffset < -(itemWidth * 3))
                    {
                        moved = true;
                        scrollOffset = -(itemWidth * 3);
                    } else if (scrollOffset > (itemWidth * 2))
                    {
                        moved = true;
                        scrollOffset = (itemWidth * 2);
                    }
                    // A relayout is needed because children are positioned from scrollOffset in
                    // onLayout, not by scrolling the view.
                    requestLayout();
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_DOWN:
                    release = false;
                    dragged = false;
                    downTime = 0;
                    downX = x;
                    // Stored truncated to an int, so the tap test below compares against this
                    // whole-pixel value.
                    dragStartOffset = (int) scrollOffset;
                    break;
                case MotionEvent.ACTION_UP:
                    release = true;
                    // An unchanged offset with no clamp hit counts as a tap on whichever dial rect
                    // contains the touch point.
                    if (scrollOffset == dragStartOffset && !moved)
                    {
                        for (int i = 0; i < itemRects.size(); i++)
                        {
                            Rect rect = itemRects.get(i);
                            if (rect.contains(x, y))
                            {
                                selectedIndex = i;
                                // Picks an offset that centres the tapped dial on screen. With
                                // screen width 1080, item width 216 and start offset 0, tapping
                                // the first dial (0 to 216) gives 540 - 108 = 432. That is already
                                // a multiple of 216, so the snap leaves it alone.
                                scrollOffset = (screenWidth / 2) - (rect.right - itemWidth / 2f) + dragStartOffset;
                                requestLayout();
                            }
                        }
                    } else
                    {
                        moved = false;
                        for (int i = 0; i < itemRects.size(); i++)
                        {
                            Rect rect = itemRects.get(i);
                            // After a drag, the dial whose last laid-out rect straddles the screen
                            // centre is selected. The requested layout then snaps the strip into
                            // place.
                            if (rect.left < (screenWidth / 2) && (screenWidth / 2) < rect.right)
                            {
                                selectedIndex = i;
                                requestLayout();
                                break;
                            }
                        }
                    }
                    break;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * selectedView is only assigned in dispatchDraw, so a call made before the first draw is
     * ignored.
     */
    public void setCurrentNumber(int num)
    {
        if (selectedView != null)
        {
            selectedView.setCurrentNum(num);
            invalidate();
        }
    }

    public void setOnClickListenner(ColorMatchingListener listener)
    {
    }

    public interface ColorMatchingListener
    {
    }
}
