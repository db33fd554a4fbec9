/*
 * Covers the frames around a front/back camera switch with substitute textures. updateFaceState
 * marks a switch as pending and records the current facing. onFacingChanged clears pending once a
 * different facing is reported and keeps covering for three more frames. While covering,
 * renderBlankFrame returns a cleared transparent texture and renderFlippedFrame returns the frame
 * last copied by drawExternalTexture, drawn rotated by 180 degrees; otherwise both return 0.
 * renderFlippedFrame draws from flippedTexture, which only drawExternalTexture creates.
 */
package app.effect2;

import android.opengl.Matrix;

import com.alvaza.gles.ExtTexture;
import com.alvaza.gles.GLES20Canvas;
import com.alvaza.gles.RawTexture;
import com.alvaza.recorder.api.RecorderCore;

public class TextureFrameCache {
    public boolean faceFront;
    public boolean pending;
    public int width;
    public int height;
    public GLES20Canvas canvas;
    public RawTexture cachedTexture;
    public RawTexture flippedTexture;
    /**
     * Frames still to cover after the facing change is seen; each render call made while covering
     * decrements it.
     */
    public int framesLeft;

    public TextureFrameCache(int srcWidth, int srcHeight, GLES20Canvas canvas) {
        width = srcWidth;
        height = srcHeight;
        this.canvas = canvas;
    }

    public void updateFaceState() {
        pending = true;
        faceFront = RecorderCore.isFaceFront();
    }

    public void onFacingChanged(boolean front) {
        // Only a facing that differs from the recorded one ends the pending state; the same facing
        // is ignored.
        if (pending) {
            if (front != faceFront) {
                faceFront = front;
                pending = false;
                // cover the next frames after the camera switch
                framesLeft = 3;
            }
        }
    }

    public int renderBlankFrame() {
        // A return of 0 signals that no substitute texture was drawn.
        if (pending || framesLeft > 0) {
            framesLeft--;
            if (cachedTexture == null) {
                cachedTexture = new RawTexture(width, height, false);
            }
            canvas.beginRenderTarget(cachedTexture);
            // Clears to transparent black, with all four components 0.
            canvas.clearBuffer(new float[]{0, 0, 0, 0});
            canvas.endRenderTarget();
            canvas.deleteRecycledResources();
            return cachedTexture.getId();
        } else {
            return 0;
        }
    }

    public int renderFlippedFrame(float[] matrix) {
        if (pending || framesLeft > 0) {
            framesLeft--;
            // draw the last captured frame, rotated, into the cached texture
            if (cachedTexture == null) {
                cachedTexture = new RawTexture(width, height, false);
            }
            canvas.beginRenderTarget(cachedTexture);
            // Rotates the caller's matrix array in place by 180 degrees before drawing.
            GLES20Canvas.rotateTextureMatrix(matrix,180);
            flippedTexture.setFlippedVertically(true);
            canvas.drawTexture(flippedTexture, matrix, 0, 0, width, height);
            canvas.endRenderTarget();
            canvas.deleteRecycledResources();
            return cachedTexture.getId();
        } else {
            return 0;
        }
    }

    /**
     * Releases only cachedTexture; flippedTexture is kept.
     */
    public void recycleTexture() {
        if (cachedTexture != null) {
            cachedTexture.recycle();
            cachedTexture = null;
        }
    }

    public void drawExternalTexture(float[] matrix, ExtTexture texture) {
        if (flippedTexture == null) {
            flippedTexture = new RawTexture(width, height, false);
        }
        canvas.beginRenderTarget(flippedTexture);
        // Resets the caller's matrix to identity, so the copy drops any transform the matrix held.
        Matrix.setIdentityM(matrix, 0);
        canvas.drawTexture(texture, matrix, 0, 0, width, height);
        canvas.endRenderTarget();
        canvas.deleteRecycledResources();
    }
}
