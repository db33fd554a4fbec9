/*
 * Static helpers for the camera screens: building the ordered list of filter configs from one
 * media-parameter source, saving files to the gallery or out of app-private storage, mapping ratio
 * codes to aspect ratios, formatting durations, haptic feedback, a pulsing view animation and
 * app-store intents. buildFilterConfigs relies on applyFilterParams to copy the adjustment values,
 * and the ratio codes accepted by isRatioPortrait are the same codes resolved by getAspectRatio.
 * formatDuration writes through the shared formatBuilder and formatter pair, clearing the builder
 * first on each call. Most helpers hold no state of their own and need no call order.
 */
package net.dalrivio.camera.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InsertToGalleryUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.models.VisualFilterConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.dalrivio.camera.R;

public class CameraUtils {
    public static final String TAG = StringDecoder.decode("", "");
    /**
     * Shared output buffer for formatter; formatDuration empties it before each use so a result
     * never carries text from an earlier call.
     */
    public static final StringBuilder formatBuilder = new StringBuilder();
    public static final Formatter formatter;

    static {
        Locale locale = Locale.getDefault();
        formatter = new Formatter(formatBuilder, locale);
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns an empty list for a null source; otherwise the list starts with the lookup config
     * carrying the copied adjustment values, then an optional vignette config, then the beauty
     * config when one is set.
     */
    public static List<VisualFilterConfig> buildFilterConfigs(IMediaParamImp iMediaParamImp) {
        ArrayList arrayList = new ArrayList();
        if (iMediaParamImp == null) {
            return arrayList;
        }
        VisualFilterConfig visualFilterConfig = iMediaParamImp.getLookupConfig() != null ? iMediaParamImp.getLookupConfig() : null;
        // The default is captured before resetParams so the same value can be put back on the
        // returned config; with no lookup config it is NaN.
        float defaultValue = visualFilterConfig != null ? visualFilterConfig.getDefaultValue() : Float.NaN;
        if (visualFilterConfig != null) {
            visualFilterConfig.resetParams();
        }
        // With no lookup config this creates a new type-0 config, so the first list entry is
        // always present for a non-null source.
        VisualFilterConfig applyFilterParams = applyFilterParams(visualFilterConfig, iMediaParamImp);
        applyFilterParams.setDefaultValue(defaultValue);
        arrayList.add(applyFilterParams);
        // A vignette id of -1 means no vignette entry; any other id adds a config whose default
        // value is the vignette strength.
        if (iMediaParamImp.getVignetteId() != -1) {
            VisualFilterConfig visualFilterConfig2 = new VisualFilterConfig(65553);
            visualFilterConfig2.setDefaultValue(iMediaParamImp.getVignette());
            arrayList.add(visualFilterConfig2);
        }
        if (iMediaParamImp.getBeauty() != null) {
            arrayList.add(iMediaParamImp.getBeauty());
        }
        return arrayList;
    }

    public static String saveImageToGallery(Context context, String str) {
        Uri insertToGallery = InsertToGalleryUtils.insertToGallery(context, str, context.getString(R.string.app_name), AppDirectories.getPublicDir());
        // The gallery Uri string is returned only on API 29 and above when the insert produced a
        // Uri; otherwise the caller keeps the file path it passed in.
        return (insertToGallery == null || Build.VERSION.SDK_INT < 29) ? str : insertToGallery.toString();
    }

    /**
     * Only codes 4 and 5 count as portrait; getAspectRatio maps 5 to 1.7777778 and resolves 4 from
     * the screen shape.
     */
    public static boolean isRatioPortrait(int i) {
        return i == 4 || i == 5;
    }

    /**
     * Inverse of toMillis: 1500 becomes 1.5f.
     */
    public static float fromThousandths(int i) {
        return ((float) i) / 1000.0f;
    }

    public static <T extends View> T findView(View view, int i) {
        return view.findViewById(i);
    }

    /**
     * Takes the last six digits of System.nanoTime(), so the result lies in 0..999999; leading
     * zeros vanish in parseInt, e.g. a suffix "000123" gives 123.
     */
    public static int generateRandomId() {
        String valueOf = String.valueOf(System.nanoTime());
        int length = valueOf.length();
        return Integer.parseInt(valueOf.substring(length - 6, length));
    }

    /**
     * Copies twelve adjustment values from the source onto the config and returns that same
     * instance, so the caller's config is modified in place; the source must be non-null.
     */
    public static VisualFilterConfig applyFilterParams(VisualFilterConfig visualFilterConfig, IMediaParamImp iMediaParamImp) {
        if (visualFilterConfig == null) {
            visualFilterConfig = new VisualFilterConfig(0);
        }
        visualFilterConfig.setBrightness(iMediaParamImp.getBrightness());
        visualFilterConfig.setContrast(iMediaParamImp.getContrast());
        visualFilterConfig.setSaturation(iMediaParamImp.getSaturation());
        visualFilterConfig.setSharpen(iMediaParamImp.getSharpen());
        visualFilterConfig.setTemperature(iMediaParamImp.getTemperature());
        visualFilterConfig.setTint(iMediaParamImp.getTintValue());
        visualFilterConfig.setHighlights(iMediaParamImp.getHighlightsValue());
        visualFilterConfig.setShadows(iMediaParamImp.getShadowsValue());
        visualFilterConfig.setGraininess(iMediaParamImp.getGraininess());
        visualFilterConfig.setLightSensation(iMediaParamImp.getLightSensation());
        visualFilterConfig.setFade(iMediaParamImp.getFade());
        visualFilterConfig.setExposure(iMediaParamImp.getExposure());
        return visualFilterConfig;
    }

    /**
     * Null or empty paths are ignored, and the result of delete is not checked.
     */
    public static void deleteFileIfExists(String str) {
        if (!TextUtils.isEmpty(str)) {
            File file = new File(str);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public static Intent getMarketIntent(Context context) {
        return buildMarketIntent(context.getPackageName());
    }

    public static void startPulseAnimation(ImageView imageView) {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(imageView, StringDecoder.decode("", ""), new float[]{0.1f, 1.0f});
        // Repeat mode 2 is ValueAnimator.REVERSE and count -1 is INFINITE, so the property swings
        // 0.1 to 1.0 and back, one second per pass, until the animator is cancelled.
        ofFloat.setRepeatMode(2);
        ofFloat.setRepeatCount(-1);
        ofFloat.setDuration(1000);
        ofFloat.start();
    }

    public static void vibrate(Context context, int i) {
        Vibrator vibrator = (Vibrator) context.getSystemService(StringDecoder.decode("", ""));
        if (vibrator != null) {
            // A one-shot effect of i milliseconds at amplitude -1, which is
            // VibrationEffect.DEFAULT_AMPLITUDE.
            vibrator.vibrate(VibrationEffect.createOneShot(i, -1));
        }
    }

    /**
     * Only before API 29, a file under the parent of the external cache dir or the files dir is
     * copied to the DCIM dir under the same name, the original is deleted, and the new path is
     * returned; any other path comes back unchanged.
     */
    public static String copyOutOfPrivateDir(Context context, String str) {
        if (Build.VERSION.SDK_INT < 29) {
            try {
                if (str.startsWith(context.getExternalCacheDir().getParent()) || str.startsWith(context.getFilesDir().getParent())) {
                    File file = new File(str);
                    File file2 = new File(AppDirectories.getExternalDcimDir(), file.getName());
                    FileUtils.syncCopyFile(file, file2, null);
                    FileUtils.deleteAll(str);
                    LogUtil.d(TAG, StringDecoder.decode("", "") + str + StringDecoder.decode("", "") + file2.getAbsolutePath());
                    return file2.getAbsolutePath();
                }
                return str;
            } catch (RuntimeException unused) {
            }
        }
        return str;
    }

    /**
     * Truncates toward zero, so 1.9999f seconds gives 1999, not 2000.
     */
    public static int toMillis(float f) {
        return (int) (f * 1000.0f);
    }

    public static Intent buildMarketIntent(String str) {
        return new Intent(StringDecoder.decode("", ""), Uri.parse(StringDecoder.decode("", "") + str));
    }

    /**
     * Splits j milliseconds into hours, minutes, seconds and tenths; for j = 3723456 this gives 1
     * h, 2 min, 3 s and 4 tenths. Hours are shown when nonzero or when z forces them, and z2
     * appends the tenths.
     */
    public static String formatDuration(long j, boolean z, boolean z2) {
        int i = (int) (j / 1000);
        int i2 = (int) (j % 1000);
        int i3 = i % 60;
        int i4 = (i / 60) % 60;
        int i5 = i / 3600;
        // tenths of a second
        int i6 = i2 / 100;
        formatBuilder.setLength(0);
        if (i5 > 0 || z) {
            if (z2) {
                return formatter.format(StringDecoder.decode("", ""), Integer.valueOf(i5), Integer.valueOf(i4), Integer.valueOf(i3), Integer.valueOf(i6)).toString();
            }
            return formatter.format(StringDecoder.decode("", ""), Integer.valueOf(i5), Integer.valueOf(i4), Integer.valueOf(i3)).toString();
        }
        if (z2) {
            return formatter.format(StringDecoder.decode("", ""), Integer.valueOf(i4), Integer.valueOf(i3), Integer.valueOf(i6)).toString();
        }
        return formatter.format(StringDecoder.decode("", ""), Integer.valueOf(i4), Integer.valueOf(i3)).toString();
    }

    /**
     * Codes 0, 1, 2, 3 and 5 map to fixed ratios (2 to 0.75 and 3 to 1.3333334); code 4 and any
     * other code fall through to a value picked from the screen shape.
     */
    public static float getAspectRatio(int i, Context context) {
        if (i == 2) {
            return 0.75f;
        }
        if (i == 3) {
            return 1.3333334f;
        }
        if (i == 5) {
            return 1.7777778f;
        }
        if (i == 1) {
            return 1.0f;
        }
        if (i == 0) {
            return 0.0f;
        }
        // fall back to a ratio chosen from the screen's width/height
        DisplayMetrics metrics = CoreUtils.getMetrics();
        // Example: 1080x2340 gives 0.4615, below 0.5, so 0.53731346; 1080x2160 gives 0.5, below
        // 0.5294118, so 0.5504587; 1080x1920 gives 0.5625.
        float f = ((float) metrics.widthPixels) * 1.0f / ((float) metrics.heightPixels);
        if (f < 0.5f) {
            return 0.53731346f;
        }
        return f < 0.5294118f ? 0.5504587f : 0.5625f;
    }

    /**
     * A 10 ms pulse through vibrate.
     */
    public static void vibrateShort(Context context) {
        vibrate(context, 10);
    }
}
