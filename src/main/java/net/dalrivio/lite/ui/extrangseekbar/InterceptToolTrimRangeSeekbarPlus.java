/*
 * Implements a horizontal two-handle range slider over a time span of `duration`, with a white
 * playhead bar, optional highlight dots and a dotted snap marker. `setMin`/`setMax` convert values
 * to handle rectangles, `setProgress` converts a value to the playhead, and `onDraw` paints masks
 * and frames from the selected values. `onTouchEvent` picks a target on ACTION_DOWN (1 = min
 * handle, 2 = max handle, 3 = playhead/middle). It turns ACTION_MOVE positions back into values,
 * clamped by `minGap`, and reports them through `RangeSeekBarListener`. `shadowType` 1 keeps the
 * range in the left* fields and masks outside it, while type 2 uses the right* fields and masks
 * inside it. `applyRangeValues` switches between the two stored pairs.
 */
package net.dalrivio.lite.ui.extrangseekbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import net.dalrivio.lite.R;
import net.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;

import app.ui.SeekBarResources;
import util.StringDecoder;

/**
 * This view represents a seekbar for selecting a minimum and maximum value on a horizontal slider.
 * <p>用于布局中显示序列的开始时间与结束时间</p>
 */
public class InterceptToolTrimRangeSeekbarPlus extends RangSeekBarBase {
    // 控制器的底框高度以及手柄距离ItemVideoLayout的位移
    public int handleHeight;
    /**
     * Read from the same dimension as `handleHeight` in the constructor. `updateLayoutBounds`
     * subtracts it from `handleHeight` to get `handleTop`.
     */
    public int trackHeight;
    public int previewMarginTop;
    public Resources resources;
    // 最小的距离
    public int minGap = 1000;
    // 选中状态参数
    public final int idleState = 0;
    // 最小拖动标识
    public final int MODE_LEFT = 1;
    // 最大拖动标识
    public final int MODE_RIGHT = 2;
    // 拖动标识
    public final int MODE_NONE = 0;
    //渐变画笔
    public Paint gradientPaint = new Paint();
    // 滑动区域
    public Paint thumbPaint = new Paint();

    public Paint strokePaint = new Paint();
    /**
     * Fill paint that dims the track: outside the selection when `shadowType` is 1, over the
     * selection when it is 2.
     */
    public Paint maskPaint = new Paint();
    /**
     * Stroke paint for the white frames drawn from `innerLeftRect` and `innerRightRect` in
     * `onDraw`.
     */
    public Paint borderPaint = new Paint();
    public Paint textPaint = new Paint();
    // 最小位置按钮图片区域
    public Rect minHandleRect = new Rect();
    // 最大位置按钮图片区域
    public Rect maxHandleRect = new Rect();
    // 中间选中位置区域
    public Rect selectedHandleRect = new Rect();
    /**
     * Type-1 masks: from the track start to the min position, and from just past the max position
     * to the track end. Both are recomputed on every `onDraw`.
     */
    public Rect leftSelectedRect = new Rect();
    public Rect rightSelectedRect = new Rect();

    /**
     * In type 1 this frames the selected span. In type 2 it frames the part before the selection,
     * and `innerRightRect` frames the part after it.
     */
    public Rect innerLeftRect = new Rect();
    public Rect innerRightRect = new Rect();

    /**
     * Spans from the min handle's left edge to the max handle's right edge. `setMin` updates only
     * its left side and `setMax` only its right side.
     */
    public Rect progressRect = new Rect();
    public Rect overlayRect = new Rect();
    /**
     * Bounds of the dotted snap marker at `snapPosition`. `updateHandleState(MODE_NONE)` empties
     * it so nothing is drawn.
     */
    public Rect interceptRect = new Rect(); // 截取的区域
    /**
     * Type-2 mask rectangle covering the selected middle.
     */
    public Rect fillRect = new Rect();

    //最小时间
    public long leftMinValue;
    // 最大时间
    public long leftMaxValue;
    // 最小时间
    public long rightMinValue;
    // 最大时间
    public long rightMaxValue;
    // 当前最小时间
    public long currentMin;
    // 当前最大时间
    public long currentMax;
    // 总的时间
    public long duration;
    //宽度
    public int pointWidth = 10;
    // 选择时候的开始时间
    public long selectedMinValue;
    // 选择时候的结束时间
    public long selectedMaxValue;
    // 当前触摸状态
    public int handleState = 0;
    // 抛出方法的消息对象
    public RangeSeekBarListener rangeListener;
    /**
     * Notified by `applyRangeValues`. That method dereferences this and `rangeListener` without
     * checks, so both must be set before it runs.
     */
    public ActivityInterceptListener activityListener;
    // 最初的触摸点
    public long touchDownX;
    // 当前处于拖动状态的滑块
    public int touchedHandle = 0;
    // 是否正在拖动
    public boolean dragging = false;
    // 是否按住了左右手柄
    public boolean handleTouched = false;

    // 序列帧缩略图距离上下左右的距离
    public int innerInset = 2;
    /**
     * The playhead bar and the dotted marker reach this many pixels above `handleTop` and below
     * `handleBottom`.
     */
    public int verticalPadding = 10;

