/*
 * Draws textures and solid lines with three small shader programs, each linked on first use: 2D
 * textures, external OES textures and lines. Output goes to the default framebuffer sized by
 * setSize. Between beginRenderTarget and endRenderTarget it goes into a texture through one
 * framebuffer object kept per canvas, and draw calls read that target to restore the viewport.
 * Textures recycled on any thread are queued in a static list and deleted later by
 * deleteRecycledResources. Every call needs this canvas's GL context current on the calling
 * thread.
 */
package com.alvaza.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws textures and lines with OpenGL ES 2.0 on the current context, into the screen or into a
 * texture (render target). Must be used on the GL thread.
 */
public class GLES20Canvas {
    /**
     * Shared by all canvases and guarded by its own lock, since recycle may run off the GL thread.
     */
    private static final List<Integer> RECYCLED = new ArrayList<>();

    /**
     * The quad's coordinates run 0 to 1. aPos * 2 - 1 maps them to clip space -1 to 1, and uTex
     * turns the same 0-to-1 values into texture coordinates, so the identity samples the whole
     * texture once. Example: vertex (1, 0) lands at clip (1, -1) and samples texture coordinate
     * (1, 0).
     */
    private static final String VERTEX =
            "uniform mat4 uTex;\nattribute vec2 aPos;\nvarying vec2 vTex;\n"
                    + "void main(){ gl_Position = vec4(aPos * 2.0 - 1.0, 0.0, 1.0);"
                    + " vTex = (uTex * vec4(aPos, 0.0, 1.0)).xy; }\n";
    private static final String FRAGMENT_2D =
            "precision mediump float;\nvarying vec2 vTex;\nuniform sampler2D sTex;\n"
                    + "void main(){ gl_FragColor = texture2D(sTex, vTex); }\n";
    /**
     * samplerExternalOES needs the extension line, so external textures get their own program.
     */
    private static final String FRAGMENT_OES =
            "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTex;\n"
                    + "uniform samplerExternalOES sTex;\nvoid main(){ gl_FragColor = texture2D(sTex, vTex); }\n";
    /**
     * Line vertices arrive already in clip space; drawLine converts them from pixels.
     */
    private static final String LINE_VERTEX = "attribute vec2 aPos;\nvoid main(){ gl_Position = vec4(aPos, 0.0, 1.0); }\n";
    private static final String LINE_FRAGMENT =
            "precision mediump float;\nuniform vec4 uColor;\nvoid main(){ gl_FragColor = uColor; }\n";

    /**
     * Corners in strip order (0,0), (1,0), (0,1), (1,1), forming the two triangles of the unit
     * square.
     */
    private final FloatBuffer quad = floats(new float[]{0, 0, 1, 0, 0, 1, 1, 1});
    private int width;
    private int height;
    private int program2d;
    private int programOes;
    private int programLine;
    /**
     * Generated on the first beginRenderTarget and reused for every later target.
     */
    private final int[] frameBuffer = new int[1];
    /**
     * The texture being drawn into, or null for the surface. drawTexture restores the viewport
     * from its size, and drawLine converts pixels with it.
     */
    private BasicTexture target;

    /** The size of the surface or target drawn into. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Draws into texture until endRenderTarget. */
    public void beginRenderTarget(RawTexture texture) {
        // prepare makes sure the texture has a GL name before it is attached.
        texture.prepare(this);
        if (frameBuffer[0] == 0) {
            GLES20.glGenFramebuffers(1, frameBuffer, 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture.getId(), 0);
        GLES20.glViewport(0, 0, texture.getWidth(), texture.getHeight());
        target = texture;
    }

    /** Back to drawing into the surface. */
    public void endRenderTarget() {
        // Binding 0 returns to the default framebuffer, and the viewport goes back to the size
        // from setSize.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
        target = null;
    }

    /** Clears to rgba (each 0 to 1). */
    public void clearBuffer(float[] rgba) {
        // rgba needs at least four elements. Alpha is written too, so clearing a target to alpha 0
        // leaves it transparent.
        GLES20.glClearColor(rgba[0], rgba[1], rgba[2], rgba[3]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Draws texture into the rect (x, y, w, h) of the current target, with its texture
     * coordinates transformed by the 4x4 matrix (column-major, may be null).
     */
    public void drawTexture(BasicTexture texture, float[] transform, int x, int y, int w, int h) {
        if (texture == null) {
            return;
        }
        texture.prepare(this);
        // External OES textures take the extension shader; every other target uses the sampler2D
        // program.
        boolean oes = texture.getTarget() == GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        int program = oes ? programOes() : program2d();
        GLES20.glUseProgram(program);
        // Cloned so the flips below never change the caller's array. A null matrix or one of the
        // wrong length becomes the identity.
        float[] m = transform != null && transform.length == 16 ? transform.clone() : identity();
        // The flips mirror the coordinates the matrix outputs, so they apply after the caller's
        // transform.
        if (texture.isFlippedHorizontally()) {
            flip(m, 0);
        }
        if (texture.isFlippedVertically()) {
            flip(m, 1);
        }
        // GLES 2.0 requires transpose false, and m is already column-major as GL expects.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, m, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(texture.getTarget(), texture.getId());
        // The sampler reads texture unit 0, which was bound just above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTex"), 0);
        // The viewport moves to the destination rect so the unit quad fills it exactly; y counts
        // up from the bottom edge. Example: x 10, y 20, w 100, h 50 covers pixels 10 to 110 across
        // and 20 to 70 up.
        GLES20.glViewport(x, y, w, h);
        if (texture.isOpaque()) {
            GLES20.glDisable(GLES20.GL_BLEND);
        } else {
            GLES20.glEnable(GLES20.GL_BLEND);
            // ONE with ONE_MINUS_SRC_ALPHA needs texels whose colour is already multiplied by
            // alpha.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        GLES20.glEnableVertexAttribArray(pos);
        quad.position(0);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(pos);
        // Restores the full-target viewport. drawLine relies on this because it sets no viewport
        // of its own.
        int tw = target != null ? target.getWidth() : width;
        int th = target != null ? target.getHeight() : height;
        GLES20.glViewport(0, 0, tw, th);
    }

    /** Draws a line between two points (pixels of the current target). */
    public void drawLine(float x1, float y1, float x2, float y2, GLPaint paint) {
        int tw = target != null ? target.getWidth() : width;
        int th = target != null ? target.getHeight() : height;
        // A zero size would divide by zero in the pixel conversion below.
        if (tw <= 0 || th <= 0) {
            return;
        }
        int program = programLine();
        GLES20.glUseProgram(program);
        // Default is opaque black. The packed ARGB int is split into 0-to-1 parts. Example:
        // 0x80FF0000 gives red 1, green 0, blue 0, alpha 128/255 ≈ 0.5.
        int c = paint != null ? paint.getColor() : 0xFF000000;
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "uColor"), ((c >> 16) & 0xff) / 255f,
                ((c >> 8) & 0xff) / 255f, (c & 0xff) / 255f, (c >>> 24) / 255f);
        // GL may clamp the width to the range the driver supports.
        GLES20.glLineWidth(paint != null ? paint.getLineWidth() : 1f);
        // Pixels become clip space by p / size * 2 - 1. Example: x 540 on a 1080-wide target gives
        // 0, the centre. y is not flipped, so y 0 is the bottom edge.
        FloatBuffer line = floats(new float[]{x1 / tw * 2 - 1, y1 / th * 2 - 1, x2 / tw * 2 - 1, y2 / th * 2 - 1});
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, line);
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, 2);
        GLES20.glDisableVertexAttribArray(pos);
    }

