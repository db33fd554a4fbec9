// Keeps the key frames of a clip, picture-in-picture or sticker in step with a change made at the play position.
package net.pelvovik.handler.edit;

public class EditKeyframeHandler {
    /** Two key frames closer than this (seconds) are the same key frame. */
    static final float SAME_FRAME = 0.05f;
    private net.pelvovik.listener.VideoHandlerListener mListener;

    public EditKeyframeHandler(net.pelvovik.listener.VideoHandlerListener p0) {
        mListener = p0;
    }
    public EditKeyframeHandler() {
    }

    /** Play position of the editor (s), 0 without one. */
    private float getPosition() {
        if (mListener == null || mListener.getEditor() == null) {
            return 0;
        }
        return mListener.getEditor().getCurrentPosition();
    }

    /**
     * The clip {@code p0} (at {@code p1}: its start and end in ms) changed: when it has key frames, the one at the play
     * position takes its new alpha ({@code p2}: a new key frame is added there when none is).
     */
    public void addKeyframeMedia(com.alvaza.models.MediaObject p0, int[] p1, boolean p2) {
        if (p0 == null) {
            return;
        }
        float start = p1 != null && p1.length > 0 ? net.pelvovik.utils.Utils.ms2s(p1[0]) : 0;
        java.util.List<com.alvaza.models.AnimationObject> list = getMediaFrames(p0);
        if (updateFrames(list, getPosition() - start, p0.getAlpha(), p2)) {
            p0.setAnimationList(list);
        }
    }

    /** The picture-in-picture {@code p0} changed: as {@link #addKeyframeMedia} for its media, from its start. */
    public void addKeyframePIP(net.pelvovik.model.CollageInfo p0, boolean p1) {
        if (p0 == null || p0.getMediaObject() == null) {
            return;
        }
        addKeyframeMedia(p0.getMediaObject(), new int[]{p0.getStart(), p0.getEnd()}, p1);
    }

    /** The sticker {@code p0} changed: its key frame at the play position takes its new alpha. */
    public void addKeyframeSticker(net.pelvovik.model.StickerInfo p0, boolean p1) {
        if (p0 == null) {
            return;
        }
        java.util.List<com.alvaza.models.AnimationObject> list = p0.getAnimationList();
        float time = getPosition() - net.pelvovik.utils.Utils.ms2s(p0.getStart());
        if (updateFrames(list, time, p0.getAlpha(), p1)) {
            for (com.alvaza.models.caption.CaptionLiteObject lite : p0.getList()) {
                p0.applyAnimation(lite);
            }
        }
    }

    /** The key frames of a clip (all its groups), a new list; empty when it has none. */
    static java.util.List<com.alvaza.models.AnimationObject> getMediaFrames(com.alvaza.models.MediaObject media) {
        java.util.List<com.alvaza.models.AnimationObject> list = new java.util.ArrayList<>();
        java.util.List<com.alvaza.models.AnimationGroup> groups = media.getAnimGroupList();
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
     * Sets {@code alpha} on the key frame at {@code time} (s from the item's start); when there is none there and
     * {@code add}, adds one (a copy of the frame before it, else of the first) in time order.
     *
     * @return whether the list changed (false when it has no key frames: the item's own value holds)
     */
    static boolean updateFrames(java.util.List<com.alvaza.models.AnimationObject> list, float time, float alpha, boolean add) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        time = Math.max(0, time);
        com.alvaza.models.AnimationObject before = null;
        int insertAt = list.size();
        for (int i = 0; i < list.size(); i++) {
            com.alvaza.models.AnimationObject frame = list.get(i);
            if (Math.abs(frame.getAtTime() - time) < SAME_FRAME) {
                frame.setAlpha(alpha);
                return true;
            }
            if (frame.getAtTime() < time) {
                before = frame;
            } else if (insertAt == list.size()) {
                insertAt = i;
            }
        }
        if (!add) {
            return false;
        }
        com.alvaza.models.AnimationObject frame = (before != null ? before : list.get(0)).copy();
        frame.setAtTime(time);
        frame.setAlpha(alpha);
        list.add(insertAt, frame);
        return true;
    }
}
