/*
 * Draws a horizontal row of square text items from a styled string array and lets the user drag a
 * larger white highlight along them to pick one. onLayout computes the item rects, the text
 * baselines and the starting selection rect; onDraw paints the items, then the highlight with the
 * chosen item's text on top. Touches go first to the inner gesture listener, which marks dragging,
 * slides selectionRect during scrolls and snaps on tap or fling, while onTouchEvent snaps on
 * release. Snapping runs updateSelection, which maps the selection rect to an index and can refuse
 * a move when duration divided by 2^steps falls below minDuration.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.base.lib.utils.CoreUtils;

import net.dalrivio.publik.R;

import app.media5.DialogUtils;

public class DragItemScrollView extends View {

    /**
     * Only used, through dpToPixel, to seed leftPadding in the constructor; onLayout then
     * overwrites leftPadding.
     */
    public final int unitSize = 30;
    /**
     * Horizontal pixels between neighbouring item rects, also counted into the total row width in
     * onLayout.
     */
    public final int gap = 4;
    public Paint strokePaint = new Paint();
    public Paint highlightPaint = new Paint();
    public Paint selectedTextPaint = new Paint();
    public Rect highlightRect = new Rect();
    public Rect borderRect = new Rect();
    /**
     * The moving rect the highlight is drawn around; it stays null until onLayout or setCheckIndex
     * creates it, and since it is only copied and offset, its width equals the item width.
     */
    public Rect selectionRect;
    public int selectedIndex = 3;
    public GestureDetector gestureDetector;
    public Paint itemPaint = new Paint();
    public Paint itemTextPaint = new Paint();
    public CharSequence[] items = null;
    public Rect[] itemRects = null;
    public int baselineOffset = 0;
    public int textY, selectedTextY;
    public int leftPadding = 60;
    /**
     * normalItemSize is the side of every item square; selectedItemSize is the side the highlight
     * grows to.
     */
    public int itemWidth, normalItemSize = 0, selectedItemSize = 0;
    public int halfItemWidth;
    /**
     * Divided by 2 for each step right and multiplied by 2 for each step left in updateSelection;
     * a minDuration of 0 turns that check off.
     */
    public float duration;
    public float minDuration = 0;
    public int selectedBaselineOffset;
    public int highlightPadding = 0;
    /**
     * Set by any down event and cleared by snapToNearest; while set, onDraw adds an outline and
     * ACTION_UP snaps.
     */
    public boolean dragging = false;
    /**
     * Last finger x, used by snapToNearest to centre the selection.
     */
    public float touchX = -1;

    public DragItemScrollView(Context context) {
        this(context, null);
    }

    public DragItemScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragItemScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.vepub_extdragarray);
        items = a.getTextArray(R.styleable.vepub_extdragarray_sArrays);
        a.recycle();
        // Centre index: for 5 items ceil(1.5) = 2, for 4 items ceil(1.0) = 1, the left of the two
        // middles. The styled array must be present, since its length sizes everything below.
        selectedIndex = (int) Math.ceil(items.length / 2.0 - 1);
        // Only slots here; onLayout fills them with rects.
        itemRects = new Rect[items.length];

        // Configure the border paint
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(getResources().getColor(R.color.black));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4);

        // Configure the item background paint
        itemPaint.setAntiAlias(true);
        itemPaint.setColor(getResources().getColor(R.color.vepub_speed_line_button_back_color));

        // Configure the text paint
        itemTextPaint.setAntiAlias(true);
        itemTextPaint.setColor(getResources().getColor(R.color.vepub_speed_line_button_text_color));
        itemTextPaint.setTextSize(getResources().getDimension(R.dimen.text_size_16));

        // Compute the vertical offset of the text
        Paint.FontMetrics itemMetrics = itemTextPaint.getFontMetrics();
        // Distance from the vertical centre down to the baseline that centres the glyphs: with
        // ascent -30, leading 0 and descent 8 it is (30 + 0 + 8) / 2 - 8 = 11.
        baselineOffset = (int) ((Math.abs(itemMetrics.ascent) + Math.abs(itemMetrics.leading)
                + Math.abs(itemMetrics.descent)) / 2 - Math.abs(itemMetrics.descent));
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setColor(getResources().getColor(R.color.vepub_public_menu_back_color));
        selectedTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_30));
        Paint.FontMetrics selectMetrics = selectedTextPaint.getFontMetrics();
        selectedBaselineOffset = (int) ((Math.abs(selectMetrics.ascent) + Math.abs(selectMetrics.leading)
                + Math.abs(selectMetrics.descent)) / 2 - Math.abs(selectMetrics.descent));
        leftPadding = CoreUtils.dpToPixel(unitSize);

        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
        normalItemSize = getResources().getDimensionPixelSize(R.dimen.speed_item_size_n);
        selectedItemSize = getResources().getDimensionPixelSize(R.dimen.speed_item_size_p);
        // Added on every side of the selection in onDraw so the highlight measures
        // selectedItemSize; sizes 60 and 40 give 10.
        highlightPadding = (selectedItemSize - normalItemSize) / 2; // top和bottom和left right都是这个数值
    }

    /**
     * These static accessors let ScrollGestureListener read and change the outer view's state;
     * setDragging and setTouchX return the value they assign.
     */
    public static int getItemWidth(DragItemScrollView dragItemScrollView) {
        return dragItemScrollView.itemWidth;
    }

    public static void updateSelectionOf(DragItemScrollView dragItemScrollView, boolean b, boolean b1) {
        dragItemScrollView.updateSelection(b, b1);
    }

    public static Rect getSelectionRect(DragItemScrollView dragItemScrollView) {
        return dragItemScrollView.selectionRect;
    }

    public static void triggerSnap(DragItemScrollView dragItemScrollView) {
        dragItemScrollView.snapToNearest();
    }

    public static boolean setDragging(DragItemScrollView dragItemScrollView, boolean dragging) {
        return dragItemScrollView.dragging = dragging;
    }

    public static float setTouchX(DragItemScrollView dragItemScrollView, float touchX) {
        return dragItemScrollView.touchX = touchX;
    }

    // Moves the selection onto the currently selected item.
    private void setLocation(boolean animated) {

        // Focus the current item.
        Rect selectedRect = itemRects[selectedIndex];
        // Copies the rect so later offsets of selectionRect leave the item rect unchanged.
        selectionRect = new Rect(selectedRect);
    }

    // Picks the item under the selection rect, respecting the minimum duration.
    public final void updateSelection(boolean isSnap, boolean isAnimated) {
        // Scans left to right and takes the first item whose window holds the selection: with
        // itemWidth 40 and an item at left 86, any selection left in [66, 106) matches.
        for (int i = 0; i < itemRects.length; i++) {
            Rect itemRect = itemRects[i];

            boolean containsSelectionLeft = selectionRect.left >= itemRect.left - halfItemWidth;
            boolean containsSelectionRight = selectionRect.right < itemRect.right + halfItemWidth;

            if (containsSelectionLeft && containsSelectionRight) {
                // Get the newly selected index.
                if (minDuration != 0) {
                    int m = i - selectedIndex;
                    float calI = 1;
                    if (m > 0) {
                        for (int j = 0; j < m; j++) {
                            calI = calI * 2;
                        }
                    } else {
                        for (int j = 0; j < Math.abs(m); j++) {
                            calI = calI / 2;
                        }
                    }
                    if ((duration / calI) < minDuration) {
                        durationTooShort = true;
                        break;
                    } else {
                        durationTooShort = false;
                        // An accepted move rescales the stored duration, so the next check starts
                        // from the new value.
                        duration = duration / calI;
                    }
                }
                selectedIndex = i;
                break;
            }
        }

        // Only snaps put selectionRect back on an item; during scrolls it keeps following the
        // finger and only the index changes.
        if (isSnap) {
            // The flag holds the outcome of the last check, so a refused move is reported here and
            // setLocation returns the selection to the unchanged index.
            if (durationTooShort) {
                DialogUtils.showToast(getContext(), 0, R.string.video_speed_duration_too_short_to_change, 2000);
            }

            setLocation(isAnimated);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // Draw each item.
        int i = 0;
        for (int count = itemRects.length; i < count; i++) {
            Rect itemRect = itemRects[i];

            // Draw the item.
            canvas.drawRect(itemRect, itemPaint);

            // The cast needs the array entries to be plain Strings.
            String text = (String) items[i];

            int width = (int) itemTextPaint.measureText(text);
            // (right + right - itemWidth) / 2 is the rect's horizontal centre, since left equals
            // right - itemWidth; subtracting half the text width centres the label. Every label
            // shares textY.
            canvas.drawText(text, (itemRect.right + itemRect.right - itemWidth) / 2 - width / 2, textY, itemTextPaint);
        }

        // Grows the selection by highlightPadding on each side; drawn after the items so it covers
        // the one underneath.
        highlightRect.set(selectionRect.left - highlightPadding, selectionRect.top - highlightPadding,
                selectionRect.right + highlightPadding, selectionRect.bottom + highlightPadding);
        if (dragging) {
            // While dragging, a 4-pixel outline is drawn around a rect 4 pixels larger than the
            // highlight on every side.
            borderRect.set(highlightRect.left - 4, highlightRect.top - 4, highlightRect.right + 4, highlightRect.bottom + 4);
            canvas.drawRect(borderRect, strokePaint);
        }
        canvas.drawRect(highlightRect, highlightPaint);

        // The selected label uses the larger paint and is centred in the highlight wherever the
        // highlight currently is.
        String selectedText = (String) items[selectedIndex];
        int middleWidth = (int) selectedTextPaint.measureText(selectedText);
        canvas.drawText(selectedText, highlightRect.left + (highlightRect.width() - middleWidth) / 2, selectedTextY, selectedTextPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // After measuring, calculate where items should be drawn
        int itemCount = items.length;

        // Compute the expected item width based on available space and items
        // to draw.
        itemWidth = normalItemSize;
        int totalWidth = getWidth();
        // Width of n squares plus n - 1 gaps; the leftover is split equally so the row is centred.
        // Five items of 40 with gap 4 need 216 pixels, so in a 300-pixel view leftPadding is 42
        // and items start at 42, 86, 130, 174 and 218.
        int baseWidth = (itemWidth * itemCount) + ((itemCount - 1) * gap);
        int fill = totalWidth - baseWidth;
        leftPadding = fill / 2;

        // 两侧有间距 item间有间距
        halfItemWidth = itemWidth / 2;

        int border = 0; // 无边界
        int currentLeft = leftPadding;

        // create a rect for each item that will be drawn along with text
        for (int i = 0; i < itemCount; i++) {
            // create the rect, which defines the item's location
            int top1 = (getHeight() - itemWidth) / 2;
            // Each square is centred vertically in the view's height.
            Rect itemRect = new Rect(currentLeft, top1, currentLeft +
                    itemWidth, top1 + itemWidth);
            itemRects[i] = itemRect;

            // add the item's width and gap between items to get the next position
            currentLeft += itemWidth + gap;
        }
        int offset = baselineOffset;

        // 每个item自行居中 所以x坐标是固定的
        textY = border + (itemRects[selectedIndex].height() / 2) + offset + itemRects[selectedIndex].top;
        offset = selectedBaselineOffset;
        selectedTextY = border + itemRects[selectedIndex].height() / 2 + offset + itemRects[selectedIndex].top;
        highlightPaint.setColor(getResources().getColor(R.color.white));
        // Each layout puts the selection back on the current index, dropping any drag offset.
        selectionRect = new Rect(itemRects[selectedIndex]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so on a tap onSingleTapUp snaps and clears dragging
        // before the ACTION_UP case runs, which then does not snap again.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Trigger a snap.
                if (dragging) {
                    touchX = event.getX();
                    snapToNearest();
                }
                break;
        }

        // Need to redraw on touch and release.
        invalidate();
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    public boolean durationTooShort;

    // Snap to nearest item when letting go
    public final void snapToNearest() {
        // Centres the selection on the last touch x (touchX 110 with itemWidth 40 puts its left at
        // 90), then updateSelection picks the matching item and snaps to it.
        selectionRect.offsetTo((int) touchX - itemWidth / 2, selectionRect.top);
        dragging = false;
        updateSelection(true, true);
    }

    public void setCheckIndex(int check) {
        this.selectedIndex = check;
        if (selectedIndex >= items.length || selectedIndex < 0) {
            // Out-of-range input falls back to the centre index, the same one the constructor
            // computes.
            selectedIndex = (int) (Math.ceil(items.length / 2.0) - 1); // the center position
        }
        // Needs itemRects filled by onLayout before this is called.
        selectionRect = new Rect(itemRects[selectedIndex]);
        invalidate();
    }

    public void setCheckedChangedListener(CheckedChangedListener checkedChangedListener) {
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setMinDuration(float minDuration) {
        this.minDuration = minDuration;
    }

    public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Any down marks dragging so the outline shows at once.
            setDragging(DragItemScrollView.this, true);
            invalidate();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Moves the selection only while the finger is more than half an item width inside
            // both view edges; distanceX is the old x minus the new x, hence the negation. The
            // index is updated without snapping.
            if (e2.getX() > getItemWidth(DragItemScrollView.this) / 2 && e2.getX() < DragItemScrollView.this.getWidth() - getItemWidth(DragItemScrollView.this) / 2) {
                getSelectionRect(DragItemScrollView.this).offset(-(int) distanceX, 0);
                updateSelectionOf(DragItemScrollView.this, false, true);
            }
            // Records x even outside that band, so a later snap can land on an edge item.
            setTouchX(DragItemScrollView.this, e2.getX());
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Snaps at the touchX recorded by the last onScroll.
            triggerSnap(DragItemScrollView.this);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            setTouchX(DragItemScrollView.this, e.getX());
            triggerSnap(DragItemScrollView.this);
            return false;
        }
    }

    public interface CheckedChangedListener {
    }
}
