package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Trailer;

import java.io.File;

import app.media5.BitmapTools;
import net.dalrivio.api.manager.ExportConfiguration;

/**
 * What an export of the lite tools adds before it starts: the configured trailer picture
 * (ExportConfiguration.trailerPath), fitted into a frame of the output's size, goes at the end
 * of the video.
 */
public final class RecorderSettings {

    private RecorderSettings() {
    }

    /**
     * Fits the trailer picture into a black frame of the output size (long side maxSide, the
     * given aspect ratio), saves it as a temporary picture and sets it as the video's trailer
     * with the configured duration and fade.
     *
     * @return the temporary picture, to delete once the export ends; null when there is no
     * trailer (none configured, missing file, no duration) or it can't be read or saved.
     */
    public static String buildRecordPath(Context context, boolean withAudio, ExportConfiguration config,
                                         int maxSide, VirtualVideo video, float aspectRatio) {
        if (context == null || config == null || video == null || TextUtils.isEmpty(config.trailerPath)
                || config.trailerDuration <= 0 || !new File(config.trailerPath).isFile()) {
            return null;
        }
        int[] size = frameSize(maxSide, aspectRatio);
        Bitmap picture = BitmapTools.loadScaledBitmap(context, config.trailerPath, size[0], size[1]);
        if (picture == null) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(picture, null, fitCenter(picture.getWidth(), picture.getHeight(), size[0], size[1]),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        picture.recycle();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        String path = new File(dir, "trailer_" + System.currentTimeMillis() + ".png").getAbsolutePath();
        boolean saved = BitmapTools.saveBitmap(frame, path, true);
        frame.recycle();
        if (!saved) {
            return null;
        }
        video.setTrailer(new Trailer(path, config.trailerDuration, config.trailerFadeDuration));
        return path;
    }

    /** Width and height (even) with the long side maxSide (at least 2) and the given aspect ratio. */
    public static int[] frameSize(int maxSide, float aspectRatio) {
        int side = Math.max(2, maxSide);
        float ratio = aspectRatio > 0 ? aspectRatio : 1f;
        int width;
        int height;
        if (ratio >= 1) {
            width = side;
            height = Math.round(side / ratio);
        } else {
            height = side;
            width = Math.round(side * ratio);
        }
        width = Math.max(2, width - width % 2);
        height = Math.max(2, height - height % 2);
        return new int[]{width, height};
    }

    /** The largest rectangle of the picture's shape that fits in the frame, centred. */
    public static RectF fitCenter(int pictureWidth, int pictureHeight, int frameWidth, int frameHeight) {
        float scale = Math.min((float) frameWidth / pictureWidth, (float) frameHeight / pictureHeight);
        float w = pictureWidth * scale;
        float h = pictureHeight * scale;
        float left = (frameWidth - w) / 2f;
        float top = (frameHeight - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }
}
