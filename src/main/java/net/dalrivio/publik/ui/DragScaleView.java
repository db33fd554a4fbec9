/*
 * Image view that the user reshapes through its own touch listener: a one-finger press in a corner
 * rotates it, a press elsewhere drags it, and a second finger switches to pinch resizing. onTouch
 * captures the layout bounds and the raw press point on each down, then handleAction applies each
 * move and re-bases the press point, so every move is handled as a delta from the previous event.
 * moveTop, moveLeft, moveRight and moveBottom edit the stored frame fields, which the caller then
 * passes to layout, while moveBy lays out directly. The edits clamp the frame to boundsPadding
 * pixels beyond the screen size read by updateScreenSize.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可拖动、缩放、旋转的图片视图
 */
public class DragScaleView extends AppCompatImageView implements View.OnTouchListener {

    // 按下时视图的边界
    public int frameLeft, frameRight, frameTop, frameBottom;
    /**
     * Raw screen coordinates of the last handled touch point, re-based after each move.
     */
    public int downRawX, downRawY;

    /**
     * How far, in pixels, the frame may extend past each screen edge; it also enters the
     * minimum-size rule of the edge moves.
     */
    public int boundsPadding = 200;
    public int screenWidth;
    public int screenHeight;
    public int mode;
    /**
     * Finger spacing when the second finger went down; pinch scale is measured against it for the
     * whole pinch.
     */
    public float initialSpan = 1;
    /**
     * Accumulated rotation in degrees, seeded from the view at each first-finger down.
     */
    public float rotation = 0;


