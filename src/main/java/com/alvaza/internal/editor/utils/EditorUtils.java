/*
 * Stateless helpers for the editor core, plus three volatile settings that init writes: the log
 * flag read by EditorLog, and the path provider and app files folder that getDataDir falls back
 * on. The path helpers tell content uris from file paths, and getImageRotation relies on that to
 * choose between the content resolver and a file read. The speed-curve methods share speedAt and
 * the same 1000-slice sum, so the length and the time mapping agree with each other.
 */
package com.alvaza.internal.editor.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alvaza.models.SpeedCurvePoint;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Helpers of the editor core: paths and content uris, mime types, angles, sizes and the length
 * of a clip played on a speed curve.
 */
public final class EditorUtils {
    /**
     * Defaults to false, so debug and info logs stay off until init runs.
     */
    private static volatile boolean logEnabled;
    private static volatile PathProvider pathProvider;
    private static volatile File dataDir;

    private EditorUtils() {
    }

    /**
     * Tells the core where its working folder is.
     */
    public interface PathProvider {
        /** The folder the core keeps its data in. */
        String getPath();
    }

    /**
     * logEnabled and pathProvider are always overwritten, a null provider included; dataDir
     * changes only when a context is given, so init with a null context keeps the old folder.
     */
    public static void init(Context context, boolean debug, PathProvider provider) {
        logEnabled = debug;
        pathProvider = provider;
        if (context != null) {
            // The application context's folder is preferred, falling back to the given context's
            // own when it has no application context.
            dataDir = context.getApplicationContext() != null
                    ? context.getApplicationContext().getFilesDir() : context.getFilesDir();
        }
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    /** The core's working folder: the provider's path, else the app's files folder. */
    public static String getDataDir() {
        // Read once into a local so the null check and the call use the same provider, even if
        // init runs meanwhile.
        PathProvider provider = pathProvider;
        String path = provider != null ? provider.getPath() : null;
        // An empty provider path counts as none and falls through to the files folder, then to an
        // empty string before init.
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        return dataDir != null ? dataDir.getAbsolutePath() : "";
    }

    /** "versionName/versionCode/targetSdk" of the app, for the core's log. */
    public static String getAppInfo(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo app = context.getApplicationInfo();
            // The three values are joined with slashes, e.g. 2.1/45/33; a missing ApplicationInfo
            // gives 0 as the last part.
            return info.versionName + "/" + info.versionCode + "/" + (app != null ? app.targetSdkVersion : 0);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A content uri given as text, or null when source is a plain path. */
    public static Uri getContentUri(String source) {
        if (source == null || !source.startsWith("content://")) {
            return null;
        }
        return Uri.parse(source);
    }

    /** Any uri with a scheme, or null. */
    public static Uri parseUri(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Uri uri = Uri.parse(text);
        // A plain path such as /sdcard/a.mp4 parses with no scheme, so it gives null.
        return uri.getScheme() == null ? null : uri;
    }

    /**
     * A path the core can open: a file uri becomes its path, an "asset://" or "file:///android_asset/"
     * prefix stays, anything else is returned as it is.
     */
    public static String resolvePath(Context context, String source) {
        if (source == null) {
            return null;
        }
        if (source.startsWith("file://") && !source.startsWith("file:///android_asset/")) {
            String path = Uri.parse(source).getPath();
            // When the uri yields no path, the source text is returned unchanged.
            return path != null ? path : source;
        }
        return source;
    }

    /** The mime type from the source's extension, or "" when unknown. */
    public static String getMimeType(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        int dot = source.lastIndexOf('.');
        int slash = source.lastIndexOf('/');
        // A dot before the last slash is part of a folder name, e.g. /a.b/clip, so there is no
        // extension.
        if (dot < 0 || dot < slash) {
            return "";
        }
        // Lowercased with Locale.ROOT so CLIP.MP4 looks up mp4 whatever the default locale is.
        String ext = source.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "" : type;
    }

    /** The rotation in degrees that a picture's EXIF data asks for (0 when none). */
    public static int getImageRotation(Context context, String source) {
        try {
            ExifInterface exif;
            // Content uris are read through the content resolver; all other sources are opened as
            // files through resolvePath.
            Uri uri = getContentUri(source);
            if (uri != null && context != null) {
                // The stream is closed once ExifInterface has read it in its constructor.
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    if (in == null) {
                        // A null stream from the resolver counts as no rotation.
                        return 0;
                    }
                    exif = new ExifInterface(in);
                }
            } else {
                exif = new ExifInterface(resolvePath(context, source));
            }
            // Only the three plain rotations map to degrees; mirrored or transposed orientations
            // and a missing tag give 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            // Any read or parse failure yields 0 instead of an exception.
            return 0;
        }
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** An angle in degrees as the core keeps it: in [0, 360). */
    public static float encodeAngle(float degrees) {
        // Java's % keeps the dividend's sign, e.g. -90 % 360 = -90, so negatives are lifted by 360
        // to 270; 450 becomes 90.
        float a = degrees % 360f;
        return a < 0 ? a + 360f : a;
    }

    /** A 3D rotation in degrees as the core keeps it: radians. */
    public static float encodeDegrees(float degrees) {
        // E.g. 180 becomes about 3.1416; decodeDegrees reverses it within float rounding.
        return (float) Math.toRadians(degrees);
    }

    /** Back from {@link #encodeDegrees(float)}. */
    public static float decodeDegrees(float radians) {
        return (float) Math.toDegrees(radians);
    }

    /** value rounded down to a multiple of stride (at least stride). */
    public static int alignTo(int value, int stride) {
        // A stride of 1, 0 or a negative number leaves value as it is.
        if (stride <= 1) {
            return value;
        }
        // E.g. 1000 with 16 gives 992; 10, 0 or a negative value gives 16, never less than stride.
        return Math.max(stride, value / stride * stride);
    }

    /** value rounded down to a multiple of multiple (0 stays 0). */
    public static int floorToMultiple(int value, int multiple) {
        if (multiple <= 1) {
            return value;
        }
        // Integer division truncates toward zero, so negatives move up: -20 with 16 gives -16.
        return value / multiple * multiple;
    }

    public static boolean supportsLongStatFs() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Whether the preview may run above 30 frames per second. */
    public static boolean isHighFrameRateSupported() {
        // Android 11, API 30, and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * How long a clip of sourceMs lasts when played on the speed curve: the curve's points give
     * the speed at a share of the clip (timeFactor 0 to 1), straight lines between them, and the
     * time is the integral of 1 / speed.
     *
     * @return milliseconds
     */
    public static long getSpeedCurveDuration(List<SpeedCurvePoint> curve, long sourceMs) {
        if (curve == null || curve.isEmpty() || sourceMs <= 0) {
            // No curve or a non-positive length means speed 1 throughout, so the length comes back
            // unchanged.
            return sourceMs;
        }
        // Midpoint rule over 1000 equal slices of the clip: each slice adds its width divided by
        // the speed at its middle. E.g. constant speed 2 sums to 0.5, so 10000 ms plays in 5000
        // ms.
        final int steps = 1000;
        double total = 0;
        for (int i = 0; i < steps; i++) {
            double t = (i + 0.5) / steps;
            double speed = speedAt(curve, t);
            // Speed is clamped to at least 0.001 so a zero or negative point cannot divide by
            // zero; such a slice counts as 1000 times its length.
            total += (1.0 / steps) / Math.max(speed, 1e-3);
        }
        return Math.round(total * sourceMs);
    }

    /** The same as {@link #getSpeedCurveDuration(List, long)}. */
    public static long getCurveDuration(List<SpeedCurvePoint> curve, long sourceMs) {
        return getSpeedCurveDuration(curve, sourceMs);
    }

    /**
     * The source time (ms) reached after playMs of playback on the curve, for a source of
     * sourceMs. Past the curve's end this is sourceMs.
     */
    public static long getCurveSourceTime(List<SpeedCurvePoint> curve, long sourceMs, long playMs) {
        if (curve == null || curve.isEmpty() || sourceMs <= 0) {
            // Without a curve, playback and source run 1:1, so playMs is the source time.
            return playMs;
        }
        // Uses the same slices as getSpeedCurveDuration, adding up each slice's playing time until
        // playMs falls inside one, then interpolating within that slice.
        final int steps = 1000;
        double played = 0;
        for (int i = 0; i < steps; i++) {
            double t = (i + 0.5) / steps;
            double stepPlay = sourceMs / (double) steps / Math.max(speedAt(curve, t), 1e-3);
            if (played + stepPlay >= playMs) {
                double part = stepPlay <= 0 ? 0 : (playMs - played) / stepPlay;
                // E.g. speed 2, sourceMs 10000, playMs 1000: each slice plays 5 ms, slice 199 ends
                // at 1000 ms with part 1, giving (199 + 1) * 10 = 2000 ms.
                return Math.round((i + part) * sourceMs / steps);
            }
            played += stepPlay;
        }
        // Reached only when playMs is longer than the whole curve's playing time.
        return sourceMs;
    }

    /**
     * Expects a non-empty curve ordered by timeFactor; the speed holds at the first point's value
     * before it and at the last point's value after it.
     */
    private static double speedAt(List<SpeedCurvePoint> curve, double t) {
        SpeedCurvePoint first = curve.get(0);
        if (t <= first.timeFactor) {
            return first.speed;
        }
        for (int i = 1; i < curve.size(); i++) {
            SpeedCurvePoint a = curve.get(i - 1);
            SpeedCurvePoint b = curve.get(i);
            if (t <= b.timeFactor) {
                double span = b.timeFactor - a.timeFactor;
                // Two points at the same timeFactor give span 0; k = 1 then takes the later
                // point's speed.
                double k = span <= 0 ? 1 : (t - a.timeFactor) / span;
                // E.g. points at 0 with speed 1 and at 1 with speed 3 give 1.5 at t = 0.25.
                return a.speed + (b.speed - a.speed) * k;
            }
        }
        return curve.get(curve.size() - 1).speed;
    }

    /** A point given as shares (0 to 1) of rect, in rect's pixels. */
    public static PointF mapPointToRect(PointF point, Rect rect) {
        if (point == null || rect == null) {
            // With a null point or rect the point is returned as given; otherwise a new PointF is
            // built, e.g. (0.5, 0.5) in (100, 0, 300, 200) gives (200, 100).
            return point;
        }
        return new PointF(rect.left + point.x * rect.width(), rect.top + point.y * rect.height());
    }

    /** A rect given as shares (0 to 1) of rect, turned into rect's pixels in place. */
    public static void mapRectToRect(RectF shares, Rect rect) {
        if (shares == null || rect == null) {
            return;
        }
        // All four values are computed from the old shares before set writes them, so no edge
        // mixes old and new values.
        shares.set(rect.left + shares.left * rect.width(), rect.top + shares.top * rect.height(),
                rect.left + shares.right * rect.width(), rect.top + shares.bottom * rect.height());
    }

    /** The largest rect of aspect ratio (width / height) centred in size. */
    public static Rect buildRectSize(float ratio, Rect size) {
        // Returns a new Rect and leaves size untouched; a non-positive ratio or an empty size
        // returns the copy as it is.
        Rect out = new Rect(size);
        if (ratio <= 0 || size.width() <= 0 || size.height() <= 0) {
            return out;
        }
        float current = size.width() / (float) size.height();
        // When size is wider than ratio it keeps full height and trims and centres the width, e.g.
        // ratio 1 in 1920 by 1080 at the origin gives (420, 0, 1500, 1080); otherwise it keeps
        // full width and trims the height.
        if (current > ratio) {
            int w = Math.round(size.height() * ratio);
            int left = size.left + (size.width() - w) / 2;
            out.set(left, size.top, left + w, size.bottom);
        } else {
            int h = Math.round(size.width() / ratio);
            int top = size.top + (size.height() - h) / 2;
            out.set(size.left, top, size.right, top + h);
        }
        return out;
    }
}