    /**
     * Turns a 4x4 texture-coordinate matrix (column-major) by degrees around the texture's
     * centre, in place.
     */
    public static void rotateTextureMatrix(float[] matrix, int degrees) {
        // Nothing to do for multiples of 360, including 0 and -360, or for an array shorter than
        // 16.
        if (matrix == null || matrix.length < 16 || degrees % 360 == 0) {
            return;
        }
        float[] rotate = new float[16];
        android.opengl.Matrix.setIdentityM(rotate, 0);
        // Translate, rotate, translate back: the rotation pivots on (0.5, 0.5) instead of the
        // origin.
        android.opengl.Matrix.translateM(rotate, 0, 0.5f, 0.5f, 0f);
        android.opengl.Matrix.rotateM(rotate, 0, degrees, 0f, 0f, 1f);
        android.opengl.Matrix.translateM(rotate, 0, -0.5f, -0.5f, 0f);
        float[] result = new float[16];
        // result = matrix × rotate, so the rotation acts on the coordinates first and matrix
        // afterwards. Example: 90 degrees moves (1, 0.5) to (0.5, 1) before matrix sees it.
        android.opengl.Matrix.multiplyMM(result, 0, matrix, 0, rotate, 0);
        // multiplyMM's result must not overlap its inputs, so the product goes to a separate array
        // and is copied back.
        System.arraycopy(result, 0, matrix, 0, 16);
    }

    /** Deletes the textures recycled since the last call (on the GL thread). */
    public void deleteRecycledResources() {
        int[] ids;
        // The ids are copied out under the lock and deleted after it, so recycle on another thread
        // never waits for GL.
        synchronized (RECYCLED) {
            if (RECYCLED.isEmpty()) {
                return;
            }
            ids = new int[RECYCLED.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = RECYCLED.get(i);
            }
            RECYCLED.clear();
        }
        // Deletes names queued by any canvas on whichever context is current, so they must belong
        // to it or to a context sharing with it.
        GLES20.glDeleteTextures(ids.length, ids, 0);
    }

    static void recycleTexture(int id) {
        synchronized (RECYCLED) {
            RECYCLED.add(id);
        }
    }

    static void setTextureParameters(int target) {
        // Linear filtering with no mipmaps, and edge clamping, keep non-power-of-two and external
        // textures complete under GLES 2.0.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    private int program2d() {
        // 0 means not linked yet. The program name is kept for the lifetime of this canvas's
        // context.
        if (program2d == 0) {
            program2d = link(VERTEX, FRAGMENT_2D);
        }
        return program2d;
    }

    private int programOes() {
        if (programOes == 0) {
            programOes = link(VERTEX, FRAGMENT_OES);
        }
        return programOes;
    }

    private int programLine() {
        if (programLine == 0) {
            programLine = link(LINE_VERTEX, LINE_FRAGMENT);
        }
        return programLine;
    }

    private static int link(String vertex, String fragment) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertex));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragment));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static float[] identity() {
        return new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    }

    /** Mirrors texture axis (0 = x, 1 = y): t' = 1 - t. */
    private static void flip(float[] m, int axis) {
        // Column-major order keeps (row r, column c) at c*4+r. Negating that row and adding 1 to
        // its translation gives t' = 1 - t. Example: a vertical flip of the identity maps 0.2 to
        // 0.8.
        for (int c = 0; c < 4; c++) {
            m[c * 4 + axis] = -m[c * 4 + axis];
        }
        m[12 + axis] += 1f;
    }

    private static FloatBuffer floats(float[] values) {
        // Four bytes per float in native byte order, held in direct memory so GL reads it outside
        // the Java heap. The position is reset so reads start at the first value.
        FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(values).position(0);
        return fb;
    }
}
