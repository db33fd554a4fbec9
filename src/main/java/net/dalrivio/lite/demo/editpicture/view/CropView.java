/*
 * Displays a source bitmap inside an adjustable crop frame and edits the transform stored in a
 * SubtitleStyle model: one finger pans the image, drags a corner handle to shrink the frame, drags
 * a dial below the frame to rotate, or taps a lock button; two fingers pinch to scale and twist to
 * rotate, with snapping to multiples of 90 degrees. onTouchEvent routes by pointer count to
 * onSingleTouch or onMultiTouch, which write pivot, scale, rotation and bounds into the model and
 * invalidate. onDraw works out the on-screen frame from the model the first time it draws, then
 * draws the image, the dial and the corners from that layout and the shared touch state.
 * setDataModel must come before setBitmap, which reads the model and stores the snapshot that
 * hasChanges compares against and applyToModel writes back.
 */
package net.dalrivio.lite.demo.editpicture.view;

import StringResolver.StringDecoder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvaza.base.lib.utils.CoreUtils;

import app.subtitle.SubtitleStyle;

import net.dalrivio.lite.R;

/**
 * 自定义裁剪控件，支持缩放、平移、旋转、翻转、裁剪框调整
 */
public class CropView extends View {

    /**
     * Kept by init so the move handlers can later ask it for the system service they cast to
     * Vibrator.
     */
    public Context context;

    // 原始图片
    public Bitmap sourceBitmap;
    //原始数据，用于hasChanges的判断，回退时，applyToModel还原用
    public float offsetX = 0.5f, offsetY = 0.5f;
    /**
     * Together with the offsets, scale, flips, cropArea and frameColor, this is a snapshot copied
     * from the model in setBitmap; the live values are always read from dataModel.
     */
    public float rotation = 0.0f;
    public float scale = 1.0f;
    public boolean flipVertical = false;
    public boolean flipHorizontal = false;
    /**
     * hasChanges compares only this rectangle's width and height with the model bounds, so a
     * bounds move that keeps the size is not reported.
     */
    public RectF cropArea = new RectF();
    /**
     * Only the snapshot; the colour filled behind the image in onDraw is read from the model on
     * every draw.
     */
    public int frameColor; // 背景颜色
    public SubtitleStyle dataModel;
    /**
     * Pixels kept free under the frame for the dial and lock button; init replaces the default
     * with the CoreUtils.dip2px result for 120, and the layout in onDraw takes it off the view
     * height.
     */
    public int bottomReserve = 100;
    /**
     * Screen coordinates of the frame edges; left and top are truncated ints, while right and
     * bottom are set in onDraw as left plus displayWidth and top plus displayHeight.
     */
    public int cropTop;
    public int cropLeft;
    public float cropRight;
    public float cropBottom;
    /**
     * Total horizontal margin; centring the frame splits it evenly across both sides. init
     * overwrites the default.
     */
    public int sideMargin = 60;
    /**
     * View-sized bitmap holding the frame outline and four corners; drawCorners builds it once and
     * reuses it until resetCrop mode 0 or 3, or release, recycles it.
     */
    public Bitmap frameCache;  //边框及四个角的缓存
    /**
     * Built once in drawRotationDial and only rotated and moved by a matrix afterwards; resetCrop
     * leaves it in place.
     */
    public Bitmap dialCache;   //刻度盘
    /**
     * Index 0 to 3 hold top-left, top-right, bottom-left and bottom-right, the same order
     * drawCorners and hitTestHandle use.
     */
    public Bitmap[] cornerBitmaps; //四个角
    /**
     * Set on every drawRotationDial call under the dial, so the touch hit test uses the position
     * from the last draw.
     */
    public Rect lockRect;  //锁的区域
    public Rect backgroundRect = new Rect();   //背景区域
    public Rect tempRect = new Rect(); //绘制四个角用的临时区域

    /**
     * Half the size of the top-left corner bitmap, used to place all four corners and to widen the
     * handle hit area.
     */
    public int cornerHalfWidth;
    public int cornerHalfHeight;
    public Bitmap lockedBitmap;    //锁住
    public Bitmap unlockedBitmap;  //解锁
    public int lockIconSize;   //锁住按钮大小
    public Paint backgroundPaint, bitmapPaint, framePaint, tickPaint, maskPaint, textPaint;    //画笔
    public boolean locked = false; //是否已经锁定，锁定后不可旋转
    /**
     * Screen pixels per source-bitmap pixel, written only by the preview branch of drawImage; the
     * crop commit on ACTION_UP reads it as this.zoom, so it holds the value from the last preview
     * draw.
     */
    public float zoom = 1;
    public boolean touchActive = false;    //单指按下后为true，第二根手指按下时置为false
    public boolean rotating = false;   //是否正在旋转刻度盘
    public boolean movingImage = false;    //是否按在锁按钮上，此时不平移图片
    public boolean moved = false;  //是否滑动，用于区分是点击还是滑动。移动距离太小，当点击。
    /**
     * A non-zero value also switches drawImage to its full-image preview, hides the dial and makes
     * drawCorners draw the live frame.
     */
    public int activeHandle = 0;   //触摸点，左上、右上、左下、右下
    /**
     * Divisor for the pinch ratio; every later distance is measured against it.
     */
    public double initialDistance; //双指下手指间距
    public float touchX, touchY; //触摸坐标
    /**
     * Added to half of cornerHalfWidth or cornerHalfHeight to give the hit distance for a corner
     * handle.
     */
    public int handleTouchRadius = 60; //边缘触摸像素
    /**
     * Smallest frame width and height, in pixels, that a handle drag can leave.
     */
    public int minCropSize = 200;  //裁剪最小尺寸
    /**
     * True just after a snap to a right angle; while set, new angles are not written, and it
     * clears after 500 ms through message 22 or when the gesture moves far enough away.
     */
    public boolean vibrated = false;   //震动一次标记
    /**
     * Whole degrees from pointerAngle, taken when the second finger goes down and again after each
     * snap.
     */
    public int initialPointerAngle = 0;    //双指初始角度
    public float baseRotation = 0.0f;  //基础角度
    public float baseScale = 1.0f; //基础缩放

    /**
     * While true, drawImage draws the whole transformed bitmap instead of the cropped result.
     */
    public boolean showingPreview = false; //拖动或缩放中，显示完整图片
    /**
     * Screen y of the dial's lower edge after drawRotationDial moves it; before the first draw it
     * is 0.
     */
    public float dialY; //刻度盘底部坐标
    /**
     * Zero on either means the layout is stale; onDraw then works both out again from the model.
     */
    public float displayWidth, displayHeight; //显示区域宽高

