/*
 * A FrameLayout whose VideoPreviewLayout children can be swapped by dragging one child's bitmap
 * onto another. dispatchTouchEvent follows each event before passing it on to the children. On
 * down, it snapshots each child's shape into a DragItem and finds the touched one. On move, it
 * takes the drag state from the touched child's DragZoomImageView and finds the hovered item. On
 * up, it swaps the two bitmaps if a drag ends over a different item. dispatchDraw paints, over the
 * children, an outline of the hovered item and a translucent copy of the dragged bitmap that
 * follows the finger. Meanwhile the source view hides its own bitmap, and a second pointer cancels
 * the drag.
 */
package net.dalrivio.lite.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.lite.R;
import net.dalrivio.publik.ui.DragZoomImageView;

import stringresolver.StringDecoder;

/**
 * 拖拽View
 */
public class ExtDragLayout extends FrameLayout {
    public String label = StringDecoder.decode("", "");

    /**
     * 记录手按下去的X坐标 和 Y坐标
     */
    public int downX = -1;
    /**
     * The down point is the origin for the floating bitmap's offset and the hit-test point for
     * touchedItem.
     */
    public int downY = -1;

    /**
     * 记录手移动时的x坐标和y坐标
     */
    public int moveY;
    public Paint bitmapPaint = new Paint();

    /**
     * Chosen on ACTION_DOWN by buildItemList, as the first item whose shape contains the down
     * point.
     */
    public DragItem touchedItem; //当前操作的item

    /**
     * During moves this mirrors the touched child's own isDragging result; this layout never
     * starts a drag itself.
     */
    public boolean dragging = false;

    @Nullable
    public SwapListener swapListener;
    /**
     * Rebuilt on every down and hit-tested on every move.
     */
    public List<DragItem> items = new ArrayList<>();
    public DragItem hoverItem = null;
    public int moveX = 0;
    public Paint outlinePaint = null;
    /**
     * Set by a second pointer going down; while it is set, move events change nothing but the
     * finger position.
     */
    public boolean multiTouch = false;
    public int strokeWidth = CoreUtils.dpToPixel(1.5f);

    public ExtDragLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(strokeWidth);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(getResources().getColor(R.color.theme_color));

        bitmapPaint.setAntiAlias(true);
        // Alpha 100 of 255 makes the dragged copy translucent.
        bitmapPaint.setAlpha(100);
        bitmapPaint.setFilterBitmap(true);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the outline and the floating bitmap appear on top of
        // them.
        super.dispatchDraw(canvas);

        if (dragging) { //如果是处于拖拽状态的话

            if (hoverItem != null) {
                canvas.drawPath(hoverItem.getPath(), outlinePaint);
            }

            if (touchedItem != null) {
                touchedItem.getLayout().getDragZoomImageView().setHideBmp(true);
                Bitmap bitmap = touchedItem.getLayout().getDragZoomImageView().getBmp();
                // Item bounds are shifted by how far the finger has moved. Example: bounds
                // (0,0,300,200), down (100,100) and move (250,180) give (150,80,450,280).
                Rect bitmapDst = new Rect(touchedItem.getBounds());
                bitmapDst.offset(moveX - downX, moveY - downY);
                Rect bitmapSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                RectF clip = touchedItem.getClip();
                // clip holds fractions of the bitmap size. Example: clip (0.25,0,0.75,1) on a
                // 400x300 bitmap selects source (100,0,300,300). A null or empty clip draws the
                // whole bitmap.
                if (clip == null || clip.isEmpty()) {
                    canvas.drawBitmap(bitmap, bitmapSrc, bitmapDst, bitmapPaint);
                } else {
                    bitmapSrc = new Rect((int) (bitmapSrc.width() * clip.left),
                            (int) (clip.top * bitmapSrc.height()),
                            (int) (clip.right * bitmapSrc.width()),
                            (int) (clip.bottom * bitmapSrc.height()));
                    canvas.drawBitmap(bitmap, bitmapSrc, bitmapDst, bitmapPaint);
                }

            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking drops the pointer index, so secondary pointers still match ACTION_POINTER_DOWN
        // and ACTION_POINTER_UP.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                multiTouch = false;
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                moveX = (int) ev.getX();
                moveY = (int) ev.getY();
                buildItemList();
                hoverItem = null;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The swap needs an active drag, a touched item and a different hovered item. That
                // branch clears the drag and restores the bitmap itself, then dispatches and
                // returns.
                if (hoverItem != null && touchedItem != null && touchedItem != hoverItem) { //拖到另一个item上
                    if (dragging) {
                        swapItems(touchedItem, hoverItem);
                        dragging = false;
                        touchedItem.getLayout().getDragZoomImageView().setHideBmp(false);
                        invalidate();
                        return super.dispatchTouchEvent(ev);
                    }
                }
                // Any other release or cancel ends the drag and shows the source bitmap again.
                dragging = false;
                if (touchedItem != null) {
                    touchedItem.getLayout().getDragZoomImageView().setHideBmp(false);
                }
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                moveX = (int) ev.getX();
                moveY = (int) ev.getY();

                if (!multiTouch) { //如果是多点触摸的话需要屏蔽
                    if (touchedItem != null) {
                        dragging = touchedItem.getLayout().getDragZoomImageView().isDragging();
                        if (dragging) {
                            touchedItem.getLayout().getDragZoomImageView().setHideBmp(true);
                        } else {
                            hoverItem = null;
                            touchedItem.getLayout().getDragZoomImageView().setHideBmp(false);
                        }
                    }

                    // The hovered item is recomputed on every single-pointer move, but
                    // dispatchDraw outlines it only while dragging.
                    getFourceRect();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger stops the drag; moves are then ignored until a pointer goes up.
                multiTouch = true;
                dragging = false;
                invalidate();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                multiTouch = false;
                dragging = false;
                invalidate();
                break;

        }
        // Every event still reaches the children after this bookkeeping.
        return super.dispatchTouchEvent(ev);
    }

    public final void buildItemList() {
        items.clear();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // 关于操作其子View的坐标处理的方法
            VideoPreviewLayout childImageView = (VideoPreviewLayout) getChildAt(i);
            Path path = childImageView.getDragZoomImageView().getPath();
            // The child's path is copied and offset by the child's position, which puts it in this
            // layout's coordinates without changing the child's own path.
            Path currPath = new Path(path);
            currPath.offset(childImageView.getLeft(), childImageView.getTop());
            items.add(new DragItem(childImageView, currPath, new Rect(childImageView.getLeft(), childImageView.getTop(), childImageView.getRight(), childImageView.getBottom()), childImageView.getDragZoomImageView().getClip()));
        }
        Point point = new Point(downX, downY);
        // Children are checked in index order, and the first whose shape contains the down point
        // wins.
        for (int i = 0; i < childCount; i++) {
            if (pathContains(items.get(i).getPath(), point)) {
                touchedItem = items.get(i);
                break;
            }
        }
    }

