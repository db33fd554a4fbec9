/*
 * A RenderContext pairs a recorded layer node with the frame size. Copies made with the copy
 * constructor share that node but not its ownership, so only the original's release destroys it.
 * drawLayer draws the node as it is. The two drawMesh methods warp its bitmap over triangles: the
 * index form packs each corner into x, y, u, v, and the offset form unpacks that into separate
 * position and texture arrays scaled to bitmap pixels. Both draw methods return false instead of
 * drawing when there is no content or bitmap.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

/**
 * What an effect draws from: a layer's recorded content (a node) and the frame size. An isolated
 * context owns its content, so releasing it frees the content.
 */
public class RenderContext {
    /**
     * It is true for a context built from a size and a node. The copy constructor clears it, so
     * releasing the copy leaves the shared node alone.
     */
    public boolean isolated = true;
    protected int width;
    protected int height;
    protected RenderNode content;
    protected boolean offscreen;

    public RenderContext(int width, int height, RenderNode content) {
        this.width = width;
        this.height = height;
        this.content = content;
    }

    /** A context over the same layer and frame as context. */
    public RenderContext(RenderContext context) {
        this(context.width, context.height, context.content);
        this.isolated = false;
        this.offscreen = context.offscreen;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * A zero or negative width or height counts as invalid; the content is not checked.
     */
    public boolean isValid() {
        return width > 0 && height > 0;
    }

    /** Whether the effect now drawing is the last of its chain (it draws the visible result). */
    public void setOffscreen(boolean offscreen) {
        this.offscreen = offscreen;
    }

    public boolean isOffscreen() {
        return offscreen;
    }

    /** Frees the content of an isolated context. */
    public void release() {
        if (isolated && content != null) {
            content.destroy();
        }
    }

    /** Draws the layer onto canvas through paint; false when there is nothing to draw. */
    public boolean drawLayer(Canvas canvas, Paint paint) {
        if (content == null || content.getBitmap() == null) {
            return false;
        }
        canvas.drawNode(content, paint);
        return true;
    }

    /**
     * Draws the layer warped by a mesh: vertices (x, y pairs) in frame pixels, texCoords (u, v
     * pairs, 0 to 1) into the layer, and the triangles as indices into both.
     */
    public boolean drawMesh(Canvas canvas, float[] vertices, float[] texCoords, short[] indices, Paint paint) {
        // Indices are expanded into one corner per index, four floats each, so shared vertices are
        // repeated. Indices {0, 1, 2} give a 12-float buffer and a count of 3.
        float[] buffer = new float[indices.length * 4];
        for (int i = 0; i < indices.length; i++) {
            int v = indices[i];
            buffer[i * 4] = vertices[v * 2];
            buffer[i * 4 + 1] = vertices[v * 2 + 1];
            buffer[i * 4 + 2] = texCoords[v * 2];
            buffer[i * 4 + 3] = texCoords[v * 2 + 1];
        }
        return drawMesh(canvas, 0, indices.length, buffer, paint);
    }

    /**
     * Draws count triangle corners from buffer, starting at corner offset; each corner is x, y,
     * u, v. The layer is mapped onto the triangles.
     */
    public boolean drawMesh(Canvas canvas, int offset, int count, float[] buffer, Paint paint) {
        // Fewer than three corners cannot form a triangle, so nothing is drawn.
        if (content == null || content.getBitmap() == null || count < 3) {
            return false;
        }
        Bitmap bitmap = content.getBitmap();
        float[] points = new float[count * 2];
        float[] texs = new float[count * 2];
        for (int i = 0; i < count; i++) {
            int at = (offset + i) * 4;
            points[i * 2] = buffer[at];
            points[i * 2 + 1] = buffer[at + 1];
            // Texture coordinates arrive in the 0 to 1 range and are scaled to bitmap pixels: u =
            // 0.5 on a 200-pixel-wide bitmap becomes 100.
            texs[i * 2] = buffer[at + 2] * bitmap.getWidth();
            texs[i * 2 + 1] = buffer[at + 3] * bitmap.getHeight();
        }
        // The shader goes on a new Paint, not on the caller's paint. CLAMP repeats the edge pixels
        // for coordinates outside the bitmap.
        Paint meshPaint = paint != null ? new Paint(paint) : new Paint();
        meshPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawVertices(android.graphics.Canvas.VertexMode.TRIANGLES, points.length, points, 0,
                texs, 0, null, 0, null, 0, 0, meshPaint);
        return true;
    }
}