    /**
     * Message 22 is the delayed end of a snap: it clears vibrated so rotation can follow the
     * fingers again.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 22:
                    vibrated = false;
                    break;
            }
            return false;
        }
    });

    /**
     * Posted one second after a press on the lock button; once it has run, moved is true and
     * lifting the finger no longer toggles the lock.
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            moved = true;   //长按后当移动
        }
    };
    /**
     * Integer copy of the frame; the idle branch of drawImage stretches its cropped bitmap into
     * it. resetCrop empties it and onDraw fills it again.
     */
    public Rect drawRect;  //绘图窗口
    /**
     * Runs from the top of the view down to cropBottom; drawRotationDial erases the dial inside
     * it, so only the part below the frame stays visible.
     */
    public Rect dimRect;   //刻度盘遮挡区域

    /**
     * DST_OUT removes the destination pixels wherever the source is drawn; here it cuts dimRect
     * out of the dial layer.
     */
    public PorterDuffXfermode clearXfermode;   //透层混合模式

    /**
     * Both constructors go through init, which decodes the bitmaps and builds the paints;
     * dataModel stays null until setDataModel is called.
     */
    public CropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 检查是否有数值变更，用于回退
     *
     * @return true 有变更，false 无变更
     */
    public boolean hasChanges() {
        // Plain float equality against the model; it needs dataModel set and setBitmap run first,
        // or every field is compared with its default.
        if (offsetX != dataModel.getPivotX()) return true;
        if (offsetY != dataModel.getPivotY()) return true;
        if (flipVertical != dataModel.isFlipped()) return true;
        // The horizontal flip snapshot is paired with isHidden, the same pairing setBitmap and
        // applyToModel use.
        if (flipHorizontal != dataModel.isHidden()) return true;
        if (rotation != dataModel.getRotation()) return true;
        if (scale != dataModel.getScale()) return true;
        if (cropArea.width() != dataModel.getBounds().width()) return true;
        if (cropArea.height() != dataModel.getBounds().height()) return true;
        return frameColor != dataModel.getColor();
    }

    /**
     * 绘框
     *
     * @param canvas 画布
     */
    public final void drawCropFrame(Canvas canvas) {
        //从左上角逆时针转圈
        Path drw = new Path();
        // Thin outline of the frame as it stood before the drag, drawn under the live frame.
        drw.moveTo(cropLeft, cropTop);
        drw.lineTo(cropLeft, cropBottom);
        drw.lineTo(cropRight, cropBottom);
        drw.lineTo(cropRight, cropTop);
        drw.close();
        framePaint.setStrokeWidth(1);
        canvas.drawPath(drw, framePaint);

        //先绘动态框，再绘内部三等分线，Path，逆时针绘制
        Path dynamicPath = new Path();  //动态裁剪框
        Path verticalThirdsPath = new Path();   //三等分线
        // Handle 1 moves the top-left corner to the touch point while the bottom-right corner
        // stays at cropRight and cropBottom; for cropLeft 100, cropRight 700 and touchX 160, the
        // vertical thirds fall at 340 and 520.
        if (activeHandle == 1) {
            //从左上角逆时针转圈
            dynamicPath.moveTo(touchX, touchY);
            dynamicPath.lineTo(touchX, cropBottom);
            dynamicPath.lineTo(cropRight, cropBottom);
            dynamicPath.lineTo(cropRight, touchY);
            dynamicPath.close();

            //拖动左上角，右下角坐标不变
            //分割左右两边的线
            verticalThirdsPath.moveTo(touchX + (cropRight - touchX) / 3, touchY);
            verticalThirdsPath.lineTo(touchX + (cropRight - touchX) / 3, cropBottom);
            verticalThirdsPath.moveTo(touchX + (cropRight - touchX) / 3 * 2, touchY);
            verticalThirdsPath.lineTo(touchX + (cropRight - touchX) / 3 * 2, cropBottom);
            //分割上下两边的线
            verticalThirdsPath.moveTo(touchX, touchY + (cropBottom - touchY) / 3);
            verticalThirdsPath.lineTo(cropRight, touchY + (cropBottom - touchY) / 3);
            verticalThirdsPath.moveTo(touchX, touchY + (cropBottom - touchY) / 3 * 2);
            verticalThirdsPath.lineTo(cropRight, touchY + (cropBottom - touchY) / 3 * 2);
            // The live frame size is stored as a side effect of drawing, and ACTION_UP in
            // onSingleTouch reads it, so the committed crop is the size from the last draw.
            selectionWidth = cropRight - touchX;
            selectionHeight = cropBottom - touchY;
        } else if (activeHandle == 2) {
            dynamicPath.moveTo(cropLeft, touchY);
            dynamicPath.lineTo(cropLeft, cropBottom);
            dynamicPath.lineTo(touchX, cropBottom);
            dynamicPath.lineTo(touchX, touchY);
            dynamicPath.close();

            //拖动右上角，左下角坐标不变
            //分割左右两边的线
            verticalThirdsPath.moveTo(cropLeft + (touchX - cropLeft) / 3, touchY);
            verticalThirdsPath.lineTo(cropLeft + (touchX - cropLeft) / 3, cropBottom);
            verticalThirdsPath.moveTo(cropLeft + (touchX - cropLeft) / 3 * 2, touchY);
            verticalThirdsPath.lineTo(cropLeft + (touchX - cropLeft) / 3 * 2, cropBottom);
            //分割上下两边的线
            verticalThirdsPath.moveTo(cropLeft, touchY + (cropBottom - touchY) / 3);
            verticalThirdsPath.lineTo(touchX, touchY + (cropBottom - touchY) / 3);
            verticalThirdsPath.moveTo(cropLeft, touchY + (cropBottom - touchY) / 3 * 2);
            verticalThirdsPath.lineTo(touchX, touchY + (cropBottom - touchY) / 3 * 2);

            selectionWidth = touchX - cropLeft;
            selectionHeight = cropBottom - touchY;
        } else if (activeHandle == 3) {
            dynamicPath.moveTo(touchX, cropTop);
            dynamicPath.lineTo(touchX, touchY);
            dynamicPath.lineTo(cropRight, touchY);
            dynamicPath.lineTo(cropRight, cropTop);
            dynamicPath.close();

            //拖动左下角，右上角坐标不动
            //分割左右两边的线
            verticalThirdsPath.moveTo(touchX + (cropRight - touchX) / 3, cropTop);
            verticalThirdsPath.lineTo(touchX + (cropRight - touchX) / 3, touchY);
            verticalThirdsPath.moveTo(touchX + (cropRight - touchX) / 3 * 2, cropTop);
            verticalThirdsPath.lineTo(touchX + (cropRight - touchX) / 3 * 2, touchY);
            //分割上下两边的线
            verticalThirdsPath.moveTo(touchX, cropTop + (touchY - cropTop) / 3);
            verticalThirdsPath.lineTo(cropRight, cropTop + (touchY - cropTop) / 3);
            verticalThirdsPath.moveTo(touchX, cropTop + (touchY - cropTop) / 3 * 2);
            verticalThirdsPath.lineTo(cropRight, cropTop + (touchY - cropTop) / 3 * 2);
            selectionWidth = cropRight - touchX;
            selectionHeight = touchY - cropTop;
        } else if (activeHandle == 4) {
            dynamicPath.moveTo(cropLeft, cropTop);
            dynamicPath.lineTo(cropLeft, touchY);
            dynamicPath.lineTo(touchX, touchY);
            dynamicPath.lineTo(touchX, cropTop);
            dynamicPath.close();
            //拖动右下角，左上角坐标不动
            //分割左右两边的线
            verticalThirdsPath.moveTo(cropLeft + (touchX - cropLeft) / 3, cropTop);
            verticalThirdsPath.lineTo(cropLeft + (touchX - cropLeft) / 3, touchY);
            verticalThirdsPath.moveTo(cropLeft + (touchX - cropLeft) / 3 * 2, cropTop);
            verticalThirdsPath.lineTo(cropLeft + (touchX - cropLeft) / 3 * 2, touchY);
            //分割上下两边的线
            verticalThirdsPath.moveTo(cropLeft, cropTop + (touchY - cropTop) / 3);
            verticalThirdsPath.lineTo(touchX, cropTop + (touchY - cropTop) / 3);
            verticalThirdsPath.moveTo(cropLeft, cropTop + (touchY - cropTop) / 3 * 2);
            verticalThirdsPath.lineTo(touchX, cropTop + (touchY - cropTop) / 3 * 2);

            selectionWidth = touchX - cropLeft;
            selectionHeight = touchY - cropTop;
        }
        // The live frame is drawn at width 6 over the 1-wide old outline, and the thirds at width
        // 3 on top of both.
        framePaint.setStrokeWidth(6);
        canvas.drawPath(dynamicPath, framePaint);

        framePaint.setStrokeWidth(3);
        canvas.drawPath(verticalThirdsPath, framePaint);
    }

