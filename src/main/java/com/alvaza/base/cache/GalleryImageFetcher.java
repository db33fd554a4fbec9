/*
 * Turns an image, a video or a bare path into a thumbnail of a fixed size for ImageWorker to
 * cache. Pictures are decoded with power-of-two subsampling and then centre-cropped. Videos, and
 * paths that don't decode as pictures, use a frame from MediaMetadataRetriever instead. Anything
 * that fails to decode gives null.
 */
package com.alvaza.base.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IVideo;

/**
 * Thumbnails of gallery items (pictures, videos, or file paths) at a given size.
 */
public class GalleryImageFetcher extends ImageWorker {
    private final int width;
    private final int height;

    public GalleryImageFetcher(Context context, int width, int height) {
        super(context);
        // Clamped to at least 1, so the sampling loop and the crop always get a positive target
        // size.
        this.width = Math.max(1, width);
        this.height = Math.max(1, height);
    }

    @Override
    protected String keyOf(Object data) {
        if (data instanceof IImage) {
            // The size is part of the key, so one file at two thumbnail sizes gets two cache
            // entries. For example, "/a.jpg" at 200 by 200 becomes "/a.jpg#200x200".
            return ((IImage) data).getDataPath() + "#" + width + "x" + height;
        }
        return data + "#" + width + "x" + height;
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        if (data instanceof IVideo) {
            return videoFrame(((IVideo) data).getDataPath());
        }
        // Anything that isn't a video is tried as a picture first. A path that BitmapFactory can't
        // read falls back to a video frame.
        String path = data instanceof IImage ? ((IImage) data).getDataPath() : String.valueOf(data);
        Bitmap bitmap = decodeSampled(path);
        return bitmap != null ? bitmap : videoFrame(path);
    }

    private Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The bounds-only pass allocates no pixels. An unreadable file leaves the size unset (not
        // positive), so it is treated as not a picture.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while the halved image still covers the target. For example, a 4000
        // by 3000 picture with a 200 by 200 target gives 2, 4, 8, then stops at 16 because 3000/16
        // = 187 is below 200. That decodes about 500 by 375, which the crop reduces to 200 by 200.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        // A fresh Options object, so inJustDecodeBounds from the first pass is not carried into
        // the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }

    private Bitmap videoFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            return frame == null ? null : ThumbnailUtils.extractThumbnail(frame, width, height);
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The retriever is released on every path. A failure while releasing is ignored so
            // that it can't replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
