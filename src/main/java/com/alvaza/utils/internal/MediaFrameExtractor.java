/*
 * Produces downscaled bitmaps of a clip's media or of a picture file. A video yields one frame
 * near its trim start from MediaMetadataRetriever. Anything else is decoded as an image, with a
 * power-of-two sample size chosen from its bounds. Both results then pass through scale, which
 * brings the longer side down to the limit and recycles the bitmap it replaces. The template
 * loaders wrap the result in BitmapEx and, when given no limit, use the asset's longer side as the
 * limit.
 */
package com.alvaza.utils.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import app.animation.render.ImageAsset;

import com.alvaza.graphics.BitmapEx;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

/** Thumbnails of a clip's media, for lists and previews. */
public final class MediaFrameExtractor {
    private MediaFrameExtractor() {
    }

    /**
     * A picture of the media: the frame at the trim start of a video, or the image itself, its
     * longer side at most maxSide pixels (0: full size). Null when the media cannot be read.
     */
    public static Bitmap getBitmapByMedia(MediaObject media, int maxSide) {
        if (media == null || media.getMediaPath() == null) {
            return null;
        }
        Bitmap bitmap;
        if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            // The trim start times a million gives the microseconds getFrameAtTime takes, so 2.5
            // becomes 2,500,000.
            bitmap = videoFrame(media.getMediaPath(), (long) (media.getTrimStart() * 1000_000L));
        } else {
            bitmap = image(media.getMediaPath(), maxSide);
        }
        return scale(bitmap, maxSide);
    }

    private static Bitmap videoFrame(String path, long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(Math.max(0, timeUs), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static Bitmap image(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The bounds-only pass allocates no pixels, and an unreadable file leaves the size at 0 or
        // below, which gives null.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // The sample doubles while the decoded longer side would still reach the limit: 4000 px
        // with a limit of 512 stops at 4 (1000 px), since 8 would give 500. A limit of 0 keeps 1.
        while (maxSide > 0 && longer / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap scale(Bitmap bitmap, int maxSide) {
        if (bitmap == null || maxSide <= 0) {
            return bitmap;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSide) {
            return bitmap;
        }
        // 1000 by 750 with a limit of 512 gives a factor of 0.512 and 512 by 384; the floor of 1
        // keeps a very thin side from rounding to 0.
        float f = maxSide / (float) longer;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * f)),
                Math.max(1, Math.round(bitmap.getHeight() * f)), true);
        // createScaledBitmap may return its source, so only a distinct source is recycled; scale
        // is only given bitmaps decoded in this class.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * The picture of an AE template's picture asset taken from the media put in its place: its
     * longer side at most maxSide pixels (0: the asset's own size). Null when unreadable.
     */
    public static BitmapEx loadFromMedia(MediaObject media, ImageAsset asset, int maxSide) {
        Bitmap bitmap = getBitmapByMedia(media, sideFor(asset, maxSide));
        return bitmap != null ? new BitmapEx(bitmap) : null;
    }

    /** As loadFromMedia, from a picture file. */
    public static BitmapEx loadFromFile(String path, ImageAsset asset, int maxSide) {
        if (path == null) {
            return null;
        }
        int side = sideFor(asset, maxSide);
        Bitmap bitmap = scale(image(path, side), side);
        return bitmap != null ? new BitmapEx(bitmap) : null;
    }

    private static int sideFor(ImageAsset asset, int maxSide) {
        // A 720 by 1280 asset with a limit of 0 gives 1280; with no asset the limit is kept, and 0
        // then means full size.
        if (maxSide > 0 || asset == null) {
            return maxSide;
        }
        return Math.max(asset.getWidth(), asset.getHeight());
    }
}
