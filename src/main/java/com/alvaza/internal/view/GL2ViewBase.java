/*
 * Pairs the UI thread with one GL thread through a shared lock. Surface callbacks, render mode,
 * render requests and queued events are written under the lock and followed by notifyAll. GLThread
 * sleeps on the lock until there is work, copies the state out, then works without the lock. Each
 * pass releases a lost window surface, sets up EGL lazily, runs the queued events, and calls the
 * renderer's created, changed and draw steps, swapping only when onDrawFrame returns true.
 * setEGLContextClientVersion and setupEGL belong before setRenderer, because setRenderer starts
 * the thread and those fields are read there without the lock.
 */
package com.alvaza.internal.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A SurfaceView with its own GL thread, like GLSurfaceView, whose renderer says per frame
 * whether it drew (only then are the buffers swapped) and is told when the surface goes away.
 */
public class GL2ViewBase extends SurfaceView implements SurfaceHolder.Callback {

    /** Draws on the view's GL thread. */
    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        /** @return true when a frame was drawn and should be shown */
        boolean onDrawFrame(GL10 gl);

        void onSurfaceDestroyed(GL10 gl);
    }

    /**
     * Attribute key paired with clientVersion in the list given to eglCreateContext.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    /**
     * Value for EGL_RENDERABLE_TYPE in the config request.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    /**
     * Guards every field shared with GLThread; writers call notifyAll so the waiting thread
     * rechecks its condition.
     */
    private final Object lock = new Object();
    /**
     * Runnables from queueEvent, drained by GLThread in batches.
     */
    private final List<Runnable> events = new ArrayList<>();
    private Renderer renderer;
    private GLThread thread;
    private int clientVersion = 2;
    private boolean translucent;
    private int depthSize;
    private int stencilSize;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    /**
     * Starts true so that in RENDERMODE_WHEN_DIRTY the first frame is drawn once a surface exists,
     * without an explicit requestRender.
     */
    private boolean renderRequested = true;
    private boolean hasSurface;
    /**
     * Set by surfaceChanged and cleared when GLThread takes it, so onSurfaceChanged runs once per
     * new size.
     */
    private boolean sizeChanged;
    private int width;
    private int height;

    public GL2ViewBase(Context context) {
        this(context, null);
    }

    public GL2ViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setEGLContextClientVersion(int version) {
        clientVersion = version;
    }

    /**
     * The surface's configuration: a translucent surface gets an alpha channel; depth and stencil
     * sizes in bits.
     */
    public void setupEGL(boolean translucent, int depthSize, int stencilSize) {
        this.translucent = translucent;
        // Negative sizes become 0 bits, so eglChooseConfig gets no negative request.
        this.depthSize = Math.max(0, depthSize);
        this.stencilSize = Math.max(0, stencilSize);
        // The holder's format is set to match the 8-bit alpha that ensureSurface then asks for.
        if (translucent) {
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
    }

    /** Sets the renderer and starts the GL thread (once). */
    public void setRenderer(Renderer renderer) {
        // Only one renderer and one GL thread per view; a second call throws instead of starting
        // another thread.
        if (this.renderer != null) {
            throw new IllegalStateException("setRenderer has already been called");
        }
        this.renderer = renderer;
        // The thread starts at once and sleeps until surfaceCreated; fields written before start
        // are visible to it.
        thread = new GLThread();
        thread.start();
    }

    public void setRenderMode(int mode) {
        synchronized (lock) {
            renderMode = mode;
            // Waking the thread lets a switch to RENDERMODE_CONTINUOUSLY start drawing without
            // waiting for another event.
            lock.notifyAll();
        }
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void requestRender() {
        synchronized (lock) {
            renderRequested = true;
            lock.notifyAll();
        }
    }

    /** Runs r on the GL thread. */
    public void queueEvent(Runnable r) {
        synchronized (lock) {
            // The runnable runs on the GL thread in its next pass, before that pass's frame, even
            // when there is no surface to draw on.
            events.add(r);
            lock.notifyAll();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (lock) {
            hasSurface = true;
            lock.notifyAll();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        synchronized (lock) {
            width = w;
            height = h;
            sizeChanged = true;
            // Also requests a frame, so a WHEN_DIRTY view redraws at the new size.
            renderRequested = true;
            lock.notifyAll();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (lock) {
            // Only flags the loss; GLThread releases the EGL surface on its next pass, and this
            // call does not wait for that.
            hasSurface = false;
            lock.notifyAll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        GLThread t = thread;
        if (t != null) {
            // quit wakes the thread, whose run then releases the surface and context itself; the
            // view does not join it.
            t.quit();
        }
        super.onDetachedFromWindow();
    }

    private final class GLThread extends Thread {
        private boolean quit;
        private EGL10 egl;
        private EGLDisplay display;
        private EGLConfig config;
        private EGLContext context;
        private EGLSurface surface;
        /**
         * Whether onSurfaceCreated has run for the current EGL surface; reset when that surface is
         * released.
         */
        private boolean created;

        GLThread() {
            super("GL2ViewBase");
        }

        void quit() {
            synchronized (lock) {
                quit = true;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            try {
                loop();
            } catch (InterruptedException ignored) {
            } finally {
                // Whatever ends the loop, quit or an interrupt during wait, the surface, then the
                // context, then the display are released here on the GL thread.
                destroySurface();
                // Context and display are released only when ensureSurface created a context.
                if (egl != null && context != null) {
                    egl.eglDestroyContext(display, context);
                    egl.eglTerminate(display);
                }
            }
        }

        private void loop() throws InterruptedException {
            while (true) {
                List<Runnable> todo;
                boolean draw;
                boolean changed;
                int w;
                int h;
                synchronized (lock) {
                    // Sleeps while there is nothing to do: not quitting, no events, and either no
                    // window surface or WHEN_DIRTY mode with no pending request.
                    while (!quit && events.isEmpty()
                            && (!hasSurface || (renderMode == GLSurfaceView.RENDERMODE_WHEN_DIRTY && !renderRequested))) {
                        // The window is gone but an EGL surface is still held, so the wait is left
                        // and the code below can release it instead of sleeping on a dead window.
                        if (!hasSurface && surface != null) {
                            break;
                        }
                        lock.wait();
                    }
                    // Quitting wins over pending events and frames, and queued runnables are then
                    // not run.
                    if (quit) {
                        return;
                    }
                    // Events are copied and cleared under the lock and run after it is released,
                    // so runnables never hold the lock and anything they queue waits for the next
                    // pass.
                    todo = new ArrayList<>(events);
                    events.clear();
                    // A frame is drawn when a surface exists and the mode is continuous or a
                    // render was requested; the request is consumed here even if drawing later
                    // fails.
                    draw = hasSurface && (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY || renderRequested);
                    renderRequested = false;
                    // Size and flag are copied together, so the renderer sees the size that came
                    // with the change.
                    changed = sizeChanged;
                    sizeChanged = false;
                    w = width;
                    h = height;
                }
                // The renderer hears onSurfaceDestroyed before the window surface is released; the
                // EGL context is kept, so objects made in it outlive the surface, and created is
                // reset so the next surface calls onSurfaceCreated again.
                if (!hasSurface && surface != null) {
                    renderer.onSurfaceDestroyed(null);
                    destroySurface();
                    created = false;
                }
                // If EGL setup or eglMakeCurrent fails, this pass draws nothing but its events
                // still run; the next draw retries.
                if (draw && !ensureSurface()) {
                    draw = false;
                }
                for (Runnable r : todo) {
                    r.run();
                }
                if (!draw) {
                    continue;
                }
                // On the first draw after a new surface, onSurfaceCreated runs and
                // onSurfaceChanged is forced with the latest size, even if that size arrived
                // earlier.
                if (!created) {
                    renderer.onSurfaceCreated(null, config);
                    created = true;
                    changed = true;
                }
                if (changed) {
                    renderer.onSurfaceChanged(null, w, h);
                }
                // Swapping only after a true return keeps the last shown frame when the renderer
                // skips one; every renderer call gets null for gl.
                if (renderer.onDrawFrame(null)) {
                    egl.eglSwapBuffers(display, surface);
                }
            }
        }

        private boolean ensureSurface() {
            // First use only: the display, one config and the context are created once and kept
            // for the thread's life.
            if (egl == null) {
                egl = (EGL10) EGLContext.getEGL();
                display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                egl.eglInitialize(display, new int[2]);
                // 8-bit RGB always, alpha 8 only for a translucent view, depth and stencil from
                // setupEGL, and a config usable with ES2.
                int[] attribs = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                        EGL10.EGL_ALPHA_SIZE, translucent ? 8 : 0, EGL10.EGL_DEPTH_SIZE, depthSize,
                        EGL10.EGL_STENCIL_SIZE, stencilSize, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                        EGL10.EGL_NONE};
                EGLConfig[] configs = new EGLConfig[1];
                int[] count = new int[1];
                // Only the first matching config is taken; none found means no draw this pass.
                if (!egl.eglChooseConfig(display, attribs, configs, 1, count) || count[0] == 0) {
                    return false;
                }
                config = configs[0];
                context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                        new int[]{EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL10.EGL_NONE});
            }
            // A window surface is made from the holder's current surface; on failure it stays null
            // so the next draw tries again.
            if (surface == null) {
                surface = egl.eglCreateWindowSurface(display, config, getHolder(), null);
                if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
                    surface = null;
                    return false;
                }
            }
            // The context is made current on every drawing pass, not only after creation.
            return egl.eglMakeCurrent(display, surface, surface, context);
        }

        private void destroySurface() {
            if (egl != null && surface != null) {
                // The surface is unbound before it is destroyed; the field is cleared even when
                // EGL was never set up.
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                egl.eglDestroySurface(display, surface);
            }
            surface = null;
        }
    }
}
