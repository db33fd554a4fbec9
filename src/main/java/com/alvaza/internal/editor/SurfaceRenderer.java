/*
 * Drives a native video rendering context from a GL view through a small state machine that
 * advances one step per onDrawFrame call. Setters for scale, fit mode, custom size and colors
 * record the value, push the state back to CONFIGURED and switch the view to continuous rendering.
 * The next frame then recomputes the viewport, sends view info and sizes to native, and reaches
 * RENDERING, where each frame calls native_renderFrame with control flags. Native code calls back
 * through postEventFromNative to create textures, deliver bitmaps, request draws, resets and size
 * changes, and forward notifications. Most shared state is guarded by locking on viewport, and
 * EnhanceVideoEditor must be initialized before construction.
 */
package com.alvaza.internal.editor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;

import app.media.ParcelBuffer;
import com.alvaza.graphics.Canvas;
import com.alvaza.internal.editor.modal.MediaObject2;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.internal.view.GL2ViewBase;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class SurfaceRenderer implements GL2ViewBase.Renderer {

    /**
     * States are compared by number: requestRender drops anything above CONFIGURED back to
     * CONFIGURED, and MSG_RESET acts only on states above RESET, that is STOPPED or RENDERING.
     */
    private static final int STATE_NULL = 0;
    private static final int STATE_INITIAL = 1;
    private static final int STATE_CONFIGURED = 2;
    private static final int STATE_RESET = 3;
    private static final int STATE_STOPPED = 4;
    private static final int STATE_RENDERING = 5;

    /**
     * Used only while custom size is off; any other fitMode value makes the viewport cover the
     * whole view.
     */
    private static final int FITMODE_CROP = 1;
    private static final int FITMODE_FIT = 2;

    /**
     * Field ids given as the first argument to native_applyFeature; only FEATURE_VIDEO_RENDERER
     * gets size scaling and listener callbacks in setFeatureSize.
     */
    private static final int FEATURE_VIDEO_RENDERER = 1;
    private static final int FEATURE_RESET = 2;
    private static final int FEATURE_CANVAS = 3;
    private static final int FEATURE_EXTRA = 4;
    private static final int FEATURE_VIEW_INFO = 5;

    /**
     * Sub-keys for FEATURE_CANVAS, passed in the width slot of setFeatureSize with the color in
     * the height slot.
     */
    private static final int FEATURE_CANVAS_CLEAR_COLOR = 3;
    private static final int FEATURE_CANVAS_OVERLAY_COLOR = 4;

    private static final int KEY_RATIO_SIZE = 1;
    private static final int KEY_VIEW_SIZE = 2;
    private static final int KEY_VIDEO_SIZE = 3;

    /**
     * The what codes native code sends to postEventFromNative; MSG_NOTIFY is also reused as the
     * Handler message code.
     */
    private static final int MSG_DRAW = 1;
    private static final int MSG_CREATE_TEXTURE = 2;
    private static final int MSG_RESET = 3;
    private static final int MSG_STOP_RESET = 4;
    private static final int MSG_APPLY_SIZE = 5;
    private static final int MSG_NOTIFY = 6;
    private static final int MSG_EXTRA_FEATURE = 7;
    private static final int MSG_BITMAP = 8;

    /**
     * An onPrepareFrame result equal to RENDERER_CONTROL_DROP becomes the
     * RENDERER_DROP_PREVIOUS_FRAME bit, and the force and size bits are ORed in.
     * RENDERER_FINISH_DRAW_DROPPED is matched against the native return value, not against the
     * flags.
     */
    private static final int RENDERER_CONTROL_DROP = 1;
    private static final int RENDERER_DROP_PREVIOUS_FRAME = 1;
    private static final int RENDERER_FORCE_DRAW = 2;
    private static final int RENDERER_SIZE_CHANGE = 4;
    private static final int RENDERER_FINISH_DRAW_DROPPED = 2;

    /**
     * Holds the renderer weakly so queued messages do not keep it alive; only MSG_NOTIFY is acted
     * on, and it reaches messageListener with a null object.
     */
    public static class RenderHandler extends Handler {

        private WeakReference<SurfaceRenderer> rendererRef;

        public RenderHandler(SurfaceRenderer renderer, Looper looper) {
            super(looper);
            rendererRef = new WeakReference<SurfaceRenderer>(renderer);
        }

        @Override
        public void handleMessage(Message msg) {
            if (rendererRef == null || rendererRef.get() == null) {
                EditorLog.warn("AlvaZa(EditorRenderer)", "Renderer went away with unhandled events");
                return;
            }
            SurfaceRenderer renderer = rendererRef.get();
            // Checked again because the referent can be cleared between the two get calls.
            if (renderer == null) {
                return;
            }
            if (msg.what == MSG_NOTIFY && renderer.messageListener != null) {
                renderer.messageListener.onMessage(renderer, msg.arg1, msg.arg2, null);
            }
        }
    }

    public interface MessageListener {
        void onMessage(SurfaceRenderer renderer, int arg1, int arg2, Object obj);
    }

    /**
     * onSizeChanged and onFeatureApplied bracket the native apply of the renderer size.
     * onPrepareFrame returns -1 to skip a frame, or RENDERER_CONTROL_DROP to drop the previous
     * one; any other value is ignored. onFrameRendered receives the raw native result.
     */
    public interface RenderStateListener {

        void onViewDestroyed(SurfaceRenderer renderer);

        void onSizeChanged(SurfaceRenderer renderer, int width, int height);

        void onFeatureApplied(SurfaceRenderer renderer);

        int onPrepareFrame(SurfaceRenderer renderer);

        void onFrameRendered(SurfaceRenderer renderer, long ret);
    }

    public interface BitmapListener {
        void onBitmap(SurfaceRenderer renderer, Bitmap bitmap);
    }

    /**
     * Answers MSG_EXTRA_FEATURE; its long result is boxed and returned to the native caller.
     */
    public interface FrameResponder {
        long handle(SurfaceRenderer editor, int sourceVideoWidth, int sourceVideoHeight,
                    Object obj);
    }

    private GL2ViewBase glView;

    private int viewWidth;
    private int viewHeight;
    private boolean forceRedraw;

    // Set and read by the native layer
    private long m_lNativeContext;

    /**
     * Current step of the state machine; see the STATE_ constants for how the values are ordered.
     */
    private int renderState = STATE_NULL;

    /**
     * Passed to the MediaObject2 rect helpers; while it is 0, the CONFIGURED step only clears the
     * screen.
     */
    private float scale = 0.0f;
    /**
     * The rect computed in the CONFIGURED step and given to glViewport; its size is what
     * getViewWidth and getViewHeight report, and it is also the lock for shared state.
     */
    private final Rect viewport = new Rect();
    private int fitMode = FITMODE_CROP;

    private int clearColor = Color.BLACK;
    private int overlayColor = Color.BLACK;

    private MessageListener messageListener;
    private RenderHandler renderHandler;
    /**
     * Set when a reset arrives before RENDERING, or when requestRender interrupts STATE_RESET; the
     * CONFIGURED step consumes it after applying the size.
     */
    private boolean resetPending;
    /**
     * One-shot flag: onDrawFrame skips one frame and clears it.
     */
    private boolean paused;
    /**
     * Set by onSurfaceChanged; it keeps rendering continuous after configuring and adds
     * RENDERER_SIZE_CHANGE to the next rendered frame, which clears it.
     */
    private boolean sizeChanged;
    private RenderStateListener stateListener;
    private BitmapListener bitmapListener;

    private FrameResponder frameResponder;

    /**
     * Filled on native request and released when the surface is destroyed.
     */
    private ArrayList<ExSurfaceTexture> surfaceTextures;
    /**
     * The longer side used for the video renderer size; it is capped by the GL limit in
     * onSurfaceCreated.
     */
    private int maxTextureSize;
    private boolean customSizeEnabled;
    /**
     * The last size passed to setCustomSize.
     */
    private final Point surfaceSize = new Point();

    /**
     * setMaxTextureSize(0) leaves maxTextureSize at 0 until it is called later with a positive
     * value.
     */
    public SurfaceRenderer(GL2ViewBase view) {
        if (view == null) {
            throw new NullPointerException("GL2View is null");
        }

        if (!EnhanceVideoEditor.isInitialized()) {
            throw new IllegalStateException("AlvaZa not initialized!");
        }
        glView = view;
        initRenderer();
        setMaxTextureSize(0);
    }

    /**
     * The handler uses the calling thread's looper, or failing that the main looper; with neither,
     * it is null and notifications are dropped. The weak reference given to native_setup comes
     * back as weakRef in postEventFromNative.
     */
    private void initRenderer() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            renderHandler = new RenderHandler(this, looper);
        } else {
            looper = Looper.getMainLooper();
            if (looper == null) {
                renderHandler = null;
            } else {
                renderHandler = new RenderHandler(this, looper);
            }
        }
        native_setup(new WeakReference<SurfaceRenderer>(this));
    }

    /**
     * Converts each ARGB channel to a float from 0 to 1, so 0xFF808080 gives 0.502 for red, green
     * and blue and 1.0 for alpha, then clears the color, depth and stencil buffers.
     */
    private void clearScreen(int color) {
        GLES20.glClearColor(
                Color.red(color) / 255.0f, Color.green(color) / 255.0f,
                Color.blue(color) / 255.0f, Color.alpha(color) / 255.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT
                | GLES20.GL_STENCIL_BUFFER_BIT);
    }

    /**
     * Positive renderer sizes are rescaled here, while sizes of 0 (sent by the INITIAL step) pass
     * through unchanged. Only for FEATURE_VIDEO_RENDERER do listeners hear about the final size
     * before the native apply and get onFeatureApplied after it.
     */
    private void setFeatureSize(int field, int width, int height) {
        if (field == FEATURE_VIDEO_RENDERER && width > 0 && height > 0) {
            // Scale the size so that its longer side equals the max texture size, rounded to even
            int maxTexMaxSize = maxTextureSize;
            // In the square case both sides become (max + 1) & ~1, so a max of 1023 gives 1024 by
            // 1024.
            if ((width * 1.0f) / height == 1.0f) {
                int widthHeight = (maxTexMaxSize + 1) & ~0x01;
                height = (maxTexMaxSize + 1) & ~0x01;
                width = widthHeight;
            } else if (width >= height) {
                height = (int) (maxTexMaxSize * (float) height / width) + 1 & ~0x01;
                width = maxTexMaxSize;
            } else {
                width = (int) (maxTexMaxSize * (float) width / height) + 1 & ~0x01;
                height = maxTexMaxSize;
            }
        }
        if (field == FEATURE_VIDEO_RENDERER && stateListener != null) {
            stateListener.onSizeChanged(this, width, height);
        }
        native_applyFeature(field, width, height, null);
        if (field == FEATURE_VIDEO_RENDERER && stateListener != null) {
            stateListener.onFeatureApplied(this);
        }
    }

    /**
     * Sends a configured or later state back to CONFIGURED so the next frame recomputes the
     * viewport; an interrupted RESET is kept in resetPending so it is still applied. Continuous
     * mode lasts until the CONFIGURED step sets it back.
     */
    private void requestRender() {
        if (renderState > STATE_CONFIGURED) {
            if (renderState == STATE_RESET) {
                resetPending = true;
            }
            renderState = STATE_CONFIGURED;
        }
        if (glView == null) {
            EditorLog.error("AlvaZa(EditorRenderer)", "Has be released.");
            return;
        }
        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    /**
     * Asks for a single frame, which matters once the view is in when-dirty mode.
     */
    private void dispatchRender() {
        glView.requestRender();
    }

    private void setViewport() {
        GLES20.glViewport(viewport.left, viewport.top, viewport.width(), viewport.height());
    }

    /**
     * Called when native code asks for a texture; the provider goes back to native and is also
     * kept for release when the surface is destroyed.
     */
    private SurfaceTextureProvider createSurfaceTexture(int count) {
        ExSurfaceTexture exSurfaceTexture = new ExSurfaceTexture(count);
        if (surfaceTextures == null) {
            surfaceTextures = new ArrayList<ExSurfaceTexture>();
        }
        surfaceTextures.add(exSurfaceTexture);
        return exSurfaceTexture;
    }

    private native void native_setup(Object weakRef);

    private native void native_finalize();

    private native void native_release();

    private static native void native_init();

    @SuppressWarnings("UnusedReturnValue")
    private native Object native_applyFeature(int field, int arg1, int arg2, Object object);

    private native void native_reset();

    private native long native_renderFrame(int not_visible);

    private native void native_viewDestroyed();

    public static void initNativeLibraries() {
        Canvas.nativeInit();
        native_init();
        ExSurfaceTexture.native_init();
    }

    private void releaseSurfaceTextures() {
        if (surfaceTextures != null) {
            for (ExSurfaceTexture texture : surfaceTextures) {
                texture.releaseTexture();
            }
            surfaceTextures.clear();
            surfaceTextures = null;
        }
    }

    /**
     * Runs every native callback, with weakRef being the reference given to native_setup. Texture
     * creation and bitmap delivery run even when m_lNativeContext is 0; all other messages need it
     * to be nonzero. Native code gets back the texture provider, the FrameResponder result, or
     * null.
     */
    @SuppressWarnings("unused")
    private static Object postEventFromNative(Object weakRef,
                                              int what, int arg1, int arg2, Object obj) {
        SurfaceRenderer renderer = (SurfaceRenderer) ((WeakReference) weakRef).get();
        if (renderer == null) {
            return null;
        }
        if (what == MSG_CREATE_TEXTURE) {
            return renderer.createSurfaceTexture(arg1);
        } else if (what == MSG_BITMAP) {
            // The buffer is rewound so the copy starts at its first byte, and it must hold arg1 ×
            // arg2 × 4 bytes for ARGB_8888. Each message creates a new bitmap, which is handed to
            // the listener.
            if (renderer.bitmapListener != null && obj instanceof ByteBuffer) {
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                ((Buffer) byteBuffer).rewind();
                Bitmap bitmap = Bitmap.createBitmap(arg1, arg2, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(byteBuffer);
                renderer.bitmapListener.onBitmap(renderer, bitmap);
            }
            return null;
        } else {
            if (renderer.m_lNativeContext == 0) {
                EditorLog.warn("AlvaZa(EditorRenderer)", "Surface renderer went away with unhandled events");
                return null;
            }
            // While rendering, a draw is requested at once. Otherwise it is deferred to the GL
            // thread and requested only if the state has reached RENDERING by then, so requests
            // made during configuring are dropped.
            if (what == MSG_DRAW) {
                if (renderer.renderState == STATE_RENDERING) {
                    renderer.dispatchRender();
                } else {
                    renderer.glView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (renderer.renderState == STATE_RENDERING) {
                                renderer.dispatchRender();
                            }
                        }
                    });
                }
            } else {
                // From STOPPED or RENDERING, this drops to RESET and renders continuously; from an
                // earlier state it only sets resetPending, which the CONFIGURED step applies.
                if (what == MSG_RESET) {
                    synchronized (renderer.viewport) {
                        if (renderer.renderState > STATE_RESET) {
                            renderer.renderState = STATE_RESET;
                            renderer.glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                        } else {
                            renderer.resetPending = true;
                        }
                    }
                } else if (what == MSG_STOP_RESET) {
                    synchronized (renderer.viewport) {
                        if (renderer.renderState > STATE_STOPPED) {
                            renderer.renderState = STATE_STOPPED;
                        }
                        renderer.glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                    }
                } else if (what == MSG_APPLY_SIZE) {
                    renderer.glView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            renderer.setFeatureSize(FEATURE_VIDEO_RENDERER, arg1, arg2);
                        }
                    });
                } else if (what == MSG_NOTIFY) {
                    Handler handler = renderer.renderHandler;
                    if (handler != null) {
                        handler.obtainMessage(MSG_NOTIFY, arg1, arg2).sendToTarget();
                    }
                } else if (what == MSG_EXTRA_FEATURE) {
                    if (renderer.frameResponder != null) {
                        return renderer.frameResponder.handle(renderer, arg1, arg2, obj);
                    }
                } else {
                    EditorLog.error("AlvaZa(EditorRenderer)", "Unknown message type " + what);
                }
            }
            return null;
        }
    }

    public SurfaceRenderer setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
        return this;
    }

    /**
     * Runs on the caller's thread rather than being queued, with field passed as the first
     * argument under FEATURE_EXTRA.
     */
    public Object applyExtraFeature(int field, Object object) {
        return native_applyFeature(FEATURE_EXTRA, field, 0, object);
    }

    /**
     * Only a changed value re-runs configuration; an equal value is ignored.
     */
    public void setScale(float scale) {
        synchronized (viewport) {
            if (this.scale != scale) {
                this.scale = scale;
                requestRender();
            }
        }
    }

    /**
     * Ignored unless custom size is on; writes width, height and duration in that order under
     * KEY_VIEW_SIZE, then frees the buffer.
     */
    public void setCustomSize(int width, int height, float duration) {
        if (customSizeEnabled) {
            surfaceSize.set(width, height);
            ParcelBuffer parcelBuffer = ParcelBuffer.create();
            parcelBuffer.writeInt(width);
            parcelBuffer.writeInt(height);
            parcelBuffer.writeFloat(duration);
            native_applyFeature(FEATURE_VIEW_INFO, KEY_VIEW_SIZE, 0, parcelBuffer.marshall());
            parcelBuffer.release();
        }
    }

    public void setStateListener(RenderStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setBitmapListener(BitmapListener bitmapListener) {
        this.bitmapListener = bitmapListener;
    }

    public void setFrameResponder(FrameResponder frameResponder) {
        this.frameResponder = frameResponder;
    }

    /**
     * Only a real size change reconfigures; sizeChanged is raised after requestRender.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;
            requestRender();
            sizeChanged = true;
        }
    }

    /**
     * A new GL context restarts at INITIAL. A positive GL limit caps maxTextureSize, so 4096 with
     * a limit of 2048 becomes 2048. Setting the view size to -1 makes the next onSurfaceChanged
     * count as a change.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        renderState = STATE_INITIAL;
        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        int[] limit = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, limit, 0);
        int max = limit[0];
        if (max > 0) {
            maxTextureSize = Math.min(maxTextureSize, max);
        }
        invalidateViewSize();
        markForceRedraw(); // force render it
    }

    public void setCustomSizeEnabled(boolean enabled) {
        synchronized (viewport) {
            if (customSizeEnabled != enabled) {
                customSizeEnabled = enabled;
                requestRender();
            }
        }
    }

    /**
     * Runs one state-machine step per call under the viewport lock. When paused, it skips that
     * call and clears the flag; after release it logs and returns false.
     */
    @Override
    public boolean onDrawFrame(GL10 gl) {
        synchronized (viewport) {
            if (glView == null || paused) {
                if (glView == null) {
                    EditorLog.error("AlvaZa(EditorRenderer)", "Has be released.");
                }
                paused = false;
                return false;
            }
            switch (renderState) {
                // The 0x0 size is sent unscaled along with both canvas colors; the view stays
                // continuous, so the next frame runs the CONFIGURED step.
                case STATE_INITIAL:
                    setFeatureSize(FEATURE_VIDEO_RENDERER, 0, 0);
                    setFeatureSize(FEATURE_CANVAS, FEATURE_CANVAS_CLEAR_COLOR, clearColor);
                    setFeatureSize(
                            FEATURE_CANVAS, FEATURE_CANVAS_OVERLAY_COLOR, overlayColor);
                    renderState = STATE_CONFIGURED;
                    break;
                case STATE_CONFIGURED:
                    // The negated test also catches a NaN scale. With no size or scale, the state
                    // stays CONFIGURED in when-dirty mode until a setter calls requestRender.
                    if (viewWidth == 0 || viewHeight == 0
                            || !(scale > 0.0f)) {
                        clearScreen(clearColor);
                        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                        return true;
                    }
                    // Custom size always uses the fit rect; otherwise fitMode decides.
                    if (customSizeEnabled) {
                        MediaObject2.computeFitRect(scale,
                                viewWidth, viewHeight, viewport);
                    } else {
                        switch (fitMode) {
                            case FITMODE_CROP:
                                MediaObject2.computeCropRect(viewWidth,
                                        viewHeight, scale, viewport);
                                break;
                            case FITMODE_FIT:
                                MediaObject2.computeFitRect(scale,
                                        viewWidth, viewHeight, viewport);
                                break;
                            default:
                                viewport.set(0, 0, viewWidth, viewHeight);
                                break;
                        }
                    }
                    // Order: view info to native, then the GL viewport, then the scaled renderer
                    // size, then any pending reset with the same viewport size.
                    sendViewInfo();
                    setViewport();
                    setFeatureSize(FEATURE_VIDEO_RENDERER, viewport.width(), viewport.height());
                    if (resetPending) {
                        setFeatureSize(FEATURE_RESET, viewport.width(), viewport.height());
                        resetPending = false;
                    }
                    renderState = STATE_RENDERING;
                    // Staying continuous lets the very next frame, now in RENDERING, carry
                    // RENDERER_SIZE_CHANGE.
                    if (sizeChanged) {
                        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                    } else {
                        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                    }
                    break;
                case STATE_RESET:
                    setFeatureSize(FEATURE_RESET, viewport.width(), viewport.height());
                    resetPending = false;
                    renderState = STATE_RENDERING;
                    glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                    break;
                // This frame only resets native state; the continuous mode set by MSG_STOP_RESET
                // brings the next frame into RENDERING.
                case STATE_STOPPED:
                    native_reset();
                    renderState = STATE_RENDERING;
                    break;
                case STATE_RENDERING:
                    setViewport();
                    glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                    // Binds the default framebuffer before native drawing.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    int control = 0;
                    if (stateListener != null) {
                        control = stateListener.onPrepareFrame(this);
                        // -1 skips native rendering for this frame and returns false.
                        if (control == -1) {
                            return false;
                        }
                    }
                    // For example, onPrepareFrame returning 1 with forceRedraw and sizeChanged
                    // both set gives 1 | 2 | 4 = 7.
                    if (control == RENDERER_CONTROL_DROP) {
                        control = RENDERER_DROP_PREVIOUS_FRAME;
                    } else {
                        control = 0;
                    }
                    if (forceRedraw) {
                        control |= RENDERER_FORCE_DRAW;
                    }
                    if (sizeChanged) {
                        control |= RENDERER_SIZE_CHANGE;
                        sizeChanged = false;
                    }
                    long ret = native_renderFrame(control);
                    // forceRedraw is cleared only when native returns 2, so the force bit goes out
                    // with every frame until then; a negative result makes onDrawFrame return
                    // false.
                    if (ret == RENDERER_FINISH_DRAW_DROPPED) {
                        forceRedraw = false;
                    }
                    if (stateListener != null) {
                        stateListener.onFrameRendered(this, ret);
                    }
                    return ret >= 0;
            }
            // Reached for STATE_NULL and any unknown state.
            return false;
        }
    }

    /**
     * The field is stored at once and read again when the queued task runs, so the latest color
     * wins; clearScreen also uses it in the CONFIGURED step.
     */
    public void setClearColor(int color) {
        clearColor = color;
        if (glView != null) {
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    setFeatureSize(
                            FEATURE_CANVAS, FEATURE_CANVAS_CLEAR_COLOR, clearColor);
                }
            });
        } else {
            EditorLog.error("AlvaZa(EditorRenderer)", "Has be released.");
        }
    }

    /**
     * Textures are released before native is told the view is gone; the final release clears the
     * view and listeners.
     */
    @Override
    public void onSurfaceDestroyed(GL10 gl) {
        releaseSurfaceTextures();
        native_viewDestroyed();
        if (stateListener != null) {
            stateListener.onViewDestroyed(this);
        }
        release();
    }

    public void setPaused(boolean paused) {
        synchronized (viewport) {
            this.paused = paused;
        }
    }

    /**
     * Writes customSizeEnabled, fitMode and the width/height ratio in that order under
     * KEY_RATIO_SIZE; 1080x1920 gives 0.5625, and a zero height gives a non-finite float.
     */
    public void sendViewInfo() {
        synchronized (viewport) {
            ParcelBuffer parcelBuffer = ParcelBuffer.create();
            parcelBuffer.writeBoolean(customSizeEnabled);
            parcelBuffer.writeInt(fitMode);
            parcelBuffer.writeFloat(((float) viewWidth / viewHeight));
            native_applyFeature(FEATURE_VIEW_INFO, KEY_RATIO_SIZE, 0, parcelBuffer.marshall());

            parcelBuffer.release();
        }
    }

    /**
     * Only a changed mode re-runs configuration.
     */
    public void setFitMode(int mode) {
        synchronized (viewport) {
            if (fitMode != mode) {
                fitMode = mode;
                requestRender();
            }
        }
    }

    /**
     * A non-positive value gives 0. A positive one is clamped to 172 to 7680 and kept as is when
     * the display's shorter side is over 720; otherwise it is clamped to 172 up to the longer
     * side, so a 720x1280 screen asking for 4096 gets 1280.
     */
    public SurfaceRenderer setMaxTextureSize(int maxTextureSize) {
        int size = 0;
        if (maxTextureSize > 0) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int wh = Math.min(metrics.widthPixels, metrics.heightPixels);
            int hw = Math.max(metrics.widthPixels, metrics.heightPixels);
            this.maxTextureSize = Math.max(172, Math.min(7680, maxTextureSize));
            if (wh > 720) {
                return this;
            } else {
                // Small screens are limited to the longer display side
                size = Math.max(172, Math.min(hw, maxTextureSize));
            }
        }

        this.maxTextureSize = size;
        return this;
    }

    /**
     * Applied on the GL thread like setClearColor, reading the field when the task runs.
     */
    public void setOverlayColor(int color) {
        overlayColor = color;
        if (glView != null) {
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    SurfaceRenderer.this.setFeatureSize(
                            FEATURE_CANVAS, FEATURE_CANVAS_OVERLAY_COLOR, SurfaceRenderer.this.overlayColor);
                }
            });
        } else {
            EditorLog.error("AlvaZa(EditorRenderer)", "Has be released.");
        }
    }

    public int getClearColor() {
        return clearColor;
    }

    /**
     * Does the same cleanup as release, but uses native_finalize on the native context.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            if (m_lNativeContext != 0) {
                native_finalize();
            }
            if (renderHandler != null) {
                renderHandler.removeCallbacksAndMessages(null);
                renderHandler = null;
            }
            glView = null;
            messageListener = null;
            stateListener = null;
            bitmapListener = null;
            frameResponder = null;
        } finally {
            super.finalize();
        }
    }

    /**
     * Reports the viewport, not the view, so it is 0 until the CONFIGURED step has run.
     */
    public int getViewHeight() {
        return viewport.height();
    }

    public int getViewWidth() {
        return viewport.width();
    }

    public GL2ViewBase getGlView() {
        return glView;
    }

    /**
     * Returns null unless custom size is on; if native does not return an int[], width and height
     * keep their defaults.
     */
    public EnhanceVideoEditor.EditorRendererInfo getVideoSize() {
        if (customSizeEnabled) {
            EnhanceVideoEditor.EditorRendererInfo rendererInfo = new EnhanceVideoEditor.EditorRendererInfo();
            Object result = native_applyFeature(FEATURE_VIEW_INFO, KEY_VIDEO_SIZE, 0, null);
            if (result instanceof int[]) {
                final int[] sizes = (int[]) result;
                rendererInfo.width = sizes[0];
                rendererInfo.height = sizes[1];
            }
            return rendererInfo;
        } else {
            return null;
        }
    }

    /**
     * Removes pending handler messages, so undelivered notifications are lost; afterwards the
     * color setters log an error and onDrawFrame returns false.
     */
    public void release() {
        if (m_lNativeContext != 0) {
            native_release();
        }
        if (renderHandler != null) {
            renderHandler.removeCallbacksAndMessages(null);
            renderHandler = null;
        }
        glView = null;
        messageListener = null;
        stateListener = null;
        bitmapListener = null;
        frameResponder = null;
    }

    /**
     * Stays set until native_renderFrame returns RENDERER_FINISH_DRAW_DROPPED.
     */
    public void markForceRedraw() {
        synchronized (viewport) {
            forceRedraw = true;
        }
    }

    /**
     * -1 never matches a real size, so the next onSurfaceChanged takes the change path.
     */
    public void invalidateViewSize() {
        viewWidth = -1;
        viewHeight = -1;
    }

    /**
     * Returns a copy of the last custom size, or null when custom size is off.
     */
    public Point getSurfaceSize() {
        if (customSizeEnabled) {
            return new Point(surfaceSize);
        } else {
            return null;
        }
    }
}
