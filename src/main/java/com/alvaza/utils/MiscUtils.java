/*
 * Static helpers for clip and display rectangle math, point geometry, tracing an alpha bitmap into
 * an outline, bitmap sampling and decoding, and checks on files and assets, plus calls passed on
 * to MediaEffectHelper and MediaFrameExtractor. The fixClipRect overloads that take a Rect,
 * fixClipAlignValue and the fixShowRect variants write into a rect the caller supplies, while
 * buildSize, buildSizeInPreview and zoomRectF return new objects. Many of the rectangle methods
 * are static synchronized, so they run one at a time on the class lock. Decoding helpers without a
 * Context use the editor context from CoreConfigStore and open content or file paths through the
 * content resolver before falling back to plain paths.
 */
package com.alvaza.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.graphics.Path;
import com.alvaza.graphics.Region;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.MediaObject2;
import com.alvaza.models.MediaObject;

import app.timeline.CoreConfigStore;
import com.alvaza.utils.internal.MediaEffectHelper;
import com.alvaza.utils.internal.MediaFrameExtractor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MiscUtils {

    /**
     * 按区域的宽高比计算裁剪区域
     *
     * @param ratioRect 提供宽高比的区域,为空时不处理
     * @param w         宽
     * @param h         高
     * @param clipRef   输入clip,输出时会被赋值,但是不会new 对象.
     */
    public static void fixClipRect(RectF ratioRect, int w, int h, Rect clipRef) {
        // A null or empty ratioRect leaves clipRef unchanged; the + 0f forces float division, so a
        // 16x9 rect yields 1.777 rather than 1.
        if (ratioRect != null && !ratioRect.isEmpty()) {
            fixClipRect(ratioRect.width() / (ratioRect.height() + 0f), w, h, clipRef);
        }
    }

    /**
     * 按宽高比计算裁剪区域
     *
     * @param old     宽高比
     * @param w       宽
     * @param h       高
     * @param clipRef 输入clip,输出时会被赋值,但是不会new 对象.
     */
    public static void fixClipRect(float old, int w, int h, Rect clipRef) {
        fixClipRect(old, w, h, clipRef, false);
    }

    /**
     * 按宽高比计算裁剪区域
     *
     * @param old     宽高比
     * @param w       宽
     * @param h       高
     * @param clipRef 输入clip,输出时会被赋值,但是不会new 对象.
     * @param align16 是否将裁剪宽度调整为16的倍数
     */
    public static synchronized void fixClipRect(float old, int w, int h, Rect clipRef,
                                                boolean align16) {

        // computeClipRect writes the ratio-fitted clip into clipRef first; the alignment below
        // only adjusts that result.
        MediaObject2.computeClipRect(w, h, old, clipRef);
        if (align16) {

            final int cw = clipRef.width();

            // A width that is not a multiple of 16 is widened to the next multiple, split across
            // both sides: width 100 gives cw16 112 and c 12, left moves out by 12, then the offset
            // shifts both edges right by 6, so each side grows by 6.
            if (cw % 16 != 0) {

                final int cw16 = (cw / 16 + 1) * 16;

                // If fewer than 16 pixels of the frame lie outside the clip, the clip takes the
                // full frame width instead.
                if (w - clipRef.width() < 16) {
                    clipRef.left = 0;
                    clipRef.right = w;
                } else {
                    int c = cw16 - cw;
                    clipRef.left = clipRef.left - c;
                    clipRef.offset(c / 2, 0);
                }
            }
        }
    }

    public static synchronized void fixClipRect(final MediaObject m, final float ratio) {
        Rect rect = new Rect();
        RectF rectF = new RectF();
        // Computes an integer clip from the media's width, height and ratio, then stores it on the
        // MediaObject as a RectF in the same pixel coordinates.
        MediaObject2.computeClipRect(m.getWidth(), m.getHeight(), ratio, rect);
        rectF.set(rect.left, rect.top, rect.right, rect.bottom);
        m.setClipRectF(rectF);
    }

    public static void fixZoomTarget(int w, int h, Rect clipRef, int mod) {
        MediaEffectHelper.fixZoomTarget(w, h, clipRef, mod);
    }

    private static int calculateAngle(int centerx, int centery, int x1, int y1, int x2, int y2) {
        double p1 = spacing(x1, y1, centerx, centery);
        double p2 = spacing(x1, y1, x2, y2);
        double p3 = spacing(x2, y2, centerx, centery);
        // Law of cosines with the center as the vertex: center (0,0) with points (1,0) and (0,1)
        // gives p1 = p3 = 1, p2 = √2, cos 0 and 90 degrees.
        double cos = (p1 * p1 + p3 * p3 - p2 * p2) / (2 * p1 * p3);

        // Rounding can push cos slightly above 1, where acos returns NaN; clamping gives 0 degrees
        // instead.
        if (cos > 1) {
            cos = 1;
        }
        double radians = Math.acos(cos);
        double degree = radians / Math.PI * 180;
        // The cast truncates the angle; if a point coincides with the center, cos is 0/0, that is
        // NaN, and the cast returns 0.
        return (int) degree;
    }

    public static double spacing(Point a, Point b) {
        return spacing(a.x, a.y, b.x, b.y);
    }

    public static double spacing(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return Math.sqrt(x * x + y * y);
    }

    public static int alignValue(int alignW, int mod) {
        if (mod == 0) {
            return alignW;
        }

        // Rounds to the nearest multiple of mod, with ties going up: 37 with mod 16 leaves 5 and
        // becomes 32, while 40 leaves 8 and becomes 48; mod 0 returns the input unchanged.
        int left = alignW % mod;
        if (left != 0) {
            if (left >= mod / 2) {
                alignW = alignW + (mod - left);
            } else {
                alignW = alignW - left;
            }
        }
        return alignW;
    }

    public static String getAEPath() {
        return MediaEffectHelper.getAEPath();
    }

    /**
     * 将alpha通道图片转换轮廓
     *
     * @param bitmap    源图片
     * @param threshold 阈值
     * @return pathArray
     */
    public static ArrayList<PointF> bitmapToPath(Bitmap bitmap, int threshold) {

        if (bitmap == null || bitmap.isRecycled())
            return null;

        EnhanceVideoEditor editor = new EnhanceVideoEditor();

        Path path = new Path();

        // The editor traces the outline for the threshold into path, which is closed before its
        // bounds and region are computed.
        boolean code = editor.bitmapToPath(bitmap, path, threshold);

        path.close();

        if (code) {
            final int w = bitmap.getWidth();
            final int h = bitmap.getHeight();

            final ArrayList<PointF> pointsArr = new ArrayList<>();

            final RectF rectF = new RectF();
            path.computeBounds(rectF, false);

            Region o = new Region();
            Region clip = new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
            o.setPath(path, clip);
            // The sampling step is 1% of the shorter bitmap side, for example 3 pixels for a
            // 400x300 bitmap.
            final float step = Math.min(w, h) * 0.01F;

            float left = -1;
            // Each row is scanned only from the left edge of the bounds to their horizontal
            // center; the first inside sample sets that row's left, and later inside samples are
            // kept only while within 0.05 of it.
            for (float y = rectF.top; y <= rectF.bottom; y += step) {
                left = -1;
                for (float x = rectF.left; x <= rectF.centerX(); x += step) {
                    if (o.contains((int) x, (int) y)) {
                        // Points are divided by the bitmap size, so points inside the bitmap have
                        // coordinates in 0..1.
                        float logicX = x / w;
                        if (left == -1) {
                            left = logicX;
                        }

                        if (logicX - left < 0.05F) {
                            pointsArr.add(new PointF(logicX, y / h));
                        }
                    }
                }
            }

            // The editor is released on both the success return and the failure return.
            editor.release();
            return pointsArr;
        }

        editor.release();
        return null;
    }

    /**
     * 在区域内按宽高比居中取最大区域
     */
    public static Rect buildSize(float ratio, Rect rect) {
        int width = rect.width();
        int height = rect.height();
        // If the ratio is at least as wide as rect, the full width is kept and the height is
        // cropped around the center, otherwise the reverse; ratio 16/9 in a 1000x1000 rect at the
        // origin gives halfH 281 and rows 219..781.
        if (ratio >= rect.width() / (rect.height() + 0f)) {
            int halfH = (int) (width / ratio) / 2;
            int cy = rect.centerY();
            return new Rect(rect.left, Math.max(rect.top, cy - halfH), rect.right, Math.min(rect.bottom, cy + halfH));
        }
        int halfW = (int) (height * ratio / 2.0F);
        int cx = rect.centerX();
        return new Rect(Math.max(rect.left, cx - halfW), rect.top, Math.min(rect.right, cx + halfW), rect.bottom);
    }

    /**
     * 同 {@link #buildSize(float, Rect)},结果按区域宽高归一化
     */
    public static RectF buildSizeInPreview(float ratio, Rect rect) {
        RectF rectF = new RectF(buildSize(ratio, rect));
        float fw = rect.width();
        float fh = rect.height();
        // Divides each edge by the rect's width and height, so for a rect at the origin the result
        // lies in 0..1.
        rectF.set(rectF.left / fw, rectF.top / fh, rectF.right / fw, rectF.bottom / fh);
        return rectF;
    }

    public static boolean enableMVDir(String MVManagerConfigString,
                                      long MVManagerConfigLength) {
        return MediaEffectHelper.enableMVDir(MVManagerConfigString, MVManagerConfigLength);
    }

    public static boolean isUri(String path) {
        return UriUtils.isUri(path);
    }

    public static void setMVDirModifi(String MVManagerConfigModifi) {
        MediaEffectHelper.setMVDirModifi(MVManagerConfigModifi);
    }

    public static synchronized void fixClipAlignValue(Rect clip, float ratio, int rotateW,
                                                      int rotateH) {
        // 只处理非空区域
        if (clip.isEmpty()) {
            return;
        }

        //判断clip是否超过了最大边界
        if (clip.left < 0 || clip.top < 0 || clip.right > rotateW || clip.bottom > rotateH || clip.width() > rotateW || clip.height() > rotateH) {
            //判断clip是否合法,如果非法,根据比例按照最小的边往两头重新缩放(确保clip不超出视频分辨率)
            if (clip.width() > rotateW || clip.height() > rotateH) {
                // A clip larger than the frame in either dimension is recomputed from ratio over
                // the whole rotated frame, which replaces both its position and its size.
                fixClipRect(ratio, rotateW, rotateH, clip);
            } else {

                //left:最左边向右偏移
                if (clip.left < 0) {
                    // Otherwise the clip already fits in size and is only shifted back inside the
                    // frame, keeping its width and height.
                    if (clip.width() <= rotateW) {
                        clip.offset(0 - clip.left, 0);
                    }
                }
                //top:最上边向下偏移
                if (clip.top < 0) {
                    if (clip.height() <= rotateH) {
                        clip.offset(0, 0 - clip.top);
                    }
                }
                //right:最右侧想左偏移
                if (clip.right > rotateW) {
                    if (clip.width() <= rotateW) {
                        clip.offset(rotateW - clip.right, 0);
                    }
                }
                //bottom:最底侧向上偏移
                if (clip.bottom > rotateH) {
                    if (clip.height() <= rotateH) {
                        clip.offset(0, rotateH - clip.bottom);
                    }
                }
            }
        }

        // Width and height are made even by trimming the right or bottom edge by one, so width 101
        // becomes 100; this also runs for clips that were already inside the frame.
        if (clip.width() % 2 != 0) {
            clip.right--;
        }
        if (clip.height() % 2 != 0) {
            clip.bottom--;
        }
    }

    public static void fixZoomTarget(int w, int h, Rect clipRef, int minLimit, int maxLimit) {
        MediaEffectHelper.fixZoomTarget(w, h, clipRef, minLimit, maxLimit);
    }

    public static synchronized void fixShowRect(float clipRatio, int w, int h, Rect rectRef) {

        {
            // Fits a centered clipRatio box inside w x h: for 1920x1080 and clipRatio 1 the frame
            // ratio 1.78 is larger, so showW is 1080, sx is 420 and rectRef becomes (420, 0, 1500,
            // 1080).
            float ratio = w / (h + 0f);
            if (clipRatio > ratio) {
                float showH = w / clipRatio;
                float sy = (h - showH) / 2;
                rectRef.set(0, (int) sy, w, (int) (showH + sy));
            } else {
                float showW = h * clipRatio;
                float sx = (w - showW) / 2;
                rectRef.set((int) sx, 0, (int) (showW + sx), h);
            }
        }
    }

    public static synchronized void fixShowRectF(float clipRatio, int w, int h, RectF rectRef) {

        float fw = w + 0f;
        float fh = h + 0f;
        final Rect rect = new Rect();
        fixShowRect(clipRatio, w, h, rect);
        // Normalizes the integer rect by the frame size, so truncation in fixShowRect carries into
        // the fractions.
        rectRef.set(rect.left / fw, rect.top / fh, rect.right / fw,
                rect.bottom / fh);
    }

    public static synchronized void fixShowRectByExpanding(float clipRatio, int w, int h, RectF rectRef) {
        // Unlike fixShowRect, the box covers the frame and runs past it: 1920x1080 with clipRatio
        // 1 gives showH 1920 and posy -420, so rectRef is (0, -420, 1920, 1500).
        float ratio = w / (h + 0f);
        if (clipRatio > ratio) {
            float showW = (h + 0f) * clipRatio;
            float posx = ((w + 0f) - showW) / 2;

            rectRef.set(posx, 0, posx + showW, h);
        } else {
            float showH = (w + 0f) / clipRatio;
            float posy = ((h + 0f) - showH) / 2;
            rectRef.set(0, posy, w, posy + showH);
        }
    }

    public static synchronized void fixShowRectFByExpanding(float ratio, int w, int h, RectF rectRef) {
        float fw = w + 0f;
        float fh = h + 0f;
        fixShowRectByExpanding(ratio, w, h, rectRef);
        // After dividing, values on the overflowing axis fall below 0 or above 1, for example top
        // -0.389 in the case above.
        rectRef.left /= fw;
        rectRef.top /= fh;
        rectRef.right /= fw;
        rectRef.bottom /= fh;
    }

    /**
     * 计算以中心点为顶点、到两个点的夹角(角度).
     *
     * @param centerx 中心
     * @param centery
     * @param x1      鼠标点1
     * @param y1
     * @param x2      鼠标点2
     * @param y2
     */
    public static int getDegree(int centerx, int centery, int x1, int y1, int x2, int y2) {
        // The result is in whole degrees from 0 to 180, truncated.
        return calculateAngle(centerx, centery, x1, y1, x2, y2);

    }

    public static Bitmap getBitmapByMedia(MediaObject info, int index) {
        return MediaFrameExtractor.getBitmapByMedia(info, index);
    }

    public static float ms2s(int ms) {
        return ms / 1000f;
    }

    public static int s2ms(float s) {
        // The cast truncates toward zero, so 0.0015 s gives 1 ms.
        return (int) (s * 1000f);
    }

    public static int getInSampleSize(int outWidth, int outHeight, int maxWidth, int maxHeight) {
        // Options only carries the given dimensions into calculateInSampleSize; nothing is
        // decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = outWidth;
        options.outHeight = outHeight;
        return calculateInSampleSize(options, maxWidth, maxHeight);
    }

    /**
     * 按宽高比将最长边缩放到maxSide;maxSide不大于0时保持原尺寸
     */
    public static void scaleSize(int maxSide, int width, int height, BaseVirtual.Size size) {
        int outWidth = width;
        int outHeight = height;
        if (maxSide > 0) {
            // The longer side becomes maxSide, which can also enlarge: 1920x1080 with maxSide 1280
            // gives 1280x720, and 1000x500 with maxSide 2000 gives 2000x1000.
            float ratio = (float) width / height;
            if (ratio >= 1.0F) {
                outWidth = maxSide;
                outHeight = (int) (maxSide / ratio);
            } else {
                outHeight = maxSide;
                outWidth = (int) (maxSide * ratio);
            }
        }
        size.width = outWidth;
        size.height = outHeight;
    }

    public static synchronized RectF zoomRectF(RectF rectF, float scaleWidth, float scaleHeight) {

        // Scales about the center into a new rect without changing the input, so (0,0,100,100) at
        // 0.5 gives (25,25,75,75); when both scales are negative, a plain copy is returned.
        if (scaleWidth >= 0 || scaleHeight >= 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight, rectF.centerX(), rectF.centerY());

            RectF out = new RectF();

            matrix.mapRect(out, rectF);

            return out;
        }

        return new RectF(rectF);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Returns 1 when the image fits; otherwise it returns the longer image side over the
        // longer requested side, rounded, so 4000x3000 with 1000x1000 gives 4; the result is not
        // forced to a power of two.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to the larger requested side
            final int h = (height > width) ? height : width;
            final int hd = reqHeight > reqWidth ? reqHeight : reqWidth;
            final int widthRatio = Math.round((float) h / (float) hd);
            final int heightRatio = Math.round((float) width / (float) hd);

            // Choose the larger ratio as inSampleSize value.
            inSampleSize = (widthRatio > heightRatio) ? widthRatio : heightRatio;
        }

        return inSampleSize;
    }

    public static Bitmap decodeFile(Context context, String pathName, BitmapFactory.Options opts) {

        // A content or file URI is decoded through its descriptor; any other path, or a URI that
        // cannot be opened, is decoded as a plain file path.
        FileDescriptor fd = getFileDescriptor(context, pathName);
        if (fd != null) {
            return BitmapFactory.decodeFileDescriptor(fd, null, opts);
        }
        return BitmapFactory.decodeFile(pathName, opts);
    }


    public static boolean existsFile(Context context, String path) {

        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // An asset path is checked by opening it through AssetManager after stripping the
        // three-slash or two-slash prefix; without a context it falls through to the File check.
        if (path.startsWith("asset://") && context != null) {

            if (path.startsWith("asset:///")) {
                path = path.replace("asset:///", "");
            }

            else {
                path = path.replace("asset://", "");
            }

            InputStream inputStream = null;

            try {

                inputStream = context.getAssets().open(path);

                return true;

            } catch (IOException e) {

                return false;

            } finally {

                // The stream is closed in finally whether or not the open succeeded, and errors
                // from close are ignored.
                if (inputStream != null) {

                    try {
                        inputStream.close();
                    } catch (IOException e) {

                    }
                }
            }
        }

        else {

            return new File(path).exists();
        }
    }


    public static FileDescriptor getFileDescriptor(Context context, String path) {
        FileDescriptor fd = null;
        try {
            // Only paths starting with content or file, with a non-null context, are opened; a
            // null path throws inside the try and, like any failure to open, yields null.
            if ((path.startsWith("content") || path.startsWith("file")) && context != null) {
                Uri uri = Uri.parse(path);
                ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                if (parcelFileDescriptor != null) {
                    fd = parcelFileDescriptor.getFileDescriptor();
                }
            }

        } catch (Exception ignored) {
        }
        return fd;
    }

    public static FileDescriptor getFileDescriptor(String path) {
        // Uses the editor context from CoreConfigStore.
        return getFileDescriptor(CoreConfigStore.getEditorContext(), path);
    }


    public static int checkSelfPermission(final Context context, final String perm) {
        // A null permission throws IllegalArgumentException; otherwise the result is
        // context.checkPermission for this process's pid and uid.
        if (perm == null) {
            throw new IllegalArgumentException("permission is null");
        }

        return context.checkPermission(perm, android.os.Process.myPid(), android.os.Process.myUid());
    }


    public static Bitmap sysDecodeImageFile(String pathName, int inSampleSize) {

        Bitmap bitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;// 解码完整图像
        // Sample sizes below 1 are raised to 1, so 0 or a negative value decodes without
        // subsampling.
        options.inSampleSize = Math.max(inSampleSize, 1);
        bitmap = decodeFile(CoreConfigStore.getEditorContext(), pathName, options);

        return bitmap;
    }

    public static Bitmap sysDecodeVideoFile(String srcPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();

            FileDescriptor fileDescriptor = getFileDescriptor(srcPath);
            if (fileDescriptor != null) {
                retriever.setDataSource(fileDescriptor);
            } else {
                retriever.setDataSource(srcPath);
            }

            // The no-argument getFrameAtTime is tried first; on API 28 and above a null result
            // falls back to the frame at index 0.
            bitmap = retriever.getFrameAtTime();
            if (bitmap == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                bitmap = retriever.getFrameAtIndex(0);
            }
        } catch (RuntimeException ignored) {

        } finally {
            // A RuntimeException during setup or extraction leaves bitmap null, and the retriever
            // is released here in either case.
            try {
                if (retriever != null)
                    retriever.release();
            } catch (Exception ignored) {
            }
        }

        return bitmap;
    }

}
