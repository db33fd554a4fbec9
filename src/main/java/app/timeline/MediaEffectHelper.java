/*
 * Static helpers for a timeline editor. They size output frames from aspect ratios and encoder
 * limits, build the effect parameter list for each media object and attach it to its image
 * objects, apply alpha, and wrap storage and archive handling. The shared static state is prefs,
 * which initCoreData assigns; until then recordTimestamp and isRecordedAfter do nothing useful.
 * Effects flow from applyEffectsToImages through collectEffects, which calls convertEffects and
 * the key-frame builders, and end in ImageObject.setFilters. Core data is set up by initCoreData,
 * which unzips an archive into the AppStorage core data directory before handing that directory to
 * CoreInitChecker.
 */
package app.timeline;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Range;
import android.view.View;

import com.alvaza.BaseVirtual;
import com.alvaza.CoreHelper;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.modal.AudioParams;
import com.alvaza.internal.editor.modal.MediaInfo2;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.BlurKeyframe;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MattingStrokeObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.VisualFilterConfigKeyFrame;
import com.alvaza.utils.Log;
import com.alvaza.utils.MiscUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MediaEffectHelper {
    /**
     * Tag passed to every log call in this class.
     */
    private static final String TAG = "AlvaZaUtils";
    /**
     * Null until initCoreData assigns it. While it is null, isRecordedAfter returns false and
     * recordTimestamp writes nothing.
     */
    public static SharedPreferences prefs;

    /**
     * True when the time stored under key is at or after timestamp. A missing key reads as 0, so
     * only timestamps of 0 or less pass. Example: with 1000 stored, 900 gives true and 1100 gives
     * false.
     */
    public static boolean isRecordedAfter(String key, long timestamp) {
        if (prefs != null) {
            long t = prefs.getLong(key, 0);
            return timestamp <= t;
        }
        return false;
    }

    /**
     * Reads the DATA column of the first row of the query. Returns null when the cursor is null or
     * has no rows. The finally block closes the cursor even when getColumnIndexOrThrow throws.
     */
    public static String getFilePathFromUri(Context context, Uri selectedImage,
                                            String selection, String[] selectionArgs) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(selectedImage, filePathColumn,
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cursor.getString(columnIndex);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Renders the view at its current width and height into a new ARGB_8888 bitmap.
     * Bitmap.createBitmap rejects a zero side, so the view must already have a non-zero size.
     */
    public static Bitmap captureView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        view.layout(0, 0, w, h);
        view.draw(c);

        return bmp;
    }

    /**
     * Delegates to AppStorage to delete the files whose names start with these two prefixes.
     */
    public static void clearWatermarkFiles() {
        AppStorage.deleteFilesWithPrefix("watermark_");
        AppStorage.deleteFilesWithPrefix("sub_");
    }

    /**
     * Fills in a size only when one of its sides is zero, using size.min() as the base side. If
     * min() gives 720, ratio 1.5 yields 1080x720 and ratio 0.5 yields 720x1440.
     */
    public static void computeSizeByRatio(float ratio, boolean isHard, BaseVirtual.Size size) {
        if (size.width == 0 || size.height == 0) {
            int maxSide;
            if (ratio >= 1) {
                maxSide = size.min();
                size.height = maxSide;
                size.width = (int) (ratio * maxSide);
            } else {
                maxSide = size.min();
                size.height = (int) (maxSide / ratio);
                size.width = maxSide;
            }
            // Aligns only in hard mode; the ternary inside this branch always picks 8, so width
            // aligns to 8 and height to 2. Outside hard mode the computed values stay unaligned.
            if (isHard) {
                size.width = alignTo(size.width, isHard ? 8 : 2);
                size.height = alignTo(size.height, 2);
            }
        }
    }

    public static void applyImageAlpha(float alpha, boolean blendEnable, ImageObject io) {
        // Alpha below 1 always passes true to io.setBlendEnabled. Only opaque images pass blendEnable through.
        if (alpha < 1.0f) {
            io.setBlendEnabled(true);
        } else {
            io.setBlendEnabled(blendEnable);
        }
        // Converts alpha to the transparency percentage described at alphaToTransparency and
        // applies it before io is marked changed.
        applyAlphaFilter(io, alpha);
        io.setChanged(true);
    }

    public static String getCachePath() {
        return AppStorage.getCachePath();
    }

    /**
     * Extracts every entry of zipFile under dstDir. When dstDir is null, the destination is the
     * zip path with its last extension removed, e.g. /a/data.zip becomes /a/data; that path must
     * contain a dot, since lastIndexOf returns -1 and substring then throws.
     */
    public static void unzip(File zipFile, File dstDir) throws IOException {
        String dstDirCanonicalPath;
        if (dstDir == null) {
            String zipPath = zipFile.getAbsolutePath();
            int end = zipPath.lastIndexOf(".");
            zipPath = zipPath.substring(0, end);
            dstDir = new File(zipPath);
        }
        ZipFile zipF = new ZipFile(zipFile);
        Enumeration<?> entries = zipF.entries();
        if (entries == null) {
            return;
        }
        // Computed once so that each entry's resolved path can be checked against it as a prefix.
        dstDirCanonicalPath = dstDir.getCanonicalPath();
        InputStream in = null;
        OutputStream out = null;
        try {
            while (entries.hasMoreElements()) {
                File file;
                final ZipEntry entry = (ZipEntry) (entries.nextElement());
                String zipName = entry.getName();
                file = new File(dstDir, zipName);
                // Entry names containing ../ are logged and skipped rather than extracted.
                if (zipName.contains("../")) {
                    Log.e(TAG, "unzip:  SecurityException  zipName: " + zipName);
                    continue;
                }
                // Resolves the target path and skips any entry whose canonical path does not start
                // with the destination's canonical path.
                String canonicalPath = file.getCanonicalPath();
                if (!canonicalPath.startsWith(dstDirCanonicalPath)) {
                    Log.e(TAG, "unzip:  SecurityException : " + file.getAbsolutePath() + " canonicalPath:" + canonicalPath + " dstDirCanonicalPath:" + dstDirCanonicalPath);
                    continue;
                }
                // A directory entry only has its directory created through FileUtils.buildFile;
                // nothing is copied.
                if (entry.isDirectory()) {
                    FileUtils.buildFile(file, true);
                    continue;
                }
                File f = FileUtils.buildFile(file, false);
                in = zipF.getInputStream(entry);
                // The entry is rewritten only when available() differs from the length of the file
                // already on disk; when they match, the stream is closed and the existing file is
                // kept.
                if (in.available() != f.length()) {
                    out = new BufferedOutputStream(new FileOutputStream(f));
                    byte[] buff = new byte[8196];
                    int len;
                    // Copies with an 8196-byte buffer until read returns -1.
                    while ((len = in.read(buff, 0, 8196)) >= 0) {
                        out.write(buff, 0, len);
                    }
                    out.flush();
                    // The output is closed and nulled after each entry, so the finally block does
                    // not close it a second time.
                    out.close();
                    out = null;
                } else {
                    in.close();
                    in = null;
                }
            }
        } finally
        {

            // Closes whichever stream is still open when the loop ends or throws.
            if (in != null) {
                in.close();
                in = null;
            }

            if (out != null) {
                out.close();
                out = null;
            }
        }
    }

    /**
     * Rounds toward negative infinity from the float's exact binary value: 1.239f gives 1.23 and
     * -1.231f gives -1.24. NaN is returned unchanged. Infinity makes the BigDecimal constructor
     * throw NumberFormatException, which is caught, and 0.01f is returned.
     */
    public static float roundFloat(float value, int newScale) {
        if (Float.isNaN(value)) {
            return value;
        }
        try {
            BigDecimal b = new BigDecimal(value);
            return b.setScale(newScale, BigDecimal.ROUND_FLOOR).floatValue();
        } catch (Exception e) {
            return 0.01f;
        }
    }

    /**
     * Maps a normalized point into the rectangle's pixel space. Example: (0.5, 0.25) in
     * Rect(100,200,300,600) maps to (200, 300). Returns null if either argument is null.
     */
    public static PointF mapPointToRect(PointF inpoint, Rect rect) {
        if (inpoint == null || rect == null) {
            return null;
        }
        return new PointF(rect.left + inpoint.x * rect.width(), rect.top + inpoint.y * rect.height());
    }

    /**
     * Stores the current epoch millis under key. commit writes synchronously, so isRecordedAfter
     * sees the value as soon as this returns.
     */
    public static void recordTimestamp(String key) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putLong(key, System.currentTimeMillis());
                editor.commit();
            }
        }
    }

    /**
     * maxLimit is clamped to [176, 3840]. If either side exceeds it, the longer side becomes the
     * limit and the other side is scaled by the same ratio, then both are aligned to 2. Example:
     * 1920x1080 with limit 1280 gives 1280x720. Sizes within the limit are copied as they are,
     * without alignment. A null rect does nothing.
     */
    public static void fitWithinLimit(int w, int h, Rect rect, int maxLimit) {
        if (rect != null) {
            int maxSide = Math.max(176, Math.min(3840, maxLimit));
            if (w > maxSide || h > maxSide) {
                int max = Math.max(w, h);
                float ratio = maxSide / (max + 0f);
                int retW, retH;
                if (w >= h) {
                    retW = maxSide;
                    retH = (int) (ratio * h);

                } else {
                    retW = (int) (ratio * w);
                    retH = maxSide;
                }
                rect.set(0, 0, MiscUtils.alignValue(retW, 2), MiscUtils.alignValue(retH, 2));
            } else {
                rect.set(0, 0, w, h);
            }
        }
    }

    /**
     * Appends one or more params per EffectInfo in list order, skipping filter id -1. An invalid
     * range (start not before end, or end not positive) yields a bare param with range 0,0.
     * Without key frames the info builds itself. With key frames, EffectKeyFrameBuilder gets end
     * minus start, e.g. 5 - 2 = 3.
     */
    public static void convertEffects(List<EffectInfo> effectInfos, List<VisualM.EffectParams> list) {
        for (int i = 0, size = effectInfos.size(); i < size; i++) {
            EffectInfo f = effectInfos.get(i);
            if (f.getFilterId() != -1) {
                if (!(f.getStartTime() < f.getEndTime() && f.getEndTime() > 0)) {
                    VisualM.EffectParams e = new VisualM.EffectParams();
                    e.id = f.getFilterId();
                    e.setRange(0, 0);
                    list.add(e);
                } else {
                    List mKeyFrames = f.getKeyFrames();
                    if (mKeyFrames == null
                            || mKeyFrames.size() == 0) {
                        list.add(f.build());
                    } else {
                        List<VisualM.EffectParams> params = EffectKeyFrameBuilder.build(f.getFilterId(), mKeyFrames, f.getEndTime() - f.getStartTime());
                        list.addAll(params);
                    }
                }
            }
        }
    }

    /**
     * Sets size so that its short side is minSize, aligned, and its long side is at most
     * minSize*16/9. Returns ratio when it is positive; otherwise it returns the aspect of the
     * first media of the first scene that has any.
     */
    public static float fitSizeToScenes(List<Scene> scenes, float ratio, BaseVirtual.Size size, boolean isHard) {
        // Falls back to 540 when size.min() is not positive.
        int minSize = size.min() > 0 ? size.min() : 540;
        float aspect;
        // 没有可用媒体时返回传入的比例
        float result = ratio;
        if (ratio > 0) {
            aspect = ratio;
        } else {
            // Only the first scene with media is examined, and both branches below end the loop
            // after it.
            aspect = 1.0f;
            for (Scene scene : scenes) {
                if (scene.getAllMedia().size() == 0) {
                    continue;
                }
                MediaObject mediaObject = scene.getAllMedia().get(0);
                // A non-zero show angle uses width over height, inverted when checkIsLandRotate is
                // true. Otherwise an angle of 90 or 270 swaps the sides.
                if (mediaObject.getShowAngle() != 0) {
                    ratio = (float) mediaObject.getWidth() / (float) mediaObject.getHeight();
                    if (mediaObject.checkIsLandRotate()) {
                        ratio = 1f / ratio;
                    }
                    aspect = ratio;
                    result = aspect;
                    break;
                }

                if (mediaObject.getAngle() == 90 || 270 == mediaObject.getAngle()) {
                    aspect = ((float) mediaObject.getHeight()) / ((float) mediaObject.getWidth());

                } else {
                    aspect = (float) mediaObject.getWidth() / (float) mediaObject.getHeight();
                }
                result = aspect;
                break;
            }
        }
        // Example: minSize 720 gives maxSize floor(720*16/9) = 1280.
        minSize = alignTo(minSize, isHard ? 8 : 2);
        int maxSize = (int) Math.floor(minSize * (16 / 9f));
        // Portrait aspects are inverted so both branches below work with an aspect of at least 1
        // and swap the sides back when setting size.
        boolean isPortrait = aspect < 1;
        if (isPortrait) {
            aspect = 1f / aspect;
        }

        // Narrower than 16:9: the long side is round(minSize*aspect), capped at maxSize, and ratio
        // is reused to hold it. Example: 4/3 at 720 gives 960x720, or 720x960 for portrait.
        if (aspect < (16 / 9f)) {
            ratio = Math.round(minSize * aspect);
            ratio = Math.min(ratio, maxSize);
            if (isPortrait) {
                size.set(minSize, (int) ratio);
            } else {
                size.set((int) ratio, minSize);
            }
        } else {
            // At 16:9 or wider, the long side is maxSize and the short side is shrunk. Example:
            // aspect 2.0 at 720 gives 1280x640.
            ratio = Math.round(maxSize / aspect);
            if (isPortrait) {
                size.set((int) ratio, maxSize);
            } else {
                size.set(maxSize, (int) ratio);
            }
        }

        // Final alignment: width to 8 in hard mode, otherwise 2; height always to 2.
        size.width = alignTo(size.width, isHard ? 8 : 2);
        size.height = alignTo(size.height, 2);
        return result;
    }

    public static Rect buildRectSize(float aspectRatio, Rect inputRect) {
        return MiscUtils.buildSize(aspectRatio, inputRect);
    }

    /**
     * Probes the file, filling the video and, if requested, the audio configuration plus a
     * description. A positive result is divided by 1000 (12500 becomes 12.5); zero or a negative
     * code is returned unchanged.
     */
    public static float getEnhancedDuration(String strFile, VideoConfig videoCfg,
                                            boolean isEnhancedAudio) {

        MediaInfo2 vparams = null;
        AudioParams aparams = null;

        if (videoCfg != null) {
            vparams = videoCfg.getVideoConfiguration();

            // Audio parameters are only probed when isEnhancedAudio is set; a config without them
            // gets a new AudioParams.
            if (isEnhancedAudio) {
                aparams = videoCfg.getAudioConfiguration();
                if (aparams == null)
                    aparams = new AudioParams();
            }
        }

        // One-element array that probeMediaInfo fills with the description.
        String[] strDescription = new String[1];
        int duration = EnhanceVideoEditor.probeMediaInfo(
                strFile, vparams, aparams, strDescription, false);

        if (videoCfg != null) {
            videoCfg.setVideoDescription(strDescription[0]);
        }

        // aparams can be non-null only inside the videoCfg != null branch, so videoCfg is non-null
        // here.
        if (isEnhancedAudio && aparams != null) {
            videoCfg.setAudioEncodingParameters(aparams.getChannels(), aparams.getSampleRate(), aparams.getBitRate());
        }

        return duration > 0 ? (duration / 1000f) : duration;
    }

    /**
     * Measures with UNSPECIFIED so the view takes its own preferred size, lays it out at the
     * origin, captures it and writes a PNG at quality 100, but only when external storage is
     * mounted. Every failure ends in the catch block, so the method returns normally whether or
     * not the file was written.
     */
    public static void saveViewAsPng(View v, String desFile) {
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap bmpWaterMark = captureView(v);

        try {
            String state = Environment.getExternalStorageState();

            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File desFileObj = new File(desFile);
                FileOutputStream fos1 = new FileOutputStream(desFileObj);
                bmpWaterMark.compress(Bitmap.CompressFormat.PNG, 100, fos1);
                fos1.flush();
                fos1.close();

            } else {
                throw new Exception("水印文件创建失败!");
            }
        } catch (Exception e) {
        }

        v.destroyDrawingCache();
    }

    public static String getTempDirPath() {
        return AppStorage.getTempDirPath();
    }

    /**
     * Passes the transparency percentage computed by alphaToTransparency, along with -1, -1 and
     * true, to setTransparency.
     */
    public static void applyAlphaFilter(VisualM vm, float alpha) {
        vm.setTransparency(-1, -1, alphaToTransparency(alpha), true);
    }

    /**
     * Maps alpha to a transparency percentage: 1 gives 0, 0.25 gives 75, 0 gives 100. Alpha above
     * 1 clamps to 0; there is no upper clamp, so -0.5 gives 150.
     */
    public static int alphaToTransparency(float alpha) {
        return Math.max(0, (int) (100f - alpha * 100f));
    }

    /**
     * Accepts every code at or above RESULT_SUCCESS, plus the fixed negative codes listed and the
     * export-cancel code.
     */
    public static boolean isAcceptableResult(int resultCode) {
        if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
            return true;
        }
        return resultCode == -2
                || resultCode == -401
                || resultCode == -4
                || resultCode == -9
                || resultCode == -7
                || resultCode == -10
                || resultCode == -11
                || resultCode == BaseVirtual.WHAT_EXPORT_CANCEL;
    }

    /**
     * Returns true when the size falls outside what the AVC encoder reports, and aligns the size
     * for the chosen path. Defaults are a 176x176 minimum and 1280*720 pixels. With reported
     * capabilities, the pixel limit is (maxSide/16*9)*maxSide with integer division first, e.g.
     * 4096 gives 2304*4096 = 9437184.
     */
    public static boolean fixOutputSize(BaseVirtual.Size inout, boolean isHard) {
        int minWidth = 176, minHeight = 176;
        int maxPixels = 1280 * 720;
        MediaCodecInfo.VideoCapabilities caps = VideoConfig.getEncoderVideoCapabilities(MediaFormat.MIMETYPE_VIDEO_AVC);
        if (caps != null) {
            Range<Integer> widthRange = caps.getSupportedWidths();
            Range<Integer> heightRange = caps.getSupportedHeights();
            LogUtil.d(TAG, "fixOutputSize," + isHard + " Support range: " + widthRange + "*" + heightRange + " src:" + inout);
            try {
                minWidth = widthRange.getLower();
                minHeight = heightRange.getLower();

                int maxPixel = Math.min(7680,
                        Math.max(widthRange.getUpper(), heightRange.getUpper()));
                maxPixels = maxPixel / 16 * 9;
                maxPixels *= maxPixel;
            } catch (RuntimeException e) {
            }
        }
        //尺寸超出编码器支持范围时，采用软件模式
        int srcWidth = alignTo(inout.width, isHard ? 8 : 2);
        int srcHeight = alignTo(inout.height, 2);
        // The decision uses the unaligned input. Example: 1080x1920 against the default
        // 921600-pixel limit gives 2073600, so the result is true.
        boolean isSW = inout.width < minWidth
                || inout.height < minHeight
                || (inout.width * inout.height > maxPixels);
        // Hardware path: width aligned to 8 in hard mode, otherwise 2. Software path: both sides
        // aligned to 2.
        if (!isSW) {
            inout.width = srcWidth;
            inout.height = srcHeight;
            LogUtil.i(TAG, "fixOutputSize, HW" + inout);
        } else {
            inout.width = alignTo(inout.width, 2);
            inout.height = alignTo(inout.height, 2);
            LogUtil.w(TAG, "fixOutputSize, SW" + inout);
        }
        return isSW;
    }

    /**
     * Looks up a system class by name through reflection. It is consulted only when the class's
     * loader has a null parent, and then the string from its static getter is compared with the
     * expected brand. Any exception gives false.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildExClass.getMethod("getOsBrand");
            ClassLoader loader = buildExClass.getClassLoader();
            if (loader != null && loader.getParent() == null) {
                return "harmony".equals(getOsBrand.invoke(buildExClass));
            }
        } catch (Exception e) {
            // ignored
        }
        return false;
    }

    /**
     * Appends effects in a fixed order: anti-shake, chroma key, filters, media-level filter key
     * frames, panorama, matting stroke, correction, blur, then the effect infos. Several of these
     * may add a global feather and turn on blending for both mo and io.
     */
    public static void collectEffects(MediaObject mo, float aspect, ImageObject io, List<VisualM.EffectParams> list) {
        VisualFilterConfig.AntiShake antiShakeConfig = mo.getShakeConfig();
        if (antiShakeConfig != null) {// 防抖
            VisualM.EffectParams params = antiShakeConfig.build();
            // Feather rule: background visible, keep-aspect fit mode, aspect at least 0.7, display
            // aspect floored to 2 decimals plus 0.05 below aspect, and a global feather that is
            // not NaN. Example: aspect 1.0 with display 0.5625 gives 0.61 < 1.0, so the rule
            // passes.
            if (mo.isBackgroundVisiable()
                    && mo.getAspectRatioFitMode() != null
                    && mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO
                    && aspect >= 0.7
                    && roundFloat(mo.getDisAspectRatio(0), 2) + 0.05f < aspect
                    && !Float.isNaN(CoreHelper.getGlobalFilterFeatherX())) {
                // 默认显示边框 且只对分屏比例在0.7以上的对象生效
                params.put("feather", CoreHelper.getGlobalFilterFeatherX());//恢复珊格
                mo.setBlendEnabled(true);
                io.setBlendEnabled(true);
            }
            list.add(params);
        }

        VisualFilterConfig.ChromaKey chromaKeyConfig = mo.getChromaKey();
        // The filter list is read before the chroma branch. With chroma set, the media's own
        // filters still follow; without chroma and with no filters, a single local default
        // VisualFilterConfig(0) is used and is not stored on mo.
        List<VisualFilterConfig> filterList = mo.getFilterList();
        if (chromaKeyConfig != null) {//绿幕
            VisualM.EffectParams chrmakey = chromaKeyConfig.build();
            // Chroma and the later filter and blur cases also require their own featherX to be
            // NaN, so an explicit feather is not overwritten.
            if (mo.isBackgroundVisiable()
                    && mo.getAspectRatioFitMode() != null
                    && mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO
                    && (aspect >= 0.7
                    && roundFloat(mo.getDisAspectRatio(0), 2) + 0.05f < aspect && Float.isNaN(chromaKeyConfig.getFeatherX()))
                    && !Float.isNaN(CoreHelper.getGlobalFilterFeatherX())) {
                // 默认显示边框 且只对分屏比例在0.7以上的对象生效
                chrmakey.put("feather", CoreHelper.getGlobalFilterFeatherX());//恢复珊格
                mo.setBlendEnabled(true);
                io.setBlendEnabled(true);
            }
            list.add(chrmakey);
        } else if (filterList == null || filterList.size() == 0) {
            // 没有滤镜时加入默认滤镜
            filterList = new ArrayList<>();
            VisualFilterConfig filterConfig = new VisualFilterConfig(0);
            filterList.add(filterConfig);
        }

        if (filterList != null) {
            VisualFilterConfig filterConfig;
            // A filter with key frames expands through KeyFrameUtils over the media duration; any
            // other filter contributes one built param.
            for (int i = 0; i < filterList.size(); i++) {
                filterConfig = filterList.get(i);
                List<VisualFilterConfigKeyFrame> frames=filterConfig.getKeyFrames();
                if(filterConfig.getKeyFrames()!=null&& filterConfig.getKeyFrames().size()>0){
                    list.addAll(KeyFrameUtils.buildKeyFrames(frames, mo.getDuration(),filterConfig));
                }else {
                    VisualM.EffectParams filter = filterConfig.build();
                    if (mo.isBackgroundVisiable()
                            && mo.getAspectRatioFitMode() != null
                            && mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO
                            && aspect >= 0.7
                            && roundFloat(mo.getDisAspectRatio(0), 2) + 0.05f < aspect
                            && Float.isNaN(filterConfig.getFeatherX())
                            && !Float.isNaN(CoreHelper.getGlobalFilterFeatherX())) {
                        // 默认显示边框 且只对分屏比例在0.7以上的对象生效
                        filter.put("feather", CoreHelper.getGlobalFilterFeatherX());//恢复珊格
                        mo.setBlendEnabled(true);
                        io.setBlendEnabled(true);
                    }
                    list.add(filter);
                }

             }

        }
        // Media-level key frames are expanded against a default VisualFilterConfig(0).
        List<VisualFilterConfigKeyFrame> mFrames= mo.getFilterConfigKeyFrames();
        if(mFrames!=null&&mFrames.size()>0){
            list.addAll(KeyFrameUtils.buildKeyFrames(mFrames, mo.getDuration(),new VisualFilterConfig(0)));
        }

        VisualFilterConfig.Panorama panorama = mo.getPanoramaConfig();
        if (panorama != null) {// 全景
            VisualM.EffectParams pa = panorama.build();
            if (mo.isBackgroundVisiable()
                    && mo.getAspectRatioFitMode() != null
                    && mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO
                    && aspect >= 0.7
                    && roundFloat(mo.getDisAspectRatio(0), 2) + 0.05f < aspect
                    && !Float.isNaN(CoreHelper.getGlobalFilterFeatherX())) {
                // 默认显示边框 且只对分屏比例在0.7以上的对象生效
                pa.put("feather", CoreHelper.getGlobalFilterFeatherX());//恢复珊格
                mo.setBlendEnabled(true);
                io.setBlendEnabled(true);
            }
            list.add(pa);
        }

        MattingStrokeObject matting = mo.getMattingStrokeObject();//抠图描边
        // A matting stroke always turns on blending, whatever the feather rule gives.
        if (null != matting) {
            mo.setBlendEnabled(true);
            io.setBlendEnabled(true);
            list.add(matting.build());
        }
        VisualFilterConfig.Correction cor = mo.getCorrection();//修补
        if (null != cor) {
            list.add(cor.build());
        }

        VisualFilterConfig.BlurConfig blur = mo.getBlurConfig();//模糊
        if (null != blur) {
            List<BlurKeyframe> frames = blur.getFrameList();
            // Each blur key frame before the media end becomes a segment from its own time to the
            // next frame's time, converted to ms. The last segment runs to the media end and
            // interpolates toward a frame built from the blur's base type, center, intensity and
            // inner radius. Example: frames at 0 s and 2 s in a 5 s clip give [0,2000] and
            // [2000,5000].
            if (frames != null && frames.size() > 0) {
                //处理模糊和关键帧都有的
                int duration = MiscUtils.s2ms(mo.getDuration());
                BlurKeyframe nextFrame;
                for (int i = 0; i < frames.size(); i++) {
                    BlurKeyframe frame = frames.get(i);
                    int atTime = MiscUtils.s2ms(frame.getAtTime());
                    // Frames at or after the media end produce no segment.
                    if (atTime < duration) {
                        if (i < frames.size() - 1) {
                            nextFrame = frames.get(i + 1);
                        } else {
                            nextFrame = new BlurKeyframe(blur.getBlurType());
                            nextFrame.setCenterPointF(blur.getCenterPointF())
                                    .setIntensity(blur.getIntensity())
                                    .setInnerRadius(blur.getInnerRadius());
                        }
                        VisualM.EffectParams params = frame.build(nextFrame);
                        params.setRange(atTime, i == frames.size() - 1 ? duration : MiscUtils.s2ms(nextFrame.getAtTime()));
                        params.id = blur.getId();
                        list.add(params);
                        if (nextFrame.getAtTime() == duration) {
                            break;
                        }
                    }
                }
            } else {
                VisualM.EffectParams pa = blur.build();
                if (mo.isBackgroundVisiable()
                        && mo.getAspectRatioFitMode() != null
                        && mo.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO
                        && aspect >= 0.7
                        && roundFloat(mo.getDisAspectRatio(0), 2) + 0.05f < aspect
                        && Float.isNaN(blur.getFeatherX())
                        && !Float.isNaN(CoreHelper.getGlobalFilterFeatherX())) {
                    // 默认显示边框 且只对分屏比例在0.7以上的对象生效
                    pa.put("feather", CoreHelper.getGlobalFilterFeatherX());//恢复珊格
                    mo.setBlendEnabled(true);
                    io.setBlendEnabled(true);
                }
                list.add(pa);
            }
        }
        // Effect infos are appended last, through convertEffects.
        ArrayList<EffectInfo> effectInfos = mo.getEffectInfos();
        if (effectInfos != null) {
            convertEffects(effectInfos, list);
        }

    }

    public static void applyEffectsToImages(MediaObject mo, float aspect, List<ImageObject> visuals) {
        if (visuals == null || mo == null) {
            return;
        }
        for (ImageObject io : visuals) {
            if (io == null) {
                continue;
            }
            // aspect is floored to 2 decimals before the feather comparisons in collectEffects.
            aspect = MediaEffectHelper.roundFloat(aspect, 2);
            // When getMediaTypeValue() returns 2, effects go through EffectApplier instead of the list built here.
            if (mo.getInternalObj().getMediaTypeValue() == 2) {
                EffectApplier.applyImageEffects(mo, io, MiscUtils.s2ms(mo.getDuration()));
            } else {
                // Each image object gets its own new list, built by collectEffects and then handed
                // to setFilters.
                ArrayList<VisualM.EffectParams> list = new ArrayList<VisualM.EffectParams>(); //visual拥有的所有的effectparams
                collectEffects(mo, aspect, io, list);
                io.setFilters(list);
            }
        }
    }

    /**
     * Uses the media's own alpha and blend flag, following the rule in applyImageAlpha.
     */
    public static void applyObjectAlpha(MediaObject mo, ImageObject io) {
        applyImageAlpha(mo.getAlpha(), mo.isBlendEnabled(), io);
    }

    public static String getOutputDirPath() {
        return AppStorage.getOutputDirPath();
    }

    /**
     * Sets rect to the largest size with the source ratio that fits the bounds. Example: 1920x1080
     * in 1000x1000 gives 1000x562.
     */
    public static void fitRectInBounds(int w, int h, Rect rect, int boundW, int boundH) {
        if (rect != null) {
            float srcRatio = (w) / (float) (h);
            float boundRatio = (boundW) / (float) (boundH);
            if (srcRatio > boundRatio) {
                rect.set(0, 0, boundW, (int) (boundW / srcRatio));
            } else {
                rect.set(0, 0, (int) (boundH * srcRatio), boundH);
            }
        }
    }

    /**
     * Same alpha and blend rule as applyImageAlpha, applied to a group.
     */
    public static void applyGroupAlpha(MediaObject mo, MGroup mVideo) {
        float alpha = mo.getAlpha();
        if (alpha < 1.0f) {
            mVideo.setBlendEnabled(true);
        } else {
            mVideo.setBlendEnabled(mo.isBlendEnabled());
        }
        applyAlphaFilter(mVideo, alpha);
        mVideo.setChanged(true);
    }

    /**
     * Converts a normalized rect to pixels in place. Example: (0.1, 0.2, 0.5, 1.0) in
     * Rect(0,0,1000,500) becomes (100, 100, 500, 500).
     */
    public static void mapRectToRect(RectF inputRect, Rect bound) {
        if (inputRect == null || bound == null) {
            return;
        }
        int w = bound.width();
        int h = bound.height();
        inputRect.set(bound.left + inputRect.left * w, bound.top + inputRect.top * h,
                bound.left + inputRect.right * w, bound.top + inputRect.bottom * h);
    }

    /**
     * Unchecked cast: a wrong target type is only detected, as ClassCastException, where the
     * caller uses the result.
     */
    public static <T> T castTo(Object other) {
        @SuppressWarnings("unchecked") T newType = (T) other;
        return newType;
    }

    /**
     * Looks up the AppStorage editor path on each call. The field is public and not final, so
     * callers can replace it.
     */
    public static EditorUtils.PathProvider pathProvider = new EditorUtils.PathProvider() {
        @Override
        public String getPath() {
            return AppStorage.getEditorPath();
        }
    };

    /**
     * Assigns prefs and initializes AppStorage first, because getCoreDataDir relies on it. With
     * replace set, only a flag is raised and nothing is loaded. Otherwise, a missing archive or an
     * IOException during unzip leads to loading with null instead of the core data directory.
     */
    public static void initCoreData(Context context, String fnDel, File fzip, boolean replace) throws IllegalAccessException {
        File pathDel = fnDel == null ? null : new File(fnDel);
        prefs = context.getSharedPreferences("coreData", Context.MODE_PRIVATE);
        AppStorage.init(context, pathDel);
        if (replace) {
            CoreInitChecker.replaced = true;
        } else {
            if (fzip == null || !fzip.exists()) {
                CoreInitChecker.load(context, null);
                return;
            }
            try {
                MediaEffectHelper.unzip(fzip, new File(AppStorage.getCoreDataDir()));
                CoreInitChecker.load(context, AppStorage.getCoreDataDir());
            } catch (IOException e) {
                CoreInitChecker.load(context, null);
            }
        }
    }

    /**
     * Does nothing when anim is null. Media type 2 gets image effects with the internal duration
     * in ms; other types get mask effects with both the media duration and the internal ms
     * duration.
     */
    public static void applyMask(MediaObject mo, VisualM anim) {
        if (anim != null) {
            if (mo.getInternalObj().getMediaTypeValue() == 2) {
                EffectApplier.applyImageEffects(mo, anim, mo.getInternalObj().getDurationMs());
            } else {
                EffectApplier.applyMaskEffects(mo, mo.getMaskObject(), mo.getDuration(), anim, mo.getInternalObj().getDurationMs());
            }
        }
    }

    /**
     * Delegates to MiscUtils.alignValue; every alignment in this class goes through this method or
     * that call.
     */
    public static int alignTo(int size, int stride) {
        return MiscUtils.alignValue(size, stride);
    }

    /**
     * Returns the current value of the pathProvider field.
     */
    public static EditorUtils.PathProvider getPathProvider() {
        return pathProvider;
    }
}
