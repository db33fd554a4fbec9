// Keeps a panel's change (opacity) in the key frames of a clip, picture-in-picture or sticker at the play position,
// and puts or takes off the key frame there (the editor's key frame button).
package net.pelvovik.handler.edit;

import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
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

    /**
     * Source of the play position and the editor video. It is null with the no-argument
     * constructor, and then the opacity updates return without a change.
     */
    private final VideoHandlerListener mListener;

    public EditKeyframeHandler(VideoHandlerListener listener) {
        mListener = listener;
    }

    public EditKeyframeHandler() {
        this(null);
    }

    /**
     * The clip {@code media} (at {@code timeline}: its start and end on the timeline, ms) changed its opacity: when it moves by
     * keyframes, the one at the play position takes it. {@code refresh}: its callers refresh the clip themselves.
     */
    public void addKeyframeMedia(com.alvaza.models.MediaObject media, int[] timeline, boolean refresh) {
        // Without a listener there is no play position by which to find the key frame.
        if (media == null || mListener == null) {
            return;
        }
        // An empty list means the clip has no key frames, so its own opacity stands and no list is
        // set on it.
        List<AnimationObject> frames = getMediaFrames(media);
        if (frames.isEmpty()) {
            return;
        }
        // A missing or empty timeline counts as a start of 0 ms.
        int start = timeline != null && timeline.length > 0 ? timeline[0] : 0;
        // The offset is the play position minus the clip's start, converted with Utils.ms2s and
        // clamped at 0. A play head at 3500 ms on a clip starting at 2000 ms gives 1500 ms before
        // conversion; a play head before the start gives 0.
        putFrame(frames, Math.max(0, Utils.ms2s(mListener.getCurrentPosition() - start))).setAlpha(media.getAlpha());
        // The frames were gathered from all animation groups into one new list, so the clip gets
        // them back as a single list that holds the changed or added frame.
        media.setAnimationList(frames);
    }

    /** The picture-in-picture {@code collage} changed its opacity: as {@link #addKeyframeMedia} for its media, from its start. */
    public void addKeyframePIP(net.pelvovik.model.CollageInfo collage, boolean refresh) {
        if (collage == null || collage.getMediaObject() == null) {
            return;
        }
        addKeyframeMedia(collage.getMediaObject(), new int[]{collage.getStart(), collage.getEnd()}, refresh);
    }

    /** The sticker's keyframe at the play position takes its opacity; {@code refresh}: the drawing follows at once. */
    public void addKeyframeSticker(StickerInfo info, boolean refresh) {
        // Unlike a clip, the sticker's own list is changed in place, so no set call is needed
        // afterwards.
        List<AnimationObject> frames = info != null ? info.getAnimationList() : null;
        if (frames == null || frames.isEmpty() || mListener == null) {
            return;
        }
        float at = Math.max(0, Utils.ms2s(mListener.getCurrentPosition() - info.getStart()));
        putFrame(frames, at).setAlpha(info.getAlpha());
        if (refresh) {
            info.trackerRefresh(mListener.getEditorVideo());
        }
    }

    /**
     * The key frame button on the clip {@code media} (at {@code range}: its start and end on the timeline, ms): the key
     * frame at the play position is taken off, or put there when there is none. Returns whether one was put.
     */
    public boolean addKeyframe(com.alvaza.models.MediaObject media, int[] range) {
        List<AnimationObject> frames = getMediaFrames(media);
        // Uses the same offset rule as addKeyframeMedia. The clip's show rectangle is used only
        // when the clip has no key frames yet.
        boolean added = toggleFrame(frames, Math.max(0, Utils.ms2s(mListener.getCurrentPosition() - range[0])),
                media.getShowRectF(), media.getAlpha());
        media.setAnimationList(frames);
        return added;
    }

    /** The key frame button on the picture-in-picture {@code pip}: as {@link #addKeyframe(com.alvaza.models.MediaObject, int[])}. */
    public boolean addKeyframe(net.pelvovik.model.CollageInfo pip) {
        return addKeyframe(pip.getMediaObject(), new int[]{pip.getStart(), pip.getEnd()});
    }

    /** The key frame button on the sticker {@code info}: as for a clip; the drawing follows at once. */
    public boolean addKeyframe(StickerInfo info) {
        // A sticker without a list gets a new one, which is set back on it so that a first key
        // frame is kept.
        List<AnimationObject> frames = info.getAnimationList() != null ? info.getAnimationList() : new ArrayList<>();
        boolean added = toggleFrame(frames, Math.max(0, Utils.ms2s(mListener.getCurrentPosition() - info.getStart())),
                info.getRectOriginal(), info.getAlpha());
        info.setAnimationList(frames);
        info.trackerRefresh(mListener.getEditorVideo());
        return added;
    }

    /**
     * Takes the key frame at {@code at} seconds off {@code frames}, or puts one there when there is none: where the item
     * stands ({@code rect}, for its first key frame; else the nearest key frame's place), at {@code alpha}.
     */
    static boolean toggleFrame(List<AnimationObject> frames, float at, android.graphics.RectF rect, float alpha) {
        // The first frame within SAME_TIME of at is removed. With frames at 1.00 s and 2.00 s and
        // at = 1.03 s, the 1.00 s frame goes and false is returned.
        for (int i = 0; i < frames.size(); i++) {
            if (Math.abs(frames.get(i).getAtTime() - at) < SAME_TIME) {
                frames.remove(i);
                return false;
            }
        }
        AnimationObject frame;
        // The first frame of an item is placed at the item's current rectangle, copied so that the
        // frame does not share the caller's RectF.
        if (frames.isEmpty()) {
            frame = new AnimationObject(at);
            if (rect != null) {
                frame.setRectPosition(new android.graphics.RectF(rect));
            }
            frames.add(frame);
        } else {
            // The loop above found no frame within SAME_TIME, so putFrame always adds a new frame
            // here, placed like its nearest neighbour; rect is not used on this path.
            frame = putFrame(frames, at);
        }
        frame.setAlpha(alpha);
        return true;
    }

    /** The key frames of a clip (all its groups), a new list; empty when it has none. */
    static List<AnimationObject> getMediaFrames(com.alvaza.models.MediaObject media) {
        // Adding to or removing from this list leaves the clip's groups unchanged, but the frame
        // objects are shared, so setting a frame's alpha changes the clip's frame too.
        List<AnimationObject> list = new ArrayList<>();
        List<com.alvaza.models.AnimationGroup> groups = media.getAnimGroupList();
        if (groups != null) {
            for (com.alvaza.models.AnimationGroup group : groups) {
                if (group != null && group.getAnimationObjectList() != null) {
                    list.addAll(group.getAnimationObjectList());
                }
            }
        }
        return list;
    }

    /**
     * The keyframe at {@code at} seconds of {@code frames} (not empty): the one there, else a new one put there in time
     * order, where the nearest keyframe stands.
     */
    static AnimationObject putFrame(List<AnimationObject> frames, float at) {
        // Fails on an empty list, because the first frame is read as the starting nearest; every
        // caller checks for emptiness first.
        AnimationObject nearest = frames.get(0);
        int insertAt = frames.size();
        for (int i = 0; i < frames.size(); i++) {
            AnimationObject item = frames.get(i);
            if (Math.abs(item.getAtTime() - at) < SAME_TIME) {
                return item;
            }
            if (Math.abs(item.getAtTime() - at) < Math.abs(nearest.getAtTime() - at)) {
                nearest = item;
            }
            // insertAt becomes the index of the first frame later than at, or stays at the end, so
            // a time-sorted list stays sorted. With frames at 0, 1 and 3 s and at = 2 s, insertAt
            // is 2 and the 1 s frame is nearest, since a strictly closer frame is needed to
            // replace it.
            if (item.getAtTime() > at && insertAt == frames.size()) {
                insertAt = i;
            }
        }
        // a new keyframe where the item stands now (the nearest keyframe's place)
        AnimationObject frame = new AnimationObject(at);
        if (nearest.getRectPosition() != null) {
            // Copied so the two frames can later be moved apart.
            frame.setRectPosition(new android.graphics.RectF(nearest.getRectPosition()));
        }
        frames.add(insertAt, frame);
        return frame;
    }
}