    public DragScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnTouchListener(this);
        updateScreenSize();
    }

    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
        updateScreenSize();
    }

    public DragScaleView(Context context) {
        super(context);
        this.setOnTouchListener(this);
        updateScreenSize();
    }

    /**
     * 触摸点到中心的距离与角度:
     * 通过角度进行旋转
     */
    public final float computeRotation(MotionEvent event) {
        float moveX = event.getRawX();
        float moveY = event.getRawY();
        // The centre comes from the bounds stored at the down event; the angle is taken there from
        // the previous raw point to the current one.
        int cX = frameLeft + (frameRight - frameLeft) / 2;
        int cY = frameTop + (frameBottom - frameTop) / 2;
        Point center = new Point(cX, cY);
        Point down = new Point(downRawX, downRawY);
        Point move = new Point((int) event.getRawX(), (int) event.getRawY());
        return angleBetween(center, down, move);
    }

    /*
     * 判断触摸点所在的区域
     */
    public int getTouchRegion(View view, int x, int y) {
        int vl = view.getLeft();
        int vr = view.getRight();
        int vb = view.getBottom();
        int vt = view.getTop();
        // Corner zones are 80 pixels square, tested in view-local coordinates against the view's
        // width and height; only corner codes or MIDDLE are returned, and in a view narrower than
        // 160 pixels overlapping zones resolve in this order.
        int dtrl = 80;// 触屏响应区的大小
        if (x < dtrl && y < dtrl) {
            return LEFT_TOP;
        } else if (y < dtrl && (vr - vl - x < dtrl)) {
            return RIGHT_TOP;
        } else if (x < dtrl && (vb - vt - y < dtrl)) {
            return LEFT_BOTTOM;
        } else if (vr - vl - x < dtrl && (vb - vt - y < dtrl)) {
            return RIGHT_BOTTOM;
        }
        return MIDDLE;
    }

    public final void moveTop(View view, int dy) {
        // Shared rule of the edge moves: the edge is clamped to the padded screen, then the frame
        // must stay at least 2 * boundsPadding + 200 pixels tall; with the default 200, a bottom
        // of 700 allows a top no lower than 100.
        this.frameTop += dy;
        if (this.frameTop < -boundsPadding) {
            this.frameTop = -boundsPadding;
        }
        if ((this.frameBottom - this.frameTop - 2 * boundsPadding) < 200) {
            this.frameTop = this.frameBottom - 2 * boundsPadding - 200;
        }
    }

    public final void moveLeft(View view, int dx) {
        this.frameLeft += dx;
        if (this.frameLeft < -boundsPadding) {
            this.frameLeft = -boundsPadding;
        }
        if ((this.frameRight - this.frameLeft - 2 * boundsPadding) < 200) {
            this.frameLeft = this.frameRight - 2 * boundsPadding - 200;
        }
    }

    public final void moveBottom(View view, int dy) {
        this.frameBottom += dy;
        if (this.frameBottom > screenHeight + boundsPadding) {
            this.frameBottom = screenHeight + boundsPadding;
        }
        if ((this.frameBottom - this.frameTop - 2 * boundsPadding) < 200) {
            this.frameBottom = this.frameTop + 200 + 2 * boundsPadding;
        }
    }

    public final void moveRight(View view, int dx) {
        this.frameRight += dx;
        if (this.frameRight > screenWidth + boundsPadding) {
            this.frameRight = screenWidth + boundsPadding;
        }
        if ((this.frameRight - this.frameLeft - 2 * boundsPadding) < 200) {
            this.frameRight = this.frameLeft + 2 * boundsPadding + 200;
        }
    }

    public final void moveBy(View view, int dx, int dy) {
        // Shifts all four edges together and, on hitting a bound, moves the opposite edge with it
        // so the size never changes: with screenWidth 1080 and width 500, a right of 1400 becomes
        // 1280 and left 780.
        int left = view.getLeft() + dx;
        int top = view.getTop() + dy;
        int right = view.getRight() + dx;
        int bottom = view.getBottom() + dy;
        if (left < -boundsPadding) {
            left = -boundsPadding;
            right = left + view.getWidth();
        }
        if (right > screenWidth + boundsPadding) {
            right = screenWidth + boundsPadding;
            left = right - view.getWidth();
        }
        if (top < -boundsPadding) {
            top = -boundsPadding;
            bottom = top + view.getHeight();
        }
        if (bottom > screenHeight + boundsPadding) {
            bottom = screenHeight + boundsPadding;
            top = bottom - view.getHeight();
        }
        view.layout(left, top, right, bottom);
    }

    private static final int LEFT_TOP = 17, RIGHT_TOP = 18, LEFT_BOTTOM = 19, RIGHT_BOTTOM = 20, MIDDLE = 25;
    private static final int LEFT = 22, TOP = 21, RIGHT = 24, BOTTOM = 23;
    private static final int PINCH = 33;

    /**
     * 缩放、拖动、旋转
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking strips the pointer index so second-finger events compare equal to
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            this.frameLeft = v.getLeft();
            this.frameRight = v.getRight();
            this.frameTop = v.getTop();
            this.frameBottom = v.getBottom();
            downRawY = (int) event.getRawY();
            downRawX = (int) event.getRawX();
            rotation = v.getRotation();
            /*
             * region的取值[17,25]
             */
            this.mode = getTouchRegion(v, (int) event.getX(), (int) event.getY());
        }

        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger re-captures bounds and press point and overrides the one-finger mode
            // until a pointer lifts.
            this.frameLeft = v.getLeft();
            this.frameRight = v.getRight();
            this.frameTop = v.getTop();
            this.frameBottom = v.getBottom();
            downRawY = (int) event.getRawY();
            downRawX = (int) event.getRawX();
            mode = PINCH; // 缩放
            initialSpan = getPinchSpan(event);
        }
        handleAction(v, event, action);

        invalidate();
        // Always consuming the event keeps move and up events coming to this listener.
        return true;
    }

    public final float getPinchSpan(MotionEvent event) {
        // Distance between pointers 0 and 1 in view coordinates; callers must have two pointers
        // down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public void handleAction(View v, MotionEvent event, int action) {
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
            // Lifting any finger clears the mode, so later moves fall to the default case and do
            // nothing until a new down.
            mode = 0;
        } else if (action == MotionEvent.ACTION_MOVE) { // 根据触摸的region判断是否缩放、轴对称旋转
            int dx = (int) event.getRawX() - downRawX;
            int dy = (int) event.getRawY() - downRawY;
            switch (mode) {
                case LEFT_TOP:
                case RIGHT_TOP:
                case LEFT_BOTTOM:
                case RIGHT_BOTTOM:
                    // Per-event angles add up because the press point is re-based below; moves
                    // sweeping 5° and then 3° around the centre turn the view by 8°.
                    rotation += computeRotation(event);
                    v.setRotation(rotation);
                    break;
                case TOP:
                    moveTop(v, dy);
                    v.layout(frameLeft, frameTop, frameRight, frameBottom);
                    break;
                case LEFT:
                    moveLeft(v, dx);
                    v.layout(frameLeft, frameTop, frameRight, frameBottom);
                    break;
                case RIGHT:
                    moveRight(v, dx);
                    v.layout(frameLeft, frameTop, frameRight, frameBottom);
                    break;
                case BOTTOM:
                    moveBottom(v, dy);
                    v.layout(frameLeft, frameTop, frameRight, frameBottom);
                    break;
                case MIDDLE: // 拖动中间，会拖动左右，上下
                    moveBy(v, dx, dy);
                    break;
                case PINCH:
                    float span = getPinchSpan(event);
                    float scale = span / initialSpan;
                    // Each move grows or shrinks every edge by a fiftieth of the scaled size
                    // change measured from the pinch start; width 600 at scale 1.5 moves each side
                    // by 6 pixels, so holding the spread keeps enlarging the frame.
                    int changeWidth = (int) (scale * (frameRight - frameLeft) - (frameRight - frameLeft)) / 50;
                    int changeHeight = (int) (scale * (frameBottom - frameTop) - (frameBottom - frameTop)) / 50;
                    // Spans of 10 pixels or less leave the frame unchanged.
                    if (span > 10) {
                        moveLeft(v, -changeWidth);
                        moveTop(v, -changeHeight);
                        moveRight(v, changeWidth);
                        moveBottom(v, changeHeight);
                    }
                    v.layout(frameLeft, frameTop, frameRight, frameBottom);
                    break;
                default:
                    break;
            }
            // Re-basing makes dx and dy per-event deltas, which the edge moves add to the stored
            // frame.
            downRawX = (int) event.getRawX();
            downRawY = (int) event.getRawY();
        }
    }

    /**
     * 计算两点所成的角度。
     *
     * @return 角度
     */
    public float angleBetween(Point center, Point previous, Point current) {
        // Law of cosines on the triangle centre, previous, current: pA and pB are the squared
        // radii and pC the squared chord, giving the angle at the centre.
        float pA = (float) (Math.pow((center.x - current.x), 2.0) + Math
                .pow((center.y - current.y), 2.0));// 半径的平方
        float pB = (float) (Math.pow((center.x - previous.x), 2.0) + Math
                .pow((center.y - previous.y), 2.0)); // 半径的平方
        float pC = (float) (Math.pow((current.x - previous.x), 2.0) + Math
                .pow((current.y - previous.y), 2.0));// 第3边的平方
        double pAB = Math.sqrt(pA);// 半径a
        double pBC = Math.sqrt(pB);// 半径b
        // In screen coordinates, with y pointing down, a positive cross product is a clockwise
        // turn, matching the positive direction of setRotation.
        boolean clockwise = (previous.x - center.x) * (current.y - center.y)
                - (previous.y - center.y) * (current.x - center.x) > 0; // 叉积的符号表示旋转方向

        double cos = (pA + pB - pC) / (2.0 * pAB * pBC);
        // 限制在acos的定义域内
        if (cos > 1.0) {
            cos = 1.0;
        } else if (cos < -1.0) {
            cos = -1.0;
        }
        double angle = Math.acos(cos);
        // 这是从按下的点到移动点的角度

        return (float) (clockwise ? Math.toDegrees(angle) : -Math.toDegrees(angle));
    }

    /**
     * update current phone's screen size
     */
    public void updateScreenSize() {
        // The height is reduced by 40 pixels before serving as the bottom bound; both values are
        // read once, in each constructor.
        screenHeight = getResources().getDisplayMetrics().heightPixels - 40;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }
}
