/*
 * Hosts an EnhancePlaybackView that fills this layout, plus a PreviewFrameLayout holding a
 * centered caption layer (wordLayout). Sizing, layout mode, z-order, scale, frame rate and filter
 * calls go to that internal surface view, while build, applyVisual, exchangeVisuals, reset and
 * cleanUp go to the generic session extVirtualView. The constructor reads the transparent and
 * background attributes to pick the surface colors. While the view is attached, a receiver
 * registered with EffectRegistry turns register-filter intents into registerCustomFilter calls.
 * Only VirtualVideoView instances bind the render state listener that delivers frame shots through
 * onFrameShot.
 */
package com.alvaza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InitializeException;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.internal.EditorRefresher;
import com.alvaza.utils.Log;

import app.video.editor.PlaybackSession;

import app.timeline.CoreConfigStore;
import app.timeline.EffectRegistry;

/**
 * 视频编辑展示控件
 */
public abstract class BaseVirtualView<T extends PlaybackSession> extends FrameLayout implements EditorRefresher {


    /**
     * seek 是精准还是非精准的标志位
     */
    public static final int SEEK_OPTION_CLOSEST_SYNC = 0;

    public static final int SEEK_OPTION_CLOSEST = 1;

    public static final int SEEK_OPTION_NONE_CHECK_DUPLICATE = 4;

    private static final String TAG = "AlvaZa(BaseVirtualView)";
    private static final String ACTION_REGISTER_CUSTOM_FILTER = "action_register_custom_filter";
    private static final String EXTRA_CUSTOM_FILTER = "_custom_filter";


    /**
     * XML namespace that the constructor passes to the AttributeSet lookups to read the standard
     * background attribute.
     */
    private final String androidNamespace = "http://schemas.android.com/apk/res/android";
    /**
     * Holds the last ratio given to setPreviewAspectRatio and stays 0 until then, which
     * getPreviewAspectRatio documents as unknown.
     */
    private float previewAspectRatio = 0.0F;
    /**
     * Sentinel passed as the default to the attribute lookups and compared afterwards, to tell a
     * missing background attribute from a supplied one.
     */
    private final int unsetValue = Integer.MIN_VALUE;
    /**
     * Clamped to at most 4096 by setPreviewAspectRatio; 0 or less means no maximum was given, and
     * getPreviewMaxWH then reports 1080.
     */
    private int previewMaxWH = 0;
    /**
     * Read by onPrepareFrame and cleared by the bitmap callback, both only while holding lock.
     */
    boolean frameShotPending;
    protected boolean viewBGHolderEnabled;
    /**
     * Cached copy of the last scale passed to setPositionAndScale, for getScale;
     * resetPositionAndScale puts it back to 1.
     */
    private float scale = 1.0F;
    private boolean viewZoomEnabled = false;

    //Filter
    private IntentFilter intentFilter = new IntentFilter(ACTION_REGISTER_CUSTOM_FILTER);
    /**
     * Registered with EffectRegistry in onAttachedToWindow and unregistered on detach and in
     * cleanUp. It reads a serialized VisualCustomFilter from EXTRA_CUSTOM_FILTER and ignores
     * intents that carry none.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, ACTION_REGISTER_CUSTOM_FILTER)) {
                VisualCustomFilter filter = (VisualCustomFilter) intent.getSerializableExtra(EXTRA_CUSTOM_FILTER);
                if (filter != null) {
                    registerCustomFilter(filter);
                }
            }
        }
    };
    private final Object lock = new Object();
    protected final EnhancePlaybackView internalView;

    /**
     * Session that build, applyVisual, exchangeVisuals, reset and cleanUp dereference; it is not
     * assigned in this class, so it must be set before any of those run.
     */
    protected T extVirtualView;
    private int backgroundColor;
    /**
     * Caption layer created in the constructor and nested in previewLayout; removeCaptionsOutside
     * walks its children.
     */
    private FrameLayout wordLayout;
    protected AspectRatioFitMode aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;
    protected PreviewFrameLayout previewLayout;
    /**
     * Installed on the renderer from onFeatureApplied. Clearing the flag before dispatching makes
     * onPrepareFrame answer 0 on the next frame. onFrameShot is handed to
     * ThreadPoolUtils.executeEx rather than called inside this callback.
     */
    private SurfaceRenderer.BitmapListener frameShotListener = new SurfaceRenderer.BitmapListener() {
        @Override
        public void onBitmap(SurfaceRenderer renderer, Bitmap bitmap) {
            synchronized (lock) {
                frameShotPending = false;
            }
            ThreadPoolUtils.executeEx(() -> onFrameShot(bitmap));
        }
    };


