/*
 * Builds the overlays for a cover template at the preview's aspect ratio. The template config for
 * that aspect is chosen first. If the config's aspect differs from the preview's, getShadowResult
 * draws a mask bitmap with black bars around the template area and returns that area as fractions
 * of the frame. apply saves the mask to a temporary file and uses fixClip to move every text and
 * sticker rectangle into that area. Stickers are then scaled to output pixels and exported.
 * fixFontSize refreshes captions that carry a font-size flag on an existing cover.
 */
package net.pelvovik.fragment.cover;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import stringresolver.StringDecoder;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.fragment.cover.bean.CoverTemplateResult;
import net.pelvovik.fragment.cover.bean.Result;
import net.pelvovik.handler.StickerExportHandler;
import net.pelvovik.model.CoverConfig;
import net.pelvovik.model.CoverTemplateInfo;
import net.pelvovik.model.MediaCoverInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.template.bean.TemplateSticker;
import net.pelvovik.model.template.bean.TemplateWordExt;
import net.pelvovik.utils.PathUtils;

public class CoverHelper {

    private static final String TAG = StringDecoder.decode("", "");

    public static CoverTemplateResult apply(float aspect, int duration, VirtualVideo virtualVideo, VirtualVideoView virtualVideoView, CoverTemplateInfo info, int outWidth, int outHeight) {
        List<WordInfoExt> mCoverWordList = new ArrayList<>();
        List<StickerInfo> mCoverStickerList = new ArrayList<>();
        //select config
        CoverConfig config = info.getDst(aspect);
        // A null result means the config matches the preview aspect or is missing, so positions
        // are used as the template gives them.
        Result shadowResult = CoverHelper.getShadowResult(aspect, config);
        String shadowPath = null;
        RectF shadowRectF = null;
        if (shadowResult != null) {
            Bitmap bitmap = shadowResult.getBitmap();
            shadowPath = PathUtils.getTempFileNameForSdcard(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            try {
                BitmapUtils.saveBitmapToFile(bitmap, true, 100, shadowPath);
            } catch (Exception e) {
            }
            // Once the mask is on disk, only its path and the normalized clip rectangle are used,
            // so the bitmap is recycled here.
            bitmap.recycle();
            shadowRectF = shadowResult.getClipRectF();
        }


        //char data
        List<TemplateWordExt> mCoverWordExt = config.getWordExtList();
        for (int i = 0, size = mCoverWordExt.size(); i < size; i++) {
            TemplateWordExt coverWord = mCoverWordExt.get(i);
            WordInfoExt info1 = coverWord.getData(info.getPath()).copy();

            info1.setCoverTemplate(true);
            info1.setVirtualVideo(virtualVideo, virtualVideoView);
            info1.registeredCaption();

            // Each caption spans the whole cover, from 0 to duration.
            info1.setTimeline(0, duration);
            info1.setPreviewAsp(aspect);

            info1.recoverBubble();

            // The show rectangle is in fractions of the template frame, and fixClip turns it into
            // fractions of the preview frame inside the clip area.
            if (shadowRectF != null) {
                RectF showRectF = info1.getShowRectF();
                showRectF = fixClip(shadowRectF, showRectF);

                info1.refreshShow(new RectF(showRectF));
            }

            mCoverWordList.add(info1);
        }

        //sticker
        List<TemplateSticker> mCoverTemplateStickers = config.getStickerList();
        // With no stickers the export step is skipped, and both return paths give the same kind of
        // result.
        int size = mCoverTemplateStickers.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                TemplateSticker sticker = mCoverTemplateStickers.get(i);
                StickerInfo info1 = sticker.getData(info.getPath());
                info1 = info1.copy();
                info1.setTimelineRange(0L, duration);
                info1.setPreviewAsp(aspect);

                // Without a mask the sticker's original rectangle is left as the template gives
                // it. With a mask it is remapped into the clip and multiplied to pixels: with
                // outWidth 1280 and a mapped left of 0.5, left becomes 640.
                if (shadowRectF != null) {
                    RectF showRectF = info1.getRectOriginal();
                    showRectF = fixClip(shadowRectF, showRectF);
                    float width = outWidth;
                    float height = outHeight;
                    info1.setRectOriginal(new RectF(showRectF.left * width, showRectF.top * height, showRectF.right * width, showRectF.bottom * height));
                }
                info1.setParent(outWidth, outHeight);
                mCoverStickerList.add(info1);
            }


            // Export runs only when at least one sticker was built, and it uses the output size
            // set on each sticker just above.
            new StickerExportHandler(virtualVideoView.getContext(),mCoverStickerList, outWidth, outHeight).export(virtualVideo);


            return new CoverTemplateResult(shadowPath, mCoverWordList, mCoverStickerList);
        }
        return new CoverTemplateResult(shadowPath, mCoverWordList, mCoverStickerList);
    }


    /**
     * Maps a rectangle given in fractions of the clip area into fractions of the full frame. For a
     * clip of (0.125, 0, 0.875, 1), a show left of 0.5 becomes 0.125 + 0.5 * 0.75 = 0.5, and a
     * left of 0 becomes 0.125.
     */
    private static RectF fixClip(RectF shadowRectF, RectF showRectF) {
        float left = shadowRectF.left + (showRectF.left * shadowRectF.width());
        float top = shadowRectF.top + (showRectF.top * shadowRectF.height());
        float right = shadowRectF.left + (showRectF.right * shadowRectF.width());
        float bottom = shadowRectF.top + (showRectF.bottom * shadowRectF.height());
        return new RectF(left, top, right, bottom);
    }

    /**
     * Re-registers and refreshes only the words whose isFontSize() is true. A null word list
     * returns at once, and an empty one does nothing.
     */
    public static void fixFontSize(MediaCoverInfo info) {
        List<WordInfoExt> coverTemplateWordExtList = info.getCoverTemplateWordExtList();
        if (coverTemplateWordExtList == null)
            return;
        for (int i = 0, size = coverTemplateWordExtList.size(); i < size; i++) {
            WordInfoExt ext = coverTemplateWordExtList.get(i);
            if (ext.isFontSize()) {
                ext.registeredCaption();
                ext.getCaption().refresh(false, true);
            }

        }
    }

    /**
     * Returns null for a null config or when the aspects are exactly equal. Otherwise it returns a
     * mask bitmap and the clip rectangle normalized to 0..1.
     */
    public static Result getShadowResult(float myAspect, CoverConfig config) {
        if (config == null) {
            return null;
        }
        float mAspect = config.getAsp();
        // The test uses exact float equality, so even a tiny difference in aspect produces a mask.
        if (myAspect == mAspect) {
            return null;
        }
        Bitmap bitmap;
        // Landscape previews get a width of 1280, and others, square included, a width of 720. The
        // height follows from the aspect: 16/9 gives 1280x720, and 9/16 gives 720x1280.
        if (myAspect > 1) {
            bitmap = Bitmap.createBitmap(1280, (int) (1280 / myAspect), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(720, (int) (720 / myAspect), Bitmap.Config.ARGB_8888);
        }
        Rect rect = new Rect();
        // The utility fills rect from the template aspect and the bitmap size, and the bars below
        // are drawn around it.
        MiscUtils.fixClipRect(mAspect, bitmap.getWidth(), bitmap.getHeight(), rect);
        Canvas canvas = new Canvas(bitmap);

        // The canvas starts transparent, so only the bars drawn next are opaque.
        canvas.drawColor(Color.TRANSPARENT);

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        // Each bar is drawn only where the clip rectangle leaves a gap on that side. Bars that
        // meet at the corners simply overlap.
        if (rect.left > 0) {
            canvas.drawRect(new Rect(0, 0, rect.left, bitmap.getHeight()), paint);
        }
        if (rect.right < bitmap.getWidth()) {
            canvas.drawRect(new Rect(rect.right, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
        }
        if (rect.top > 0) {
            canvas.drawRect(new Rect(0, 0, bitmap.getWidth(), rect.top), paint);
        }
        if (rect.bottom < bitmap.getHeight()) {
            canvas.drawRect(new Rect(0, rect.bottom, bitmap.getWidth(), bitmap.getHeight()), paint);
        }
        // Dividing by the bitmap size makes the rectangle independent of the 1280 or 720 base
        // width.
        return new Result(bitmap, new RectF(rect.left * 1f / bitmap.getWidth(), rect.top * 1f / bitmap.getHeight(), rect.right * 1f / bitmap.getWidth(), rect.bottom * 1f / bitmap.getHeight()));
    }
}