    public final boolean pathContains(Path path, Point point) {
        RectF r = new RectF();
        path.computeBounds(r, true);
        Region region = new Region();
        // The path is turned into a pixel region clipped to its bounds, truncated to ints, and the
        // point is tested against that region. This follows the actual shape, not just the
        // bounding box.
        region.setPath(path, new Region((int) (r.left), (int) (r.top), (int) (r.right), (int) (r.bottom)));
        return region.contains((int) point.x, (int) point.y);
    }

    public void getFourceRect() {
        // The result is the first item other than the touched one whose shape contains the current
        // finger position.
        hoverItem = null;
        int size = items.size();
        Point point = new Point(moveX, moveY);
        for (int i = 0; i < size; i++) {
            DragItem temp = items.get(i);
            if (pathContains(temp.getPath(), point)) {
                if (temp == touchedItem) {
                    continue;
                }
                hoverItem = temp;
                break;
            }
        }
    }

    public final void swapItems(DragItem pressedItem, DragItem toEnterItem) {
        DragZoomImageView pressedImage = pressedItem.getLayout().getDragZoomImageView();
        // The pressed bitmap is read before it is replaced, so each view ends up with the other's
        // bitmap. The layouts stay where they are, and the listener learns which two exchanged
        // content.
        Bitmap pressedBmp = pressedImage.getBmp();
        DragZoomImageView toEnterImage = toEnterItem.getLayout().getDragZoomImageView();
        pressedImage.replaceBmp(toEnterImage.getBmp());
        toEnterImage.replaceBmp(pressedBmp);
        if (swapListener != null) {
            swapListener.onSwap(pressedItem.getLayout(), toEnterItem.getLayout());
        }
    }

    public void setListener(SwapListener swapListener) {
        this.swapListener = swapListener;
    }

    public interface SwapListener {
        void onSwap(VideoPreviewLayout fromLayout, VideoPreviewLayout toLayout);
    }

    /**
     * A snapshot taken at down time of one child: its layout, its shape path in this layout's
     * coordinates, its bounds, and its clip fractions.
     */
    public class DragItem {
        public VideoPreviewLayout layout;
        public Rect bounds;
        public Path path;
        public RectF clip;

        public DragItem(VideoPreviewLayout childImageView, Path path, Rect frame, RectF clip) {
            this.layout = childImageView;
            this.bounds = frame;
            this.path = path;
            this.clip = clip;
        }

        public RectF getClip() {
            return clip;
        }

        public Path getPath() {
            return path;
        }

        public VideoPreviewLayout getLayout() {
            return layout;
        }

        public Rect getBounds() {
            return bounds;
        }

        @Override
        public String toString() {
            return StringDecoder.decode("", "") + layout
                    + StringDecoder.decode("", "") + path
                    + StringDecoder.decode("", "") + bounds + "}";
        }
    }
}
