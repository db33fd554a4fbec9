/*
 * Static helpers that load, filter and save Android bitmaps. decodeSampledBitmap reads an image's
 * bounds first, gets a reduction factor from calculateInSampleSize, and then decodes the image at
 * that reduced size. haloCircle, sharpen and sunshine each copy the source pixels into an int
 * array and rewrite the interior pixels, which are all rows and columns except the outermost. They
 * then write the array into a new ARGB_8888 bitmap of the same size, and the source is never
 * modified. getRealFilePathFromUri turns a Uri into a file path, checkDirPath creates a directory
 * when it is missing, and saveBitmap stores a bitmap as a PNG through MediaStore.
 */
package net.pelvovik.demo.picture;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import StringResolver.StringDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import net.pelvovik.utils.RUtils;
import net.pelvovik.utils.Utils;

public class BitmapUtil {
    private final static String TAG = StringDecoder.decode("", "");

    /**
     * 计算inSampleSize
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // The image is only shrunk when at least one side exceeds its target; otherwise the factor
        // stays 1. reqWidth and reqHeight should be positive, since they are divisors. Example: a
        // 4000x3000 image requested at 800x600 gives ratios round(3000/600)=5 and
        // round(4000/800)=5, so the factor is 5 before snapping. When only one side is too big,
        // the other ratio can round to 0, for example 1000x100 at 500x500 gives 0, and
        // BitmapFactory treats values below 1 as 1.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            // Integer ratios from 3 to 6 snap to 4, because the 6.5 bound acts as 7 on an int, and
            // 7 snaps to 8. The values 1 and 2, and anything from 8 upward, pass through
            // unchanged. The 5 from the example becomes 4, so the 4000x3000 image decodes at
            // 1000x750.
            if (inSampleSize >= 3) {
                if (inSampleSize < 6.5)
                    inSampleSize = 4;
                else if (inSampleSize < 8)
                    inSampleSize = 8;
            }

        }
        return inSampleSize;
    }


    /**
     * Null or empty input returns an empty string. Otherwise any missing directories, parents
     * included, are created, and the same path comes back whether or not mkdirs succeeded.
     */
    public static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * The file is decoded twice through RUtils.decodeFile with one shared options object. The
     * bounds-only pass is expected to fill outWidth and outHeight, which calculateInSampleSize
     * reads, and the second pass decodes the pixels at that factor. RGB_565 asks for 2 bytes per
     * pixel instead of 4.
     */
    public static Bitmap decodeSampledBitmap(Context context, String path, int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        RUtils.decodeFile(context, path, options);
        // 计算inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize再次解析图片
        options.inJustDecodeBounds = false;
        // inJustDecodeBounds must be cleared before this call, or no pixel data would be returned.
        Bitmap bitmap = RUtils.decodeFile(context, path, options);
        return bitmap;
    }