    // 手柄的宽度及高度
    public int thumbWidth = 10;
    // 选中时滑块的宽度及高度
    public int handWidth = 20;

    /**
     * `setHandle` makes this view VISIBLE while a handle is active and GONE when the state returns
     * to MODE_NONE.
     */
    public View adjustView;
    /**
     * Positions in the same units as `duration`. `onDraw` maps each one to an x and draws a dot.
     */
    public int[] highLights;
    // 最大值、最小值的移动标识
    public boolean moveMode = true;
    //片段时长
    public int itemDuration = 0;
    //播放时滑块开始位置
    public int snapPosition = -1;
    //吸附的位置
    public int snapLeft = -1;
    //吸附公差
    public int snapTolerance = 2;
    //吸附震动
    public boolean snapped;
    /**
     * Set after one vibration inside the snap window and cleared as soon as a drag position falls
     * outside it, so each entry into the window vibrates once.
     */
    public boolean vibrated = false;
    public Vibrator vibrator;
    public final int maxStep = 1000;
    /**
     * While its `popupWindow` is non-null, `onTouchEvent` ignores input. Its dismiss callback
     * clears the snap marker.
     */
    public PopupDottedTips popupTips;
    /**
     * Armed through `setPopupPending`. The first time `updateHandleState(MODE_RIGHT)` shows the
     * popup, this is reset to false, so one arming gives one popup.
     */
    public boolean popupPending;

    //控制器左右图标资源文件
    public Drawable leftHandDrawable;
    //控件左右图标资源文件
    public Drawable rightHandDrawable;
    //虚线框
    public Drawable dottedLineDrawable;
    //线条资源文件
    public Drawable lineDrawable;

    public Paint pointPaint = new Paint();
    // 手柄相对边的
    public int handleSide = 0;
    // 渐变颜色
    public int gradientColor;
    //头部尾部所在区域的相关信息
    public int handleTop, handleBottom;

    /**
     * `shadowType` selects the stored value pair and the drawing style. `setShaowType` always sets
     * `handPosition` to the same value.
     */
    public int shadowType = 1;
    public int handPosition = 1;
    /**
     * While true, every `setProgress` records the playhead x in `snapPosition`, which later
     * becomes the snap target.
     */
    public boolean playing = false;

    /**
     * Loads drawables, colours and dimensions and configures the paints. Layout-dependent
     * rectangles are built later by `updateLayoutBounds` and `setMin`/`setMax`.
     */
    public InterceptToolTrimRangeSeekbarPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = getResources();
        leftHandDrawable = resources.getDrawable(R.drawable.veliteuisdk_tool_seekbar_hand_left);
        rightHandDrawable = resources.getDrawable(R.drawable.veliteuisdk_too_seekbar_hand_right);

        dottedLineDrawable = resources.getDrawable(R.drawable.veliteuisdk_dotted_line);
        //设置渐变值
        gradientPaint.setAntiAlias(true);
        thumbPaint.setColor(resources.getColor(R.color.veliteuisdk_white));
        thumbPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(resources.getColor(R.color.veliteuisdk_white));
        strokePaint.setStrokeWidth(3);
        textPaint.setColor(resources.getColor(R.color.veliteuisdk_black));
        textPaint.setAntiAlias(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(resources.getColor(R.color.veliteuisdk_white));
        borderPaint.setStrokeWidth(3);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAlpha(1000);
        //设置最上面的蒙板图形
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(resources.getColor(R.color.transparent_black80));

        handWidth = resources.getDimensionPixelSize(R.dimen.veliteuisdk_handWidth);
        thumbWidth = resources.getDimensionPixelSize(R.dimen.veliteuisdk_progressbarWidth);
        trackHeight = resources.getDimensionPixelSize(R.dimen.veliteuisdk_preview_rangseekbarplus_height);   // 控制控件距离ItemVideoLayout的入口距离
        handleHeight = resources.getDimensionPixelSize(R.dimen.veliteuisdk_preview_rangseekbarplus_height); // 控制控件高度
        previewMarginTop = resources.getDimensionPixelSize(R.dimen.veliteuisdk_preview_intercept_margintop);
        // Text size scales with the preview top margin. For example, a margin of 104 px gives 104
        // / 52 × 18 = 36 px.
        int textSize = (int) (previewMarginTop / 52.0 * 18.0);
        textPaint.setTextSize(textSize);
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(resources.getColor(R.color.theme_color));
        pointWidth = resources.getDimensionPixelSize(R.dimen.veliteuisdk_point_width);
        gradientColor = resources.getColor(R.color.veliteuisdk_transparent);    // 渐变色设置成透明色。

        // The returned service is cast to `Vibrator`. `clampToSnap` calls `vibrate` on it when a
        // drag snaps.
        vibrator = (Vibrator) context.getSystemService(StringDecoder.decode("", ""));

        popupTips = new PopupDottedTips(context, R.layout.veliteuisdk_popup_dotted_tips, (int) getResources().getDimension(R.dimen.dp_295),
                (int) getResources().getDimension(R.dimen.dp_125));
        // Dismissing the tips popup routes to `onPopupDismissed`, which clears `interceptRect`.
        popupTips.setOnInterceptPopupDottedListener(this::onPopupDismissed);
    }

