package net.dalrivio.publik.utils;

/**
 * Shared facts of the caption and sticker styles: the kinds of style and the size of the canvas
 * (the preview) that style positions are relative to.
 */
public class CommonStyleUtils {
    /** Kinds of style: a normal one, or a special one (the user's own pictures). */
    public enum STYPE {
        normal,
        special
    }

    public static int canvasWidth = 0;
    public static int canvasHeight = 0;

    /** The preview's size in pixels, which style positions are relative to. */
    public static void setPreviewSize(int width, int height) {
        if (width > 0 && height > 0) {
            canvasWidth = width;
            canvasHeight = height;
        }
    }

    /** As {@link #setPreviewSize}. */
    public static void applyPreviewSize(int width, int height) {
        setPreviewSize(width, height);
    }

    /** As {@link #setPreviewSize}. */
    public static void applyStyleSize(int width, int height) {
        setPreviewSize(width, height);
    }
}
