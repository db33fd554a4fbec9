package app.timeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaCodecInfo;
import android.net.Uri;
import android.view.View;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.models.MaskObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.UriUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The engine's shared helpers for the timeline: the working folders, the alpha, filters and mask
 * of a clip pushed onto its images, output sizes, and small number and file tools.
 */
public final class AlvaZaUtils {
    /** The effect id (and filter layer) of the opacity filter. */
    public static final int ALPHA_FILTER_ID = 65547;
    /** The filter layer a clip's mask goes to. */
    public static final int MASK_LAYER = 65549;
    /** The shorter side of an output size made from a ratio alone. */
    private static final int DEFAULT_SHORT_SIDE = 540;
    private static final String STAMP_SUFFIX = ".stamp";

    private AlvaZaUtils() {
    }

    // ---- folders ----

    /** Sets up the working folders under the app's files folder. */
    public static void initCoreData(Context context, String key, File pluginKitDir, boolean externalLibrary) {
        AppStorage.init(context, null);
    }

    public static EditorUtils.PathProvider getPathProvider() {
        return AppStorage::getCoreDataDir;
    }

    public static String getTempDirPath() {
        return AppStorage.getTempDirPath();
    }

    public static String getOutputDirPath() {
        return AppStorage.getOutputDirPath();
    }

    /** Deletes the watermark pictures left in the temporary folder. */
    public static void clearWatermarkFiles() {
        AppStorage.deleteFilesWithPrefix("watermark");
    }

