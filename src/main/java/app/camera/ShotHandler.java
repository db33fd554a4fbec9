/*
 * Turns captured image bytes into saved image files. takePicture decodes the bytes, rotates them
 * by the EXIF angle and optionally mirrors them through mirrorRotate. saveResults then sets
 * face-shaping points from the callback's landmarks, renders the filter list with a VirtualVideo
 * snapshot, and writes an unfiltered preview and a filtered file through saveBitmap, which
 * rescales to the requested size. Bitmaps that are no longer needed are recycled on
 * ThreadPoolUtils background tasks after writing. filterFailed carries the filter outcome from
 * saveResults to takePicture's return value, so these calls must not interleave on one instance.
 */
package app.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.Callback;
import com.alvaza.recorder.modal.FilterParam;
import com.alvaza.utils.MiscUtils;

import java.util.List;

import capture.PendingShot;

/**
 * 处理拍照数据：旋转、镜像、滤镜并保存图片
 */
public class ShotHandler {

    public PendingShot params;
    /**
     * Filter settings taken from params.filterParam at construction; takePicture hands them to
     * saveResults, where applyFaceAdjust may set or clear their face adjustments.
     */
    public FilterParam faceAdjustment;
    public Context context;

    /**
     * 是否要水平镜像
     */
    public boolean mirror;

    /**
     * Set by saveResults when filtering returned null, so nothing was written to filePath.
     */
    private boolean filterFailed;


    public ShotHandler(Context context, PendingShot params, boolean mirror) {
        this.context = context;
        this.params = params;
        this.faceAdjustment = params.filterParam;
        this.mirror = mirror;

    }

