// GEN: written from its callers
package net.pelvovik.handler.edit;

import com.alvaza.models.AnimationObject;

import java.util.List;

import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.utils.Utils;

/**
 * Keeps a panel's change in an item's keyframes: when the item moves by keyframes, the keyframe at the play position
 * takes the change (one is put there when the item has keyframes but none at that time), so the animation keeps it.
 * An item without keyframes takes the change as it is.
 */
public class EditKeyframeHandler {

    /** Two keyframes closer than this (seconds) are the same. */
    static final float SAME_TIME = 0.05f;

    private final VideoHandlerListener mListener;

    public EditKeyframeHandler(VideoHandlerListener listener) {
        mListener = listener;
    }

    public EditKeyframeHandler() {
        this(null);
    }

    /** The main-track media's keyframes are not kept by the editor: the change stays on the media. */
    public void addKeyframeMedia(com.alvaza.models.MediaObject p0, int[] p1, boolean p2) {
    }

    /** A PiP's keyframes are not kept by the editor: the change stays on its media. */
    public void addKeyframePIP(net.pelvovik.model.CollageInfo p0, boolean p1) {
    }

    /** The sticker's keyframe at the play position takes its opacity; {@code refresh}: the drawing follows at once. */
    public void addKeyframeSticker(StickerInfo info, boolean refresh) {
        List<AnimationObject> frames = info != null ? info.getAnimationList() : null;
        if (frames == null || frames.isEmpty() || mListener == null) {
            return;
        }
        float at = Math.max(0, Utils.ms2s(mListener.getCurrentPosition() - info.getStart()));
        AnimationObject frame = null;
        AnimationObject nearest = frames.get(0);
        int insertAt = frames.size();
        for (int i = 0; i < frames.size(); i++) {
            AnimationObject item = frames.get(i);
            if (Math.abs(item.getAtTime() - at) < SAME_TIME) {
                frame = item;
                break;
            }
            if (Math.abs(item.getAtTime() - at) < Math.abs(nearest.getAtTime() - at)) {
                nearest = item;
            }
            if (item.getAtTime() > at && insertAt == frames.size()) {
                insertAt = i;
            }
        }
        if (frame == null) {
            // a new keyframe where the sticker stands now (the nearest keyframe's place)
            frame = new AnimationObject(at);
            if (nearest.getRectPosition() != null) {
                frame.setRectPosition(new android.graphics.RectF(nearest.getRectPosition()));
            }
            frames.add(insertAt, frame);
        }
        frame.setAlpha(info.getAlpha());
        if (refresh) {
            info.trackerRefresh(mListener.getEditorVideo());
        }
    }
}
