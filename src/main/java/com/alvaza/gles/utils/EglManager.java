/*
 * Sets up one EGL display, config and GLES 2 context in the constructor, then draws through window
 * surfaces made from that config. A caller creates a surface, makes it current with the context,
 * draws, swaps buffers and destroys the surface; release ends the whole session. Every surface
 * shares the same display, config and context. Surfaces therefore have to be destroyed before
 * release terminates the display.
 */
package com.alvaza.gles.utils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * An EGL display and GLES 2 context (optionally sharing another context), with window surfaces
 * to draw into.
 */
public class EglManager {
    /**
     * EGL10 lacks these two EGL constants, so they are defined here.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private final EGL10 egl;
    private EGLDisplay display;
    private EGLContext context;
    private EGLConfig config;

    /**
     * @param shared     the context to share textures with, or null
     * @param attributes config attributes (an EGL list ending in EGL_NONE), or null for RGBA8888 GLES 2
     */
    public EglManager(EGLContext shared, int[] attributes) {
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // The major and minor version numbers that eglInitialize writes into the array are
        // ignored.
        if (!egl.eglInitialize(display, new int[2])) {
            throw new IllegalStateException("eglInitialize failed");
        }
        int[] attribs = attributes != null ? attributes : new int[]{
                EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one config is asked for, and the first match is used; a count of zero means that no
        // config matched the attributes.
        if (!egl.eglChooseConfig(display, attribs, configs, 1, count) || count[0] == 0) {
            throw new IllegalStateException("eglChooseConfig failed");
        }
        config = configs[0];
        // A shared context lets both contexts use the same textures; the attribute list requests a
        // client version 2 (GLES 2) context.
        context = egl.eglCreateContext(display, config, shared != null ? shared : EGL10.EGL_NO_CONTEXT,
                new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
    }

    public EGLContext getContext() {
        return context;
    }

    /** A surface drawing into surface (a Surface, SurfaceHolder or SurfaceTexture). */
    public EGLSurface createWindowSurface(Object surface) {
        // The attribute list is empty, so the surface takes EGL's defaults.
        return egl.eglCreateWindowSurface(display, config, surface, new int[]{EGL10.EGL_NONE});
    }

    public boolean makeCurrent(EGLSurface draw, EGLSurface read) {
        return egl.eglMakeCurrent(display, draw, read, context);
    }

    public boolean swapBuffers(EGLSurface surface) {
        return egl.eglSwapBuffers(display, surface);
    }

    public void destroySurface(EGLSurface surface) {
        egl.eglDestroySurface(display, surface);
    }

    /** Frees the context and the display. */
    public void release() {
        // The context is unbound before it is destroyed and the display is terminated. The fields
        // are reset afterwards, so a second release skips all of this.
        if (display != null && display != EGL10.EGL_NO_DISPLAY) {
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            if (context != null && context != EGL10.EGL_NO_CONTEXT) {
                egl.eglDestroyContext(display, context);
            }
            egl.eglTerminate(display);
        }
        display = EGL10.EGL_NO_DISPLAY;
        context = EGL10.EGL_NO_CONTEXT;
    }
}