    /**
     * 判断是否点中了边角
     *
     * @return true 点中了边角，false 未点中边角
     */
    public final boolean hitTestHandle() {
        // The hit distance uses integer halving: a 60-pixel corner gives cornerHalfWidth 30, so 15
        // + 60 = 75 pixels on each axis. Corners are tried top-left, top-right, bottom-left,
        // bottom-right, and the first match sets activeHandle.
        if (Math.abs(touchX - cropLeft) < cornerHalfWidth / 2 + handleTouchRadius
                && Math.abs(touchY - cropTop) < cornerHalfHeight / 2 + handleTouchRadius) {
            activeHandle = 1;
            return true;
        } else if (Math.abs(touchX - cropRight) < cornerHalfWidth / 2 + handleTouchRadius &&
                Math.abs(touchY - cropTop) < cornerHalfHeight / 2 + handleTouchRadius) {
            activeHandle = 2;
            return true;
        } else if (Math.abs(touchX - cropLeft) < cornerHalfWidth / 2 + handleTouchRadius &&
                Math.abs(touchY - cropTop - displayHeight) < cornerHalfHeight / 2 + handleTouchRadius) {
            activeHandle = 3;
            return true;
        } else if (Math.abs(touchX - cropLeft - displayWidth) < cornerHalfWidth / 2 + handleTouchRadius
                && Math.abs(touchY - cropTop - displayHeight) < cornerHalfHeight / 2 + handleTouchRadius) {
            activeHandle = 4;
            return true;
        }
        return false;
    }

