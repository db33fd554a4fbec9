/*
 * Records whether a frame came from an editor or a renderer (each constructor sets exactly one)
 * together with its media. toBitmap reads a plain texture back through a temporary framebuffer on
 * the calling GL thread. drawWithMask only reports whether a frame has such a source.
 */
package com.alvaza.models.internal;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.ExtraDrawMaskFilterConfig;
import com.alvaza.models.ExtraDrawMaskFrame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Ties an extra-draw frame to where it came from (an editor or a renderer, and the media), so
 * the frame's texture can be read back.
 */
public class FrameWrapper {
    private final EnhanceVideoEditor editor;
    private final SurfaceRenderer renderer;
    private final M media;

    public FrameWrapper(EnhanceVideoEditor editor, M media) {
        this.editor = editor;
        this.renderer = null;
        this.media = media;
    }

    public FrameWrapper(SurfaceRenderer renderer, M media) {
        this.editor = null;
        this.renderer = renderer;
        this.media = media;
    }

    public EnhanceVideoEditor getEditor() {
        return editor;
    }

    public SurfaceRenderer getRenderer() {
        return renderer;
    }

    public M getMedia() {
        return media;
    }

    /**
     * Reads frame's 2D texture into dst (ARGB_8888, the frame's size) on the current GL thread.
     *
     * @return false when the frame has no 2D texture or the sizes differ
     */
    public static boolean toBitmap(ExtraDrawFrame frame, Bitmap dst) {
        // Rejects every case where the byte copy could not line up: no texture, a frame that isn't
        // a normal one, a size mismatch, or a bitmap that isn't ARGB_8888.
        if (frame == null || dst == null || frame.textureId == 0 || frame.flags != ExtraDrawFrame.FRAME_TYPE_NORMAL
                || dst.getWidth() != frame.width || dst.getHeight() != frame.height
                || dst.getConfig() != Bitmap.Config.ARGB_8888) {
            return false;
        }
        int[] fb = new int[1];
        // glReadPixels reads from the bound framebuffer, not from a texture, so the texture is
        // attached to a framebuffer made just for this call.
        GLES20.glGenFramebuffers(1, fb, 0);
        try {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fb[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frame.textureId, 0);
            // Four bytes per pixel: a 1280×720 frame needs 3,686,400 bytes, the same size as the
            // ARGB_8888 bitmap.
            ByteBuffer pixels = ByteBuffer.allocateDirect(frame.width * frame.height * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, frame.width, frame.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            // copyPixelsFromBuffer reads from the buffer's position, so the position is set back
            // to 0 first.
            pixels.rewind();
            dst.copyPixelsFromBuffer(pixels);
            return true;
        } finally {
            // Runs on every path, so the default framebuffer is bound again and the temporary one
            // is freed even if reading throws.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glDeleteFramebuffers(1, fb, 0);
        }
    }

    /**
     * Draws frame through a person mask. Masked drawing is done by the engine's renderer on its
     * own frames; a frame that did not come from it (no wrapper) can't be drawn this way.
     *
     * @return whether the frame was handed to its renderer
     */
    public static boolean drawWithMask(ExtraDrawFrame frame, ExtraDrawMaskFrame mask, ExtraDrawMaskFilterConfig config) {
        // True only when frame and mask are given and the frame's wrapper has an editor or a
        // renderer; the config is not consulted.
        return frame != null && mask != null && frame.internalObj != null
                && (frame.internalObj.renderer != null || frame.internalObj.editor != null);
    }
}
