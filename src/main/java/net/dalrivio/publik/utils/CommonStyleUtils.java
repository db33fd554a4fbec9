/*
 * Keeps the preview size in static fields that every caller shares, and fills a style from its
 * unpacked folder. applyStyleFile works out the folder and sets the local path and downloaded
 * flag. Only for a style that has no frames yet does it also build the frame table, a time slot
 * and the picture size. The three isX methods compare lists of stickers, regions and captions
 * element by element, in order.
 */
package net.dalrivio.publik.utils;

import android.graphics.BitmapFactory;

import android.text.TextUtils;

import com.alvaza.models.caption.CaptionItem;

import java.io.File;
import java.util.List;
import java.util.Arrays;
import java.util.Locale;

import net.dalrivio.publik.model.MOInfo;
import net.dalrivio.publik.model.StickerInfo;
import net.dalrivio.publik.model.NamedValue;
import net.dalrivio.publik.model.StyleInfo;
import net.dalrivio.publik.model.WordInfoExt;
import net.dalrivio.publik.model.TimeSlot;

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

    /**
     * Static, so one value serves the whole process; it stays 0 until a positive size is set.
     */
    public static int canvasWidth = 0;
    public static int canvasHeight = 0;

    /** The preview's size in pixels, which style positions are relative to. */
    public static void setPreviewSize(int width, int height) {
        // Sizes of 0 or less are ignored, so a view measured before layout doesn't wipe a size
        // that was already set.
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

    /** Time each picture of a style without a known cycle is shown, ms. */
    public static final int DEFAULT_FRAME_MS = 100;

    /**
     * Binds a style to its unpacked folder: the folder becomes its local path, and when the
     * style has no frames yet, the folder's pictures (by name) become its frames, spread evenly
     * over the style's cycle (or {@link #DEFAULT_FRAME_MS} each), with the picture size taken from
     * the first one. A missing folder leaves the style not downloaded.
     */
    public static void applyStyleFile(File folder, StyleInfo style) {
        if (folder == null || style == null) {
            return;
        }
        // A file inside the style's folder also works, because its parent folder is used.
        File dir = folder.isDirectory() ? folder : (folder.isFile() ? folder.getParentFile() : null);
        if (dir == null || !dir.isDirectory()) {
            style.isdownloaded = false;
            return;
        }
        style.mlocalpath = dir.getAbsolutePath();
        style.isdownloaded = true;
        // Frames already present are kept; only the path and the downloaded flag are refreshed.
        if (style.frameArray.size() > 0) {
            return;
        }
        File[] pictures = dir.listFiles(file -> {
            // Locale.US keeps the lower-casing the same under any device locale, so .PNG matches
            // as well.
            String name = file.getName().toLowerCase(Locale.US);
            return file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".webp"));
        });
        if (pictures == null || pictures.length == 0) {
            return;
        }
        // Files are sorted by their paths as strings, and that order is the order the frames play
        // in.
        Arrays.sort(pictures);
        int count = pictures.length;
        // Example: a cycle du of 1000 and 3 pictures give a step of 333, with frames at 0, 333 and
        // 666. With no cycle, 5 pictures get 100 ms each and du becomes 500. Math.max keeps the
        // step at 1 when there are more pictures than ms.
        int step = style.du > 0 ? Math.max(1, style.du / count) : DEFAULT_FRAME_MS;
        for (int i = 0; i < count; i++) {
            NamedValue frame = new NamedValue();
            frame.value = i * step;
            frame.label = pictures[i].getAbsolutePath();
            // Frames are keyed by their start time.
            style.frameArray.put(frame.value, frame);
        }
        if (style.du <= 0) {
            style.du = count * step;
        }
        if (style.timeArrays.isEmpty()) {
            // A style with no time slots gets one slot covering a single cycle.
            style.timeArrays.add(new TimeSlot(0, style.du));
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size is read and no pixels are loaded; if the size can't be read, w and h keep
        // their earlier values.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pictures[0].getAbsolutePath(), options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            style.w = options.outWidth;
            style.h = options.outHeight;
        }
    }

    /** As {@link #applyStyleFile}. */
    public static void bindLocalFile(File folder, StyleInfo style) {
        applyStyleFile(folder, style);
    }

    /** True when both lists hold the same stickers in the same order (see StickerInfo.isSameAs). */
    public static boolean isEqual(java.util.List<StickerInfo> list, java.util.List<StickerInfo> other) {
        // A null list counts as empty, so null and an empty list are equal.
        int size = list == null ? 0 : list.size();
        int otherSize = other == null ? 0 : other.size();
        if (size != otherSize) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (!list.get(i).isSameAs(other.get(i))) {
                return false;
            }
        }
        return true;
    }

    /** True when both lists hold regions with the same id, time range, place and value, in the same order. */
    public static boolean isSame(java.util.List<MOInfo> list, java.util.List<MOInfo> other) {
        int size = list == null ? 0 : list.size();
        if (size != (other == null ? 0 : other.size())) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            MOInfo a = list.get(i);
            MOInfo b = other.get(i);
            if (a.getId() != b.getId() || a.getStart() != b.getStart() || a.getEnd() != b.getEnd()
                    || !a.getShowRectF().equals(b.getShowRectF()) || a.getValue() != b.getValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when both lists hold the same captions in the same order: same id, time range, text,
     * style and look (colours, weight, opacity, font).
     */
    public static boolean isEqualWords(List<WordInfoExt> first, List<WordInfoExt> second) {
        if (first == null || second == null) {
            // Unlike the two methods above, null here equals only null, not an empty list.
            return first == second;
        }
        if (first.size() != second.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); i++) {
            WordInfoExt a = first.get(i);
            WordInfoExt b = second.get(i);
            if (a.getId() != b.getId() || a.getStart() != b.getStart() || a.getEnd() != b.getEnd()
                    || a.getStyleId() != b.getStyleId() || !TextUtils.equals(a.getText(), b.getText())) {
                return false;
            }
            CaptionItem x = a.getCaptionItem();
            CaptionItem y = b.getCaptionItem();
            // A caption with no item matches only another caption with no item, and then its look
            // isn't compared.
            if (x == null || y == null) {
                if (x != y) {
                    return false;
                }
                continue;
            }
            if (x.getTextColor() != y.getTextColor() || x.isBold() != y.isBold() || x.isItalic() != y.isItalic()
                    || x.isUnderline() != y.isUnderline() || x.getAlpha() != y.getAlpha()
                    || x.getOutlineColor() != y.getOutlineColor() || x.getShadowColor() != y.getShadowColor()
                    || x.getBackgroundColor() != y.getBackgroundColor()
                    || !TextUtils.equals(x.getFontFile(), y.getFontFile())) {
                return false;
            }
        }
        return true;
    }
}