    /**
     * Left inset of the track in pixels. Every value-to-x conversion adds it, and every x-to-value
     * conversion subtracts it.
     */
    private int getSeekbarLeft() {
        return (int) getResources().getDimension(R.dimen.dp_10);
    }

    /**
     * Right end of the track: the view's right coordinate minus the same inset used on the left.
     */
    private int getSeekbarRight() {
        return (int) (getRight() - getResources().getDimension(R.dimen.dp_10));
    }

    /**
     * <p>弹窗回调时清除截取区域</p>
     */
    private void onPopupDismissed() {
        this.updateHandleState(MODE_NONE);
    }

    /**
     * 设置最大值和最小值到输入范围
     *
     * @param min
     * @param max
     */
    public void setRange(long min, long max) {
        this.setMax(max);
        this.setMin(min);
    }

    /**
     * 判断当前触摸点是否存在于滑块当中
     *
     * @param touchX 触摸点
     * @param handle 当前滑块
     * @return
     */
    public final boolean isTouchingHandle(float touchX, Rect handle) {
        // Accepts touches up to `handWidth` pixels outside the rectangle on each side. For a
        // handle at 100..120 with `handWidth` 20, any x strictly between 80 and 140 hits.
        return touchX > (handle.left - handWidth) && touchX < (handle.right + handWidth);
    }

    /**
     * Reloads the pair stored for the current `shadowType`. `setMin`/`setMax` then rebuild the
     * handles and write the same values back into that pair. Listeners hear the new range with -1
     * as the position. The playhead is moved to the min handle's right side in type 1, or to the
     * track start in type 2.
     */
    public void applyRangeValues() {
        if (shadowType == 1) {
            currentMin = leftMinValue;
            currentMax = leftMaxValue;
        } else {
            currentMin = rightMinValue;
            currentMax = rightMaxValue;
        }
        this.setMin(currentMin);
        this.setMax(currentMax);
        this.rangeListener.rangeSeekBarValuesChanged(currentMin, currentMax, -1);
        if (shadowType == 1) {
            selectedHandleRect.set(minHandleRect.left + handWidth, handleTop - verticalPadding, minHandleRect.left + handWidth + thumbWidth, handleBottom + verticalPadding);
        } else if (shadowType == 2) {
            selectedHandleRect.set(getSeekbarLeft(), handleTop - verticalPadding, getSeekbarLeft() + thumbWidth, handleBottom + verticalPadding);
        }
        this.activityListener.tabSwitchChanged(currentMin, currentMax, shadowType);
        invalidate();
    }

    /**
     * <p>设定当前弹窗显示状态
     *
     * @param pending
     */
    public void setPopupPending(boolean pending) {
        this.popupPending = pending;
    }

    /**
     * MODE_LEFT and MODE_RIGHT place the dotted marker at the recorded playhead (`snapPosition`)
     * and make it the snap target. MODE_NONE clears the marker. The popup only appears for state 2
     * while `popupPending` is set.
     */
    public void updateHandleState(int state) {
        if (state == MODE_LEFT || state == MODE_RIGHT) {
            snapLeft = snapPosition;
            if (snapPosition != -1) {
                interceptRect.set(snapPosition, handleTop - verticalPadding, snapPosition + thumbWidth, handleBottom + verticalPadding);
                if (popupPending != false && state == 2) {
                    int gravity;
                    int offsetX;
                    int gravityOffsetX;
                    // The popup side depends on which third of the track the marker is in. For a
                    // 900 px track, `snapLeft` ≤ 300 anchors LEFT, ≥ 600 anchors RIGHT, and
                    // anything between is centred.
                    if (snapLeft <= (getSeekbarWith() / 3)) {
                        // 左
                        gravity = Gravity.LEFT;
                        gravityOffsetX = -1;
                        offsetX = snapLeft + thumbWidth;
                    } else if (snapLeft >= ((getSeekbarWith() / 3) * 2)) {
                        // 右
                        gravity = Gravity.RIGHT;
                        gravityOffsetX = getWidth() - popupTips.width;
                        offsetX = snapLeft + thumbWidth - gravityOffsetX;
                    } else {
                        // 中间
                        gravity = Gravity.CENTER;
                        gravityOffsetX = (getWidth() - popupTips.width) / 2;
                        offsetX = snapLeft + thumbWidth - gravityOffsetX;
                    }
                    // The last argument is the marker's x relative to the popup's anchor offset,
                    // shifted into track coordinates by removing the left inset.
                    popupTips.showTipsAsDropDown(this, gravityOffsetX, 0, gravity, offsetX - getSeekbarLeft());
                    popupPending = false;
                }
            }
        } else if (state == MODE_NONE) {
            interceptRect.set(0, 0, 0, 0);
        }
        invalidate();
    }

