/*
 * Static helpers for a video editor: matching playback times against lists of timed items,
 * remapping normalized rectangles when the canvas aspect ratio changes, writing preview, thumbnail
 * and downscaled image files, building filter configs, toggling flip states and deriving list
 * spacing from the screen width. The aspect-change path starts at applyCollageLayout, which
 * rescales collages and mosaic/blur regions through rescaleRect and setCanvasRect and stores them
 * back into the EditData singleton. It then reapplies text styles, downloaded styles and stickers,
 * and only after that calls the listener. The time lookups try a caller-supplied hint index before
 * falling back to a linear scan. formatBuffer, formatter and workMatrix are shared mutable statics
 * with no locking, while nextId is an AtomicInteger.
 */
package app.media5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.editor.EditData;
import app.sticker.StickerLayer;
import app.style.StyleLoader;
import app.style.StyleManager;

import codec.StringDecoder;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InsertToGalleryUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;

import listener.CompleteListener;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.CollageInfo;
import net.dalrivio.publik.model.EffectsTag;
import net.dalrivio.publik.model.GraffitiInfo;
import net.dalrivio.publik.model.IndexRange;
import net.dalrivio.publik.model.MOInfo;
import net.dalrivio.publik.model.SoundInfo;
import net.dalrivio.publik.model.StickerInfo;
import net.dalrivio.publik.model.StyleInfo;
import net.dalrivio.publik.model.WordInfoExt;
import net.dalrivio.publik.utils.CommonStyleUtils;
import net.dalrivio.publik.utils.IMediaParamImp;

/**
 * 多媒体通用工具类
 */
public class MediaUtils {
    /**
     * Both constants are decoded once, when the class is initialized.
     */
    public static final String emptyText = StringDecoder.decode("", "");
    public static final String secondaryText = StringDecoder.decode("", "");


    /**
     * The cast to IVideo throws ClassCastException for an IImage that is not a video. A zero
     * duration, a duration above 50 (in the unit getDuration uses), or a null or empty mime type
     * counts as unsupported, because TextUtils.isEmpty is true for null.
     */
    public static boolean isUnsupportedVideo(IImage video) {
        long duration = ((IVideo) video).getDuration();
        if (duration > 50 || duration == 0 || TextUtils.isEmpty(video.getMimeType())) {
            return true;
        }
        return false;
    }
    //查找指定时间所在的音效
    public static SoundInfo findSoundAt(ArrayList<SoundInfo> soundInfos, int time, int index) {
        // The hinted index is checked first, so sequential playback that stays inside the same
        // sound skips the scan. Both bounds are inclusive. For sounds [0,1000] and [1000,2000] at
        // time 1000, hint 1 returns the second sound, while hint -1 scans and returns the first.
        SoundInfo result = null;
        if (index >= 0 && index < soundInfos.size()) {
            result = soundInfos.get(index);
            if (result != null && result.getStart() <= time && time <= result.getEnd()) {
                return result;
            }
        }

        // Reset so that a hinted sound that did not cover the time is never returned.
        result = null;
        for (int i = 0, N = soundInfos.size(); i < N; i++) {
            SoundInfo sound = soundInfos.get(i);
            if (sound.getStart() <= time && time <= sound.getEnd()) {
                result = sound;
                break;
            }
        }
        return result;
    }

    /**
     * Float division keeps fractions: 1500 gives 1.5f.
     */
    public static float msToSeconds(int time) {
        return time / 1000.0f;
    }


    /**
     * The formatter appends into this builder, so both share one text state, and the default
     * locale is fixed when the class loads; nothing here clears the buffer.
     */
    public static final StringBuilder formatBuffer = new StringBuilder();
    public static final Formatter formatter = new Formatter(formatBuffer, Locale.getDefault());

