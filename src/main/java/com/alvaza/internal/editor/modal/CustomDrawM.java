/*
 * A frame source that the caller draws, built on an image object. The native image data is the
 * object's own native id, written as four little-endian bytes. Subclasses implement drawFrame. The
 * public setData is blocked so that this data cannot be replaced.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;

import com.alvaza.graphics.Canvas;
import com.alvaza.internal.editor.EnhanceVideoEditor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class CustomDrawM extends ImageObject {
    private final float scaleFactor = 100_000_000F;

    private CustomDrawM() {
    }

    /**
     * @param duration 该片段的时长
     */
    public CustomDrawM(int duration) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).rewind();
        buffer.putInt(getNativeId());
        // super.setData is called directly because the override below throws.
        super.setData(buffer.array(), 1, 1);
        setTotalLength(duration);
        setOrientation(0);
        setAnimationType(VisualM.AnimationType2.STATIC);
        setFlag2(true);
    }

    @Override
    public void setTimeRange(int wid, int hei, EnhanceVideoEditor projectEditor) {
        super.setTimeRange(wid, hei, projectEditor);
        setEndTime(wid);
        setStartTime(hei);
        // The clip covers the whole frame, from 0,0 to the new end and start times.
        setClipRectOnly(new Rect(0, 0, wid, hei));
    }

    /**
     * 实现渲染
     *
     * @param canvas                  画布
     * @param presentationTimeSeconds 当前帧时间
     */
    public abstract void drawFrame(Canvas canvas, float presentationTimeSeconds);

    /**
     * Draws the frame at the given time divided by the scale factor.
     */
    public final void drawFrameScaled(Canvas canvas, int t) {
        // The integer time is divided by 100,000,000. For example, 250,000,000 becomes 2.5
        // seconds.
        drawFrame(canvas, t / scaleFactor);
    }

    @Override
    public final CustomDrawM setData(byte[] data, int img, int vif) {
        throw new IllegalAccessError("Unsupport method `setMediaSourceBytes`");
    }

    @Override
    public void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    @Override
    public int getMediaType() {
        return 8;
    }
}