    /**
     * Writes srcBitmap to file, first rescaling through scaleBitmap unless it already has
     * params.width x params.height. Only the scaled copy is recycled here, in the background;
     * srcBitmap stays owned by the caller.
     */
    public static void saveBitmap(PendingShot params, Bitmap srcBitmap, String file) {
        long temp = System.currentTimeMillis();
        Bitmap dstBitmap = null;
        if (params.width == srcBitmap.getWidth() && params.height == srcBitmap.getHeight()) {
            dstBitmap = srcBitmap;
        } else {
            dstBitmap = scaleBitmap(params.width, params.height, srcBitmap);

        }
        PictureSizeSelector.saveImage(file, dstBitmap, params.quality);

        LogUtil.d("ShotHandler", "saveFile:" + srcBitmap.getWidth() + "*" + srcBitmap.getHeight() + " dst:" + params.width + "*" + params.height + " saveFile:"
                + (System.currentTimeMillis() - temp)
                + " ms," + file);

        if (dstBitmap != null && dstBitmap != srcBitmap) {

            final Bitmap finalDstBitmap = dstBitmap;
            ThreadPoolUtils.executeEx(() -> safeRecycle(finalDstBitmap));
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        bitmap.recycle();
    }

    /**
     * Used for background recycling: a RuntimeException from recycle is logged rather than thrown
     * out of the task.
     */
    public static void safeRecycle(Bitmap finalDstBitmap) {
        try {
            finalDstBitmap.recycle();
        } catch (RuntimeException e) {
            LogUtil.w("ShotHandler", "saveFile: " + e);
        }
    }

    /**
     * 等比缩放bitmap
     */
    public static Bitmap scaleBitmap(int dstWidth, int dstHeight,
                                      Bitmap srcBitmap) {

        // The output has exactly dstWidth x dstHeight pixels in the source's config. The source
        // region that fixClipRect chooses for that ratio is stretched onto it, and bitmap
        // filtering smooths the scaling.
        Bitmap dstBitmap = Bitmap.createBitmap(dstWidth, dstHeight,
                srcBitmap.getConfig());

        Canvas canvas = new Canvas(dstBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Rect dst = new Rect(0, 0, dstBitmap.getWidth(), dstBitmap.getHeight());
        Rect crop = new Rect();
        MiscUtils.fixClipRect((float) (dstBitmap.getWidth())
                / dstBitmap.getHeight(), srcBitmap.getWidth(),
                srcBitmap.getHeight(), crop);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(srcBitmap, crop, dst, paint);
        return dstBitmap;
    }

    /**
     * bitmapDst must be non-null. bitmapRaw is skipped when null or when it is the same object as
     * bitmapDst. That happens when applyFilters gets no configs and returns its input, and the
     * check keeps one bitmap from being recycled twice.
     */
    public static void recycleBoth(Bitmap bitmapRaw, Bitmap bitmapDst) {
        if (bitmapRaw != bitmapDst
                && bitmapRaw != null) {// 两个地址不相同，才需要回收
            bitmapRaw.recycle();
        }

        bitmapDst.recycle();
    }

    /**
     * Face points are set on filterParam before getAllConfigs is read, so the filter list reflects
     * them. Filtering runs only when filePath is set, and the preview is written from the
     * unfiltered bitmap even when filtering fails.
     */
    public final void saveResults(Bitmap bitmapDst, FilterParam filterParam) {
        Bitmap bitmapFilter = null;
        if (!TextUtils.isEmpty(params.filePath)) {
            applyFaceAdjust(filterParam, bitmapDst);

            bitmapFilter = applyFilters(context, bitmapDst, filterParam.getAllConfigs());

        }
        // An empty filePath leaves this false even though nothing is filtered.
        filterFailed = bitmapFilter == null && !TextUtils.isEmpty(params.filePath);

        if (!TextUtils.isEmpty(params.previewPath)) {

            saveBitmap(params, bitmapDst, params.previewPath);
        }

        if (bitmapFilter != null && !TextUtils.isEmpty(params.filePath)) {

            saveBitmap(params, bitmapFilter, params.filePath);
        }
        Bitmap finalBitmapFilter = bitmapFilter;
        // Recycling waits until both saves have returned; both bitmaps are freed here, so callers
        // must not use bitmapDst afterwards.
        ThreadPoolUtils.executeEx(() -> recycleBoth(finalBitmapFilter, bitmapDst));

    }


    /**
     * Rotates first and then mirrors horizontally, so the flip applies to the already rotated
     * image; a 90-degree turn of a 4000x3000 bitmap gives 3000x4000. With angle 0 and no mirroring
     * the input object itself comes back, which takePicture checks before recycling it.
     */
    public final Bitmap mirrorRotate(Bitmap bitmapRaw, int angle, boolean mirror) {
        long temp = System.currentTimeMillis();
        Bitmap bitmapTemp = null;

        Matrix matrix = new Matrix();
        if (angle != 0) {
            matrix.postRotate(angle);
        }

        if (mirror) {// 水平方向上翻转
            matrix.postScale(-1.0f, 1.0f);
        }


        if (mirror || angle != 0) {
            bitmapTemp = Bitmap.createBitmap(bitmapRaw, 0, 0,
                    bitmapRaw.getWidth(), bitmapRaw.getHeight(),
                    matrix, true);
            LogUtil.i("ShotHandler", "mirrorAngle: "
                    + "angle:" + angle + " " +
                    (System.currentTimeMillis() - temp) + " dst:"
                    + bitmapTemp.getWidth() + "*"
                    + bitmapTemp.getHeight() + " src:" + bitmapRaw.getWidth() + "*" + bitmapRaw.getHeight());
        } else {
            bitmapTemp = bitmapRaw;
        }
        return bitmapTemp;
    }

    /**
     * 用回调得到的脸部关键点（至少106个）设置美颜参数；关键点不足或没有回调时清除美颜参数
     */
    public final void applyFaceAdjust(FilterParam filterParam, Bitmap bitmapRaw) {
        VisualFilterConfig.FaceAdjustment faceAdjustment = filterParam.getFaceAdjustment();
        VisualFilterConfig.FaceAdjustmentExtra faceAdjustmentExtra = filterParam.getFaceAdjustmentExtra();


        float proportion = bitmapRaw.getWidth() * 1.0f / bitmapRaw.getHeight();


        if (faceAdjustment != null || faceAdjustmentExtra != null) {
            Callback callback = params.callback;

            if (callback != null) {
                PointF[] pointF = callback.getFaceAdjust(bitmapRaw);
                // The highest landmark index read below is 105, so at least 106 points are needed.
                if (pointF == null || pointF.length < 106) {
                    filterParam.clearFaceAdjustments();
                    return;
                }

                // Copies only the array; the PointF objects stay shared with the callback's
                // result.
                PointF[] mPointF = new PointF[pointF.length];
                System.arraycopy(pointF, 0, mPointF, 0, pointF.length);

                // 获得脸部轮廓数据
                if (faceAdjustment != null) {

                    // Twelve landmarks in a fixed order for setFacePoints; changing an index or a
                    // position changes which point the adjustment receives.
                    final int POINT_COUNT = 12;
                    PointF[] src = new PointF[POINT_COUNT];
                    // 面部轮廓
                    src[0] = mPointF[4];
                    src[1] = mPointF[16];
                    src[2] = mPointF[28];
                    src[3] = mPointF[46];

                    src[4] = mPointF[104];
                    src[5] = mPointF[105];

                    src[6] = mPointF[0];
                    src[7] = mPointF[32];
                    src[8] = mPointF[7];
                    src[9] = mPointF[26];
                    src[10] = mPointF[12];
                    src[11] = mPointF[21];

                    faceAdjustment.setFacePoints(src);
                }


                if (faceAdjustmentExtra != null) {
                    // Six groups (two of four points, one of two, three of six) plus the single
                    // points 16, 98 and 102 are passed in this argument order.
                    PointF[][] pointdata = new PointF[6][];
                    pointdata[0] = new PointF[]{mPointF[0], mPointF[4], mPointF[8], mPointF[13]};
                    pointdata[1] = new PointF[]{mPointF[33], mPointF[28], mPointF[25], mPointF[20]};
                    pointdata[2] = new PointF[]{mPointF[47], mPointF[51]};

                    pointdata[3] = new PointF[]{mPointF[55], mPointF[54], mPointF[53], mPointF[52], mPointF[57], mPointF[56]};
                    pointdata[4] = new PointF[]{mPointF[58], mPointF[59], mPointF[60], mPointF[61], mPointF[62], mPointF[63]};

                    pointdata[5] = new PointF[]{mPointF[84], mPointF[86], mPointF[88], mPointF[90], mPointF[92], mPointF[94]};

                    faceAdjustmentExtra.setFacePoints(proportion, pointdata[0], pointdata[1], mPointF[16], pointdata[2],
                            pointdata[3], pointdata[4], pointdata[5], mPointF[98], mPointF[102]);
                }
            } else {
                filterParam.clearFaceAdjustments();
            }
        }


    }


    public String takePicture(byte[] data) {
        long temp = System.currentTimeMillis();
        // rotation % 360 keeps the angle below a full turn. The decoded bitmap is recycled in the
        // background only when mirrorRotate made a new one, and saveResults recycles the rotated
        // bitmap.
        int rotation = PictureSizeSelector.getExifRotation(data);
        Bitmap bitmapRaw = BitmapFactory.decodeByteArray(data, 0, data.length);
        Bitmap bitmapTemp = mirrorRotate(bitmapRaw, rotation % 360, mirror);
        if (bitmapRaw != bitmapTemp) {
            ThreadPoolUtils.executeEx(() -> recycleBitmap(bitmapRaw));
        }
        LogUtil.i("ShotHandler", "takePicture: " + rotation + ", decodeByteArray:" + (System.currentTimeMillis() - temp) + " ms"
                + " src:" + bitmapTemp.getWidth() + "*" + bitmapTemp.getHeight());
        saveResults(bitmapTemp, faceAdjustment);
        // Returns params.filePath even when it is empty; returns null when filtering failed and
        // nothing was saved there.
        return filterFailed ? null : params.filePath;
    }


    /**
     * With no filter configs the input bitmap itself is returned, not a copy. Otherwise the bitmap
     * becomes the only media of a one-scene VirtualVideo, and a snapshot with Color.BLACK as
     * background colour is drawn into a new ARGB_8888 bitmap of the media's size.
     */
    public final Bitmap applyFilters(Context context, Bitmap bitmap,
                                List<VisualFilterConfig> filterConfigs) {
        if (filterConfigs == null || filterConfigs.size() == 0) {
            return bitmap;
        }
        long temp = System.currentTimeMillis();
        Bitmap outBitmap = null;
        // A new VirtualVideo is created for each call and released in the finally block, whether
        // or not rendering succeeds.
        VirtualVideo virtualVideo = new VirtualVideo();
        try {

            MediaObject obj = new MediaObject(bitmap);
            obj.enableHighQuality(true);
            // Limits the longer side to the image's own longer side, e.g. 4000 for 3000x4000.
            int bestSize = obj.getWidth() > obj.getHeight() ? obj.getWidth() : obj.getHeight();
            obj.setMaxSideLimited(bestSize);

            int size = filterConfigs.size();
            for (int i = 0; i < size; i++) {
                LogUtil.i("ShotHandler", "processFilter: " + i + "/" + size + " " + filterConfigs.get(i));
            }
            obj.changeFilterList(filterConfigs);

            Scene scene = VirtualVideo.createScene();
            scene.addMedia(obj);
            virtualVideo.addScene(scene);
            outBitmap = Bitmap.createBitmap(obj.getWidth(), obj.getHeight(),
                    Bitmap.Config.ARGB_8888);
            boolean isChange = virtualVideo.getSnapshot(context, 1f, outBitmap,
                    false, true, Color.BLACK);

            // isChange only decides the log line; outBitmap is returned either way.
            if (isChange) {
                LogUtil.i("ShotHandler", "processFilter: "
                        + " " + (System.currentTimeMillis() - temp) + " size:" + outBitmap.getWidth() + "*" + outBitmap.getHeight());
            }

        } catch (InvalidArgumentException e) {
            // A null result makes saveResults set filterFailed and skip writing filePath.
            LogUtil.w("ShotHandler", "processFilter: " + e);
            outBitmap = null;
        } finally {
            // 释放资源【必须】
            virtualVideo.release();
        }
        return outBitmap;
    }
}
