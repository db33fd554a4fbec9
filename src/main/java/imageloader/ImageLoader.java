/*
 * Forwards a fully specified load to image.ImageLoader.load unchanged. A zero radius, zero size or
 * zero placeholder therefore means no rounding, no override and no placeholder, as it does there.
 */
package imageloader;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

/** Loads a picture through Glide with a size, corner radius and placeholder. */
public class ImageLoader {
    private ImageLoader() {
    }

    public static void loadImage(RequestManager manager, ImageView view, String path, boolean centerCrop,
                                 int width, int height, int radius, int placeholder) {
        image.ImageLoader.load(manager, view, path, centerCrop, width, height, radius, placeholder);
    }
}
