package com.alvaza.utils.internal;

import android.content.Context;
import android.graphics.Rect;

import com.alvaza.internal.editor.EnhanceVideoEditor;

import java.io.File;

/**
 * Clip-rect fitting and the engine's template folders, behind the static helpers of MiscUtils.
 */
public final class MediaEffectHelper {
    private static String mvConfig;
    private static String mvModified;

    private MediaEffectHelper() {
    }

    /**
     * Shrinks clipRef about its centre so both sides are multiples of mod, then keeps it inside
     * the w x h area.
     */
    public static void fixZoomTarget(int w, int h, Rect clipRef, int mod) {
        if (clipRef == null || mod <= 1) {
            clamp(w, h, clipRef);
            return;
        }
        int cw = clipRef.width() / mod * mod;
        int ch = clipRef.height() / mod * mod;
        resizeAboutCentre(clipRef, Math.max(cw, mod), Math.max(ch, mod));
        clamp(w, h, clipRef);
    }

    /**
     * Scales clipRef about its centre, keeping its aspect, so its longer side lies between
     * minLimit and maxLimit, then keeps it inside the w x h area.
     */
    public static void fixZoomTarget(int w, int h, Rect clipRef, int minLimit, int maxLimit) {
        if (clipRef == null || clipRef.isEmpty()) {
            return;
        }
        int longer = Math.max(clipRef.width(), clipRef.height());
        float scale = 1f;
        if (minLimit > 0 && longer < minLimit) {
            scale = minLimit / (float) longer;
        } else if (maxLimit > 0 && longer > maxLimit) {
            scale = maxLimit / (float) longer;
        }
        if (scale != 1f) {
            resizeAboutCentre(clipRef, Math.round(clipRef.width() * scale),
                    Math.round(clipRef.height() * scale));
        }
        clamp(w, h, clipRef);
    }

    private static void resizeAboutCentre(Rect rect, int width, int height) {
        int cx = rect.centerX();
        int cy = rect.centerY();
        rect.set(cx - width / 2, cy - height / 2, cx - width / 2 + width, cy - height / 2 + height);
    }

    /** Moves the rect inside 0..w x 0..h, cutting it only when it is larger than the area. */
    private static void clamp(int w, int h, Rect rect) {
        if (rect == null || w <= 0 || h <= 0) {
            return;
        }
        if (rect.width() > w) {
            rect.left = 0;
            rect.right = w;
        } else if (rect.left < 0) {
            rect.offset(-rect.left, 0);
        } else if (rect.right > w) {
            rect.offset(w - rect.right, 0);
        }
        if (rect.height() > h) {
            rect.top = 0;
            rect.bottom = h;
        } else if (rect.top < 0) {
            rect.offset(0, -rect.top);
        } else if (rect.bottom > h) {
            rect.offset(0, h - rect.bottom);
        }
    }

    /** The folder of the engine's AE template data, or null before the editor is initialised. */
    public static String getAEPath() {
        Context context = EnhanceVideoEditor.getAppContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "ae");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Uses the MV template configuration file configPath when it exists and has the expected
     * length in bytes.
     *
     * @return whether the configuration is in use
     */
    public static boolean enableMVDir(String configPath, long expectedLength) {
        if (configPath == null) {
            mvConfig = null;
            return false;
        }
        File file = new File(configPath);
        if (file.isFile() && (expectedLength <= 0 || file.length() == expectedLength)) {
            mvConfig = configPath;
            return true;
        }
        mvConfig = null;
        return false;
    }

    /** Records the modification mark of the MV template configuration in use. */
    public static void setMVDirModifi(String modified) {
        mvModified = modified;
    }

    /** The MV configuration file in use, or null. */
    public static String getMVConfig() {
        return mvConfig;
    }

    /** The last modification mark set with setMVDirModifi, or null. */
    public static String getMVModified() {
        return mvModified;
    }
}
