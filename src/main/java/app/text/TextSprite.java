/*
 * Holds one node's text box and draws it. On every call, draw rebuilds the fill paint, and a
 * separate stroke paint when the node has a stroke width, from the node's font, colours, shadow
 * and outline. It then lays the text out with TextLayout in the sprite's box and hands it to the
 * canvas. matrix is only stored and returned here, never applied by draw. parseColor turns colour
 * strings into ints and falls back on a default.
 */
package app.text;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.alvaza.graphics.Matrix;
import com.alvaza.models.CanvasObject;
import com.alvaza.models.TextLayout;

import net.dalrivio.publik.model.bean.TextNode;

/**
 * The text of one node laid out in a box (size, padding, alignment), drawn in the node's colour,
 * outline and font, under the matrix it was moved by (null: none of its own).
 */
public class TextSprite {

    public final int width;
    public final int height;
    public final Rect padding;
    public final TextLayout.Alignment alignment;
    public final TextNode node;
    public Matrix matrix;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rebuilt or cleared on each draw, so a stroke that was removed from the node does not linger.
     */
    public Paint strokePaint;

    public TextSprite(int width, int height, Rect padding, TextLayout.Alignment alignment, TextNode node) {
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.alignment = alignment;
        this.node = node;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Rect getPadding() {
        return padding;
    }

    public TextLayout.Alignment getAlignment() {
        return alignment;
    }

    public TextNode getNode() {
        return node;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    /** Draws the node's text with the box's top-left corner at (x, y); a node without text draws nothing. */
    public void draw(CanvasObject canvas, int x, int y) {
        if (node == null || TextUtils.isEmpty(node.getText())) {
            return;
        }
        // The font file is loaded again on every draw; an empty path means the default typeface.
        Typeface typeface = TextUtils.isEmpty(node.getFontPath())
                ? Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                : Typeface.createFromFile(node.getFontPath());
        // reset also clears anti-aliasing and the other flags, so they are set again right after
        // it.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTypeface(typeface);
        paint.setColor(parseColor(node.getTextColor(), Color.WHITE));
        // The shadow radius is five times the node's shadow value, offset by (3, 3), in the
        // outline colour.
        paint.setShadowLayer(5.0f * node.getShadow(), 3.0f, 3.0f, parseColor(node.getOutlineColor(), Color.BLACK));
        strokePaint = null;
        if (node.getStrokeWidth() != 0) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setTypeface(typeface);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(parseColor(node.getOutlineColor(), Color.BLACK));
            // The stroke is twice the node's width: 1.5 gives 3px.
            strokePaint.setStrokeWidth(2.0f * node.getStrokeWidth());
        }
        TextLayout layout = new TextLayout(width, height, node.getText(), padding, alignment);
        if (strokePaint != null) {
            canvas.drawText(layout, x, y, paint, strokePaint);
        } else {
            canvas.drawText(layout, x, y, paint);
        }
    }

    /**
     * "#FF0000" parses to red; an empty string, or one Color.parseColor rejects with
     * IllegalArgumentException, gives the fallback.
     */
    public static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