    /**
     * @return build() success, return true
     */
    public boolean isBuilt() {
        // Reports the internal view's prepared state, not whether build() was called.
        return internalView.isPrepared();
    }

    /**
     * Wires only the frame shot path: onFeatureApplied attaches frameShotListener, and
     * onPrepareFrame returns 1 while a shot is pending and 0 otherwise; the other callbacks are
     * empty.
     */
    private void bindRendererStateListener() {
        internalView.setRendererStateListener(new SurfaceRenderer.RenderStateListener() {
            @Override
            public void onFrameRendered(SurfaceRenderer renderer, long timestampUs) {

            }

            @Override
            public void onFeatureApplied(SurfaceRenderer renderer) {
                renderer.setBitmapListener(frameShotListener);
            }

            @Override
            public void onViewDestroyed(SurfaceRenderer renderer) {

            }

            @Override
            public int onPrepareFrame(SurfaceRenderer renderer) {
                synchronized (lock) {
                    return frameShotPending ? 1 : 0;
                }
            }

            @Override
            public void onSizeChanged(SurfaceRenderer renderer, int width, int height) {

            }
        });
    }

    /**
     * 清除当前时间点之外的字幕
     *
     * @param time
     */
    public void removeCaptionsOutside(float time) {
        // A child tagged with a CaptionObject stays in the layout and only leaves edit mode when
        // time is outside its inclusive span. For example, a caption from 2 to 5 stays active at 5
        // and quits at 5.1. A child whose tag is not a CaptionObject is removed.
        int childCount = wordLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = wordLayout.getChildAt(i);
            if (view != null) {
                Object obj = view.getTag();
                if (obj instanceof CaptionObject) {
                    CaptionObject caption = (CaptionObject) obj;
                    if (!(caption.getTimelineStart() <= time) || !(time <= caption.getTimelineEnd())) {
                        caption.quitEditCaptionMode(false, false);
                    }
                } else {
                    wordLayout.removeView(view);
                }
            }
        }
    }

    public void setPreviewAspectRatio(float aspectRatio) {
        // Passes maxWH 0, so previewMaxWH becomes 0, which getPreviewMaxWH reports as 1080; the
        // internal view's maximum is left as it was.
        setPreviewAspectRatio(0, aspectRatio);
    }

    /**
     * 设置预览控件的宽高比，依赖于AspectRatioFitMode
     *
     * @param maxWH 预览画面WH的最大值
     * @param aspectRatio 预览控件的宽高比
     */
    public void setPreviewAspectRatio(int maxWH, float aspectRatio) {
        LogUtil.i(TAG, "setPreviewAspectRatio:" + aspectRatio + " " + maxWH);
        // Caps the value, so 8000 becomes 4096 and 1920 stays 1920; a value of 0 or less is stored
        // but skips setMaximumWH.
        previewMaxWH = Math.min(maxWH, 4096);
        internalView.setFixedAspectRatio(aspectRatio);
        if (previewMaxWH > 0) {
            internalView.setMaximumWH(previewMaxWH);
        }
        previewAspectRatio = aspectRatio;
    }


    public void build() {
        // Hands any work queued on the session over through flushPending.
        extVirtualView.flushPending();
    }

    /**
     * @return true:apply success, false:apply failed this will return
     */
    public boolean applyVisual(VisualM visual, boolean transition) {
        return extVirtualView.applyVisual(visual, transition);
    }

    public boolean exchangeVisuals(VisualM visual1, VisualM visual2, boolean withTransition, boolean isAtFirst) {
        // Delegates to applyTransition on the session; reset() clears the playlist and pending
        // session work that this leaves behind.
        return extVirtualView.applyTransition(visual1, visual2, withTransition, isAtFirst);
    }

    /**
     * configure size of the virtual view
     *
     * @param maxWH: maximum WH of the surface
     * @param fixedAspectRatio: fixed aspect ratio of the view
     * @param calcAspectRatio: whether the aspect ratio is calculated
     */
    public void configureSize(int maxWH, float fixedAspectRatio, boolean calcAspectRatio) {
        // Unlike setPreviewAspectRatio, this passes maxWH unclamped and updates neither
        // previewMaxWH nor previewAspectRatio, so those getters keep their earlier values.
        internalView.setMaximumWH(maxWH);
        internalView.setFixedAspectRatio(fixedAspectRatio);
        internalView.setCalcSquare(calcAspectRatio);
    }

    public BaseVirtualView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When the helper is not yet initialized, attempts an initialization from stored
        // configuration; an InitializeException is swallowed so inflation still proceeds.
        if (!CoreHelper.isInitialized()) {
            try {
                CoreConfigStore.initializeAfterCrash(context);
            } catch (InitializeException ignore) {
            }
        }
        // color stays unsetValue unless android:background is given; a resource reference is
        // resolved first, and an inline value is read only when there is none.
        int color = unsetValue;
        boolean transparent = false;
        if (attrs != null) {
            try {
                TypedArray array = context.obtainStyledAttributes(attrs, com.alvaza.pkt.R.styleable.VEVirtualView);
                transparent = array.getBoolean(com.alvaza.pkt.R.styleable.VEVirtualView_transparent, transparent);
                array.recycle();
                int attrResId = attrs.getAttributeResourceValue(androidNamespace, "background", unsetValue);
                if (attrResId != unsetValue) {
                    color = getResources().getColor(attrResId);
                } else {
                    color = attrs.getAttributeIntValue(androidNamespace, "background", unsetValue);
                }
            } catch (RuntimeException e) {
            }
        }
        // Created before any setter below, because setBackgroundColor and setViewBackgroundColor
        // both forward to internalView.
        internalView = new EnhancePlaybackView(context, attrs, transparent);
        // A transparent view puts the surface on top and clears this view's color, and the surface
        // color defaults to fully transparent. Otherwise the surface defaults to black; for
        // example, no background attribute and transparent=false gives Color.BLACK.
        if (transparent) {
            internalView.setZOrderOnTop(true);
            setBackgroundColor(Color.TRANSPARENT);
            setViewBackgroundColor(color != unsetValue ? color : 0x00000000);
        } else {
            setViewBackgroundColor(color == unsetValue ? Color.BLACK : color);
        }
        if (this instanceof VirtualVideoView) {
            bindRendererStateListener();
        }
        // The surface is added first and previewLayout second, so the caption layer comes later in
        // drawing order.
        addView(internalView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        previewLayout = new PreviewFrameLayout(context, null);
        wordLayout = new FrameLayout(context);
        // previewLayout spans the width, wraps its height and is centered, while the caption layer
        // fills previewLayout.
        FrameLayout.LayoutParams wordParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        wordParams.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams vgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        previewLayout.addView(wordLayout, vgParams);
        addView(previewLayout, wordParams);
        //default sw size
        internalView.setSWDecoderSize(CoreHelper.getSWDecoderArea());
    }


    /**
     * Release resource
     */
    public void cleanUp() {
        // Also runs from finalize. Afterwards the surface is released and the fit mode is back to
        // KEEP_ASPECTRATIO, but the layout mode already sent to the internal view is not re-sent.
        Log.i(TAG, "cleanUp ");
        EffectRegistry.getInstance().unregisterReceiver(receiver);
        extVirtualView.clearPending();
        internalView.release();
        aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;
    }


    public void enableViewBGHolder(boolean enabled) {
        viewBGHolderEnabled = enabled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EffectRegistry.getInstance().registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before super so no filter broadcast arrives once the view leaves the window.
        EffectRegistry.getInstance().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }


    public void enableViewZoom(boolean enabled) {
        // Cached for isViewZoomEnabled; the renderer learns of it through setRendererFlip.
        viewZoomEnabled = enabled;
        internalView.setRendererFlip(enabled);
    }


    @Override
    public void finalize() throws Throwable {
        try {
            cleanUp();
        } finally {
            super.finalize();
        }
    }

    /**
     * 获取显示比例模式
     */
    public AspectRatioFitMode getAspectRatioFitMode() {
        return aspectRatioFitMode;
    }

    /**
     * Get the default background color of the BaseVirtualView
     *
     * @return background color
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 获取内部VirtualView对象
     */
    public T getExtVirtualView() {
        return extVirtualView;
    }

    /**
     * 获取内部自定义View对象
     */
    public final EnhancePlaybackView getInternalView() {
        return internalView;
    }

    /**
     * Get Preview position
     * @return
     */
    public Point getPosition() {
        return internalView.getPosition();
    }

    /**
     * Get aspect ratio of Preview surface
     *
     * @return aspect ratio ,0 is unknown
     */
    public float getPreviewAspectRatio() {
        return previewAspectRatio;
    }

    /**
     * output property - preview height
     *
     * @return height
     */
    public int getPreviewHeight() {
        return internalView.getVideoHeight();
    }

    /**
     * @return 默认是1080
     */
    public int getPreviewMaxWH() {
        // Falls back to 1080 when no positive maximum was set; for example, after
        // setPreviewAspectRatio(2000, r) it returns 2000.
        return previewMaxWH > 0 ? previewMaxWH : 1080;
    }

    /**
     * output property - preview width
     *
     * @return width
     */
    public int getPreviewWidth() {
        return internalView.getVideoWidth();
    }

    /**
     * 获取当前 Scale
     *
     * @return
     */
    public float getScale() {
        return scale;
    }

    /**
     * Get the virtual view size
     * of  BaseVirtualView
     * @return virtual view size
     */
    public BaseVirtual.Size getVirtualViewSize() {
        return new BaseVirtual.Size(internalView.getEditorViewSize());
    }

    /**
     * 获取Word布局管理器，主要是CaptionObject
     */
    public FrameLayout getWordLayout() {
        return wordLayout;
    }

    /**
     * 是否开启了ViewBGHolder
     *
     * @see #enableViewBGHolder
     */
    public boolean isEnableViewBGHolder() {
        return viewBGHolderEnabled;
    }

    /**
     * 是否开启ViewZoom
     *
     * @see #enableViewZoom
     */
    public boolean isViewZoomEnabled() {
        return viewZoomEnabled;
    }

    /**
     * override the method to receive frame shot bitmap
     *
     * @param bitmap bitmap
     */
    public void onFrameShot(Bitmap bitmap) {}

    @Override
    public void refresh() {
        // Asks the surface for a new frame; this is the EditorRefresher hook.
        internalView.requestRender();
    }

    /**
     * 注册自定义滤镜
     *
     * @param filter 保存在外部的滤镜文件
     * @return filter id
     * @see VisualCustomFilter
     */
    public int registerCustomFilter(VisualCustomFilter filter) {
        // Returns the id from the internal view. filter must be non-null because its internal form
        // is read directly. The broadcast receiver reaches this for filters sent by intent.
        return internalView.registerCustomFilter(filter.getFilterInternl());
    }

    /**
     * reset all side effect which caused by {@link #exchangeVisuals}
     */
    public void reset() {
        internalView.clearPlaylist();
        extVirtualView.clearPending();
    }

    /**
     * reset applied position with scale
     */
    public void resetPositionAndScale() {
        scale = 1.0F;
        // Resets only the cached scale and resumes the renderer; the center given to
        // setPositionAndScale is not stored here.
        internalView.resumeRenderer();
    }

    /**
     * 设置显示比例模式
     */
    public void setAspectRatioFitMode(AspectRatioFitMode aspectRatioFitMode) {
        Log.i(TAG, "AspectRatioFitMode :" + (aspectRatioFitMode != null ? aspectRatioFitMode : "null"));
        // Maps the modes to layout codes 0 for IGNORE_ASPECTRATIO, 1 for KEEP_ASPECTRATIO and 2
        // for KEEP_ASPECTRATIO_EXPANDING. Null or any other value is stored but sends no layout
        // change.
        this.aspectRatioFitMode = aspectRatioFitMode;
        if (aspectRatioFitMode == AspectRatioFitMode.IGNORE_ASPECTRATIO) {
            internalView.setLayoutMode(0);
        } else if (aspectRatioFitMode == AspectRatioFitMode.KEEP_ASPECTRATIO) {
            internalView.setLayoutMode(1);
        } else if (aspectRatioFitMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
            internalView.setLayoutMode(2);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overrides View's version without calling super: the color is remembered for
        // getBackgroundColor and sent to the surface instead of becoming this layout's background.
        backgroundColor = color;
        internalView.setBackgroundColor(color);
    }

    /**
     * Register a new callback to be used when an info is available.
     *
     * @param listener: The callback to use
     */
    public void setOnInfoListener(PlayerControl.OnInfoListener listener) {
        // Wraps the public listener in an editor listener that drops the editor argument and
        // passes its return value back; null clears the listener.
        if (listener == null) internalView.setOnInfoListener(null); else internalView.setOnInfoListener(new EnhanceVideoEditor.InfoListener() {
            @Override
            public boolean onInfo(EnhanceVideoEditor editor, int infoType, int infoValue, Object info) {
                return listener.onInfo(infoType, infoValue, info);
            }
        });
    }

    /**
     * Set position and scale
     * @param centerX - The x coordinate of the center position on this object.
     * @param centerY - The y coordinate of the center position on this object.
     * @param scale default:1
     */
    public void setPositionAndScale(int centerX, int centerY, float scale) {
        this.scale = scale;
        // The scale is cached for getScale; the center and scale go to updateRendererSize in one
        // call.
        internalView.updateRendererSize(centerX, centerY, scale);
    }

    /**
     * 设置预览帧率
     *
     * @param frameRate 帧率
     */
    public void setPreviewFrameRate(int frameRate) {
        // Clamps into 0 to 30, so 60 becomes 30, -5 becomes 0 and 24 stays 24.
        internalView.setPreviewFrameRate(Math.min(30, Math.max(0, frameRate)));
    }


    /**
     * 设置view的背景颜色
     */
    public void setViewBackgroundColor(int color) {
        // Unlike setBackgroundColor, this neither updates backgroundColor nor changes what
        // getBackgroundColor returns.
        internalView.setViewBackgroundColor(color);
    }

    /**
     * @see #setZOrderOnTop
     * @see #setZOrderMediaOverlay
     */
    public void setZOrder(boolean onTop, boolean mediaOverlay) {
        // Applies on-top first, then media overlay.
        setZOrderOnTop(onTop);
        setZOrderMediaOverlay(mediaOverlay);
    }

    public void setZOrderMediaOverlay(boolean mediaOverlay) {
        internalView.setZOrderMediaOverlay(mediaOverlay);
    }

    public void setZOrderOnTop(boolean onTop) {
        internalView.setZOrderOnTop(onTop);
    }
}