    /** Records now as the time the output named name was made. */
    public static void recordTimestamp(String name) {
        File stamp = new File(getOutputDirPath(), name + STAMP_SUFFIX);
        try (FileOutputStream out = new FileOutputStream(stamp)) {
            out.write(Long.toString(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    /** Whether the time recorded for name is not before time (ms); false when none is recorded. */
    public static boolean isRecordedAfter(String name, long time) {
        File stamp = new File(getOutputDirPath(), name + STAMP_SUFFIX);
        if (!stamp.isFile()) {
            return false;
        }
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(stamp.toPath());
            return Long.parseLong(new String(bytes, StandardCharsets.UTF_8).trim()) >= time;
        } catch (IOException | NumberFormatException e) {
            return false;
        }
    }

    /** The file path of a content or file uri, or null. */
    public static String resolveUriPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        return UriUtils.getUriLegacyPath(context, uri);
    }

    /** Draws the view into a picture and saves it as PNG at path; false when that fails. */
    public static boolean saveViewAsPng(View view, String path) {
        if (view == null || path == null) {
            return false;
        }
        int w = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
        int h = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        if (w <= 0 || h <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            view.draw(new Canvas(bitmap));
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    // ---- numbers and sizes ----

    /** value rounded half up to the given number of decimals. */
    public static float roundFloat(float value, int decimals) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        return new java.math.BigDecimal(Float.toString(value))
                .setScale(Math.max(0, decimals), java.math.RoundingMode.HALF_UP).floatValue();
    }

    /** Whether an export or editor result code means success (0 or more). */
    public static boolean isAcceptableResult(int code) {
        return code >= 0;
    }

    /** The largest rect of the aspect centred in bound. */
    public static Rect buildRectSize(float aspect, Rect bound) {
        return MiscUtils.buildSize(aspect, bound);
    }

    /** A rect of 0..1 shares of rect, turned into rect's pixels in place. */
    public static void mapRectToRect(RectF shares, Rect rect) {
        EditorUtils.mapRectToRect(shares, rect);
    }

    /**
     * The media's duration in seconds, filling config's video information from it; the
     * engine's error code (0 or below) when it cannot be read.
     */
    public static float getEnhancedDuration(String path, VideoConfig config, boolean actualPlayDuration) {
        int ms = EnhanceVideoEditor.probeMedia(path, config != null ? config.getVideoConfiguration() : null, null);
        return ms > 0 ? ms / 1000f : ms;
    }

    /**
     * Sets size from the ratio: the shorter side is the size's current shorter side, or 540.
     * Ratio 16/9 on an empty size gives 960x540.
     */
    public static void computeSizeByRatio(float ratio, boolean hwEncoder, EnhanceVideoEditor.Size2 size) {
        if (ratio <= 0) {
            return;
        }
        int side = Math.min(size.width, size.height) > 0 ? Math.min(size.width, size.height) : DEFAULT_SHORT_SIDE;
        if (ratio >= 1) {
            size.width = Math.round(side * ratio);
            size.height = side;
        } else {
            size.width = side;
            size.height = Math.round(side / ratio);
        }
        if (hwEncoder) {
            size.width = EditorUtils.floorToMultiple(size.width, 16);
            size.height = EditorUtils.floorToMultiple(size.height, 16);
        }
    }

    /**
     * Makes both sides even (at least 2). With the hardware encoder, returns true when it cannot
     * encode that size, so the caller turns it off.
     */
    public static boolean fixOutputSize(EnhanceVideoEditor.Size2 size, boolean hwEncoder) {
        size.width = Math.max(2, size.width / 2 * 2);
        size.height = Math.max(2, size.height / 2 * 2);
        if (!hwEncoder) {
            return false;
        }
        MediaCodecInfo.VideoCapabilities caps = VideoConfig.getEncoderVideoCapabilities("video/avc");
        return caps == null || !caps.isSizeSupported(size.width, size.height);
    }

    /**
     * Sizes outSize for the scenes: the ratio is fixedRatio when above 0, else the first clip's
     * width/height; then as computeSizeByRatio, sides rounded down to 16 when round16.
     *
     * @return the ratio used, 0 when there is none
     */
    public static float fitSizeToScenes(List<Scene> scenes, float fixedRatio, BaseVirtual.Size outSize, boolean round16) {
        float ratio = fixedRatio;
        if (ratio <= 0 && scenes != null) {
            for (Scene scene : scenes) {
                List<MediaObject> media = scene.getAllMedia();
                if (media != null && !media.isEmpty() && media.get(0).getWidth() > 0 && media.get(0).getHeight() > 0) {
                    ratio = media.get(0).getWidth() / (float) media.get(0).getHeight();
                    break;
                }
            }
        }
        if (ratio <= 0) {
            return 0;
        }
        computeSizeByRatio(ratio, round16, outSize);
        return ratio;
    }

    // ---- what a clip pushes onto its images ----

    /** Sets the visual's opacity (0 to 1) as its opacity filter. */
    public static void applyAlphaFilter(VisualM visual, float alpha) {
        if (visual == null) {
            return;
        }
        VisualM.EffectParams params = new VisualM.EffectParams();
        params.id = ALPHA_FILTER_ID;
        params.put("alpha", Math.max(0f, Math.min(1f, alpha)));
        visual.setFilterParams(ALPHA_FILTER_ID, params);
    }

    /** The clip's opacity on its group. */
    public static void applyGroupAlpha(MediaObject media, MGroup group) {
        applyAlphaFilter(group, media.getAlpha());
    }

    /** The clip's opacity on one of its images. */
    public static void applyObjectAlpha(MediaObject media, VisualM image) {
        applyAlphaFilter(image, media.getAlpha());
    }

    /** The clip's mask on the image or group that shows it; nothing when it has no mask. */
    public static void applyMask(MediaObject media, VisualM target) {
        MaskObject mask = media.getMaskObject();
        if (target == null || mask == null) {
            return;
        }
        target.setFilterParams(MASK_LAYER, mask.build());
    }

    /** The clip's filters, opacity and mask on each of its images. */
    public static void applyEffectsToImages(MediaObject media, float outputRatio, List<ImageObject> images) {
        if (images == null) {
            return;
        }
        List<VisualFilterConfig> filters = media.getFilterList();
        for (ImageObject image : images) {
            if (image == null) {
                continue;
            }
            if (filters != null) {
                for (int i = 0; i < filters.size(); i++) {
                    image.applyFilterAt(i, filters.get(i).build(), i == 0);
                }
            }
            applyObjectAlpha(media, image);
            applyMask(media, image);
        }
    }
}