    /**
     * 画布比例变化时，重新计算马赛克/去水印区域
     *
     * @param beforeW      变化前的画布比例
     * @param afterW       变化后的画布比例
     * @param infos        马赛克/去水印列表
     * @param parentWidth  父容器宽度
     * @param parentHeight 父容器高度
     */
    public static void rescaleMosaicInfos(float beforeW, float afterW,
                                          List<MOInfo> infos, int parentWidth, int parentHeight) {
        // With an unchanged ratio or a null list the method returns at once, and EditData is not
        // updated.
        if (beforeW == afterW || null == infos) {
            return;
        }

        int size = infos.size();
        ArrayList<MOInfo> mosaicInfos = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            MOInfo tmInfo = infos.get(i);
            RectF rect = tmInfo.getShowRectF();
            // The rect is copied because rescaleRect multiplies its argument into pixel units in
            // place; without the copy, the object returned by getShowRectF would be altered before
            // being replaced.
            rect = rescaleRect(beforeW, afterW, new RectF(rect));
            tmInfo.setShowRectF(rect);
            // Only mosaic and blur objects get the new parent size and are re-applied; other types
            // only receive the new rect.
            if (tmInfo.getObject().getType() == DewatermarkObject.Type.mosaic
                    || tmInfo.getObject().getType() == DewatermarkObject.Type.blur) {
                tmInfo.getObject().setParentSize(parentWidth, parentHeight);
                try {
                    // An InvalidArgumentException is swallowed, so one failing object does not
                    // stop the loop over the rest.
                    tmInfo.getObject().apply(false);
                } catch (InvalidArgumentException ignored) {
                }
            }
            mosaicInfos.add(tmInfo);
        }
        // EditData receives a new list holding the same MOInfo instances in their original order.
        EditData.getInstance().setMediaObjects(mosaicInfos);

    }
    /**
     * 毫秒转秒
     *
     * @param ms 毫秒
     * @return 秒
     */
    public static float millisToSeconds(long ms) {
        // Same conversion as msToSeconds, for a long: 2500L gives 2.5f.
        return ms / 1000.0f;
    }

    /**
     * 画布比例变化时，重新计算画中画区域
     *
     * @param beforeW      变化前的画布比例
     * @param afterW       变化后的画布比例
     * @param collageInfos 画中画列表
     */
    public static void rescaleCollages(float beforeW, float afterW, List<CollageInfo> collageInfos) {
        // Nothing is rescaled or stored when the ratio is unchanged or the list is null.
        if (beforeW == afterW || null == collageInfos) {
            return;
        }
        int size = collageInfos.size();
        for (int i = 0; i < size; i++) {
            rescaleCollageInfo(collageInfos.get(i), beforeW, afterW);
        }
        // The collages were changed in place, so the same list instance goes back to EditData.
        EditData.getInstance().setCollages(collageInfos);
    }

    public static RectF rescaleRect(float beforeW, float afterW, RectF rect) {
        // Defaults to keeping the result inside the new canvas.
        return rescaleRect(beforeW, afterW, rect, true);
    }

    /**
     * Input is in normalized canvas units (0 to 1). The result keeps the rect's pixel size on the
     * 640-long-side canvas and its normalized centre. Example: 16/9 to 1, canvas 640×360 to
     * 640×640. Rect (0.25,0.25,0.75,0.75) is 320×180 px, centred at (320,320), giving
     * (160,230,480,410), i.e. (0.25,0.359375,0.75,0.640625).
     */
    public static RectF rescaleRect(float beforeW, float afterW, RectF rect, boolean ensureInBounds) {
        RectF before = new RectF();
        setCanvasRect(beforeW, before);
        float beforeCanvasWidth = before.width();
        float beforeCanvasHeight = before.height();

        // This is an alias, not a copy, so the steps below modify the caller's rect.
        RectF rectF = rect;

        // The centre is read before the scaling below, while it is still normalized; after scaling
        // it would be in pixels.
        float orignalCenterX = rectF.centerX();
        float orignalCenterY = rectF.centerY();

        rectF.left *= beforeCanvasWidth;
        rectF.top *= beforeCanvasHeight;
        rectF.right *= beforeCanvasWidth;
        rectF.bottom *= beforeCanvasHeight;

        RectF after = new RectF();
        setCanvasRect(afterW, after);
        float afterCanvasWidth = after.width();
        float afterCanvasHeight = after.height();
        // A zero-size rect at the old normalized centre, mapped onto the new canvas; the negative
        // inset then grows it by half the pixel width and height on each side.
        RectF resultRectF = new RectF(
                orignalCenterX * afterCanvasWidth, orignalCenterY * afterCanvasHeight,
                orignalCenterX * afterCanvasWidth, orignalCenterY * afterCanvasHeight
        );
        resultRectF.inset(
                -rectF.width() / 2,
                -rectF.height() / 2
        );

        if (ensureInBounds) {

            // The rect is shifted, never resized. If it is larger than the canvas, the right and
            // bottom checks run last and decide its position, which can leave left or top
            // negative.
            if (resultRectF.left < 0)
                resultRectF.offset(-resultRectF.left, 0);
            if (resultRectF.top < 0)
                resultRectF.offset(0, -resultRectF.top);
            if (resultRectF.right > afterCanvasWidth)
                resultRectF.offset(afterCanvasWidth - resultRectF.right, 0);
            if (resultRectF.bottom > afterCanvasHeight)
                resultRectF.offset(0, afterCanvasHeight - resultRectF.bottom);
        }

        // Converts back to units relative to the new canvas size.
        resultRectF.left /= afterCanvasWidth;
        resultRectF.top /= afterCanvasHeight;
        resultRectF.right /= afterCanvasWidth;
        resultRectF.bottom /= afterCanvasHeight;

        return resultRectF;
    }
    @WorkerThread
    public static String saveThumbnail(@NonNull Context context, @NonNull MediaObject mediaItem, int size) {
        // Blocks on decoding or snapshot rendering, hence the worker-thread annotation. The path
        // from StoragePaths.buildTempPath is returned even when no bitmap could be written.
        String key = StringDecoder.decode("", "");
        String thumbPath = StoragePaths.buildTempPath(key, StringDecoder.decode("", ""));
        return writeMediaThumbnail(context, mediaItem, thumbPath, size);

    }

    public static String newUuid() {
        // A random (version 4) UUID in its 36-character text form.
        return UUID.randomUUID().toString();
    }

    /**
     * 将调节参数应用到滤镜配置
     *
     * @param config   滤镜配置，为空时新建
     * @param paramImp 调节参数
     * @return 滤镜配置
     */
    public static VisualFilterConfig applyFilterParams(VisualFilterConfig config, IMediaParamImp paramImp) {
        // A null config is replaced by a new VisualFilterConfig(0); otherwise the given instance
        // is changed and returned. All twelve adjustment values are overwritten from paramImp,
        // which must be non-null.
        if (null == config)
            config = new VisualFilterConfig(0);
        config.setBrightness(paramImp.getBrightness());
        config.setContrast(paramImp.getContrast());
        config.setSaturation(paramImp.getSaturation());
        config.setSharpen(paramImp.getSharpen());
        config.setTemperature(paramImp.getTemperature());
        config.setTint(paramImp.getTintValue());
        config.setHighlights(paramImp.getHighlightsValue());
        config.setShadows(paramImp.getShadowsValue());
        config.setGraininess(paramImp.getGraininess());
        config.setLightSensation(paramImp.getLightSensation());
        config.setFade(paramImp.getFade());
        config.setExposure(paramImp.getExposure());
        return config;
    }

    public static void saveMediaPreview(MediaObject obj, String path) {

        Bitmap bitmap;
        // Images are decoded at sample size 1; other media types are decoded as a video frame. A
        // failed decode returns without writing a file.
        if (obj.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            bitmap = MiscUtils.sysDecodeImageFile(obj.getMediaPath(), 1);
        } else {
            bitmap = MiscUtils.sysDecodeVideoFile(obj.getMediaPath());
        }
        if (null == bitmap)
            return;
        // 按显示角度反向旋转（360-角度）
        int angle = 360 - obj.getShowAngle();

        Rect r = obj.getClipRect();
        // With no clip, the bitmap is rotated and then shrunk to fit within 200×200. The != checks
        // keep a helper that returns its own input from having that bitmap recycled twice.
        if (r == null || r.isEmpty()) {

            Bitmap rotateBitmap = BitmapTools.rotate(bitmap, angle);
            int MAX_WH = 200;
            Bitmap tempBitmap = rotateBitmap;
            if (rotateBitmap.getWidth() > MAX_WH || rotateBitmap.getHeight() > MAX_WH) {
                tempBitmap = BitmapTools.scaleDown(rotateBitmap, MAX_WH, MAX_WH);
            }
            BitmapTools.saveBitmap(tempBitmap, path, false);
            if (tempBitmap != rotateBitmap)
                tempBitmap.recycle();
            if (rotateBitmap != bitmap)
                rotateBitmap.recycle();
            bitmap.recycle();
            return;
        }

        // The clip rect is applied to the decoded bitmap before rotation, so it is read in
        // unrotated source coordinates.
        Bitmap clip = BitmapTools.crop(bitmap, r);

        Bitmap rotateBitmap = BitmapTools.rotate(clip, angle);

        if (rotateBitmap.getWidth() > 200 || rotateBitmap.getHeight() > 200) {
            Bitmap tempBitmap = BitmapTools.scaleDown(rotateBitmap, 200, 200);
            BitmapTools.saveBitmap(tempBitmap, path, false);
            if (tempBitmap != rotateBitmap)
                tempBitmap.recycle();
        } else {
            BitmapTools.saveBitmap(rotateBitmap, path, false);
        }

        // Intermediate bitmaps are recycled from newest to oldest, and the decoded bitmap last,
        // once the file has been saved.
        if (rotateBitmap != clip)
            rotateBitmap.recycle();
        if (clip != bitmap)
            clip.recycle();
        bitmap.recycle();

    }

    public static <T extends View> T findView(View rootView, int id) {
        // The generic return is an unchecked cast, so a wrong target type fails with
        // ClassCastException at the caller's assignment.
        return rootView.findViewById(id);
    }


    public static void refreshCollage(float beforeW, int width, int height, List<CollageInfo> infos, CompleteListener listener,
                                      int videoViewWidth, int videoViewHeight, VirtualVideo virtualVideo, VirtualVideoView videoView) {
        // Same as applyCollageLayout with no newly added collage.
        applyCollageLayout(
                beforeW, width, height, infos, listener,
                videoViewWidth, videoViewHeight, virtualVideo, videoView,
                null
        );
    }

    public static void rescaleCollageInfo(CollageInfo info, float beforeW, float afterW) {
        RectF showRectf = info.getMediaObject().getShowRectF();
        // The copy keeps rescaleRect from changing the stored rect. The offset then moves the
        // result back onto the original normalized centre, undoing any clamping shift, so a
        // collage keeps its centre and may extend past the canvas edge.
        RectF rectF = rescaleRect(beforeW, afterW, new RectF(showRectf));
        rectF.offset(
                showRectf.centerX() - rectF.centerX(),
                showRectf.centerY() - rectF.centerY()
        );
        info.getMediaObject().setShowRectF(rectF);
    }


    public static String buildCachePath(MediaObject mediaObject) {
        // The file name depends on showAngle, angle, and the MD5 of the media path plus the
        // clipRectF text. Equal inputs give the same cache path; changing any of them gives a
        // different one.
        String signature = StringDecoder.decode("", "") + mediaObject.getShowAngle()
                + StringDecoder.decode("", "")
                + mediaObject.getAngle()
                + StringDecoder.decode("", "")
                + MD5.getMD5(mediaObject.getMediaPath() + StringDecoder.decode("", "") + mediaObject.getClipRectF())
                + StringDecoder.decode("", "");
        return StoragePaths.getTempDir() + File.separator + signature;
    }


    public static void applyCollageLayout(
            float beforeW, int width, int height, List<CollageInfo> infos, CompleteListener listener,
            int videoViewWidth, int videoViewHeight, VirtualVideo virtualVideo, VirtualVideoView videoView,
            CollageInfo newAddCollageInfo) {

        // Adding 0.0f forces float division; 1920×1080 gives about 1.778. height must be non-zero
        // for the ratio to be usable by setCanvasRect.
        float afterW = width / (height + 0.0f);

        if (newAddCollageInfo != null) {
            // A newly added collage is rescaled on its own, because it is not assumed to be in
            // infos.
            rescaleCollageInfo(newAddCollageInfo, beforeW, afterW);
        }
        // Collages are stored in EditData before the mosaic regions are read back from it and
        // rescaled.
        rescaleCollages(beforeW, afterW, infos);
        List<MOInfo> mosaicInfos = EditData.getInstance().getMediaObjectsClipped();
        rescaleMosaicInfos(beforeW, afterW, mosaicInfos, width, height);
        final ArrayList<WordInfoExt> words = EditData.getInstance().getWords();

        //字幕样式
        applyTextStyles(virtualVideo, videoView, videoViewWidth, videoViewHeight, words);

        // If no local styles are loaded, they are reloaded and the list is fetched again, so the
        // reloaded styles are the ones applied.
        ArrayList<StyleInfo> styleInfos = StyleManager.getInstance().getLocalStyles();
        if (styleInfos == null || styleInfos.size() == 0) {
            StyleManager.getInstance().reloadStyles();
        }
        applyDownloadedStyles(StyleManager.getInstance().getLocalStyles());

        ArrayList<StickerInfo> stickerInfos = EditData.getInstance().getStickers();

        // The sticker layer is sized to the video view, not to the output canvas.
        StickerLayer stickerLayer = new StickerLayer(videoView.getContext(), stickerInfos, videoViewWidth, videoViewHeight);
        stickerLayer.applyToVideo(null);


        // The listener runs synchronously on the calling thread after every step above; null is
        // allowed.
        if (listener != null)
            listener.onComplete();

    }


    public static String writeMediaThumbnail(@NonNull Context context, @NonNull MediaObject mediaItem, String thumbPath, int size) {
        Bitmap thumb = null;
        // Images are tried first through MiscUtils.getBitmapByMedia. If that returns null, or the
        // media is not an image, a snapshot is rendered instead.
        if (mediaItem.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            thumb = MiscUtils.getBitmapByMedia(mediaItem, size);
            if (null != thumb)
                BitmapTools.saveBitmap(thumb, thumbPath, true);
        }
        if (null == thumb) {
            //非图片或取图失败时，通过截图生成缩略图
            MediaObject copy = mediaItem.copy();
            VirtualVideo virtualVideo = new VirtualVideo();
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(copy);
            virtualVideo.addScene(scene);
            float widthAspect = copy.getWidth() / (float) copy.getHeight();
            // Portrait media shrink the width so the long side stays near size. For 1080×1920 with
            // size 300: aspect 0.5625, width 168, height 298. For landscape 1920×1080: width 300,
            // height 168.
            if (widthAspect < 1.0f)
                size = (int) (size * widthAspect);

            thumb = Bitmap.createBitmap(size, (int) (size / widthAspect), Bitmap.Config.ARGB_8888);
            // If the snapshot fails, no file is written, but thumbPath is still returned. The
            // VirtualVideo is released in both cases.
            if (virtualVideo.getSnapshot(context, 1.0f, thumb, false)) {
                BitmapTools.saveBitmap(thumb, thumbPath, true);
            } else
                thumb.recycle();
            virtualVideo.release();
        }

        if (null != thumb)
            thumb.recycle();
        return thumbPath;
    }

    //按画布比例计算画布区域，长边为640
    public static void setCanvasRect(float aspect, RectF outRectF) {
        // Three bands. Ratios of 4/3 and above keep width 640 (16/9 gives 640×360). Ratios of 3/4
        // and below keep height 640 (9/16 gives 360×640). Anything strictly between, such as 1.2,
        // maps to a 640×640 square, so rescaleRect keeps pixel sizes unchanged across that range.
        if (aspect >= 4 / 3f) {
            outRectF.set(
                    0, 0,
                    640, 640 / aspect
            );
        } else if (aspect <= 3 / 4f) {
            outRectF.set(
                    0, 0,
                    640 * aspect, 640);
        } else {
            outRectF.set(
                    0, 0,
                    640, 640
            );
        }
    }


    public static void showToast(final Context context, final String info) {
        // Shown through DialogUtils.showMessage rather than a Toast, passing null and 0 for the
        // other arguments.
        DialogUtils.showMessage(context, null, info, 0);
    }

    public static FlipType resolveFlipVertical(MediaObject item) {
        // The item is not changed; the caller must store the result. Without a land rotation, this
        // toggles the horizontal component (NONE and H swap, V and VH swap). With a land rotation,
        // it toggles the vertical component (NONE and V swap, H and VH swap). Any other value is
        // handled like NONE.
        FlipType flip = item.getFlipType();
        if (item.checkIsLandRotate()) {
            if (flip == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL)
                flip = FlipType.FLIP_TYPE_HORIZONTAL;
            else if (FlipType.FLIP_TYPE_HORIZONTAL == flip)
                flip = FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
            else if (FlipType.FLIP_TYPE_VERTICAL == flip)
                flip = FlipType.FLIP_TYPE_NONE;
            else
                flip = FlipType.FLIP_TYPE_VERTICAL;
        } else {
            if (flip == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL)
                flip = FlipType.FLIP_TYPE_VERTICAL;
            else if (flip == FlipType.FLIP_TYPE_VERTICAL)
                flip = FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
            else if (flip == FlipType.FLIP_TYPE_HORIZONTAL)
                flip = FlipType.FLIP_TYPE_NONE;
            else
                flip = FlipType.FLIP_TYPE_HORIZONTAL;
        }
        return flip;
    }




    public static void applyDownloadedStyles(ArrayList<StyleInfo> styles) {

        // Null lists and null entries are skipped. A style is applied only when its local file
        // exists and it is marked downloaded.
        if (styles != null && styles.size() > 0) {

            for (StyleInfo style : styles) {

                if (style != null) {
                    String path = style.mlocalpath;
                    if (FileUtils.isExist(path) && style.isdownloaded) {
                        CommonStyleUtils.applyStyleFile(new File(path), style);
                    }
                }
            }
        }
    }


    public static FlipType resolveFlipHorizontal(MediaObject item) {
        // The mirror of resolveFlipVertical. Without a land rotation, this toggles the vertical
        // component (NONE becomes V, VH becomes H). With a land rotation, it toggles the
        // horizontal component. The item is not changed.
        FlipType flip = item.getFlipType();

        if (item.checkIsLandRotate()) {
            if (flip == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL)
                flip = FlipType.FLIP_TYPE_VERTICAL;
            else if (flip == FlipType.FLIP_TYPE_VERTICAL)
                flip = FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
            else if (flip == FlipType.FLIP_TYPE_HORIZONTAL)
                flip = FlipType.FLIP_TYPE_NONE;
            else
                flip = FlipType.FLIP_TYPE_HORIZONTAL;
        } else {
            if (flip == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL)
                flip = FlipType.FLIP_TYPE_HORIZONTAL;
            else if (flip == FlipType.FLIP_TYPE_HORIZONTAL)
                flip = FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
            else if (flip == FlipType.FLIP_TYPE_VERTICAL)
                flip = FlipType.FLIP_TYPE_NONE;
            else
                flip = FlipType.FLIP_TYPE_VERTICAL;
        }

        return flip;
    }


    public static void vibrate2(Context ctx) {
        if (ctx == null) {
            return;
        }
        try {
            Vibrator vibrate;
            vibrate = (Vibrator) ctx.getSystemService(StringDecoder.decode("", ""));
            // A 50 ms one-shot buzz; -1 is VibrationEffect.DEFAULT_AMPLITUDE. Any Exception, such
            // as a null service or a missing vibrate permission, is swallowed.
            vibrate.vibrate(VibrationEffect.createOneShot(50, -1));

        } catch (Exception ex) {
        }

    }

    public static void showToastRes(Context context, int resid) {
        // Unlike vibrate2, context must be non-null here, because it is needed to resolve the
        // string.
        showToast(context, context.getString(resid));

    }


    /**
     * 比较两个涂鸦列表是否相同
     */
    public static boolean graffitiListsEqual(@Nullable List<GraffitiInfo> listA,
                                             @NonNull List<GraffitiInfo> listB) {
        // listA为空且listB无内容
        if (listA == null && listB.size() == 0) {
            return true;
        }

        // Past the first check, a null listA never equals a non-empty listB. Elements are compared
        // pairwise with equals, so order matters: [a,b] and [b,a] are unequal.
        if (listA == null || listA.size() != listB.size()) {
            return false;
        }

        int len = listA.size();
        for (int i = 0; i < len; i++) {
            if (!listA.get(i).equals(listB.get(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getDeviceSerial() {
        // Returns Build.SERIAL as is, with no fallback.
        return Build.SERIAL;
    }


    public static boolean isStaticImage(MediaObject item) {
        boolean isStatic = false;
        if (item.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            // Only image items can be static. An image is static when its mime type does not
            // contain the decoded marker, so getMime must be non-null for images.
            isStatic = !item.getMime().contains(StringDecoder.decode("", ""));
        }
        return isStatic;
    }

    /**
     * 根据屏幕宽度计算列表项间距
     *
     * @param lastImgCount 项数
     * @param picWide      项宽度
     * @param marginLeft   额外边距
     * @param marginTop    默认间距
     * @return 间距
     */
    public static int computeItemWidth(int lastImgCount, int picWide, int marginLeft, int marginTop) {
        // If the whole row fits with the default gap, that gap is returned. Otherwise temp is the
        // first item count that overflows the screen, and the gap is widened or narrowed so that
        // temp−1 items plus part of one more fill the width. A row exactly as wide as the screen
        // leaves temp at 0 and keeps the default.
        int WIDTH = CoreUtils.getMetrics().widthPixels;
        if (picWide + (lastImgCount - 1) * (picWide + marginTop) + marginLeft < WIDTH) {
            //全部能放下，使用默认间距
            return marginTop;
        } else {
            int temp = 0;
            for (int i = 1; i < lastImgCount + 1; i++) {
                if ((picWide + (i - 1) * (picWide + marginTop) + marginLeft) > WIDTH) {
                    temp = i;
                    break;
                }
            }
            if (temp > 2) {
                int count = temp - 2;
                // Example: width 1080, picWide 150, gap 20, marginLeft 0, 10 items. Then temp is 7
                // and cc is 80/170, about 0.47, inside the 0.4 to 0.6 clamp. The new gap is
                // (1080−150−750−79.5)/6, about 16, so six items and roughly half of a seventh are
                // visible.
                float cc = (WIDTH - count * (picWide + marginTop) - picWide - marginLeft) * 1f / (picWide + marginTop);
                cc = cc <= 0.4f ? 0.4f : (cc >= 0.6f ? 0.6f : cc);
                marginTop = (int) ((WIDTH - picWide - marginLeft - count * picWide - picWide * (1f - cc)) / (temp - 1));
            }
        }
        return marginTop;
    }


    /**
     * Reset at each use in rotateRectMinus90. Because it is shared, calls must not overlap across
     * threads.
     */
    public static Matrix workMatrix = new Matrix();

    public static RectF rotateRectMinus90(RectF rect, RectF frame) {
        // Rotates rect by −90° about the frame centre, then shifts by half the change in frame
        // size, so an origin-anchored frame stays origin-anchored. For frame (0,0,200,100) the
        // rotated frame is (50,−50,150,150); the shift of (−50,50) turns it into (0,0,100,200).
        Matrix m = workMatrix;
        float cx = frame.centerX();
        float cy = frame.centerY();

        m.reset();
        m.postRotate(-90, cx, cy);
        RectF r1 = new RectF();
        m.mapRect(r1, rect);

        RectF f1 = new RectF();
        m.mapRect(f1, frame);

        m.reset();
        m.setTranslate((f1.width() - frame.width()) / 2f, (f1.height() - frame.height()) / 2f);
        RectF er = new RectF();
        m.mapRect(er, r1);
        return er;
    }

    public static int floatToMillis(float startTime) {
        // The cast truncates toward zero: 1.9999f gives 1999.
        return (int) (startTime * 1000);
    }

    /** Seconds to whole milliseconds, as floatToMillis. */
    public static int secondsToMs(float seconds) {
        return floatToMillis(seconds);
    }

    /**
     * Seeded from the low 30 bits of the wall clock, so the counter starts well below
     * Integer.MAX_VALUE.
     */
    private static final java.util.concurrent.atomic.AtomicInteger nextId =
            new java.util.concurrent.atomic.AtomicInteger((int) (System.currentTimeMillis() & 0x3fffffff));

    /** A new positive id, different from every id given out before in this run. */
    public static int generateId() {
        // The mask clears the sign bit, so results stay non-negative even once the counter passes
        // Integer.MAX_VALUE.
        return nextId.incrementAndGet() & 0x7fffffff;
    }

    /** A short buzz, as vibrate2. */
    public static void vibrate(Context ctx) {
        vibrate2(ctx);
    }

    /** The child view with the id inside the view, or null. */
    public static android.view.View findChild(android.view.View view, int id) {
        // A null view gives null instead of throwing.
        return view == null ? null : view.findViewById(id);
    }

    /**
     * 压缩图片到最大宽或高1920
     */
    public static synchronized String downscaleImage(Context context, String filePath) {

        // The method is synchronized on the class. The original path is returned unless the file
        // is an image, is not a motion image, and has a side above 1920. Example: 4000×3000
        // targets 1920×1440.
        int MAX_WH = 1920;
        MediaObject newImg = null;
        try {
            newImg = new MediaObject(context, filePath);
        } catch (InvalidArgumentException ignored) {
        }
        if (null != newImg && newImg.getMediaType() == MediaType.MEDIA_IMAGE_TYPE && (newImg.getWidth() > MAX_WH || newImg.getHeight() > MAX_WH)
                && !newImg.isMotionImage()) {//非运镜图片
            float wh = newImg.getWidth() / (newImg.getHeight() + 0.0f);
            int tmpW, tmpH;
            if (newImg.getWidth() >= newImg.getHeight()) {
                tmpW = MAX_WH;
                tmpH = (int) (tmpW / wh);
            } else {
                tmpH = MAX_WH;
                tmpW = (int) (tmpH * wh);
            }
            // For 4000×3000 this gives ceil(3000/1920)=2 and ceil(4000/1920)=3, so 3.
            // BitmapFactory may round that down to a power of two, decoding 2000×1500, so the
            // saved image is not exactly 1920 wide.
            int inSampleSize = calcSampleSize(newImg.getWidth(), newImg.getHeight(), tmpW, tmpH);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = inSampleSize;
            Bitmap newImgBmp = BitmapLoader.loadBitmap(context, filePath, opts);
            // If decoding fails, the source path is returned and nothing is written.
            if (null == newImgBmp || newImgBmp.isRecycled())
                return filePath;

            int rotate = newImg.getOriginalAngle();
            if (rotate != 0) {
                //按原始角度旋转
                Bitmap bitmap = BitmapUtils.rorateBmp(newImgBmp, rotate);
                // The original bitmap is recycled only when the rotation produced a new one, so
                // the same bitmap is never recycled twice.
                if (null != bitmap && bitmap != newImgBmp) {
                    newImgBmp.recycle();
                    newImgBmp = bitmap;
                }
            }

            //根据mime类型决定保存格式
            String mime = newImg.getMime();
            // The same flag chooses both the generated file name and the encoding used by
            // saveBitmapToFile, keeping the two consistent.
            boolean mimeMatched =
                    mime.toLowerCase().contains(StringDecoder.decode("", "")) || mime.toLowerCase().contains(StringDecoder.decode("", ""));
            // The file name comes from the bitmap's hashCode. A failed save below is ignored, and
            // this path is still returned.
            String imgPath = StoragePaths.buildNamedPath(newImgBmp.hashCode(), mimeMatched);
            try {
                BitmapUtils.saveBitmapToFile(newImgBmp, mimeMatched, 95, imgPath);
            } catch (Exception ignored) {
            }
            newImgBmp.recycle();
            return imgPath;
        }
        return filePath;
    }


    /**
     * 取纳秒时间的后6位
     *
     * @return 纳秒时间的后6位
     */
    public static int nanoTimeCode() {
        // The last six decimal digits of System.nanoTime, so 0 to 999999. parseInt drops leading
        // zeros: a value ending in 000123 gives 123.
        String nanoTime = String.valueOf(System.nanoTime());
        int length = nanoTime.length();
        nanoTime = nanoTime.substring(length - 6, length);
        return Integer.parseInt(nanoTime);

    }


    /**
     * 计算图片解码采样率
     *
     * @param srcWidth  原宽度
     * @param srcHeight 原高度
     * @param maxWidth  目标宽度
     * @param maxHeight 目标高度
     * @return 采样率
     */
    public static int calcSampleSize(int srcWidth, int srcHeight, int maxWidth, int maxHeight) {
        // Both ratios are taken against the larger of the two limits. It returns 1 when the source
        // already fits, and otherwise the larger rounded-up ratio.
        int be = 1;
        if (srcHeight > maxHeight || srcWidth > maxWidth) {//需要缩小
            float maxSize = maxHeight > maxWidth ? maxHeight : maxWidth;
            double hSize = Math.ceil(srcHeight / maxSize);
            double wSize = Math.ceil(srcWidth / maxSize);
            be = (int) ((hSize > wSize) ? hSize : wSize);
        }
        return be;
    }
    public static IndexRange findItemAt(List<? extends IndexRange> items, int msTime, int idx) {
        // Same hint-then-scan lookup with inclusive bounds as findSoundAt, but null entries are
        // skipped during the scan.
        IndexRange item = null;
        if (idx >= 0 && idx < items.size()) {
            item = items.get(idx);

            if (item != null && item.getStart() <= msTime && msTime <= item.getEnd()) {
                return item;
            }
        }

        item = null;
        for (int i = 0, N = items.size(); i < N; i++) {

            IndexRange effectInfo = items.get(i);

            if (effectInfo != null && effectInfo.getStart() <= msTime && msTime <= effectInfo.getEnd()) {
                item = effectInfo;
                break;
            }
        }
        return item;
    }
    public static EffectInfo findEffectAt(List<EffectInfo> items, int msTime, int idx) {
        // Times are compared in seconds with an exclusive end, so an effect [1,2) s does not match
        // at 2000 ms. A hinted match counts only if its tag is an EffectsTag.
        float time = msToSeconds(msTime);
        EffectInfo item = null;
        if (idx >= 0 && idx < items.size()) {
            item = items.get(idx);
            if (item != null && item.getStartTime() <= time && time < item.getEndTime()) {
                Object tag = item.getTag();
                if (tag instanceof EffectsTag) {
                    ((EffectsTag) tag).setIndex(idx);
                    return item;
                }
            }
        }

        item = null;
        // The first match whose tag is an EffectsTag gets its index written and stops the scan. If
        // no match has such a tag, the last matching effect is returned. Example: A [0,2) untagged
        // and B [1,3) tagged, at 1500 ms, returns B with index 1.
        for (int i = 0, N = items.size(); i < N; i++) {
            EffectInfo effectInfo = items.get(i);
            if (effectInfo.getStartTime() <= time && time < effectInfo.getEndTime()) {
                item = effectInfo;
                Object tag = item.getTag();
                if (tag instanceof EffectsTag) {
                    ((EffectsTag) tag).setIndex(i);
                    break;
                }
            }
        }
        return item;
    }


    /**
     * 初始化媒体环境
     */
    public static void initMediaEnvironment(Context context, String path) {
        // A null or empty path passes a null root. The storage root is set before CoreUtils and
        // AppInitializer are initialized.
        StoragePaths.setStorageRoot(context, TextUtils.isEmpty(path) ? null : new File(path));
        CoreUtils.init(context);
        AppInitializer.initialize(context);
    }




    /**
     * 根据调节参数生成滤镜列表
     *
     * @return 滤镜列表
     */
    public static List<VisualFilterConfig> buildFilterConfigs(IMediaParamImp imp) {
        // A null imp gives an empty list. Otherwise the list is ordered main filter, then the
        // optional vignette, then the optional beauty config.
        List<VisualFilterConfig> filterConfigs = new ArrayList<>();
        if (imp != null) {
            //主滤镜
            VisualFilterConfig mainFilter;
            float defaultValue = Float.NaN;
            if (imp.getLookupConfig() != null) {
                mainFilter = imp.getLookupConfig();
                // The lookup config's default value is saved before resetParams and restored after
                // the adjustments are applied. Without a lookup config, the default stays NaN.
                defaultValue = mainFilter.getDefaultValue();
                // This resets and then changes the config object held by imp itself, not a copy.
                mainFilter.resetParams();
            } else
                mainFilter =
                        new VisualFilterConfig(0);

            //应用调节参数
            mainFilter = applyFilterParams(mainFilter, imp);

            mainFilter.setDefaultValue(defaultValue);
            filterConfigs.add(mainFilter);

            // A vignette id of -1 means no vignette filter is added.
            if (imp.getVignetteId() != -1) {
                VisualFilterConfig vignetteFilter = new VisualFilterConfig(65553);
                vignetteFilter.setDefaultValue(imp.getVignette());
                filterConfigs.add(vignetteFilter);
            }

            if (imp.getBeauty() != null)
                filterConfigs.add(imp.getBeauty());

        }
        return filterConfigs;
    }





    //计算字符串的简单哈希值
    public static int hashString(String id) {
        // Java's % keeps the sign, so results lie between −11112 and 11112; characters below code
        // 97 add negative amounts. "ab" gives 1, then 32+2=34. An empty string gives 0.
        int hash = 0;
        for (int i = 0; i < id.length(); i++) {
            hash = (((hash << 5) + (id.charAt(i) - 96)) % 11113);
        }
        return hash;
    }


    /**
     * 取纳秒时间的后6位
     *
     * @return 数字
     */
    public static int nanoTimeSuffix() {
        // Same as nanoTimeCode: the last six digits of System.nanoTime, with leading zeros
        // dropped.
        String nanoTime = String.valueOf(System.nanoTime());
        int length = nanoTime.length();
        nanoTime = nanoTime.substring(length - 6, length);
        return Integer.parseInt(nanoTime);

    }

    /**
     * 取毫秒时间的后6位
     *
     * @return 数字
     */
    public static int milliTimeSuffix() {
        // The last six digits of epoch milliseconds, so the value repeats every 1,000,000 ms,
        // about 16.7 minutes.
        String milliTime = String.valueOf(System.currentTimeMillis());
        int length = milliTime.length();
        milliTime = milliTime.substring(length - 6, length);
        return Integer.parseInt(milliTime);
    }

    /**
     * 计算水印的显示区域
     *
     * @param logo          水印图片
     * @param maxLength     基准边长
     * @param factor        宽高比
     * @param marginRight   右边距
     * @param marginBottom  下边距
     * @return 相对输出尺寸的显示区域，异常时为null
     */
    public static RectF computeWatermarkRect(Bitmap logo, int maxLength, float factor, int marginRight, int marginBottom) {
        float outWidth = 0;
        float outHeight = 0;
        // The shorter output side is maxLength and the other follows factor. With maxLength 720
        // and factor 16/9 the output is 1280×720.
        if (factor >= 1) {
            outHeight = maxLength;
            outWidth = (factor * outHeight);
        } else {
            outWidth = maxLength;
            outHeight = (outWidth / factor);
        }
        // Width snaps to the nearest multiple of 16, and a remainder of exactly 8 rounds down:
        // 1010 gives 1008, 1000 gives 992.
        int dis = (int) (outWidth % 16);
        if (dis != 0) {
            outWidth = outWidth + (dis > 8 ? (16 - dis) : -dis);
        }

        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(outWidth).append(StringDecoder.decode("", ""));
            stringBuilder.append(outHeight);
            // The logo is sized as logo.width/720 of the output width, keeping its own aspect. A
            // 144×72 logo on 1280×720 becomes 256×128. With margins 20 the rect is about
            // (0.784,0.794,0.984,0.972), anchored bottom-right. A null logo throws inside the try,
            // so the method returns null.
            int newLogoW = (int) (outWidth * logo.getWidth() / 720f);
            int newLogoH = (int) (newLogoW / (logo.getWidth() / (logo.getHeight() + 0.0f)));
            RectF rectF = new RectF();
            rectF.left = (int) (outWidth - newLogoW - marginRight) / outWidth;
            rectF.top = (int) (outHeight - newLogoH - marginBottom) / outHeight;
            rectF.right = 1 - marginRight / outWidth;
            rectF.bottom = 1 - marginBottom / outHeight;
            return rectF;
        } catch (Exception ignored) {

        }
        return null;
    }


    /**
     * 查找指定id的项的下标
     *
     * @param id 项的id
     * @return 下标，未找到时为-1
     */
    public static int indexOfItemId(List<? extends IndexRange> items, int id) {
        // Returns the first index whose id matches. Null entries are skipped, and a null list
        // gives -1.
        if (items != null) {
            for (int i = 0, N = items.size(); i < N; i++) {
                IndexRange item = items.get(i);
                if (item != null && id == item.getId()) {
                    return i;
                }
            }
        }
        return -1;
    }


    //判断第一个特效的类型
    public static boolean isFirstEffectType(MediaObject mediaObject) {
        // Only the first effect is examined. It must be an EffectInfo, and the result is true only
        // when its tag is an EffectsTag whose type equals the decoded constant.
        if (mediaObject != null && mediaObject.getEffectInfos() != null && mediaObject.getEffectInfos().size() > 0) {
            EffectInfo effectInfo = (EffectInfo) mediaObject.getEffectInfos().get(0);
            Object tag = effectInfo.getTag();
            if (tag instanceof EffectsTag) {
                return ((EffectsTag) tag).getEffectType().equals(StringDecoder.decode("", ""));
            }
        }
        return false;
    }


    /**
     * 读取水印图片并计算其显示区域
     *
     * @param context      上下文
     * @param path         水印图片路径
     * @param maxLength    基准边长
     * @param factor       宽高比
     * @param marginRight  右边距
     * @param marginBottom 下边距
     * @return 显示区域，读取失败时为null
     */
    public static RectF loadWatermarkRect(Context context, String path, int maxLength, float factor, int marginRight,
                                          int marginBottom) {
        InputStream ins = null;
        Bitmap logoBmp = null;
        RectF rectF = null;
        try {
            // Paths with the decoded prefix are opened from assets after that prefix is removed;
            // replace drops every occurrence, not just the leading one. Other paths try a
            // FileDescriptor from BitmapLoader first, then decodeFile.
            if (path.startsWith(StringDecoder.decode("", ""))) {
                String vLogoPath = path.replace(StringDecoder.decode("", ""), "");
                ins = context.getAssets().open(vLogoPath);
                logoBmp = BitmapFactory.decodeStream(ins);
            } else {
                FileDescriptor fd = BitmapLoader.loadFileDescriptor(context, path);
                if (null != fd) {
                    logoBmp = BitmapFactory.decodeFileDescriptor(fd);
                } else {
                    logoBmp = BitmapFactory.decodeFile(path);
                }
            }
            // A failed decode leaves logoBmp null, and computeWatermarkRect then returns null. The
            // bitmap is recycled once the rect has been computed.
            rectF = computeWatermarkRect(logoBmp, maxLength, factor, marginRight, marginBottom);
            if (null != logoBmp)
                logoBmp.recycle();
            return rectF;
        } catch (IOException e) {
            return null;
        } finally {
            // The asset stream is closed on every exit path, including after an IOException.
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 将角度取整到90的倍数
     *
     * @param srcAngle 原角度
     * @return 90的倍数
     */
    public static int roundAngleTo90(int srcAngle) {
        int org90 = 90;
        // Integer division truncates toward zero, and only a remainder above 45 rounds up: 134
        // gives 90, 136 gives 180, 45 gives 0. Negative angles always move toward zero: −136 gives
        // −90.
        int e = srcAngle / org90 * org90;
        return e + (srcAngle - e > org90 / 2 ? 1 : 0) * org90;
    }

    /**
     * 查找指定id的音效的下标
     */
    public static int indexOfSoundId(List<SoundInfo> items, int id) {
        // Same contract as indexOfItemId, except that entries must be non-null because they are
        // not checked.
        if (items != null) {
            for (int i = 0, N = items.size(); i < N; i++) {
                SoundInfo item = items.get(i);
                if (id == item.getId()) {
                    return i;
                }
            }
        }
        return -1;
    }


    public static String saveToGallery(Context context, String path) {
        // The file is inserted under a DCIM subfolder, labelled with the app name. On Android Q
        // and later, a returned content URI string is used. Otherwise, including when insertion
        // returns null, the original path comes back.
        String dirPath = Environment.DIRECTORY_DCIM + StringDecoder.decode("", "");
        Uri uri = InsertToGalleryUtils.insertToGallery(context, path, context.getString(R.string.mc_app_name),
                dirPath + StringDecoder.decode("", ""));
        if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return uri.toString();
        }
        return path;
    }

    public static void applyTextStyles(VirtualVideo virtualVideo, VirtualVideoView videoView,
                                       int videoViewWidth, int videoViewHeight, ArrayList<WordInfoExt> words) {
        // The style size is set from the video view dimensions before the downloaded styles are
        // applied.
        CommonStyleUtils.applyStyleSize(videoViewWidth, videoViewHeight);

        ArrayList<StyleInfo> downloadedStyles = StyleLoader.getInstance().getStyles();
        applyDownloadedStyles(downloadedStyles);
        words.size();
    }

    /**
     * 根据屏幕宽度计算间距
     */
    public static int computeRowSpacing(int maxSpace) {
        // Finds the smallest count, from 2, whose total width exceeds the screen, and derives a
        // spacing that leaves a partial item visible. Example: width 1080 and maxSpace 250 give
        // count 5; the overflow fraction 0.68 is clamped to 0.6, so the spacing is
        // (1080−750−100)/4=57. Returns 0 if no count below 100 overflows.
        int space = maxSpace;
        int WIDTH = CoreUtils.getMetrics().widthPixels;
        for (int i = 2; i < 100; i++) {
            int cha = i * maxSpace - WIDTH;

            if (cha > 0) {
                float cc = cha * 1f / maxSpace;
                cc = cc <= 0.4f ? 0.4f : (cc >= 0.6f ? 0.6f : cc);
                space = (int) ((WIDTH - maxSpace * (i - 2) - maxSpace * (1 - cc)) / (i - 1));
                return space;
            }
        }
        return 0;
    }


    /**
     * 保存小尺寸缩略图
     *
     * @param mediaObject    媒体对象
     * @param hashBuildBase  用于生成路径的字符串
     * @return 缩略图路径，失败时为null
     */
    public static String saveSmallThumbnail(MediaObject mediaObject, String hashBuildBase) {
        // The bitmap is requested at size 200 and saved with quality 100. A failed save is ignored
        // and the path is still returned; null comes back only when no bitmap was obtained.
        Bitmap bitmap = MiscUtils.getBitmapByMedia(mediaObject, 200);
        if (bitmap != null && !bitmap.isRecycled()) {
            String key = StringDecoder.decode("", "");
            String path = StoragePaths.buildPath(hashBuildBase, key, StringDecoder.decode("", ""));
            try {
                BitmapUtils.saveBitmapToFile(bitmap, false, 100, path);
            } catch (Exception ignored) {
            }

            bitmap.recycle();
            return path;
        }
        return null;
    }








}