    /**
     * 判断uri是res path 还是 本地 file path
     *
     * @param context
     * @param contentUri
     * @return
     */
    public static String getRealFilePathFromUri(Context context, Uri contentUri) {
        // The method returns null for a null Uri and for any scheme other than the two handled
        // below. A Uri without a scheme is treated as a plain path.
        if (null == contentUri)
            return null;
        String path = null;
        String scheme = contentUri.getScheme();
        if (null == scheme) {
            path = contentUri.getPath();
        } else if (StringDecoder.decode("", "").equalsIgnoreCase(scheme)) {
            path = contentUri.getPath();
        } else if (StringDecoder.decode("", "").equalsIgnoreCase(scheme)) {
            // For this scheme the content resolver is asked for a single column and only the first
            // row is read. A null cursor, an empty result or a missing column (index -1) each
            // leave path null.
            Cursor cursor = context.getContentResolver().query(contentUri, new String[]{StringDecoder.decode("", "")}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(StringDecoder.decode("", ""));
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }

        return path;
    }

    /**
     * @param bmp             位图
     * @param divisor         溶度
     * @return
     */
    public static Bitmap haloCircle(Bitmap bmp, int divisor) {

        // 卷积核 高斯模板
        int[] gaussBlur = new int[]{};
        // Only pixels outside a centred disc are convolved, and the disc keeps its source values.
        // divisor brings the weighted 3x3 sum back toward the colour range, and it must be
        // non-zero because integer division by zero throws.
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // 目标图片
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The radius is a quarter of the shorter side. For 400x300 it is min(200,150)/2 = 75, so
        // radiusPow is 5625 and the centre is (200,150).
        int radius = (Math.min(width / 2, height / 2) / 2);
        int radiusPow = radius * radius;
        int circleX = width / 2;
        int circleY = height / 2;
        int pix[] = new int[width * height];
        // getPixels copies the source into pix, so the filtering below works on this array only.
        bmp.getPixels(pix, 0, width, 0, 0, width, height);
        // Starting at 1 and stopping before the last row and column keeps every 3x3 neighbour
        // index inside pix. Border pixels keep their source values.
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                double circleDistance = Math.pow(x - circleX, 2) + Math.pow(y - circleY, 2);
                // The squared distance is compared with radiusPow, which avoids a square root. For
                // example, (300,150) lies 100 away, and 10000 > 5625, so that pixel is processed.
                if ((int) circleDistance > radiusPow) {
                    // 纵坐标偏移量
                    int delta = -1;
                    // 卷积核索引
                    int index = 0;
                    // 颜色分量累计
                    int r = 0;
                    int g = 0;
                    int b = 0;

                    // The 3x3 neighbourhood is walked row by row, so index runs from 0 to 8 in
                    // row-major order.
                    while (delta <= 1) {
                        int tempY = y + delta;
                        int offset = -1;
                        while (offset <= 1) {
                            int tempX = x + offset;
                            // pix is updated in place, so neighbours above and to the left have
                            // already been rewritten when they are read here.
                            int pixel = pix[tempY * width + tempX];
                            int tempR = Color.red(pixel);
                            int tempG = Color.green(pixel);
                            int tempB = Color.blue(pixel);
                            r += tempR * gaussBlur[index];
                            g += tempG * gaussBlur[index];
                            b += tempB * gaussBlur[index];
                            index++;
                            offset++;
                        }
                        delta++;
                    }

                    // 进行模糊后的色值转换
                    r = r / divisor;
                    g = g / divisor;
                    b = b / divisor;

                    // 防止越界
                    r = r < 0 ? 0 : r > 255 ? 255 : r;
                    g = g < 0 ? 0 : g > 255 ? 255 : g;
                    b = b < 0 ? 0 : b > 255 ? 255 : b;

                    // 保存到像素数组中
                    pix[y * width + x] = Color.argb(0xFF, r, g, b);
                }
            }
        }

        // 设置像素到位图
        target.setPixels(pix, 0, width, 0, 0, width, height);