    /**
     * 单指事件
     *
     * @param event 触摸事件
     * @return true 处理该事件，false 不处理
     */
    public final boolean onSingleTouch(MotionEvent event) {
        // The raw action is used unmasked; with one pointer it equals the masked value.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                moved = false;
                movingImage = false;
                rotating = false;
                touchActive = true;
                vibrated = false;
                // Starting angle for a dial drag; the move handler adds the swept angle to it.
                baseRotation = dataModel.getRotation();
                activeHandle = 0;
                //检测是否点中边框
                boolean inRange = !hitTestHandle() && (touchX < cropLeft || touchX > cropRight || touchY < cropTop || touchY > cropBottom);
                if (inRange) {
                    //不在锁定状态才可以点底下的圈，转图片
                    if (!locked && touchY < dialY + 40 && touchY > cropBottom
                            && Math.abs(touchX - getWidth() / 2f) < displayWidth * 0.4f) {
                        rotating = true;
                        return true;
                    } else if (touchX > lockRect.left && touchX < lockRect.right && touchY > lockRect.top && touchY < lockRect.bottom) {
                        // 点在锁按钮区域，抬起时切换锁定状态
                        movingImage = true;
                        //延时1秒
                        removeCallbacks(longPressRunnable);
                        postDelayed(longPressRunnable, 1000);
                        return true;
                    }
                    // A press outside the frame, dial and lock button is not consumed, so by
                    // Android's touch rules the rest of that gesture is not delivered to this
                    // view.
                    return false;
                } else {
                    showingPreview = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Cleared when a second finger lands, so the single remaining finger cannot pan or
                // rotate until a new ACTION_DOWN.
                if (!touchActive) return false;
                // 单指拖动旋转圆盘，大小不变，角度变化
                if (rotating) {
                    // 计算手指相对于中心点的角度变化
                    float centerX = getWidth() / 2f;
                    float centerY = getHeight() / 2f;
                    double prevAngle = Math.atan2(touchY - centerY, touchX - centerX);
                    double currentAngle = Math.atan2(event.getY() - centerY, event.getX() - centerX);
                    float deltaAngle = (float) (currentAngle - prevAngle);
                    // 弧度转角度并累加到旋转角度
                    float degree = baseRotation + (float) (deltaAngle * 180.0f / Math.PI);
                    // Once a snap has happened, moving more than 10 degrees away from the model's
                    // angle releases it at once rather than waiting for the 500 ms message.
                    if (vibrated && Math.abs(dataModel.getRotation() - degree) > 10) {
                        handler.removeMessages(22);
                        vibrated = false;
                    }
                    boolean aroundRightAngle = false;
                    if (!vibrated) {
                        //当前角度不在90度倍数附近，而新角度靠近90度倍数5度以内时吸附
                        if ((Math.abs(dataModel.getRotation() % 90) >= 5 && Math.abs(dataModel.getRotation() % 90) <= 85)) {
                            float degreeRem = degree % 90;
                            if (Math.abs(degreeRem) < 5 || Math.abs(degreeRem) > 85) {
                                aroundRightAngle = true;
                            }
                        }
                    }
                    if (aroundRightAngle) {
                        //吸附到最近的90度倍数
                        if (degree > 0) {
                            if ((degree % 90) < 5) {
                                degree = (int) (degree / 90) * 90;
                            } else if ((degree % 90) > 85) {
                                degree = (int) (degree / 90) * 90 + 90;
                            }
                        } else {
                            if ((degree % 90) > -5) {
                                degree = (int) (degree / 90) * 90;
                            } else if ((degree % 90) < -85) {
                                degree = (int) (degree / 90) * 90 - 90;
                            }
                        }
                        ((Vibrator) context.getSystemService(StringResolver.StringDecoder.decode("", ""))).vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
                        vibrated = true;
                        handler.removeMessages(22);
                        // Any earlier reset is removed before the new one is posted, so the
                        // snapped angle holds for a full 500 ms unless the drag moves more than 10
                        // degrees away.
                        handler.sendEmptyMessageDelayed(22, 500);
                        dataModel.setRotation(degree);
                    }

                    // While a snap holds, the angle from the finger is dropped and the model keeps
                    // the snapped value.
                    if (!vibrated) {
                        dataModel.setRotation(degree);
                    }

                } else if (activeHandle != 0) {
                    //拖动开始
                    touchX = event.getX();
                    touchY = event.getY();
                    //约束到窗口内
                    if (activeHandle == 1) {
                        //1左上
                        if (touchX < cropLeft) {
                            touchX = cropLeft;
                        } else if (touchX > cropRight - minCropSize) {
                            touchX = cropRight - minCropSize;
                        }

                        //控制上下拖动
                        if (touchY < cropTop) {
                            touchY = cropTop;
                        } else if (touchY > cropBottom - minCropSize) {
                            touchY = cropBottom - minCropSize;
                        }
                    } else if (activeHandle == 2) {
                        //2右上
                        //控制左右拖动
                        if (touchX < cropLeft + minCropSize) {
                            touchX = cropLeft + minCropSize;    //控制左右拖动
                        } else if (touchX > cropRight) {
                            touchX = cropRight;    //控制左右拖动
                        }

                        //控制上下拖动
                        if (touchY < cropTop) {
                            touchY = cropTop;
                        } else if (touchY > cropBottom - minCropSize) {
                            touchY = cropBottom - minCropSize;
                        }
                    } else if (activeHandle == 3) {
                        //3左下
                        //控制左右拖动
                        if (touchX < cropLeft) {
                            touchX = cropLeft;
                        } else if (touchX > cropRight - minCropSize) {
                            touchX = cropRight - minCropSize;
                        }

                        //控制上下拖动
                        if (touchY < cropTop + minCropSize) {
                            touchY = cropTop + minCropSize;
                        } else if (touchY > cropBottom) {
                            touchY = cropBottom;
                        }
                    } else if (activeHandle == 4) {
                        //4右下
                        //控制左右拖动
                        if (touchX < cropLeft + minCropSize) {
                            touchX = cropLeft + minCropSize;    //控制左右拖动
                        } else if (touchX > cropRight) {
                            touchX = cropRight;    //控制左右拖动
                        }

                        //控制上下拖动
                        if (touchY < cropTop + minCropSize) {
                            touchY = cropTop + minCropSize;
                        } else if (touchY > cropBottom) {
                            touchY = cropBottom;
                        }
                    }
                } else if (!movingImage) {
                    // 平移后的差值
                    float dx = (event.getX() - touchX);
                    float dy = (event.getY() - touchY);

                    dx = dx * dataModel.getBounds().width() / displayWidth;
                    dy = dy * dataModel.getBounds().height() / displayHeight;

                    dataModel.setPivotX(dataModel.getPivotX() + dx);
                    dataModel.setPivotY(dataModel.getPivotY() + dy);
                    // The touch point moves with each pan step, so every step is measured from the
                    // last event rather than from the press.
                    touchX = event.getX();
                    touchY = event.getY();
                }
                // moved becomes true once a move lies more than 10 pixels from the stored touch
                // point on either axis; it decides whether lifting on the lock button is treated
                // as a tap.
                if (!moved) {
                    //控制死区，主要防误操作
                    float dx = Math.abs(event.getX() - touchX);
                    float dy = Math.abs(event.getY() - touchY);
                    if (dx > 10 || dy > 10) {
                        moved = true; //移动距离大于10，则可以判断为滑动
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                //未滑动且按在锁按钮上（1秒内抬起）时，切换锁定状态
                if (!moved && movingImage) {
                    if (locked) {
                        locked = false;
                    } else {
                        locked = true;
                    }
                }
                if (activeHandle != 0) {
                    // The frame size is mapped back to model units through the old bounds' right
                    // and bottom, which equal its width and height because every setBounds here
                    // starts at 0,0. The result is then scaled so its longer side is 1: a 600x300
                    // selection on a 600x600 display with 1x1 bounds gives bounds 0,0,1,0.5.
                    RectF orgRect = new RectF(dataModel.getBounds());
                    // 根据选中的缩放角计算新的裁剪
                    float newSelectionWidth = (selectionWidth / displayWidth) * orgRect.right;
                    float newSelectionHeight = (selectionHeight / displayHeight) * orgRect.bottom;
                    float newAspect = newSelectionWidth / newSelectionHeight;
                    if (newAspect > 1) {
                        dataModel.setBounds(new RectF(0, 0, 1.0f, (float) newSelectionHeight / newSelectionWidth));
                    } else {
                        dataModel.setBounds(new RectF(0, 0, (float) newSelectionWidth / newSelectionHeight, 1));
                    }
                    // This local zoom, which hides the field, is the magnification the new crop
                    // needs: new bounds width over the selection width in old model units. A
                    // 300x300 selection of a 600x600 display with 1x1 bounds gives 1 / 0.5 = 2.
                    float zoom = dataModel.getBounds().width() / ((selectionWidth * orgRect.width() / displayWidth));

                    // Bitmap centre, the pivot drawImage uses for flips, rotation and scale.
                    float przOrgX = sourceBitmap.getWidth() / 2f; //主轴X
                    float przOrgY = sourceBitmap.getHeight() / 2f;

                    // Bitmap size times the new bounds centre: the point the new crop's centre
                    // corresponds to.
                    float przScrX = sourceBitmap.getWidth() * dataModel.getBounds().centerX(); //屏幕中轴X
                    float przScrY = sourceBitmap.getHeight() * dataModel.getBounds().centerY();

                    float orgX = przScrX;
                    float orgY = przScrY;

                    // orgX and orgY become the screen centre of the frame as dragged: the midpoint
                    // between the fixed corner and the clamped touch point.
                    if (activeHandle == 1) {
                        //1左上
                        orgX = (cropRight + touchX) / 2;
                        orgY = (cropBottom + touchY) / 2;

                    } else if (activeHandle == 2) {
                        //2右上
                        orgX = (cropLeft + touchX) / 2;
                        orgY = (cropBottom + touchY) / 2;
                    } else if (activeHandle == 3) {
                        //3左下
                        orgX = (cropRight + touchX) / 2;
                        orgY = (cropTop + touchY) / 2;
                    } else if (activeHandle == 4) {
                        //4右下
                        orgX = (cropLeft + touchX) / 2;
                        orgY = (cropTop + touchY) / 2;
                    }
                    //裁剪框中心点换算为图片坐标，并去掉平移量
                    orgX = (orgX - cropLeft) / this.zoom - (dataModel.getPivotX() - 0.5f) * sourceBitmap.getWidth();
                    orgY = (orgY - cropTop) / this.zoom - (dataModel.getPivotY() - 0.5f) * sourceBitmap.getHeight();


                    //经过main主轴进行zoom
                    float orgMainX = (orgX - przOrgX) * zoom + przOrgX;
                    float orgMainY = (orgY - przOrgY) * zoom + przOrgY;


                    //转换到0~1
                    float pivotX = (orgMainX - przScrX) / sourceBitmap.getWidth();
                    float pivotY = (orgMainY - przScrY) / sourceBitmap.getHeight();

                    //调试信息，结果未使用
                    StringResolver.StringDecoder.decode("", "");
                    new StringBuilder().append(StringResolver.StringDecoder.decode("", "")).append(sourceBitmap.getWidth())
                            .append(StringResolver.StringDecoder.decode("", "")).append(sourceBitmap.getHeight())
                            .append(StringResolver.StringDecoder.decode("", "")).append(zoom);
                    StringResolver.StringDecoder.decode("", "");
                    new StringBuilder().append(StringResolver.StringDecoder.decode("", "")).append(przScrX)
                            .append(StringResolver.StringDecoder.decode("", "")).append(przScrY);
                    StringResolver.StringDecoder.decode("", "");
                    new StringBuilder().append(StringResolver.StringDecoder.decode("", "")).append(przOrgX)
                            .append(StringResolver.StringDecoder.decode("", "")).append(przOrgY);
                    StringResolver.StringDecoder.decode("", "");
                    new StringBuilder().append(StringResolver.StringDecoder.decode("", "")).append(orgX)
                            .append(StringResolver.StringDecoder.decode("", "")).append(orgY)
                            .append(StringResolver.StringDecoder.decode("", "")).append(dataModel.getScale());
                    StringResolver.StringDecoder.decode("", "");
                    new StringBuilder().append(StringResolver.StringDecoder.decode("", "")).append(orgMainX)
                            .append(StringResolver.StringDecoder.decode("", "")).append(orgMainY);
                    StringResolver.StringDecoder.decode("", "");
                    new StringBuilder().append(StringResolver.StringDecoder.decode("", "")).append(pivotX)
                            .append(StringResolver.StringDecoder.decode("", "")).append(pivotY);

                    //将裁剪框中心点设为新模型的中心点
                    dataModel.setPivotX(0.5f - pivotX);
                    dataModel.setPivotY(0.5f - pivotY);
                    dataModel.setScale(dataModel.getScale() * zoom);
                    // Throws away the layout and frame cache so the next draw fits the new bounds
                    // into the view.
                    resetCrop(0);
                }
                // Every lift or cancel ends the preview and any handle drag, whether or not a crop
                // was committed.
                showingPreview = false;
                activeHandle = 0;
                break;

        }
        invalidate();
        return true;
    }

    /**
     * 处理多指触控。旋转、缩放、并吸附位置
     *
     * @param event 事件
     * @return true 已处理；false 有手指不在裁剪框内或手指抬起
     */
    public final boolean onMultiTouch(MotionEvent event) {
        // Masking with ACTION_MASK strips the pointer index so ACTION_POINTER_DOWN can be matched.
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Clearing touchActive and activeHandle stops onSingleTouch from acting on moves
                // once the fingers drop back to one.
                touchActive = false;
                vibrated = false;
                activeHandle = 0;
                //第二根手指按下
                baseScale = dataModel.getScale();
                baseRotation = dataModel.getRotation();
                initialDistance = pointerDistance(event);
                initialPointerAngle = pointerAngle(event);
                // Both fingers must be inside the frame to start the preview; if either is
                // outside, false is returned before showingPreview is set.
                touchX = event.getX(0);
                touchY = event.getY(0);
                if (touchX < cropLeft || touchX > cropRight || touchY < cropTop || touchY > cropBottom) {
                    return false;
                }
                touchX = event.getX(1);
                touchY = event.getY(1);
                //第二根手指也需在裁剪框内
                if (touchX < cropLeft || touchX > cropRight || touchY < cropTop || touchY > cropBottom) {
                    return false;
                }
                showingPreview = true;
                break;
            case MotionEvent.ACTION_MOVE:
                double dist = pointerDistance(event);
                float scale = dataModel.getScale();
                //吸附后，以当前状态重新作为基准
                if (touchX == -1000 && touchY == -1000) {
                    initialDistance = dist;
                    initialPointerAngle = pointerAngle(event);
                    baseRotation = dataModel.getRotation();
                    baseScale = dataModel.getScale();
                    touchX = 0;
                    touchY = 0;
                }

                int minAngle = 10;
                // Ratio of the current finger distance to the base distance: a base scale of 1.0
                // with fingers spreading from 200 to 300 pixels gives 1.5. While a snap holds, the
                // scale only follows the fingers once the ratio leaves 0.7 to 1.3.
                float dis = (float) (dist / initialDistance);
                if (vibrated) {
                    //吸附后，缩放变化超出0.7~1.3才解除吸附
                    if (dis < 0.7 || dis > 1.3) {
                        handler.removeMessages(22);
                        vibrated = false;
                        scale = baseScale * dis;
                    }
                } else {
                    scale = baseScale * dis;
                }
                // The result is always held within 0.3 to 3.0.
                scale = scale <= 0.3f ? 0.3f : scale;
                scale = scale >= 3.0f ? 3.0f : scale;
                // When locked, only the scale is updated and rotation keeps its current value.
                if (locked) {
                    dataModel.setScale(scale);
                } else {
                    // Whole-degree angle: base plus the change in finger angle, so a base of 30
                    // with the finger angle going from 10 to 25 gives 45.
                    int angle = (int) (baseRotation + pointerAngle(event) - initialPointerAngle);
                    // After a snap the base angle is taken again on the next move, so this
                    // 10-degree release is measured from the snapped position.
                    if (vibrated && Math.abs(pointerAngle(event) - initialPointerAngle) > minAngle) {
                        handler.removeMessages(22);
                        vibrated = false;
                    }
                    // The same rule as the dial: snap only when the model is not already near a
                    // right angle and the new angle is within 5 degrees of one, using integer
                    // remainders.
                    boolean aroundRightAngle = (Math.abs(dataModel.getRotation() % 90) >= 5 && Math.abs(dataModel.getRotation() % 90) <= 85) && (Math.abs(angle % 90) < 5 || Math.abs(angle % 90) > 85);
                    if (!vibrated && aroundRightAngle) {
                        //吸附到最近的90度倍数
                        if (angle > 0) {
                            if ((angle % 90) < 5) {
                                angle = (int) (angle / 90) * 90;
                            } else if ((angle % 90) > 85) {
                                angle = (int) (angle / 90) * 90 + 90;
                            }
                        } else {
                            if ((angle % 90) > -5) {
                                angle = (int) (angle / 90) * 90;
                            } else if ((angle % 90) < -85) {
                                angle = (int) (angle / 90) * 90 - 90;
                            }
                        }
                        ((Vibrator) context.getSystemService(StringResolver.StringDecoder.decode("", ""))).vibrate(30);
                        vibrated = true;
                        handler.sendEmptyMessageDelayed(22, 500);
                        // Marks that the next move must take the snapped state as its new base.
                        touchX = -1000;
                        touchY = -1000;
                        dataModel.setScale(scale);
                        dataModel.setRotation(angle);
                    }
                    if (!vibrated) {
                        dataModel.setScale(scale);
                        dataModel.setRotation(angle);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //2根手指抬起
                showingPreview = false;
                vibrated = false;
                handler.removeMessages(22);
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * 获取双指之间的角度
     *
     * @param event 事件
     * @return 角度
     */
    public final int pointerAngle(MotionEvent event) {
        // Coordinates are truncated to ints, and the result is the direction from finger 0 to
        // finger 1 in whole degrees from -180 to 180.
        Point pt1 = new Point((int) event.getX(0), (int) event.getY(0));
        Point pt2 = new Point((int) event.getX(1), (int) event.getY(1));
        float deltaX = pt2.x - pt1.x;
        float deltaY = pt2.y - pt1.y;
        return (int) (Math.atan2(deltaY, deltaX) * 180 / Math.PI);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Afterwards the corner and lock bitmaps are null, and onDraw, drawCorners and
        // drawRotationDial read them, so this must run only once and only when the view will not
        // draw again.
        for (int i = 0; i < cornerBitmaps.length; i++) {
            cornerBitmaps[i].recycle();
            cornerBitmaps[i] = null;
        }
        cornerBitmaps = null;
        if (frameCache != null && !frameCache.isRecycled()) {
            frameCache.recycle();
            frameCache = null;
        }
        if (dialCache != null && !dialCache.isRecycled()) {
            dialCache.recycle();
            dialCache = null;
        }

        lockedBitmap.recycle();
        lockedBitmap = null;
        unlockedBitmap.recycle();
        unlockedBitmap = null;

        // Removes any pending message 22 and other messages queued on this handler.
        handler.removeCallbacksAndMessages(null); // 移除所有消息
    }

    /**
     * 绘刻度盘
     *
     * @param canvas 画布
     */
    public final void drawRotationDial(Canvas canvas) {
        canvas.save();
        // 绘制边界刻度圆盘，刻度每2度一格，显示每10度的数字
        float radius = getWidth() / 2f - 20;

        //只画一次刻度盘，后面会通过旋转，重复利用，省去每次画180个刻度线
        if (dialCache == null || dialCache.isRecycled()) {
            dialCache = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cacheCanvas = new Canvas(dialCache);
            cacheCanvas.save();
            cacheCanvas.translate(getWidth() / 2f, getHeight() / 2f);
            for (int i = 0; i < 180; i++) {
                float startY = radius;
                if (i % 5 == 0) {
                    cacheCanvas.drawCircle(0, startY, 8, tickPaint);
                    int angle = i * 2; // 每个刻度分2度
                    // Labels over 180 wrap to negative, so they run 0 to 180 and then -170 to -10:
                    // tick 95 is 190, shown as -170.
                    if (angle > 180) angle -= 360;
                    String text = String.valueOf(angle);
                    Rect txtRect = new Rect();
                    textPaint.getTextBounds(text, 0, text.length(), txtRect);
                    cacheCanvas.drawText(text, -txtRect.width() / 2f, radius - txtRect.height(), textPaint);
                } else {
                    cacheCanvas.drawCircle(0, startY, 4, tickPaint);
                }
                cacheCanvas.rotate(-2);
            }
            cacheCanvas.restore();
        }

        Matrix matrix = new Matrix();
        // Turning the cached dial by the model rotation about the view centre makes the labels
        // follow the image rotation.
        matrix.postRotate(dataModel.getRotation(), getWidth() / 2f, getHeight() / 2f);


        // maxShow is the larger of half the frame width less a corner and a quarter of the view
        // width. sqrt(hb - ha) is the vertical distance from the centre of a circle of radius
        // width/2 to a chord of half-length maxShow, and translateY moves the dial so that chord
        // meets cropBottom.
        float maxShow = displayWidth - cornerHalfWidth;
        float maxY = getWidth() / 2f;
        maxShow = Math.max(maxShow / 2, maxY / 2);
        float ha = (float) Math.pow(maxShow, 2);
        float hb = getWidth() * getWidth() / 4f;
        float hc = (float) (getHeight() / 2f - (cropBottom - Math.sqrt(hb - ha)));
        float translateY = -hc;
        // Moving down is capped so the lock button still fits: with width 1000, height 2000,
        // displayWidth 800, cornerHalfWidth 30 and cropBottom 1500, maxShow is 385, sqrt(101775)
        // is about 319 and translateY is about 181, well under (2000 - 1000) / 2 - 60 less the
        // lock bitmap height.
        if (translateY > 0) {
            float toY = (getHeight() - getWidth()) / 2f - 60 - unlockedBitmap.getHeight();
            translateY = Math.min(toY, translateY);
        }

        matrix.postTranslate(0, translateY);  // 显示底部圆弧
        // The offscreen layer lets DST_OUT erase only dial pixels and leave the image below
        // untouched.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        canvas.drawBitmap(dialCache, matrix, maskPaint);
        maskPaint.setXfermode(clearXfermode);

        canvas.drawRect(dimRect, maskPaint);
        maskPaint.setXfermode(null);
        canvas.restoreToCount(sc);
        // dialY feeds both the dial hit area in onSingleTouch and the arrow and lock button placed
        // below it.
        dialY = getHeight() / 2f + radius + translateY;

        //箭头
        Path arrowPathUp = new Path();
        arrowPathUp.moveTo(getWidth() / 2f, dialY + 30);
        arrowPathUp.lineTo(getWidth() / 2f - 15, dialY + 50);
        arrowPathUp.lineTo(getWidth() / 2f + 15, dialY + 50);
        arrowPathUp.close();
        canvas.drawPath(arrowPathUp, tickPaint);

        // The lock button is centred 80 pixels under the dial's lower edge and drawn as a
        // lockIconSize square.
        lockRect.set((int) (getWidth() / 2f - lockIconSize / 2f), (int) (dialY + 80),
                (int) (getWidth() / 2f + lockIconSize / 2f), (int) (dialY + 80 + lockIconSize));

        Bitmap lockBitmap = locked ? lockedBitmap : unlockedBitmap;
        canvas.drawBitmap(lockBitmap, null, lockRect, bitmapPaint);
        canvas.restore();
    }

    /**
     * 获取双指之间的距离
     *
     * @param event 事件
     * @return 距离
     */
    public final double pointerDistance(MotionEvent event) {
        // Euclidean distance between the first two pointers, using truncated coordinates.
        int disX = Math.abs((int) event.getX(0) - (int) event.getX(1));
        int disY = Math.abs((int) event.getY(0) - (int) event.getY(1));
        return Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * 绘图片
     *
     * @param canvas 画布
     */
    public final void drawImage(Canvas canvas) {
        // Transforms are applied in order: mirror, then rotation about the bitmap centre, then
        // scale about that centre, then the pivot pan; changing the order changes where the image
        // lands.
        Matrix drawMatrix = new Matrix();
        boolean flipV = dataModel.isFlipped();
        // isHidden mirrors horizontally and isFlipped mirrors vertically, both about the bitmap
        // centre.
        if (dataModel.isHidden()) {
            drawMatrix.postScale(-1f, 1f, sourceBitmap.getWidth() / 2f, sourceBitmap.getHeight() / 2f);
        }
        if (flipV) {
            drawMatrix.postScale(1f, -1f, sourceBitmap.getWidth() / 2f, sourceBitmap.getHeight() / 2f);//高宽/2是图片主轴
        }
        drawMatrix.postRotate(dataModel.getRotation(), sourceBitmap.getWidth() / 2f, sourceBitmap.getHeight() / 2f);
        // Idle branch: the transformed image is drawn into a bitmap of the source size, its
        // top-left part of bounds width by bounds height is cut out, and that part is stretched
        // into drawRect. With a 1000x800 bitmap and bounds 1x0.5, a 1000x400 part is used.
        if (activeHandle == 0 && !showingPreview) {
            drawMatrix.postScale(dataModel.getScale(), dataModel.getScale(), sourceBitmap.getWidth() / 2f, sourceBitmap.getHeight() / 2f);
            drawMatrix.postTranslate((dataModel.getPivotX() - 0.5f) * sourceBitmap.getWidth(), (dataModel.getPivotY() - 0.5f) * sourceBitmap.getHeight());
            // 裁剪显示区域
            Bitmap imageWithTransform = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(imageWithTransform);
            tempCanvas.drawBitmap(sourceBitmap, drawMatrix, bitmapPaint);

            Bitmap croppedBitmap = Bitmap.createBitmap(imageWithTransform,
                    0, 0, (int) (imageWithTransform.getWidth() * dataModel.getBounds().width()),
                    (int) (imageWithTransform.getHeight() * dataModel.getBounds().height())
            );

            canvas.drawBitmap(croppedBitmap, null, drawRect, bitmapPaint);
        } else {
            zoom = (displayWidth / dataModel.getBounds().width()) / sourceBitmap.getWidth();
            //按模型缩放并平移
            drawMatrix.postScale(dataModel.getScale(), dataModel.getScale(), sourceBitmap.getWidth() / 2f, sourceBitmap.getHeight() / 2f);
            drawMatrix.postTranslate((dataModel.getPivotX() - 0.5f) * sourceBitmap.getWidth(), (dataModel.getPivotY() - 0.5f) * sourceBitmap.getHeight());

            //再按显示比例放大
            drawMatrix.postScale(zoom, zoom);
            //放到裁剪框的偏移位置上去
            drawMatrix.postTranslate(cropLeft, cropTop);
            canvas.drawBitmap(sourceBitmap, drawMatrix, bitmapPaint);
        }
    }


    /**
     * 拖动中裁剪框的宽高
     */
    public float selectionWidth, selectionHeight;

    /**
     * Draw order: black background, an early return when there is no model or bitmap, layout if
     * stale, the model colour behind the image, the image, the dial unless a handle is being
     * dragged, and the frame and corners on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        backgroundPaint.setColor(Color.BLACK);
        if (backgroundRect == null || backgroundRect.width() == 0) {
            backgroundRect.set(0, 0, getWidth(), getHeight());
        }
        canvas.drawRect(backgroundRect, backgroundPaint); // 黑色背景
        if (dataModel == null || sourceBitmap == null) {
            return;
        }
        //首次绘制时计算显示区域
        if (displayWidth == 0 || displayHeight == 0) {
            RectF curFrame = dataModel.getBounds();
            displayWidth = curFrame.width() * dataModel.getStartTime();//原始图片比例宽
            displayHeight = curFrame.height() * dataModel.getEndTime();//原始图片比例高
            float radio = displayWidth / displayHeight;
            if (displayWidth > displayHeight) {
                displayWidth = getWidth() - sideMargin;
                displayHeight = displayWidth / radio;
                if (displayHeight > getHeight() - sideMargin - bottomReserve) {
                    displayHeight = getHeight() - sideMargin - bottomReserve;
                    displayWidth = displayHeight * radio;
                }
            } else {
                displayHeight = getHeight() - sideMargin - bottomReserve;
                displayWidth = displayHeight * radio;
                if (displayWidth > getWidth() - sideMargin) {
                    displayWidth = getWidth() - sideMargin;
                    displayHeight = displayWidth / radio;
                }
            }
            // The frame is centred across the view and within the height above bottomReserve: in
            // that example cropLeft is 45 and cropTop is (1920 - 360 - 495) / 2 = 532.
            cropLeft = (int) ((getWidth() - displayWidth) / 2);
            cropTop = (int) ((getHeight() - bottomReserve - displayHeight) / 2);
            cropRight = cropLeft + displayWidth;
            cropBottom = cropTop + displayHeight;

        }
        // Refills the rectangles after resetCrop emptied them, using the layout just worked out.
        if (drawRect.width() == 0 || dimRect.width() == 0) {
            drawRect.set(cropLeft, cropTop, (int) cropRight, (int) cropBottom);
            dimRect.set(0, 0, getWidth(), (int) (cropBottom));
        }
        // 画模式颜色
        backgroundPaint.setColor(dataModel.getColor());
        canvas.drawRect(drawRect, backgroundPaint);
        // 裁剪显示区域
        drawImage(canvas);
        if (activeHandle == 0) {
            // 绘旋转圆盘
            drawRotationDial(canvas);
        }

        // 绘边角和外边框线
        drawCorners(canvas);
    }

    /**
     * 绘制边角,主要为了复用四个角，缓存图片
     */
    public final void drawCorners(Canvas canvas) {
        // While idle, the cached frame and corners are reused, and they move only after resetCrop
        // recycles the cache; during a handle drag, the live frame and thirds are drawn instead.
        canvas.save();
        if (activeHandle == 0) {
            if (frameCache == null || frameCache.isRecycled()) {
                frameCache = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas cacheCanvas = new Canvas(frameCache);
                //开启抗锯齿和位图过滤
                cacheCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                Path drw = new Path();
                drw.moveTo(cropLeft, cropTop);
                drw.lineTo(cropLeft, cropBottom);
                drw.lineTo(cropRight, cropBottom);
                drw.lineTo(cropRight, cropTop);
                drw.close();
                framePaint.setStrokeWidth(6);
                cacheCanvas.drawPath(drw, framePaint);

                // 左上角
                tempRect.set(cropLeft - cornerHalfWidth, cropTop - cornerHalfHeight, cropLeft + cornerHalfWidth, cropTop + cornerHalfHeight);
                cacheCanvas.drawBitmap(cornerBitmaps[0], null, new Rect(tempRect), null);
                // 右上角
                tempRect.set((int) (cropRight - cornerHalfWidth), cropTop - cornerHalfHeight, (int) (cropRight + cornerHalfWidth), cropTop + cornerHalfHeight);
                cacheCanvas.drawBitmap(cornerBitmaps[1], null, new Rect(tempRect), null);

                // 左下角
                tempRect.set(cropLeft - cornerHalfWidth, (int) (cropBottom - cornerHalfHeight), cropLeft + cornerHalfWidth, (int) (cropBottom + cornerHalfHeight));
                cacheCanvas.drawBitmap(cornerBitmaps[2], null, new Rect(tempRect), null);
                // 右下角
                tempRect.set((int) (cropRight - cornerHalfWidth), (int) (cropBottom - cornerHalfHeight), (int) (cropRight + cornerHalfWidth), (int) (cropBottom + cornerHalfHeight));
                cacheCanvas.drawBitmap(cornerBitmaps[3], null, new Rect(tempRect), null);
            }
            canvas.drawBitmap(frameCache, 0, 0, null);
        } else {
            drawCropFrame(canvas);
        }
        canvas.restore();
    }


    /**
     * 按手指数分发touch事件
     *
     * @param event 事件
     * @return 双指交给多指处理，单指交给单指处理，其他不处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Two pointers go to onMultiTouch and one to onSingleTouch; any other count is not
        // handled.
        int fingerCount = event.getPointerCount();
        if (fingerCount == 2) {
            //双指
            return onMultiTouch(event);
        } else if (fingerCount == 1) {
            //单指
            return onSingleTouch(event);
        }
        return false;
    }

    /**
     * 设置原始图片
     *
     * @param bmp 图片
     */
    public void setBitmap(Bitmap bmp) {
        // Reads dataModel, so setDataModel must already have run; it takes the snapshot used for
        // undo, clears the lock and forces a new layout.
        sourceBitmap = bmp;
        offsetX = dataModel.getPivotX();
        offsetY = dataModel.getPivotY();
        rotation = dataModel.getRotation();
        scale = dataModel.getScale();
        flipVertical = dataModel.isFlipped();
        flipHorizontal = dataModel.isHidden();
        cropArea = new RectF(dataModel.getBounds());
        frameColor = dataModel.getColor();
        locked = false;
        resetCrop(0);
        invalidate();
    }

    /**
     * 对外更新数据方法
     *
     * @param dataModel 数据模型
     */
    public void setDataModel(SubtitleStyle dataModel) {
        // Only swaps the model and redraws; the snapshot and layout stay as they were until
        // setBitmap or resetCrop runs.
        this.dataModel = dataModel;
        invalidate();
    }

    /**
     * 重置缓存重新截图
     *
     * @param mode 为0或3时清除缓存并重新计算显示区域
     */
    public void resetCrop(int mode) {
        // Modes 0 and 3 do the same work: recycle the frame cache, zero the display size so onDraw
        // lays out again, empty drawRect and dimRect, and drop any handle. Modes 1, 2 and others
        // only redraw.
        switch (mode) {
            case 0:
                if (frameCache != null && !frameCache.isRecycled()) {
                    frameCache.recycle();
                    frameCache = null;
                }
                //显示大小重置为0，绘制时按model重新计算
                displayWidth = 0;
                displayHeight = 0;
                drawRect.set(0, 0, 0, 0);
                dimRect.set(0, 0, 0, 0);
                this.activeHandle = 0;
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                if (frameCache != null && !frameCache.isRecycled()) {
                    frameCache.recycle();
                    frameCache = null;
                }
                displayWidth = 0;
                displayHeight = 0;
                drawRect.set(0, 0, 0, 0);
                dimRect.set(0, 0, 0, 0);
                this.activeHandle = 0;
                break;
        }

        invalidate();
    }


    public final void init(Context context) {
        this.context = context;
        // Margins and lock size come from CoreUtils.dip2px, so they follow the screen density.
        bottomReserve = CoreUtils.dip2px(context, 120);
        sideMargin = CoreUtils.dip2px(this.context, 30);
        cornerBitmaps = new Bitmap[4];
        cornerBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.veliteuisdk_video_crop_top_left);
        cornerBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.veliteuisdk_video_crop_top_right);
        cornerBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.veliteuisdk_video_crop_bottom_left);
        cornerBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.veliteuisdk_video_crop_bottom_right);

        // The top-left corner bitmap's size is used for all four corners.
        cornerHalfWidth = cornerBitmaps[0].getWidth() / 2;
        cornerHalfHeight = cornerBitmaps[0].getHeight() / 2;

        lockedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.veliteuisdk_picture_locking);
        unlockedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.veliteuisdk_picture_locking_no);
        lockIconSize = CoreUtils.dip2px(this.context, 22);
        lockRect = new Rect();
        drawRect = new Rect();
        dimRect = new Rect();
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.BLACK);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        framePaint = new Paint();
        framePaint.setAntiAlias(true);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(6);
        // The frame stroke carries a small offset shadow in the theme colour.
        framePaint.setShadowLayer(2, 2, 2, ContextCompat.getColor(this.context, R.color.theme_color));
        framePaint.setColor(Color.WHITE);
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(6);
        tickPaint.setTextSize(30);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.WHITE);
        // Used with maskPaint in drawRotationDial to cut the frame region out of the dial layer.
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(30);
    }

    /**
     * 数据改变应用到data
     */
    public void applyToModel() {
        // Writes the snapshot from setBitmap back into the model, undoing every edit made since
        // then.
        dataModel.setPivotX(offsetX);
        dataModel.setPivotY(offsetY);
        dataModel.setRotation(rotation);
        dataModel.setScale(scale);
        dataModel.setBounds(cropArea);
        dataModel.setFlipped(flipVertical);
        dataModel.setHidden(flipHorizontal);
        dataModel.setColor(frameColor);
    }
}