    public long getCutoffminmax() {
        // Converts the combined handle and playhead width in pixels into a duration. For example,
        // 30 px on a 1000 px track of 60000 gives 1800.
        long cutOffDuration = (long) ((handWidth + thumbWidth) / (getSeekbarWith()) * duration);
        return cutOffDuration;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Usable track width: the view width minus the dp_20 dimension.
     */
    public double getSeekbarWith() {
        return getWidth() - getResources().getDimension(R.dimen.dp_20);
    }

    public long getSelectedMaxValue() {
        return selectedMaxValue;
    }

    public long getSelectedMinValue() {
        return selectedMinValue;
    }

    /**
     * Pulls a drag position (relative to the track start) onto `snapLeft` when it is close enough.
     * In type 1 with `snapLeft` 300, `thumbWidth` 10, `snapTolerance` 2 and inset 10, any value
     * strictly between 270 and 300 becomes 290.
     */
    public float clampToSnap(float value) {
        if (shadowType == 1) {
            if (snapLeft != -1 && (value > (snapLeft - (thumbWidth * snapTolerance)) - getSeekbarLeft() && value < snapLeft + ((thumbWidth * snapTolerance) / 2) - getSeekbarLeft())) {
                value = snapLeft - getSeekbarLeft();
                snapped = true;
            }
        } else if (shadowType == 2) {
            // In type 2, the max handle uses the same asymmetric window as type 1. Other targets
            // use a window of one `thumbWidth` before `snapLeft` and `thumbWidth` ×
            // `snapTolerance` after it.
            if (2 == touchedHandle) {
                if (snapLeft != -1 && (value > (snapLeft - (thumbWidth * snapTolerance)) - getSeekbarLeft() && value < snapLeft
                        - getSeekbarLeft() + ((thumbWidth * snapTolerance) / 2))) {
                    value = snapLeft - getSeekbarLeft();
                    snapped = true;
                }
            } else {
                if (snapLeft != -1 && (value > (snapLeft - thumbWidth) - getSeekbarLeft() && value < snapLeft
                        - getSeekbarLeft() + (thumbWidth * snapTolerance))) {
                    value = snapLeft - getSeekbarLeft();
                    snapped = true;
                }
            }
        }
        // `snapped` is reset right after use, so it only reflects the current call. `vibrated`
        // suppresses repeats until a call lands outside the window.
        if (snapped) {
            if (!vibrated) {
                // 吸附震动
                vibrator.vibrate(60);
                vibrated = true;
            }
            snapped = false;
        } else {
            vibrated = false;
        }
        return value;
    }

    /**
     * 获取当前手指点到的范围
     *
     * @param touchX
     * @return 点到的范围，从0 到 3
     */
    public final int getTouchedHandle(float touchX) {
        // 存在于可视范围的是否允许动
        boolean minHandlePressed = isTouchingHandle(touchX, minHandleRect);
        boolean maxHandlePressed = isTouchingHandle(touchX, maxHandleRect);
        boolean selectedHandlePressed = isTouchingHandle(touchX, selectedHandleRect);
        // When both handle hit zones contain the touch, the fraction of the track decides. For
        // example, x 600 on a 1000 px track gives 0.6 > 0.5 and returns 1; x 400 returns 2.
        if (minHandlePressed && maxHandlePressed) {
            double maxPcent = touchX / getSeekbarWith();
            if (maxPcent > 0.5) {
                return 1;
            }
            return 2;
        } else if (minHandlePressed) {
            return 1;
        } else if (maxHandlePressed) {
            return 2;
        } else if (selectedHandlePressed) {
            return 3;
        } else if (shadowType == 1) {
            // In type 1, a touch strictly between the two handles counts as the middle target 3.
            if (minHandleRect.right < touchX && touchX < maxHandleRect.left) {
                return 3;
            }
        } else if (shadowType == 2) {
            // In type 2 the selection is the masked part, so touches outside the handles count as
            // target 3.
            if (minHandleRect.right > touchX || touchX > maxHandleRect.left) {
                return 3;
            }
        }
        // 0 means no target. `onTouchEvent` then still reports `beginTouch(0)` but moves and
        // releases do nothing.
        return 0;
    }

    // 负责绘制
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Refreshes `handleTop`/`handleBottom` from the current bounds before any rectangle below
        // uses them.
        this.updateLayoutBounds();
        // The gradient band reaches 10 px into each handle. `gradientColor` is used for both
        // stops, so the shader fills one flat colour (transparent as set in the constructor).
        Rect gradientShader = new Rect(minHandleRect.right - 10, handleTop, maxHandleRect.left + 10, handleBottom);
        LinearGradient lgShader = new LinearGradient(0, 0, gradientShader.width(), gradientShader.height(), gradientColor, gradientColor, Shader.TileMode.MIRROR);
        gradientPaint.setShader(lgShader);
        // 绘制蒙板
        if (this.shadowType == 2) {
            //中间的蒙板
            int startThumb = (int) ((getSeekbarWith() * selectedMinValue) / duration) + getSeekbarLeft();
            int endThumb = (int) (getSeekbarWith() / duration * selectedMaxValue);
            // Type 2: the selected span itself is masked, and the two outer parts get white frames
            // inset by `innerInset`.
            fillRect.set(startThumb, handleTop, endThumb, handleBottom);
            canvas.drawRect(fillRect, maskPaint);
            int innerLeftStartThumb = (int) ((getSeekbarWith() * selectedMinValue) / duration) + getSeekbarLeft();
            int innerLeftEndThumb = (int) (getSeekbarWith() / duration * selectedMaxValue);
            //白色边框
            //首个参数是子区的左边，第二个是白色边框Y轴坐标 ，第三个是图片的左边，第四个是整个白框的低部
            innerLeftRect.set(getSeekbarLeft() + innerInset, handleTop + innerInset, innerLeftStartThumb + innerInset,
                    handleBottom - innerInset);
            //图片的宽度，图片的Y轴
            innerRightRect.set(innerLeftEndThumb, handleTop + innerInset, getSeekbarRight() - innerInset,
                    handleBottom - innerInset);
            canvas.drawRect(innerLeftRect, borderPaint);
            canvas.drawRect(innerRightRect, borderPaint);
        } else if (this.shadowType == 1) {
            //左边的蒙板
            int innerLeftStartThumb = (int) ((getSeekbarWith() * selectedMinValue) / duration);
            int innerLeftEndThumb = (int) (getSeekbarWith() / duration * selectedMaxValue);
            // Type 1: everything before the min position and after the max position plus
            // `handWidth` is masked.
            leftSelectedRect.set(getSeekbarLeft(), handleTop, innerLeftStartThumb, handleBottom);
            //右边的蒙板
            rightSelectedRect.set(innerLeftEndThumb + handWidth, handleTop, getSeekbarRight(), handleBottom);
            canvas.drawRect(leftSelectedRect, maskPaint);
            canvas.drawRect(rightSelectedRect, maskPaint);
            //白色边框
            //首个参数是子区的左边，第二个是白色边框Y轴坐标 ，第三个是图片的左边，第四个是整个白框的低部
            int startThumbLeft = (int) ((getSeekbarWith() * selectedMinValue) / duration);
            int endThumbLeft = (int) (getSeekbarWith() / duration * selectedMaxValue);
            // The frame's right edge is the max position plus twice the left inset, so it reaches
            // past the max value's raw x.
            innerLeftRect.set(startThumbLeft, handleTop + innerInset, endThumbLeft + getSeekbarLeft() * 2,
                    handleBottom - innerInset);
            canvas.drawRect(innerLeftRect, borderPaint);
        }
        canvas.drawRect(gradientShader, gradientPaint);
        if (null != highLights) {
            int length = highLights.length;
            // Dots are vertically centred on the handle band.
            int centerY = handleTop + minHandleRect.height() / 2;
            for (int i = 0; i < length; i++) {
                double pcent = ((highLights[i] + 0d) / duration);
                // A highlight's x is `handWidth`/2 plus its fraction of the track. For example,
                // 30000 of 60000 on a 1000 px track gives 10 + 500 = 510 when `handWidth` is 20.
                int highlightX = (int) (handWidth / 2 + pcent * getSeekbarWith());
                canvas.drawCircle(highlightX, centerY, pointWidth, pointPaint);
            }
        }
        if (moveMode) {
            leftHandDrawable.setBounds(minHandleRect);
            leftHandDrawable.draw(canvas);
            rightHandDrawable.setBounds(maxHandleRect);
            rightHandDrawable.draw(canvas);
            // An empty `interceptRect` (after MODE_NONE) draws the dotted line with zero size.
            dottedLineDrawable.setBounds(interceptRect);
            dottedLineDrawable.draw(canvas);
            if (this.shadowType == 1) {
                // Type 1 keeps the playhead from sitting left of the min handle's right edge by
                // snapping it to that edge.
                if ((selectedHandleRect.left < (minHandleRect.left + handWidth))) {
                    selectedHandleRect.set(minHandleRect.left + handWidth, handleTop - verticalPadding,
                            minHandleRect.left + handWidth + thumbWidth, handleBottom + verticalPadding);
                }
            } else if (this.shadowType == 2) {
                // Type 2: a playhead inside the masked selection jumps to the min handle, and one
                // overlapping the max handle is pushed just past it.
                if ((selectedHandleRect.left > minHandleRect.left && selectedHandleRect.left < maxHandleRect.left)) {
                    selectedHandleRect.set(minHandleRect.left, handleTop - verticalPadding, minHandleRect.left + thumbWidth,
                            handleBottom + verticalPadding);
                } else if (selectedHandleRect.left > maxHandleRect.left && selectedHandleRect.left < maxHandleRect.left + handWidth) {
                    selectedHandleRect.set(maxHandleRect.left + handWidth, handleTop - verticalPadding, maxHandleRect.left + thumbWidth + handWidth,
                            handleBottom + verticalPadding);
                }
            }
        }
        // Drawn last so the playhead bar sits above masks, frames and handles.
        canvas.drawRect(selectedHandleRect, thumbPaint);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout changes the view bottom, so `handleBottom` is refreshed here as well as in
        // `onDraw`.
        this.updateLayoutBounds();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while the tips popup exists lets the gesture go unhandled by this view.
        if (popupTips.popupWindow != null) {
            return false;
        }
        int motionAction = ev.getAction();
        switch (motionAction) {
            case MotionEvent.ACTION_DOWN:
                // Truncated to an int, so the ACTION_MOVE check below compares against a
                // whole-pixel value.
                touchDownX = (int) ev.getX();
                if (moveMode) {
                    touchedHandle = getTouchedHandle(touchDownX);
                    if (MODE_LEFT == touchedHandle) {
                        this.setHandle(MODE_LEFT);
                        handleTouched = true;
                        updateHandleState(MODE_LEFT);
                    } else if (MODE_RIGHT == touchedHandle) {
                        this.setHandle(MODE_RIGHT);
                        handleTouched = true;
                        updateHandleState(MODE_LEFT);
                    } else if (3 == touchedHandle) {
                        handleTouched = false;
                        this.setHandle(MODE_NONE);
                    }
                    // Fires for every down while `moveMode` is on, including target 0.
                    rangeListener.beginTouch(touchedHandle);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                handleTouched = false;
                if (moveMode && MODE_NONE != touchedHandle) {
                    setPlayingStatus(false);
                    // Inverts the `setProgress` mapping to get the playhead's value. With the
                    // playhead left at 510, inset 10, track 1000, bar width 10 and duration 60000:
                    // 500 / 990 × 60000 ≈ 30303.
                    long absoluteValue = (long) (((selectedHandleRect.left - getSeekbarLeft()) / (getSeekbarWith() - selectedHandleRect
                            .width())) * duration);

                    // Releasing a handle (not the middle) with a popup armed shows it via
                    // MODE_RIGHT. Otherwise the marker is cleared.
                    if (3 != touchedHandle && popupPending != false) {
                        updateHandleState(MODE_RIGHT);
                    } else {
                        updateHandleState(MODE_NONE);
                    }

                    // The final range goes out together with the playhead position computed above.
                    rangeListener.rangeSeekBarValuesChanged(selectedMinValue, selectedMaxValue, absoluteValue);
                }
                invalidate();
                touchedHandle = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // Converts to a track-relative x. The value conversions below divide it by the
                // track width minus `thumbWidth`.
                float positionX = ev.getX() - getSeekbarLeft();
                if (moveMode) {
                    if (3 != touchedHandle) {
                        // A move still at the exact down x is swallowed for handles, so a tap does
                        // not shift a handle or trigger snapping.
                        if (ev.getX() == touchDownX) {
                            return true;
                        }
                        // 吸附
                        positionX = clampToSnap(positionX);
                    }
                    dragging = true;
                    if (MODE_NONE != touchedHandle) {
                        if (MODE_LEFT == touchedHandle) {
                            long minValue;
                            if (this.shadowType == 2) {
                                minValue = (long) ((positionX / (getSeekbarWith() - thumbWidth)) * duration);
                                if (minValue < 0) {
                                    minValue = 0;
                                }
                                // Type 2 keeps the min at least 100 px worth of time below the
                                // max. For example, a 1000 px track and duration 60000 give a gap
                                // of 6000.
                                long maxGap = (long) (selectedMaxValue - (100d / getSeekbarWith()) * duration);
                                if (minValue > maxGap) {
                                    minValue = maxGap;
                                }
                                // The masked selection may not swallow the whole clip. If less
                                // than `minGap` would remain outside it, the previous min is kept.
                                if ((duration - (selectedMaxValue - minValue)) >= minGap) {
                                    setHandle(MODE_LEFT);
                                    setMin(minValue);
                                    rangeListener.rangeSeekBarValuesChanging(minValue);
                                } else {
                                    minValue = selectedMinValue;
                                    setHandle(MODE_LEFT);
                                    setMin(minValue);
                                    rangeListener.rangeSeekBarValuesChanging(minValue);
                                }
                            } else {
                                minValue = (long) ((positionX / (getSeekbarWith() - thumbWidth)) * duration);
                                // Type 1 keeps the range at least `minGap` long. For example, with
                                // max 10000 and a computed min of 9500, min becomes 9000. There is
                                // no lower clamp here, but `setMin` raises negatives to 0.
                                if (minValue > selectedMaxValue - minGap) {
                                    minValue = selectedMaxValue - minGap;
                                }
                                setHandle(MODE_LEFT);
                                setMin(minValue);
                                rangeListener.rangeSeekBarValuesChanging(minValue);
                            }
                            return true;
                        } else if (MODE_RIGHT == touchedHandle) {
                            long maxValue;
                            if (this.shadowType == 2) {
                                maxValue = (long) ((positionX / (getSeekbarWith() - thumbWidth)) * duration);
                                if (maxValue > getDuration()) {
                                    maxValue = getDuration();
                                }
                                // This local shadows the field. It is the 100 px lower bound above
                                // the current min, while `this.minGap` is used in the check below.
                                long minGap = (long) (selectedMinValue + (100d / getSeekbarWith()) * duration);
                                if (maxValue < minGap) {
                                    maxValue = minGap;
                                }
                                // If the masked selection would leave less than `this.minGap`
                                // outside it, the max stays where it was.
                                if ((duration - (maxValue - selectedMinValue)) < this.minGap) {
                                    maxValue = this.selectedMaxValue;
                                }
                            } else {
                                maxValue = (long) ((positionX / (getSeekbarWith() - thumbWidth)) * duration);
                                // Type 1 keeps the max at least `minGap` above the min. The upper
                                // bound to `duration` is applied in `setMax`.
                                if (maxValue < this.selectedMinValue + this.minGap) {
                                    maxValue = this.selectedMinValue + this.minGap;
                                }
                            }
                            setHandle(MODE_RIGHT);
                            setMax(maxValue);
                            rangeListener.rangeSeekBarValuesChanging(maxValue);
                            return true;
                        } else if (3 == touchedHandle) {
                            // Marks playback so the following `setProgress` records the playhead
                            // as the snap position.
                            setPlayingStatus(true);
                            long moveValue = (long) ((positionX / (getSeekbarWith() - thumbWidth)) * duration);
                            // 拖动中间部分时，不影响左右的好处
                            if (this.shadowType == 1) {
                                // Type 1 confines the playhead to the selected range.
                                if (moveValue < selectedMinValue) {
                                    moveValue = selectedMinValue;
                                }
                                if (moveValue > selectedMaxValue) {
                                    moveValue = selectedMaxValue;
                                }
                            } else if (this.shadowType == 2) {
                                // Type 2 recomputes using the playhead width and clamps only to
                                // 0..duration, since its target area lies outside the selection.
                                moveValue = (long) ((positionX / (getSeekbarWith() - selectedHandleRect.width())) * duration);
                                if (moveValue < 0) {
                                    moveValue = 0;
                                }
                                if (moveValue > getDuration()) {
                                    moveValue = getDuration();
                                }
                            }
                            setProgress(moveValue);
                            rangeListener.rangeSeekBarValuesChanging(moveValue);
                        }
                        return true;
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 要绑定的控制手柄的控件
     *
     * @param view
     */
    public void setAdjustView(View view) {
        this.adjustView = view;
    }

    /**
     * 设置总时长
     *
     * @param duration
     */
    public void setDuration(long duration) {
        // Resets the selection end to the full length and centres the type-2 default pair. For
        // example, 20000 gives 5000..15000.
        this.duration = duration;
        selectedMaxValue = duration;
        rightMinValue = duration / 4;
        rightMaxValue = duration - rightMinValue;
        invalidate();
    }

    public void setHandle(int position) {
        // Repeated calls with the current state are ignored, so the drawables are reloaded only on
        // a change.
        if (this.handleState == position) {
            return;
        }
        this.handleState = position;
        if (position == MODE_LEFT) {
            handleSide = 1;
            // `handPosition` 2 swaps which icons serve as left and right, matching the offsets
            // that `setMin`/`setMax` use for that position.
            if (handPosition == 1) {
                rightHandDrawable = resources.getDrawable(R.drawable.veliteuisdk_too_seekbar_hand_right);
                leftHandDrawable = resources.getDrawable(SeekBarResources.handLeftIcon);
            } else if (handPosition == 2) {
                rightHandDrawable = resources.getDrawable(R.drawable.veliteuisdk_tool_seekbar_hand_left);
                leftHandDrawable = resources.getDrawable(SeekBarResources.handRightIcon);
            }
        } else if (position == MODE_RIGHT) {
            handleSide = 2;
            if (handPosition == 1) {
                rightHandDrawable = resources.getDrawable(SeekBarResources.handRightIcon);
                leftHandDrawable = resources.getDrawable(R.drawable.veliteuisdk_tool_seekbar_hand_left);
            } else if (handPosition == 2) {
                rightHandDrawable = resources.getDrawable(SeekBarResources.handLeftIcon);
                leftHandDrawable = resources.getDrawable(R.drawable.veliteuisdk_too_seekbar_hand_right);
            }
        } else {
            handleSide = 0;
            if (handPosition == 1) {
                rightHandDrawable = resources.getDrawable(R.drawable.veliteuisdk_too_seekbar_hand_right);
                leftHandDrawable = resources.getDrawable(R.drawable.veliteuisdk_tool_seekbar_hand_left);
            } else {
                rightHandDrawable = resources.getDrawable(R.drawable.veliteuisdk_tool_seekbar_hand_left);
                leftHandDrawable = resources.getDrawable(R.drawable.veliteuisdk_too_seekbar_hand_right);
            }
        }
        // The bound control is visible only while a handle is active.
        if (null != adjustView) {
            if (position != MODE_NONE) {
                adjustView.setVisibility(View.VISIBLE);
            } else {
                adjustView.setVisibility(View.GONE);
            }
        }
    }

    public void setHighLights(int[] highLights) {
        this.highLights = highLights;
        invalidate();
    }

    public void setItemDuration(int itemDuration) {
        // Keeps the selection start if the item fits, otherwise ends it at `duration`. For
        // example, with duration 10000, start 8000 and item 3000, the range becomes 7000..10000.
        this.itemDuration = Math.max(0, itemDuration);
        long start = this.getSelectedMinValue();
        long end = (int) (this.itemDuration + start);
        if (end <= this.duration) {
            this.setRange(start, end);
        } else {
            start = this.duration - this.itemDuration;
            end = this.duration;
            this.setRange(start, end);
        }
    }

    public void setItemVideo(ItemVideoListener listener) {

    }

    /**
     * 要设置的终点位置，即右侧可拖动的点,
     *
     * @param max
     */
    public void setMax(long max) {
        // Only the upper bound is clamped. The value is stored in the current type's pair, then
        // the handle and the playhead move to it.
        if (max > duration) {
            max = duration;
        }
        selectedMaxValue = max;
        if (this.shadowType == 1) {
            leftMaxValue = max;
        } else {
            rightMaxValue = max;
        }
        // For example, track 1000, `thumbWidth` 10, `handWidth` 20, duration 10000 and max 5000
        // give 20 + 495 = 515. With `handPosition` 1 and inset 10 that becomes 510, so the handle
        // spans 510..530.
        int maxMargin = (int) (handWidth + ((getSeekbarWith() - thumbWidth) * selectedMaxValue) / duration);
        if (handPosition == 1) {
            maxMargin = maxMargin - getSeekbarLeft() / 2;
        } else if (handPosition == 2) {
            maxMargin = maxMargin - getSeekbarLeft() / 2 - handWidth;
        }
        maxHandleRect.set(maxMargin, handleTop, maxMargin + handWidth, handleBottom);
        progressRect.set(progressRect.left, handleTop, maxHandleRect.right, handleBottom);
        // Moves the playhead to the new max, so `playing` can also record it as `snapPosition`.
        setProgress(selectedMaxValue);
    }

    /**
     * 设置左侧可拖动的点，需要设置从0开始的最小位置
     *
     * @param min
     */
    public void setMin(long min) {
        // Before the first layout `handleBottom` is still 0, so the bounds are computed here to
        // give the handle a height.
        if (handleBottom == 0) {
            updateLayoutBounds();
        }
        if (min < 0) {
            min = 0;
        }
        selectedMinValue = min;
        if (this.shadowType == 1) {
            leftMinValue = min;
        } else {
            rightMinValue = min;
        }
        // For example, track 1000, `thumbWidth` 10, duration 10000 and min 5000 give 495.
        // `handPosition` 1 then places the handle's right edge there (465 + 20 with inset 10),
        // while position 2 starts it at 505.
        int minMargin = (int) (((getSeekbarWith() - thumbWidth) * selectedMinValue) / duration);
        if (handPosition == 1) {
            minMargin = minMargin - handWidth + getSeekbarLeft();
        } else if (handPosition == 2) {
            minMargin = minMargin + getSeekbarLeft();
        }
        minHandleRect.set(minMargin, handleTop, minMargin + handWidth, handleBottom);
        progressRect.set(minHandleRect.left, handleTop, progressRect.right, handleBottom);
        // The playhead follows the new min, and since `setRange` calls `setMin` after `setMax`,
        // the playhead ends at the range start.
        setProgress(selectedMinValue);
    }

    /**
     * 设置是否可拖动
     */
    public void setMoveMode(boolean enable) {
        moveMode = enable;
        if (!enable) {
            // Loaded only when dragging is turned off.
            lineDrawable = resources.getDrawable(R.drawable.veliteuisdk_tool_trim_line);
        }
        updateLayoutBounds();
    }

    public void setOnInterceptActivityListener(ActivityInterceptListener listener) {
        this.activityListener = listener;
    }

    /**
     * @param listener 设置拖动监听器用正确的左/右拖动状态
     *                 Registers given listener callback to notify about changed selected values
     */
    public void setOnRangSeekBarChangeListener(RangeSeekBarListener listener) {
        this.rangeListener = listener;
    }

    public void setPlayingStatus(boolean isStarting) {
        this.playing = isStarting;
    }

    /**
     * 设置绘制位置
     *
     * @param progress
     */
    public void setProgress(long progress) {
        // A zero duration skips the position update to avoid dividing by it, but the view is still
        // invalidated.
        if (duration > 0) {
            int progressX;
            if (moveMode) {
                if (this.shadowType == 1) {
                    // In move mode the playhead's own width is removed from the span, so the value
                    // `duration` places its right edge at the track end.
                    progressX = (int) (((progress + 0d) / duration) * (getSeekbarWith() - selectedHandleRect.width()));
                } else if (this.shadowType == 2) {
                    progressX = (int) (((progress + 0d) / duration) * (getSeekbarWith() - selectedHandleRect.width()));
                } else {
                    progressX = 0;
                }
            } else {
                // Without move mode, the same offset as the highlight dots is used, so the
                // playhead lines up with them.
                progressX = (int) (handWidth / 2 + ((progress + 0d) / duration) * getSeekbarWith());
            }
            progressX += getSeekbarLeft();
            // While playing, the latest playhead x becomes the point `updateHandleState` turns
            // into the snap target.
            if (playing) {
                snapPosition = progressX;
            }
            selectedHandleRect.set(progressX, handleTop - verticalPadding, progressX + thumbWidth, handleBottom + verticalPadding);
        }
        invalidate();
    }

    /**
     * Sets the mask style and the handle layout together. `applyRangeValues` is what loads the
     * stored pair for the new type.
     */
    public void setShaowType(int type) {
        this.shadowType = type;
        this.handPosition = type;
    }

    /**
     * Same effect as touching the min handle: it activates it and places the snap marker at the
     * last recorded playhead.
     */
    public void startDraggingLeft() {
        this.setHandle(MODE_LEFT);
        handleTouched = true;
        updateHandleState(1);
    }

    public final void updateLayoutBounds() {
        // Both heights come from the same dimension, so `handleTop` is 0 unless a field is
        // changed. `handleBottom` follows the view's bottom coordinate.
        handleTop = handleHeight - trackHeight + 0;
        handleBottom = getBottom() + 0;
    }
    public interface ItemVideoListener {
    }
}
