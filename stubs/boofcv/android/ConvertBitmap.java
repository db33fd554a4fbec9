// Stand-in for BoofCV's Android bitmap converter (boofcv-android is not served): the one conversion the tracker calls.
package boofcv.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import boofcv.struct.image.GrayU8;
import org.ddogleg.struct.DogArray_I8;

public final class ConvertBitmap {

    private ConvertBitmap() {
    }

    /** Fills {@code output} (resized to the bitmap) with the luminance of each pixel; {@code storage} is scratch space. */
    public static GrayU8 bitmapToGray(Bitmap input, GrayU8 output, DogArray_I8 storage) {
        int width = input.getWidth();
        int height = input.getHeight();
        if (output == null) {
            output = new GrayU8(width, height);
        } else {
            output.reshape(width, height);
        }
        // Ignores storage and allocates per call, unlike BoofCV, which copies the pixels through
        // storage to spare allocations.
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = pixels[y * width + x];
                output.set(x, y, (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
            }
        }
        return output;
    }
}
