/*
 * Gathers the editor's shared static helpers. Times convert between float seconds and int ms,
 * rounding to the nearest ms. Ids come from a counter seeded by the clock. getContext finds the
 * running Application once by reflection and caches it; getVersionMark and the screen-width
 * spacing helpers depend on it. The geometry helpers work in fractions of a preview (0..1
 * rectangles): fixPreviewRect crops a media, centred, to fill a frame, and backgroundBlur uses it
 * for a blurred copy of a clip. File helpers return 0, null or false instead of throwing.
 */
package net.pelvovik.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.Toast;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.pelvovik.model.ISortApi;
import net.pelvovik.model.doodle.DoodleInfo;

/**
 * The editor's shared helpers: time units, ids, geometry of previews and covers, files, toasts.
 */
public class Utils {

    /**
     * Seeded from the clock's ms modulo 100000, times 10. Example: a clock ending in 12345 starts
     * at 123450, and the first id is 123451. Ids then rise by one, so they stay distinct within a
     * run until the int wraps.
     */
    private static final AtomicInteger sId = new AtomicInteger((int) (System.currentTimeMillis() % 100000) * 10);
    private static final Random sRandom = new Random();
    private static Context sContext;

    /** Seconds to ms. */
    public static int s2ms(float s) {
        // Rounds to the nearest ms: 1.5 s → 1500, and anything under half a ms → 0.
        return Math.round(s * 1000);
    }

    public static int s2ms(double s) {
        return (int) Math.round(s * 1000);
    }

    /** Ms to seconds. */
    public static float ms2s(int ms) {
        // Float division, so 1500 → 1.5 where int division would give 1.
        return ms / 1000f;
    }

    public static float ms2s(long ms) {
        return ms / 1000f;
    }

    public static float ms2s(float ms) {
        return ms / 1000f;
    }

    /** A new id, unique in this run. */
    /** Whether two floats are the same value within 0.0001 (aspect ratios, speeds). */
    public static boolean floatEqual(float a, float b) {
        // The tolerance is absolute, so 1.77777 and 1.77778 count as equal.
        return Math.abs(a - b) < 0.0001f;
    }

    public static int getId() {
        // incrementAndGet is atomic, so callers on different threads never receive the same value.
        return sId.incrementAndGet();
    }

    /** A random positive id. */
    public static int getRandomId() {
        // nextInt(MAX_VALUE - 1) yields 0..MAX_VALUE-2; adding one gives 1..MAX_VALUE-1, never 0
        // or negative. Two calls can still return the same value.
        return sRandom.nextInt(Integer.MAX_VALUE - 1) + 1;
    }

    /** A random identifier text. */
    public static String getRandom() {
        // The hex of the current ms, then the hex of 0..0xFFFF without padding, so the length
        // varies. Two calls in the same ms match with a chance of 1 in 65536.
        return Long.toHexString(System.currentTimeMillis()) + Integer.toHexString(sRandom.nextInt(0x10000));
    }

