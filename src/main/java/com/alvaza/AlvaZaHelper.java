/*
 * Static helpers for bitmap work and custom filter creation. A static block loads the native
 * library unless CoreHelper reports external loading. The transform, dehaze and image-to-bitmap
 * helpers hand bitmaps and buffers to native methods and wrap the output in new bitmaps; dehaze
 * and image-to-bitmap return null when the input is unusable or the native call reports failure.
 * The register methods only forward class names to CustomFilterRegistry, and mergeBitmap composes
 * two bitmaps with a Canvas alone.
 */
package com.alvaza;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.alvaza.models.customfilter.IAnimation;
import com.alvaza.models.customfilter.IEffect;
import com.alvaza.models.customfilter.ITransition;

import com.alvaza.models.customfilter.CustomFilterRegistry;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AlvaZaHelper {
    static {
        // When CoreHelper reports external loading, nothing is loaded here; any Error from
        // loadLibrary is swallowed, so class initialization still completes.
        if (!CoreHelper.isLoadLibrayExternal()) {
            try {
                System.loadLibrary("AlvaZaHelper");
            } catch (Error e) {
            }
        }
    }

    /**
     * 动画注册
     * @param anim 类名
     */
    public static IAnimation registerAnim(String anim) {
        // Same as the two-argument form with isNeedDefaultParam set to false.
        return CustomFilterRegistry.createAnimation(anim, false);
    }

    /**
     * 动画注册
     * @param anim 类名
     * @param isNeedDefaultParam 是否用默认的参数
     */
    public static IAnimation registerAnim(String anim, boolean isNeedDefaultParam) {
        return CustomFilterRegistry.createAnimation(anim, isNeedDefaultParam);
    }

    /**
     * 滤镜注册
     */
    public static IEffect registerEffect(String effect) {
        return CustomFilterRegistry.createEffect(effect);
    }

    /**
     * 遮罩注册
     */
    public static int registerMask(String mask) {
        return CustomFilterRegistry.createMask(mask);
    }

    /**
     * 转场注册
     */
    public static ITransition registerTransition(String tran) {
        return CustomFilterRegistry.createTransition(tran);
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private AlvaZaHelper() {

    }


    /**
     * 图像四点变换
     * @param drawable
     * @param originalRect  原矩形
     * @param a
     * @param b
     * @param c
     * @param d
     * @param outDstRect  输出目标矩形
     * @return 变换后的图像
     */
    public static Bitmap imageTransform(Bitmap drawable, Rect originalRect, Point a, Point b, Point c, Point d, Rect outDstRect){

        // The native call fills this with the destination box as left, top, right, bottom, where
        // right and bottom are inclusive.
        float[] outDstPos = new float[4];

        byte[] out_value = nativeImageTransform(drawable,
                originalRect.left * 1f, originalRect.top * 1f, originalRect.right * 1f, originalRect.bottom * 1f,
                a.x * 1f, a.y * 1f, b.x * 1f, b.y * 1f, c.x * 1f, c.y * 1f, d.x * 1f, d.y * 1f, outDstPos);


        // One is added because the bounds are inclusive: left 10 and right 109 give a width of 100
        // pixels.
        int outW = (int) (outDstPos[2] - outDstPos[0] + 1);
        int outH = (int) (outDstPos[3] - outDstPos[1] + 1);// left top, right bottom

        if(outDstRect != null) {
            // Right and bottom are raised by one so this exclusive Rect matches the bitmap size,
            // for example 10 to 110 for a width of 100.
            outDstRect.set((int)outDstPos[0], (int)outDstPos[1], (int)outDstPos[2] + 1, (int)outDstPos[3] + 1);
        }

        Bitmap outBitmap = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        // The native byte array is read as packed ARGB_8888 pixels, so it must hold at least outW
        // times outH times 4 bytes.
        outBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(out_value));

        return outBitmap;
    }

    private native static byte[] nativeImageTransform(Bitmap inDrawable, float left, float top, float right, float bottom,
                                                      float ax, float ay, float bx, float by, float cx, float cy, float dx, float dy, float[] in_value);

    public static final String KEY_WRITE_MODE = "writingMode";
    public static final String KEY_EXT_PAINT = "extPaint";

    public static Bitmap dehazeBitmap(Bitmap src) {
        // A null or recycled source yields null without calling native code; otherwise the
        // destination copies the source's size and config.
        if (src != null && !src.isRecycled()) {
            Bitmap dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
            int ret = nativeDehaze(src, dst);
            // Any non-negative native result counts as success; on failure the unused destination
            // is recycled before null is returned.
            if (ret >= 0) {
                return dst;
            }
            dst.recycle();
        }
        return null;
    }

    private native static int nativeDehaze(Bitmap src, Bitmap dst);

    public static Bitmap mediaImageToBitmap(Image src) {
        // Only four-byte RGBA and RGBX images are converted; any other format returns null.
        if (src.getFormat() == PixelFormat.RGBA_8888 || src.getFormat() == PixelFormat.RGBX_8888) {
            Bitmap dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            if (src.getPlanes().length > 0) {
                // The first plane's buffer is passed with its pixel stride and row stride, so the
                // native side gets the plane layout as well as the data.
                int ret = nativeImageToBitmap(dst, src.getPlanes()[0].getBuffer()
                        , src.getPlanes()[0].getPixelStride(), src.getPlanes()[0].getRowStride());
                // Here only a positive result counts as success, unlike dehazeBitmap, which also
                // accepts zero.
                if (ret > 0) {//RGBA
                    return dst;
                }
            }
            dst.recycle();
        }
        return null;
    }

    /**
     * 合并2个bmp
     */
    public static Bitmap mergeBitmap(Bitmap editMap, Bitmap bmp, Rect realDstRect) {
        if (editMap == null || editMap.isRecycled() ||
                bmp == null || bmp.isRecycled()) {
            return null;
        }
        Bitmap tmpBitmap;
        // The output has the size of editMap, and neither input bitmap is modified.
        tmpBitmap = Bitmap.createBitmap(editMap.getWidth(), editMap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tmpBitmap);
        // editMap fills the whole canvas first, so bmp, scaled into realDstRect, is drawn over it.
        canvas.drawBitmap(editMap, null, new Rect(0, 0, editMap.getWidth(), editMap.getHeight()
        ), null);
        //绘制动态图到画布中
        canvas.drawBitmap(bmp, null, realDstRect, null);
        return tmpBitmap;
    }

    private native static int nativeImageToBitmap(Bitmap dst, Buffer buffer, int piexlStride, int rowStride);
}
