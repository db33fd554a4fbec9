/*
 * Converts an Android Bitmap to a BoofCV GrayU8 by averaging red, green and blue for each pixel.
 * ARGB_8888 pictures take a fast path that copies all pixels as raw bytes. Other configs are read
 * one row of packed ints at a time.
 */
package imaging;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import boofcv.struct.image.GrayU8;

import org.ddogleg.struct.DogArray_I8;

/**
 * Android pictures into BoofCV images.
 */
public final class ImageConverter {

    private ImageConverter() {
    }

    /**
     * Writes the grey level of {@code bitmap} into {@code output} (reshaped to the picture's size): the mean of red,
     * green and blue. {@code storage} is work space for the pixel bytes (may be null).
     */
    public static void convert(Bitmap bitmap, GrayU8 output, DogArray_I8 storage) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        output.reshape(width, height);
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            // With no storage passed, a fresh array is made and dropped after the call, so reuse
            // across frames needs a caller-owned one.
            if (storage == null) {
                storage = new DogArray_I8();
            }
            // ARGB_8888 holds four bytes per pixel in red, green, blue, alpha order. A pixel's
            // bytes therefore start at 4 times its index, and alpha is skipped.
            storage.resize(width * height * 4);
            bitmap.copyPixelsToBuffer(ByteBuffer.wrap(storage.data, 0, width * height * 4));
            byte[] rgba = storage.data;
            for (int y = 0; y < height; y++) {
                // The output may sit inside a larger image, hence startIndex and stride rather
                // than y times width.
                int out = output.startIndex + y * output.stride;
                int in = y * width * 4;
                for (int x = 0; x < width; x++, in += 4) {
                    // Masking with 0xFF undoes Java's signed bytes, since a channel of 200 is
                    // stored as -56. Red 255, green 0, blue 0 gives 255 / 3 = 85, and integer
                    // division drops any remainder.
                    int sum = (rgba[in] & 0xFF) + (rgba[in + 1] & 0xFF) + (rgba[in + 2] & 0xFF);
                    output.data[out++] = (byte) (sum / 3);
                }
            }
        } else {
            int[] row = new int[width];
            for (int y = 0; y < height; y++) {
                bitmap.getPixels(row, 0, width, 0, y, width, 1);
                int out = output.startIndex + y * output.stride;
                for (int x = 0; x < width; x++) {
                    int c = row[x];
                    // getPixels gives packed ARGB ints, so shifts of 16, 8 and 0 pick out red,
                    // green and blue.
                    int sum = ((c >> 16) & 0xFF) + ((c >> 8) & 0xFF) + (c & 0xFF);
                    output.data[out++] = (byte) (sum / 3);
                }
            }
        }
    }
}
