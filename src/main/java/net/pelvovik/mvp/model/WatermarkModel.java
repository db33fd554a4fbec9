/*
 * Removes a watermark from a bitmap. The watermark image, scaled to the source size if needed,
 * supplies its alpha channel as a per-pixel mask for PEUtils.deLogoWithMask. The repaired pixels
 * are then saved to a temporary file, and the path is returned, or null if that step fails. The
 * source bitmap is recycled once the save step is reached; a scaled watermark copy is recycled
 * too, never the caller's watermark.
 */
package net.pelvovik.mvp.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.utils.PEUtils;

import java.nio.ByteBuffer;

import net.pelvovik.utils.PathUtils;

public class WatermarkModel {
    private static final String TAG = StringDecoder.decode("", "");

    public String onDewatermark(Bitmap bitmap, Bitmap watermark) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        byte[] rgb = BitmapUtil.BitmapToBytes(bitmap);
        Bitmap bit;
        // A size mismatch draws the watermark stretched into a new ARGB bitmap of the source's
        // exact size, so mask indices line up with source pixels.
        if (width != watermark.getWidth() || height != watermark.getHeight()) {
            bit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bit);
            canvas.drawBitmap(watermark, null, new Rect(0, 0, width, height), null);
        } else
            bit = watermark;
        byte[] mask = ByteBuffer.allocate(width * height).array();
        byte[] data = BitmapUtil.BitmapToBytes(bit);
        int a, k;
        for (int j = 0; j < height; j++) {
            a = j * width;
            for (k = 0; k < width; k++) {
                int l = a + k;
                // Takes the fourth byte of each 4-byte pixel. For example, width 10, row 1, column
                // 2 gives l = 12, which reads data[51].
                mask[l] = data[l * 4 + 3];
            }
        }
        // width*4 is the source row stride. rgb is converted back to a bitmap afterwards, so the
        // saved image is whatever this call leaves in it.
        PEUtils.deLogoWithMask(width, height, width * 4, rgb, width, height, width, mask);
        String path = null;
        try {
            Bitmap result = BitmapUtil.Bytes2Bimap(rgb, width, height);
            path = PathUtils.getTempFileNameForSdcard(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            BitmapUtils.saveBitmapToFile(result, true, 100, path);
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
            if (watermark != bit)
                bit.recycle();
        }
        return path;
    }
}
