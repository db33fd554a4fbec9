/*
 * Describes a text box (size, padding, alignment, vertical flag) and draws it by having the
 * TextRenderer singleton render the text to a bitmap. The bitmap is placed on the canvas at its
 * own pixel size and then recycled. All fields except vertical are fixed at construction.
 */
package com.alvaza.models;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.Canvas;

import app.timeline.TextRenderer;

public final class TextLayout {

    private Rect padding;
    private Alignment alignment;
    private int width, height;
    private boolean vertical;
    private String textContent;
    private int fontSize;

    public enum Alignment {
        right,
        center,
        left
    }

    /**
     * Draws with no outline by passing null as strokePaint.
     */
    public final void draw(Canvas c, int x, int y, Paint textPaint) {
        draw(c, x, y, textPaint, null);
    }

    /**
     * A new bitmap is rendered on every call and recycled right after drawing, so nothing is kept
     * between draws. When the renderer returns null, nothing is drawn. The target rect matches the
     * bitmap size, so there is no scaling: a 200x50 bitmap at (10, 20) covers (10,20)-(210,70).
     */
    public final void draw(Canvas c, int x, int y, Paint textPaint, Paint strokePaint) {
        BitmapEx bmp = TextRenderer.getInstance().renderBitmapEx(this, getTextContent(), textPaint, strokePaint);
        if (bmp != null) {
            RectF rect = new RectF(x, y, x + bmp.getWidth(), y + bmp.getHeight());
            c.drawBitmap(bmp, null, rect, null);
            bmp.recycle();

        }
    }

    /**
     * padding is stored as the caller's object, and getPadding returns that same object, so later
     * changes to it show through.
     */
    public TextLayout(int width, int height, String textContent, Rect padding, Alignment alignment) {
        new Rect();
        this.width = width;
        this.height = height;
        this.textContent = textContent;
        this.padding = padding;
        this.alignment = alignment;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public int getFontSize() {
        return fontSize;
    }


    public int getHeight() {
        return height;
    }

    public Rect getPadding() {
        return padding;
    }




    public String getTextContent() {
        return textContent;
    }

    public int getWidth() {
        return width;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
}
