/*
 * Static Glide helpers that turn a path, url or resource id into a request for an ImageView. Each
 * request is either plain or shaped by one shared options builder that takes the crop, size,
 * radius and placeholder. That keeps the meaning of zero values in one place. Most names are thin
 * aliases that forward to load, loadImage or loadResId.
 */
package image;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures into list items through Glide: a path or url, a resource id, with an optional
 * size, corner radius (px) and placeholder.
 */
public class ImageLoader {
    private ImageLoader() {
    }

    /**
     * A radius of 0 or less means square corners, a width or height of 0 or less means Glide sizes
     * from the view, and a placeholder of 0 means none. For example, options(true, 0, 0, 12, 0)
     * yields CenterCrop then RoundedCorners(12), with no size override and no placeholder.
     */
    static RequestOptions options(boolean centerCrop, int width, int height, int radius, int placeholder) {
        RequestOptions options = new RequestOptions();
        // Crop and corners go into one transform call so they chain: the picture is first cropped
        // to the view, and the corners are then rounded on the cropped result.
        if (centerCrop && radius > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        } else if (centerCrop) {
            options = options.centerCrop();
        } else if (radius > 0) {
            options = options.transform(new RoundedCorners(radius));
        }
        // Both sides must be positive. A single positive side is ignored rather than overriding
        // with zero.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (placeholder != 0) {
            // The same drawable covers both the wait and a failed load, so a broken path still
            // shows it.
            options = options.placeholder(placeholder).error(placeholder);
        }
        return options;
    }

    public static void load(RequestManager manager, ImageView view, String path) {
        manager.load(path).into(view);
    }

    public static void load(RequestManager manager, ImageView view, String path, boolean centerCrop,
                            int width, int height, int radius, int placeholder) {
        manager.load(path).apply(options(centerCrop, width, height, radius, placeholder)).into(view);
    }

    /**
     * Forwards every argument unchanged to the full load overload.
     */
    public static void loadCover(RequestManager manager, ImageView view, String path, boolean centerCrop,
                                 int width, int height, int radius, int placeholder) {
        load(manager, view, path, centerCrop, width, height, radius, placeholder);
    }

    public static void loadImage(RequestManager manager, ImageView view, String path) {
        load(manager, view, path);
    }

    /**
     * Rounds the corners without cropping, resizing or a placeholder.
     */
    public static void loadImage(RequestManager manager, ImageView view, String path, int radius) {
        manager.load(path).apply(options(false, 0, 0, radius, 0)).into(view);
    }

    public static void loadImage(RequestManager manager, ImageView view, String path, boolean centerCrop,
                                 int width, int height, int radius) {
        manager.load(path).apply(options(centerCrop, width, height, radius, 0)).into(view);
    }

    /**
     * No corner rounding: radius is passed as 0.
     */
    public static void loadScaled(RequestManager manager, ImageView view, String path, boolean centerCrop,
                                  int width, int height) {
        loadImage(manager, view, path, centerCrop, width, height, 0);
    }

    public static void loadScaled(RequestManager manager, ImageView view, String path, boolean centerCrop,
                                  int width, int height, int radius) {
        loadImage(manager, view, path, centerCrop, width, height, radius);
    }

    /** Animated gif or webp stickers. */
    public static void loadGif(RequestManager manager, ImageView view, String path) {
        manager.asGif().load(path).into(view);
    }

    public static void loadResId(RequestManager manager, ImageView view, int resId) {
        manager.load(resId).into(view);
    }

    public static void loadResource(RequestManager manager, ImageView view, int resId) {
        loadResId(manager, view, resId);
    }

    /**
     * Resource counterpart of the radius-only loadImage.
     */
    public static void loadResource(RequestManager manager, ImageView view, int resId, int radius) {
        manager.load(resId).apply(options(false, 0, 0, radius, 0)).into(view);
    }

    public static void loadUrl(RequestManager manager, ImageView view, String url) {
        load(manager, view, url);
    }

    public static void loadUrl(RequestManager manager, ImageView view, String url, int radius) {
        loadImage(manager, view, url, radius);
    }

    public static void loadRounded(RequestManager manager, ImageView view, String path, int radius) {
        loadImage(manager, view, path, radius);
    }
}
