package net.dalrivio.publik.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.base.lib.utils.CoreUtils;

import decoder.StringDecoder;

import net.dalrivio.publik.R;

/**
 * 拖動颜色选择view
 */
public class ColorDragScrollView extends View {

    public GestureDetector gestureDetector;
    public ColorPicker.OnColorSelectedListener colorChangeListener;

    public int[] colors;
    public int snapTolerance; // 吸附误差范围
    public int cellWidth;  // 每一个颜色条宽
    public int thumbDiameter; // 选中颜色条直径
    public final int defaultItemSize = 30;
    public final int borderWidth = 4;
    public int itemSize;// 颜色条边长
    public Rect[] itemRects = null;
    public int selectedIndex = 12; //默认选中位置
    public boolean dragging = false; // 拖动中
    public Rect selectedRect; // 当前选中矩形
    public Paint fillPaint = new Paint();
    public Paint borderPaint = new Paint();
    public int thumbOffset = 0; // 选中圆形相对颜色条的外扩量
    public float touchX = -1;
    public Rect thumbRect = new Rect();
    public Paint thumbPaint = new Paint();

    public ColorDragScrollView(Context context) {
        this(context, null);
    }

    public ColorDragScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorDragScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.vepub_extdragarray);
        typedArray.recycle();

        if (colors == null || colors.length == 0) {
            colors = new int[]{
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.RED,
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", ""))
            };
        }

        itemRects = new Rect[this.colors.length];

        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint.setAntiAlias(true);
        fillPaint.setColor(this.getResources().getColor(R.color.vepub_speed_line_button_back_color));

        gestureDetector = new GestureDetector(context, new ScrollGestureListener());

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int totalWidth = getWidth() - CoreUtils.dpToPixel(8);
        cellWidth = totalWidth / colors.length;
        thumbDiameter = cellWidth + CoreUtils.dpToPixel(2);
        thumbOffset = (thumbDiameter - cellWidth) / 2;

        int length = colors.length;
        // intial postion
        itemSize = cellWidth;
        snapTolerance = itemSize / 2;
        int startX = CoreUtils.dpToPixel(4);
        int startY;

        for (int i = 0; i < length; i++) {
            startY = (this.getHeight() - itemSize) / 2;
            Rect rect = new Rect(startX, startY, startX + itemSize, startY + itemSize);
            itemRects[i] = rect;
            startX += itemSize;
        }

        selectedRect = new Rect(itemRects[selectedIndex]);
    }

    public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            dragging = true;
            touchX = e.getX();
            selectedRect.offsetTo((int) touchX - itemSize / 2, selectedRect.top);
            snapToNearest();
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            finishDrag();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            touchX = e2.getX();
            selectedRect.offsetTo((int) touchX - itemSize / 2, selectedRect.top);
            snapToNearest();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            touchX = e.getX();
            finishDrag();
            return false;
        }
    }

    public final void snapToNearest() {
        int left;
        for (int i = 0; i < itemRects.length; i++) {
            Rect rect = itemRects[i];
            left = selectedRect.left;
            if (left >= rect.left - snapTolerance && selectedRect.right < rect.right + snapTolerance) {
                selectedIndex = i;
                break;
            }
        }

        updateSelection();
    }

    public final void updateSelection() {
        Rect rect = itemRects[selectedIndex];
        this.selectedRect = new Rect(rect);
        if (colorChangeListener != null) {
            // onColorChanged
            colorChangeListener.getColor(colors[selectedIndex], selectedIndex);
        }
    }

    /**
     * "当前选中索引颜色"
     */
    public int getColor() {
        if (colors != null && colors.length > selectedIndex) {
            return colors[selectedIndex];
        }
        return Color.BLACK;
    }

    /**
     * "颜色所在索引"
     *
     * @param color 待匹配颜色
     * @return value为-1时表示未找到颜色索引
     */
    public int indexOfColor(int color) {
        for (int i = 0, colorsLength = colors.length; i < colorsLength; i++) {
            if (colors[i] == color) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        int length = itemRects.length;
        Rect rect;
        for (int i = 0; i < length; i++) {
            rect = itemRects[i];
            fillPaint.setColor(colors[i]);
            canvas.drawRect(rect, fillPaint);

            int centerx = (rect.right + rect.right - itemSize) / 2;
        }

        // draw border
        borderPaint.setColor(this.getResources().getColor(R.color.vepub_scroll_color_border));
        float inset = borderPaint.getStrokeWidth() / 2;

        rect = itemRects[0];
        float left = rect.left - inset;
        float top = rect.top - inset;
        float bottom = rect.bottom + inset;

        rect = itemRects[length - 1];
        float right = rect.right + inset;

        canvas.drawRect(left, top, right, bottom, borderPaint);

        // draw touch thumb.
        thumbRect.set(
                selectedRect.left - thumbOffset,
                selectedRect.top - thumbOffset,
                selectedRect.right + thumbOffset,
                selectedRect.bottom + thumbOffset);

        borderPaint.setColor(this.getResources().getColor(R.color.vepub_item_duration_txcolor));
        canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(),
                thumbDiameter / 2 + CoreUtils.dpToPixel(2), borderPaint);
        thumbPaint.setColor(colors[selectedIndex]);
        canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(),
                thumbDiameter / 2 + CoreUtils.dpToPixel(2), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && dragging) {
            touchX = event.getX();
            finishDrag();
        }
        invalidate();
        return true;
    }

    public void setCheckIndex(int index) {
        selectedIndex = index;
        if (index >= colors.length || index < 0) {
            selectedIndex = (int) (Math.ceil(colors.length / 2.0) - 1);
        }

        selectedRect = new Rect(itemRects[selectedIndex]);
        invalidate();
    }

    public void setChecked(int color) {
        int index = indexOfColor(color);
        if (index >= 0) {
            setCheckIndex(index);
        }
    }

    public final void finishDrag() {
        dragging = false;
        snapToNearest();
    }

    public void setColorArr(int[] colors) {
        this.colors = colors;
        itemRects = new Rect[colors.length];
        if (selectedIndex >= colors.length) {
            selectedIndex = (int) (Math.ceil(colors.length / 2.0) - 1);
        }
        requestLayout();
    }

    public void setColorChangedListener(ColorPicker.OnColorSelectedListener listener) {
        this.colorChangeListener = listener;
    }
}
