/*
 * Turns two-finger pinch gestures into a camera zoom level held between 1.0 and the maximum passed
 * to initializeZoom, and pushes each new level to RecorderCore.applyZoom. The constructor builds a
 * ScaleGestureDetector whose listener updates currentZoom, and callers feed touch events to it
 * through onTouch. Until initializeZoom receives a maximum above 1.0, pinches are only logged and
 * setZoom does nothing. applyZoom always notifies the ZoomListener, so one must be set before zoom
 * is enabled and pinched. setZoom applies a level directly without that notification.
 */
package camera.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.recorder.api.ICameraZoomHandler;
import com.alvaza.recorder.api.RecorderCore;

import strings.StringResolver;

/**
 * 变焦手势处理器
 * 负责处理用户的捏合缩放手势
 */
public class ZoomGestureHandler  implements ICameraZoomHandler {
    public final ScaleGestureDetector scaleDetector;
    public boolean     zoomEnabled  = false;
    public static final String logTag= StringResolver.decode("", "");
    public float currentZoom = 1.0f;  // 当前缩放值
    public float maxZoom;
    public     ZoomListener zoomListener;

    public interface ZoomListener {
        void onZoomChanged(float newZoom);
    }

    public void setZoomListener(ZoomListener listener) {
        this.zoomListener = listener;
    }



    /**
     * 初始化变焦
     */
    @Override
    public void initializeZoom(float maxZoom) {
        this.maxZoom =maxZoom;
        // Enabled only for a maximum strictly above 1.0: a maximum of 1.0 leaves zoom off, and 4.0
        // turns it on.
        zoomEnabled = maxZoom > 1.0f;
    }

    public void setZoom(float zoom) {
        if (zoomEnabled && currentZoom!=zoom) {
            // Clamps into [1.0, maxZoom]: with maxZoom 4, setZoom(6) applies 4 and setZoom(0.5)
            // applies 1.
            currentZoom = Math.min(maxZoom, Math.max(1.0f, zoom));
            RecorderCore.applyZoom(currentZoom);
        }
    }
    public ZoomGestureHandler(Context context, ScaleListener scaleListener) {
        ScaleGestureDetector.OnScaleGestureListener listener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // NaN, infinite or neutral factors, and a disabled zoom, are logged and consumed
                // without changing the level.
                if(Float.isNaN(scaleFactor)
                        || Float.isInfinite(scaleFactor) || scaleFactor == 1.0f||!zoomEnabled){
                    LogUtil.i(StringResolver.decode("", ""),StringResolver.decode("", "")+ zoomEnabled + StringResolver.decode("", "") + scaleFactor);
                    return true;
                }
                // Squaring the per-event factor speeds up the zoom: at zoom 2.0, a factor of 1.1
                // gives 2.0 × 1.21 = 2.42, and 0.9 gives 1.62.
                float newZoom =(float)(currentZoom * Math.pow(scaleFactor, 2));
                // Only the bound in the gesture's direction is applied: spreading is capped at
                // maxZoom and pinching is floored at 1.0.
                if (scaleFactor > 1.0f) {
                    currentZoom = Math.min(maxZoom, newZoom);

                } else {
                    currentZoom = Math.max(newZoom, 1.0f);
                }
                applyZoom();
                scaleListener.onScale();
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returns true even when disabled, so the detector keeps calling onScale, which
                // then returns early.
                if(zoomEnabled){
                    scaleListener.onScaleBegin();
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };

        scaleDetector = new ScaleGestureDetector(context, listener);
    }

    /**
     * 处理触摸事件
     */
    public boolean onTouch(MotionEvent event) {
        // 处理双指缩放
        if (scaleDetector.onTouchEvent(event)) {
            return true;
        }
        return false;
    }



    /**
     * 应用缩放
     */
    public final void applyZoom() {
        // Applies the level to the recorder first, then reports the same value to the
        // ZoomListener.
        RecorderCore.applyZoom(currentZoom);
        zoomListener.onZoomChanged(currentZoom);
    }

}
