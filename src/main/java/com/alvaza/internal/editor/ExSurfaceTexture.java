/*
 * Wraps an Android SurfaceTexture for native code, which keeps a weak reference to this object.
 * Native code calls back through postEventFromNative with numeric codes to wait for a frame, get
 * or release the Surface, release everything, resize the buffer or fetch the SurfaceTexture.
 * onFrameAvailable runs on the SurfaceThreadHolder handler and sets a flag under frameLock.
 * awaitFrame waits for that flag, latches the image, and unless manualTransform is set, sends the
 * transform matrix to native code.
 */
package com.alvaza.internal.editor;

import android.graphics.SurfaceTexture;
import android.opengl.Matrix;
import android.view.Surface;

import com.alvaza.internal.editor.utils.EditorLog;

import java.lang.ref.WeakReference;

final class ExSurfaceTexture implements SurfaceTexture.OnFrameAvailableListener,
        SurfaceTextureProvider {

    /**
     * Set from native code; 0 means no native context, and releaseTexture then skips
     * native_release.
     */
    private long m_lNativeContext; // accessed by native methods
    private int textureId;
    private Surface surface;
    private boolean frameAvailable;
    private SurfaceTexture.OnFrameAvailableListener frameListener;
    private final Object frameLock = new Object();
    /**
     * A 4x4 column-major matrix, set to identity until the first latched frame.
     */
    private float[] transformMatrix;
    private SurfaceTexture surfaceTexture;
    private int bufferWidth;
    private int bufferHeight;
    private native void native_finalize();

    public static native void native_init();

    private native void native_release();

    private native void native_setTransformMatrix(float[] matrix);

    private native void native_setup(Object surfaceTextureSource);

    /**
     * Set through setUpdating. When true, awaitFrame neither reads nor sends the texture's
     * transform matrix.
     */
    private boolean manualTransform = false;

    /**
     * Creates a new SurfaceTexture. The SurfaceTexture will be attached to an
     * OpenGL ES 1.0+ texture.
     *
     * @param texName texture id
     */

    public ExSurfaceTexture(int texName) {
        // Native setup receives only a weak reference, so postEventFromNative returns null once
        // this object has been collected.
        initNative();
        this.transformMatrix = new float[16];
        Matrix.setIdentityM(transformMatrix, 0);
        this.textureId = texName;
        surfaceTexture = new SurfaceTexture(texName);
        // Frame callbacks arrive on the shared handler thread, not on the thread that calls
        // awaitFrame.
        surfaceTexture.setOnFrameAvailableListener(this, SurfaceThreadHolder.getInstance().getHandler());
    }

    /*
     * Modify the size of SurfaceTexture
     */
    private void setBufferSize(int bufSizeW, int bufSizeH) {
        // Returns early when the size is unchanged.
        if (bufferWidth == bufSizeW && bufferHeight == bufSizeH)
            return;
        surfaceTexture.setDefaultBufferSize(bufSizeW, bufSizeH);
        this.bufferWidth = bufSizeW;
        this.bufferHeight = bufSizeH;
    }

    /**
     * With a timeout of 0 or less, returns false at once when no frame is pending. Otherwise waits
     * once for up to timeout ms and returns false if still no frame, rather than waiting again.
     */
    private boolean awaitFrame(int timeout) {
        final long s = System.currentTimeMillis();
        synchronized (frameLock) {
            // Wait for frameAvailable=true

            while (!frameAvailable) {
                try {
                    if (timeout > 0) {
                        frameLock.wait(timeout);
                    }
                    if (!frameAvailable) {
                        return false;
                    }
                } catch (InterruptedException ie) {
                    EditorLog.e("AlvaZa(RendererTex)", "updateTexImage called," + ie.toString());
                    return false;
                }
            }
            // The flag is cleared before latching, so a frame arriving during updateTexImage sets
            // it again for the next call.
            frameAvailable = false;

            try {
                // Errors from latching are ignored, and true is still returned.
                surfaceTexture.updateTexImage();
                if (!manualTransform) {
                    surfaceTexture.getTransformMatrix(transformMatrix);
                    native_setTransformMatrix(transformMatrix);
                }
            } catch (Exception ignore) {
            }
            return true;
        }
    }

    private void initNative() {
        native_setup(new WeakReference<ExSurfaceTexture>(this));
    }

    /**
     * Code 1 returns Boolean.TRUE or null. Code 3 releases only the Surface, code 4 releases
     * everything, and code 5 resizes only when both sizes are positive.
     */
    private static Object postEventFromNative(Object ref, int what, int arg1, int arg2,
                                              Object obj) {
        @SuppressWarnings("rawtypes")
        WeakReference weakTexture = (WeakReference) ref;
        ExSurfaceTexture sTexture = (ExSurfaceTexture) weakTexture.get();
        if (sTexture == null) {
            return null;
        }

        if (what == 1) {
            return sTexture.awaitFrame(arg1) ? Boolean.TRUE : null;
        } else if (what == 2) { // surface
            return sTexture.getSurface();
        } else if (what == 3) { // release
            if (sTexture.surface != null) {
                sTexture.surface.release();
                sTexture.surface = null;
            }
        } else if (what == 4) { // release
            sTexture.releaseTexture();
        } else if (what == 5 && arg1 > 0 && arg2 > 0) {
            sTexture.setBufferSize(arg1, arg2);
        } else if (what == 6) { // getSurfaceTexture
            return sTexture.getSurfaceTexture();
        }
        return null;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void setUpdating(boolean updating) {
        this.manualTransform = updating;
    }

    public Surface getSurface() {
        // Created on first use and cached until it is released.
        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }
        return surface;
    }

    public void releaseTexture() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (m_lNativeContext != 0) {
            native_release();
        }
        transformMatrix = null;
        frameListener = null;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (frameLock) {
            if (frameListener != null) {
                frameListener.onFrameAvailable(surfaceTexture);
            }
            // A flag that is still set means the previous frame was never latched.
            if (frameAvailable)
                EditorLog.d("AlvaZa(RendererTex)", " frame could be dropped");
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }
}
