/*
 * Turns sticker definitions into CaptionLiteObject overlays sized for a view of given pixel
 * dimensions. One constructor holds a list of stickers and the other a single sticker.
 * applyToVideo picks whichever is set, looks up each sticker's style and calls renderSticker.
 * renderSticker gets a rect normalized to the view, either from a fresh SinglePointRotate layout
 * or from the sticker's stored rect, then builds one static or animated caption object and
 * attaches it to the sticker.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alvaza.VirtualVideo;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.TimeArray;

import java.util.ArrayList;
import java.util.List;

import app.style.StyleManager;
import app.media5.MediaUtils;
import net.dalrivio.publik.model.StickerInfo;
import net.dalrivio.publik.model.StyleInfo;
import net.dalrivio.publik.model.TimeSlot;
import net.dalrivio.publik.model.NamedValue;
import net.dalrivio.publik.ui.SinglePointRotate;
import util.StringDecoder;

public class StickerLayer {

    public Context context;
    public ArrayList<StickerInfo> stickers;
    public StickerInfo sticker;
    public final String tag = StringDecoder.decode("", "");
    public final float viewWidth;
    public final float viewHeight;

    public StickerLayer(Context context, ArrayList<StickerInfo> info, int viewWidth, int viewHeight) {
        this.context = context;
        this.stickers = info;
        this.viewWidth = viewWidth + 0.0f;
        this.viewHeight = viewHeight + 0.0f;
    }

    public StickerLayer(Context context, StickerInfo info, int viewWidth, int viewHeight) {
        this.context = context;
        this.sticker = info;
        this.viewWidth = viewWidth + 0.0f;
        this.viewHeight = viewHeight + 0.0f;
    }

    /**
     * Lays the sticker out at pixel centre x,y. It falls back to the style's hint when the sticker
     * text is empty, and to the style's default colour when the text colour is -1. The pixel rect
     * is saved on the sticker and written to output as view fractions, so left 270 in a 1080-wide
     * view becomes 0.25.
     */
    public final void layoutSticker(StickerInfo info, StyleInfo style, String content, int x, int y, RectF output) {
        SinglePointRotate rotate;
        rotate = new SinglePointRotate(context, info.getRotateAngle(), TextUtils.isEmpty(info.getText()) ? style.getHint() : info.getText(), info.getTextColor() == -1 ? style.getTextDefaultColor() : info.getTextColor(), info.getTtfLocalPath(), info.getDisf(), new Point((int) viewWidth, (int) viewHeight), new Point(x, y), info.getTextSize(), info.getShadowColor(), style, content);
        Rect rect = rotate.getOriginalRect();
        info.setRectOriginal(rect);
        output.set(rect.left / viewWidth, rect.top / viewHeight, rect.right / viewWidth, rect.bottom / viewHeight);
        rotate.recycle();
    }

    public final void renderSticker(StickerInfo info, StyleInfo effect) {
        float viewRatio = viewWidth / viewHeight;
        // A preview aspect close to the view's lets the stored rect be reused
        boolean isSameRatio = info.getPreviewAsp() == viewRatio || Math.abs(info.getPreviewAsp() - viewRatio) < 0.05f;
        int screenX = (int) (info.getCenterxy()[0] * viewWidth);
        int screenY = (int) (info.getCenterxy()[1] * viewHeight);

        RectF ratioRect;
        if (!isSameRatio) {
            RectF cachedRect = new RectF();
            if (viewWidth != info.getParentWidth()) {
                // Scales disf by the width change, so going from a parent width of 540 to a view
                // width of 1080 doubles it.
                info.setDisf((viewWidth / info.getParentWidth()) * info.getDisf());
            }
            String content = effect.frameArray.valueAt(0).label;
            layoutSticker(info, effect, content, screenX, screenY, cachedRect);
            ratioRect = new RectF(cachedRect);
        } else {
            ratioRect = getNormalizedRect(info);
        }

        int timeline = effect.getFrameDuration();
        int mediaCount = effect.frameArray.size();
        CaptionLiteObject lite = null;
        VisualFilterConfig filterExtra = null;

        // A single frame gives a static object. More frames are combined into one animated object
        // in the else branch.
        if (mediaCount == 1) {
            // For two particular filter names, the object is built from the style's filter image
            // and given a matching filter config applied as a mask. Any other filter uses the
            // first frame's image.
            if (!TextUtils.isEmpty(effect.filter) && (effect.filter.equals(StringDecoder.decode("", "")) || effect.filter.equals(StringDecoder.decode("", "")))) {
                if (effect.filter.equals(StringDecoder.decode("", ""))) {
                    filterExtra = new VisualFilterConfig(65554);
                } else if (effect.filter.equals(StringDecoder.decode("", ""))) {
                    filterExtra = new VisualFilterConfig(65548);
                }
                lite = createCaptionObject(info, effect.filterPng, ratioRect);
            } else {
                lite = createFrameObject(info, effect.frameArray.valueAt(0), ratioRect);
            }
            if (lite != null) {
                // Start and end are converted from milliseconds to seconds for the timeline range.
                lite.setTimelineRange(MediaUtils.msToSeconds(info.getStart()), MediaUtils.msToSeconds(info.getEnd()));
                if (filterExtra != null) {
                    lite.changeFilter(filterExtra);
                    lite.setAppliedByMask(true);
                }
                info.addSubObject(lite);
            }
        } else {
            CaptionLiteObject animationLite;
            int frameCount = effect.frameArray.size();
            for (int i = 0; i < frameCount; i++) {
                NamedValue frame = effect.frameArray.valueAt(i);
                if (frame == null) continue;
                animationLite = createFrameObject(info, frame, ratioRect);
                // The first non-null frame becomes the base object, and each later frame's image
                // is appended at i times the frame duration. Because i also counts skipped null
                // frames, their time slots stay empty. With 100 ms frames, frame 3 starts at 300
                // ms.
                if (lite == null) {
                    lite = animationLite;
                } else {
                    lite.addMediaFilePath(MediaUtils.msToSeconds(i * timeline), animationLite.getPath());
                }
            }
            if (lite != null) {
                // A custom schedule is applied only when the style lists more than one time slot.
                if (effect.timeArrays.size() > 1) {
                    List<TimeArray> scheduledFrames = new ArrayList<>();
                    for (int i = 0; i < effect.timeArrays.size(); i++) {
                        TimeSlot item = effect.timeArrays.get(i);
                        scheduledFrames.add(new TimeArray(item.getBegin(), item.getEnd()));
                    }
                    lite.setTimeList(scheduledFrames);
                }
                lite.setTimelineRange(MediaUtils.msToSeconds(info.getStart()), MediaUtils.msToSeconds(info.getEnd()));
                info.addSubObject(lite);
            }
        }
        // Records the view size so that the next render compares its width against this one when
        // deciding whether to rescale disf.
        info.setParent(viewWidth, viewHeight);
    }

    public void applyToVideo(VirtualVideo video) {
        if (stickers != null) {
            for (StickerInfo info : stickers) {
                // In list mode each sticker is recycled and rebuilt, and no video is updated.
                info.recycle();
                StyleInfo effect = StyleManager.getInstance().getStyleByPid(info.getStyleId());
                if (effect != null) {
                    renderSticker(info, effect);
                }
            }
        } else if (sticker != null) {
            if (video != null) {
                // Removal from the video runs before recycle and re-rendering. Afterwards, each
                // new sub-object is sent to the video through updateSubtitleObject.
                sticker.removeListLiteObject(video);
            }
            sticker.recycle();
            StyleInfo effect = StyleManager.getInstance().getStyleByPid(sticker.getStyleId());
            // When no style is found for the id, the sticker stays recycled and nothing is
            // rendered.
            if (effect != null) {
                renderSticker(sticker, effect);
            }
            if (video != null) {
                ArrayList<CaptionLiteObject> subList = sticker.getList();
                int count = subList.size();
                for (int i = 0; i < count; i++) {
                    video.updateSubtitleObject(subList.get(i));
                }
            }
        }
    }

    public final RectF getNormalizedRect(StickerInfo info) {
        Rect rect = info.getRectOriginal();
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        return new RectF(left / viewWidth, top / viewHeight, right / viewWidth, bottom / viewHeight);
    }

    public final CaptionLiteObject createCaptionObject(StickerInfo info, String path, RectF rectF) {
        CaptionLiteObject lite = new CaptionLiteObject(context, path);
        // Copies the rect so objects built from the same ratioRect don't share one instance. The
        // sticker's rotation is truncated to an int and negated.
        lite.setShowRectF(new RectF(rectF));
        lite.setAngle(-(int) info.getRotateAngle());
        return lite;
    }

    public final CaptionLiteObject createFrameObject(StickerInfo info, NamedValue frame, RectF rectF) {
        return createCaptionObject(info, frame.label, rectF);
    }
}