    public static String getUUID() {
        // The 32 hex digits of a random UUID, with the dashes removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The application's context (found once from the running app). */
    public static synchronized Context getContext() {
        if (sContext == null) {
            try {
                // ActivityThread.currentApplication is a hidden platform method reached by
                // reflection. When it yields null (no application yet) or fails, null is returned,
                // nothing is cached, and the next call tries again.
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                sContext = (Application) app;
            } catch (ReflectiveOperationException | ClassCastException e) {
                return null;
            }
        }
        return sContext;
    }

    /** The app's version name and code, "name(code)", or "" when unknown. */
    public static String getVersionMark() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName + "(" + info.versionCode + ")";
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The view with this id under {@code root}. */
    @SuppressWarnings("unchecked")
    public static <T extends android.view.View> T $(android.view.View root, int id) {
        // The cast is unchecked: a wrong T fails only where the caller uses the result, with
        // ClassCastException.
        return root != null ? (T) root.findViewById(id) : null;
    }

    public static void autoToastNormal(Context context, int resId) {
        if (context != null) {
            autoToastNormal(context, context.getString(resId));
        }
    }

    public static void autoToastNormal(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Time text of {@code ms}: "mm:ss", with the hours ("hh:mm:ss") when {@code showHour} or when over an hour,
     * and tenths of a second ("mm:ss.s") when {@code showMs}.
     */
    public static String stringForTime(int ms, boolean showHour, boolean showMs) {
        if (ms < 0) {
            ms = 0;
        }
        int totalSeconds = ms / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        String text;
        if (showHour || hours > 0) {
            text = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            text = String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
        if (showMs) {
            // The tenth digit is cut, not rounded: 5250 ms → "00:05.2".
            text += "." + (ms % 1000) / 100;
        }
        return text;
    }

    /** Index of the category whose id is {@code id}, or -1. */
    public static int getIndex(List<ISortApi> list, String id) {
        if (list == null || id == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            // Uses id.equals, so entries with a null id never match; among duplicates, the first
            // index wins.
            if (id.equals(list.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Spacing of a scrolling menu of {@code count} items {@code itemWidth} wide that starts at {@code start}:
     * when the items don't fit the screen, the spacing grows so that the last visible item shows by half, a hint
     * that the menu scrolls. Returns {@code padding} when everything fits.
     */
    public static int increaseDistance(int count, int itemWidth, int start, int padding) {
        Context context = getContext();
        // Falls back to the system display metrics when no application context can be found.
        int width = context != null ? context.getResources().getDisplayMetrics().widthPixels
                : Resources.getSystem().getDisplayMetrics().widthPixels;
        return increaseDistance(width, count, itemWidth, start, padding);
    }

    /**
     * The same calculation with the screen width passed in, so it needs no context.
     */
    static int increaseDistance(int screenWidth, int count, int itemWidth, int start, int padding) {
        if (count <= 1 || itemWidth <= 0) {
            return padding;
        }
        int total = start + count * itemWidth + (count - 1) * padding;
        if (total <= screenWidth) {
            return padding;
        }
        // Example: screen 1080, start 30, five items 200 wide, padding 20. The total is 30 + 1000
        // + 80 = 1110, which is more than 1080. visible = (1080 - 30 - 100) / 220 → 4. free = 1080
        // - 30 - 4.5 × 200 = 150, so the spacing is round(150 / 4) = 38. Four items and gaps plus
        // half an item then end at the screen edge.
        int visible = Math.max(1, (int) ((screenWidth - start - itemWidth / 2f) / (itemWidth + padding)));
        float free = screenWidth - start - (visible + 0.5f) * itemWidth;
        int grown = Math.round(free / visible);
        // Spacing never drops below padding, so tight screens keep at least the usual gap.
        return Math.max(padding, grown);
    }

    /**
     * Spacing of items {@code itemWidth} wide in a scrolling row as wide as the screen, so that the last visible
     * item shows by half.
     */
    public static int increaseDistance(int itemWidth) {
        Context context = getContext();
        int width = context != null ? context.getResources().getDisplayMetrics().widthPixels
                : Resources.getSystem().getDisplayMetrics().widthPixels;
        return rowSpacing(width, itemWidth);
    }

    static int rowSpacing(int screenWidth, int itemWidth) {
        // A non-positive item width, or items as wide as the screen or wider, get no spacing.
        if (itemWidth <= 0 || screenWidth <= itemWidth) {
            return 0;
        }
        // Example: screen 1080, items 200: 5.4 - 0.5 → 4 visible, spacing (1080 - 900) / 4 = 45.
        // Then 4 × 245 + 100 = 1080.
        int visible = Math.max(1, (int) (screenWidth / (float) itemWidth - 0.5f));
        return Math.max(0, Math.round((screenWidth - (visible + 0.5f) * itemWidth) / visible));
    }

    /**
     * Corrects a rectangle (fractions of the preview) laid out at aspect {@code previewAsp} for output at
     * {@code targetAsp}: the item keeps its own aspect {@code itemAsp} and its centre.
     */
    public static RectF correctionRatio(RectF rectF, float itemAsp, float targetAsp, float previewAsp) {
        if (rectF == null || targetAsp <= 0 || previewAsp <= 0 || itemAsp <= 0) {
            return rectF;
        }
        float cx = rectF.centerX();
        float cy = rectF.centerY();
        float w = rectF.width();
        // the item's height in target fractions follows from its width and aspect
        float h = w * targetAsp / itemAsp;
        if (h > 1) {
            w = w / h;
            h = 1;
        }
        // Keeps the old centre without clamping, so near an edge the result can reach outside
        // 0..1.
        return new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    /**
     * The part (fractions) of a media of aspect {@code mediaAsp} shown in a preview of aspect {@code previewAsp}
     * when it fills it, centred, inside {@code rect}.
     */
    public static RectF fixPreviewRect(float mediaAsp, float previewAsp, RectF rect) {
        // Works on a copy, so the caller's rectangle is never changed; a null rect stands for the
        // whole media.
        RectF result = new RectF(rect != null ? rect : new RectF(0, 0, 1, 1));
        if (mediaAsp <= 0 || previewAsp <= 0) {
            return result;
        }
        if (mediaAsp > previewAsp) {
            // Wider media: only the width is cut. Example: 16:9 media (1.778) in a square preview
            // with the full rect gives width 1 / 1.778 = 0.5625, so left 0.21875 and right
            // 0.78125. The media's central 56% then fills the square.
            float w = result.width() * previewAsp / mediaAsp;
            float cx = result.centerX();
            result.left = cx - w / 2;
            result.right = cx + w / 2;
        } else if (mediaAsp < previewAsp) {
            // Taller media: only the height is cut. Example: 9:16 media (0.5625) in a square gives
            // height 0.5625, top 0.21875. Equal aspects change nothing.
            float h = result.height() * mediaAsp / previewAsp;
            float cy = result.centerY();
            result.top = cy - h / 2;
            result.bottom = cy + h / 2;
        }
        return result;
    }

    public static boolean isImage(MediaObject media) {
        return media != null && media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
    }

    /** The filters a clip's adjust parameters make: its lookup, then one adjust filter, then the vignette. */
    public static List<VisualFilterConfig> getFilterList(IMediaParamImp param) {
        List<VisualFilterConfig> list = new ArrayList<>();
        // A null parameter set gives an empty list, so the clip gets no filters at all.
        if (param == null) {
            return list;
        }
        if (param.getLookupConfig() != null) {
            list.add(param.getLookupConfig());
        }
        // The adjust filter is always added, even when every value is 0. It takes the getters'
        // truncated ints, and exposure alone as a float.
        VisualFilterConfig adjust = new VisualFilterConfig(VisualFilterConfig.FILTER_ID_NORMAL);
        adjust.setBrightness(param.getBrightness())
                .setContrast(param.getContrast())
                .setSaturation(param.getSaturation())
                .setSharpen(param.getSharpen())
                .setTemperature(param.getTemperature())
                .setTint(param.getTintValue())
                .setHighlights(param.getHighlightsValue())
                .setShadows(param.getShadowsValue())
                .setExposure(param.getExposure())
                .setFade(param.getFade())
                .setGraininess(param.getGraininess())
                .setLightSensation(param.getLightSensation());
        list.add(adjust);
        // getVignette returns the truncated int, so any stored value strictly between -1 and 1
        // adds no vignette filter.
        if (param.getVignette() != 0) {
            list.add(new VisualFilterConfig(VisualFilterConfig.FILTER_ID_VIGNETTE).setDefaultValue(param.getVignette()));
        }
        return list;
    }

    /**
     * Makes {@code background} a blurred copy of {@code media} (same trim, time line and speed, muted) that fills
     * a {@code width} x {@code height} canvas; {@code blur} is the strength (0..1).
     */
    public static void backgroundBlur(MediaObject media, MediaObject background, float blur, int width, int height) {
        // Trim, timeline and speed are copied so the background plays frame for frame with the
        // clip; muting keeps its audio from doubling the clip's.
        background.setTimeRange(media.getTrimStart(), media.getTrimEnd());
        background.setTimelineRange(media.getTimelineFrom(), media.getTimelineTo());
        background.setSpeed(media.getSpeed());
        background.setAudioMute(true);
        // Only with known sizes is the clip rect set, cropping centred so the media fills the
        // canvas; otherwise it is left as it was.
        if (width > 0 && height > 0 && media.getWidth() > 0 && media.getHeight() > 0) {
            background.setClipRectF(fixPreviewRect(media.getWidth() * 1f / media.getHeight(), width * 1f / height,
                    new RectF(0, 0, 1, 1)));
        }
        background.setShowRectF(new RectF(0, 0, 1, 1));
        VisualFilterConfig.BlurConfig config =
                new VisualFilterConfig.BlurConfig(VisualFilterConfig.BlurConfig.BlurType.GAUSSIAN);
        // The strength is clamped to 0..1: 1.4 → 1, and -0.2 → 0.
        config.setDefaultValue(Math.max(0f, Math.min(1f, blur)));
        background.setBlurConfig(config);
    }

    public static void backgroundBlur(MediaObject media, MediaObject background, float blur, int width, int height,
                                      boolean apply) {
        backgroundBlur(media, background, blur, width, height);
    }

    /** Gives the scene a blurred copy of its clip as background. */
    public static void backgroundBlur(Scene scene) {
        if (scene == null || scene.getAllMedia().isEmpty()) {
            return;
        }
        // Only the scene's first media is used as the blur source.
        MediaObject media = scene.getAllMedia().get(0);
        try {
            MediaObject background = new MediaObject(media.getMediaPath());
            // The canvas has the clip's own size, so fixPreviewRect sees equal aspects and the
            // clip rect is the whole frame.
            backgroundBlur(media, background, 0.5f, media.getWidth(), media.getHeight());
            scene.setBackground(background);
        } catch (Exception e) {
            // Any failure while building the background leaves the scene with no background rather
            // than a partial one.
            scene.setBackground((MediaObject) null);
        }
    }

    /** A doodle is drawn by the engine; without its renderer no snapshot is made. */
    public static boolean getDoodleSnapshot(DoodleInfo info, String path, float ratio)
            throws com.alvaza.exception.InvalidArgumentException {
        return false;
    }

    /** Bytes of a file, or of all files under a folder. */
    public static long getFileOrFilesSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        return size(new File(path));
    }

    private static long size(File file) {
        // A missing path counts as 0 bytes.
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles returns null for an unreadable folder, which adds 0. Subfolders are summed by
        // recursion.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                total += size(f);
            }
        }
        return total;
    }

    /** Deletes a temporary file. */
    public static void cleanTempFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // Only regular files are deleted; folders and missing paths are left alone, and the
            // result of delete is not checked.
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    public static byte[] file2byte(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Both streams close through try-with-resources. Any IOException, a missing file included,
        // gives null. The whole file is held in memory.
        try (InputStream in = new FileInputStream(path); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the file, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeText2File(byte[] data, String path) {
        if (data == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are created first. If that fails, opening the stream throws, and
        // the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // An existing file at the path is overwritten, not appended to.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Refreshes the style configurations of a list of sticker styles. */
    public static void fixConfig(List<net.pelvovik.model.StyleInfo> styles) {
        if (styles == null) {
            return;
        }
        for (net.pelvovik.model.StyleInfo style : styles) {
            if (style != null && !TextUtils.isEmpty(style.mlocalpath)) {
                CommonStyleUtils.checkStyle(new File(style.mlocalpath), style);
            }
        }
    }
}
