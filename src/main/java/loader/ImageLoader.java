/*
 * Static Glide helpers for list items: plain loads, a gif-or-still choice by file suffix, a
 * centre-cropped thumbnail and drawable resources. None of them applies a size or placeholder of
 * its own.
 */
package loader;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

/** Loads pictures of the editor's lists through Glide. */
public class ImageLoader {
    private ImageLoader() {
    }

    public static void load(RequestManager manager, ImageView view, String path) {
        manager.load(path).into(view);
    }

    public static void loadImage(RequestManager manager, ImageView view, String path) {
        manager.load(path).into(view);
    }

    /** Animated gif stickers, or a still picture for any other path. */
    public static void loadIcon(RequestManager manager, ImageView view, String path) {
        // The suffix test ignores case under Locale.ROOT, so clip.GIF also loads as a gif. A null
        // path skips the test and goes to the still load.
        if (path != null && path.toLowerCase(java.util.Locale.ROOT).endsWith(".gif")) {
            manager.asGif().load(path).into(view);
        } else {
            manager.load(path).into(view);
        }
    }

    /** A video frame or picture as a list thumbnail, cropped to the view. */
    public static void loadThumbnail(RequestManager manager, ImageView view, String path) {
        manager.load(path).centerCrop().into(view);
    }

    /** A drawable resource. */
    public static void loadImageRes(RequestManager manager, ImageView view, int resId) {
        manager.load(resId).into(view);
    }
}