        // Every processed pixel is written with alpha 0xFF.
        return target;
    }

    /**
     * The method returns null when bmp is null or the MediaStore insert fails. Otherwise it
     * returns the Uri of the inserted row.
     */
    public static Uri saveBitmap(Context context, Bitmap bmp) {
        if (bmp == null)
            return null;
        // The file name joins two fixed parts around Utils.getId(), and the relative path sits
        // under the DCIM directory.
        String fileName = StringDecoder.decode("", "") + Utils.getId() + StringDecoder.decode("", "");
        String path = Environment.DIRECTORY_DCIM + StringDecoder.decode("", "");

        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        values.put(StringDecoder.decode("", ""), fileName);
        values.put(StringDecoder.decode("", ""), fileName);
        values.put(StringDecoder.decode("", ""), path);
        // This value is inserted as 1 and set to 0 by the update after compress returns.
        values.put(StringDecoder.decode("", ""), 1);
        values.put(StringDecoder.decode("", ""), String.valueOf(System.currentTimeMillis()));

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (null == uri) {
            return null;
        }

        OutputStream os = null;
        // If openOutputStream throws FileNotFoundException, the exception is ignored, the update
        // is skipped, and the inserted Uri is still returned.
        try {
            os = resolver.openOutputStream(uri);
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);

            // values still holds every earlier key, so the update rewrites those along with the
            // changed flag.
            values.put(StringDecoder.decode("", ""), 0);
            context.getContentResolver().update(uri, values, null, null);

        } catch (FileNotFoundException e) {
        } finally {
            // Flushing and closing happen in finally, so the stream is released whichever way the
            // try block ends. An IOException from either call is ignored.
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                }
            }
        }

        return uri;
    }


    /**
     * 锐化
     *
     * @param bmp 位图
     * @return 返回锐化后的位图
     */
    public static Bitmap sharpen(Bitmap bmp) {
        // 拉普拉斯矩阵
        int[] laplacian = new int[]{};

        // A 3x3 convolution is applied to every interior pixel, with each product scaled by 0.3
        // and no divisor. The sums are clamped and written as opaque pixels into a new bitmap, and
        // as in haloCircle, pix is read while it is being rewritten.
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // 目标图片
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        int pix[] = new int[width * height];
        bmp.getPixels(pix, 0, width, 0, 0, width, height);

        // 直接使用代码中循环处理
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                // 纵坐标偏移量
                int delta = -1;
                // 卷积核索引
                int index = 0;
                // 颜色分量累计
                int r = 0;
                int g = 0;
                int b = 0;

                while (delta <= 1) {
                    int tempY = y + delta;
                    int offset = -1;
                    while (offset <= 1) {
                        int tempX = x + offset;
                        int pixel = pix[tempY * width + tempX];
                        int tempR = Color.red(pixel);
                        int tempG = Color.green(pixel);
                        int tempB = Color.blue(pixel);
                        // The cast happens per term, so fractions are dropped on each of the nine
                        // products. For example, 100 * 1 * 0.3 adds 30, while 5 * 1 * 0.3 = 1.5
                        // adds only 1.
                        r += (int) (tempR * laplacian[index] * 0.3f);
                        g += (int) (tempG * laplacian[index] * 0.3f);
                        b += (int) (tempB * laplacian[index] * 0.3f);
                        index++;
                        offset++;
                    }
                    delta++;
                }

                // 防止越界
                r = r < 0 ? 0 : r > 255 ? 255 : r;
                g = g < 0 ? 0 : g > 255 ? 255 : g;
                b = b < 0 ? 0 : b > 255 ? 255 : b;

                // 保存到像素数组中
                pix[y * width + x] = Color.argb(0xFF, r, g, b);
            }
        }

        // 设置像素到位图
        target.setPixels(pix, 0, width, 0, 0, width, height);
        return target;
    }

    /**
     * A centred disc is brightened, with a radius of half the shorter side. The gain falls
     * linearly from global at the centre to 0 at the rim, and a negative global darkens instead.
     */
    public static Bitmap sunshine(Bitmap bmp, float global) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // 目标图片
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int radius = Math.min(width / 2, height / 2);
        int centerX = width / 2;
        int centerY = height / 2;
        int pix[] = new int[width * height];
        bmp.getPixels(pix, 0, width, 0, 0, width, height);
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int index = y * width + x;
                int pixel = pix[index];

                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);

                double circleDistance = Math.pow(centerY - y, 2) + Math.pow(centerX - x, 2);

                // Outside the disc the channels are unchanged, but alpha is still rewritten to
                // 0xFF below.
                if ((int) circleDistance < radius * radius) {
                    // Example: a 400x300 image gives radius 150 and centre (200,150). With global
                    // 100, the pixel (275,150) lies 75 away, so the ratio is 0.5 and the gain is
                    // (int)(100 * 0.5) = 50.
                    double ratio = Math.sqrt(circleDistance) / radius;
                    int gain = (int) (global * (1.0 - ratio));
                    r += gain;
                    g += gain;
                    b += gain;
                }
                r = r < 0 ? 0 : r > 255 ? 255 : r;
                g = g < 0 ? 0 : g > 255 ? 255 : g;
                b = b < 0 ? 0 : b > 255 ? 255 : b;
                pix[index] = Color.argb(0xFF, r, g, b);
            }
        }

        // 设置像素到位图
        target.setPixels(pix, 0, width, 0, 0, width, height);
        return target;
    }

}
