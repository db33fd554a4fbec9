/*
 * Holds an ordered list of child visual media and keeps a native-side copy of that list up to
 * date. Children are indexed both by position and by native id. layoutChildren places them on a
 * timeline and pushes their handles into native array slot 7, while children detached since the
 * last flush go into slot 8. Inserts and removals are recorded in changeFlags with the child's id,
 * and setFlagValue later pushes the flag to every current and removed child and empties the
 * removed list. Parcel data is the superclass state, then a Bundle holding the children under
 * "child", then the fixed aspect ratio; readFromParcel reads them back in that order.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import app.media.ParcelBuffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MGroup extends VisualM {

    public static final Parcelable.Creator<MGroup> CREATOR = new Parcelable.Creator<MGroup>() {
        @Override
        public MGroup createFromParcel(Parcel parcel) {
            return new MGroup(parcel);
        }

        @Override
        public MGroup[] newArray(int size) {
            return new MGroup[size];
        }
    };
    /**
     * children sets the order used for layout, and childrenById mirrors it by native id for
     * duplicate checks and lookups. Every change to both goes through a synchronized method.
     */
    private final ArrayList<VisualM> children = new ArrayList<>();
    private final SparseArray<VisualM> childrenById = new SparseArray<>();
    /**
     * Holds children detached since the last setFlagValue. layoutChildren sends them to native
     * slot 8, and setFlagValue empties the list.
     */
    private final ArrayList<VisualM> removedChildren = new ArrayList<>();
    private List<KeyFrame> keyFrames;
    /**
     * Set by the setClipRects overrides. While it is false, setTimeRange gives the group a
     * full-frame clip rect.
     */
    private boolean rectSet;
    /**
     * getDisAspectRatio uses this only when it is positive, so 0 means unset.
     */
    private float fixedAspectRatio = 0;

    private MGroup(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Clones each child and inserts it without layout or change marks, so the copy starts with no
     * pending child changes. It then lays out once at the end.
     */
    private MGroup(MGroup other) {
        super(other);
        for (int i = 0; i < other.children.size(); i++) {
            VisualM child = other.children.get(i);
            insertChild((VisualM) child.clone(), children.size(), false, false);
        }
        layoutChildren();
    }

    public MGroup(List<VisualM> mediaObjects) {
        addChildren(mediaObjects);
    }

    /**
     * Also resets the orientation to 0, which the list constructor does not do.
     */
    public MGroup(VisualM... mediaObjects) {
        ArrayList<VisualM> medias = new ArrayList<>(mediaObjects.length);
        Collections.addAll(medias, mediaObjects);
        addChildren(medias);
        setOrientation(0);
    }

    /**
     * Rebuilds native slot 7 from scratch. A child that is dirty, or whose start and end are both
     * <= 0, is placed right after the running time and marked dirty. Any other child keeps its
     * timeline and only raises the running time to at least its end. Example: a dirty child of
     * length 100 goes to 0..100, then a clean child at 300..400 moves the time to 400, so the
     * total length is 400. A child that is itself an MGroup lays out its own children when
     * setTimeline is called on it.
     */
    private void layoutChildren() {
        native_removeArrayData(7);
        int time = 0;
        for (VisualM visualMedia : children) {
            if (visualMedia.positionDirty || (visualMedia.getTimelineStart() <= 0 && visualMedia.getTimelineEnd() <= 0)) {
                visualMedia.setTimeline(time, time + visualMedia.getLength());
                visualMedia.positionDirty = true;
                time += visualMedia.getLength();
            } else {
                time = Math.max(time, visualMedia.getTimelineEnd());
                // Reached when the end is unset but the start is positive. With time 0, start 50
                // and length 100, the time becomes 150.
                if (visualMedia.getTimelineEnd() <= 0) {
                    time += visualMedia.getTimelineStart() + visualMedia.getLength();
                }
            }
            native_setArrayData(7, -1, visualMedia.m_lNativeHandle);
        }
        setTotalLength(time);
        // Slot 8 is also rebuilt in full from removedChildren on every layout.
        native_removeArrayData(8);
        for (M removed : removedChildren) {
            native_setArrayData(8, -1, removed.m_lNativeHandle);
        }
    }

    /**
     * Returns false, changing nothing, for null, for a native id already present, for a child
     * already in some group, or for this group itself. An out-of-range index is clamped: -3
     * becomes 0, and 10 with 3 children becomes 3, which appends.
     */
    private synchronized boolean insertChild(VisualM child, int index, boolean layout, boolean changeFlag) {
        if (child == null || childrenById.get(child.getNativeId()) != null
                || child.getGroup() != null || child == this) {
            return false;
        }
        index = Math.min(Math.max(0, index), children.size());
        children.add(index, child);
        childrenById.put(child.getNativeId(), child);
        // Only group children inserted while this group is already multi-track are isolated here.
        if (child instanceof MGroup && isMultiTrack()) {
            ((MGroup) child).setIsolated(true);
        }
        child.setGroup(this);
        if (layout) {
            layoutChildren();
        }
        // changeFlag true records change code 5 for the child's id. false clears the child's
        // pending changes, so a silent insert reports nothing.
        if (changeFlag) {
            child.setFlagValue(false);
            changeFlags.markChildChanged(5L, child.getNativeId());
        } else {
            child.clearChanges();
        }
        return true;
    }

    /**
     * Appends in list order and lays out only after the last element, so N children cause one
     * layout instead of N. A multi-track child group makes this group multi-track as well.
     */
    private void addChildren(List<VisualM> children) {
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                VisualM child = children.get(i);
                insertChild(child, this.children.size(), i == children.size() - 1, false);
                if (child instanceof MGroup && ((MGroup) child).isMultiTrack()) {
                    setMultiTrack(true);
                }
            }
        }
        setEditable(true);
        super.setFlag128(true, false);
    }

    /**
     * Detaches every child and queues each one in removedChildren, so the next layout still
     * reports them. It then empties both collections, resets the total length to 0 and clears
     * native slot 7. With changed true it records code 6; release and readFromParcel pass false.
     */
    private synchronized void clearChildren(boolean changed) {
        for (VisualM child : children) {
            child.setGroup(null);
        }
        for (int i = 0; i < this.childrenById.size(); i++) {
            VisualM child = childrenById.valueAt(i);
            removedChildren.add(child);
            child.setGroup(null);
        }
        if (changed) {
            changeFlags.markChanged(6L);
        }
        children.clear();
        childrenById.clear();
        setTotalLength(0);
        native_removeArrayData(7);
    }


    public void releaseChildren() {
        clearChildren(true);
    }

    public int getChildCount() {
        return children.size();
    }

    public boolean isMultiTrack() {
        return hasFlags(1024L);
    }

    public void markDirty() {
        resetData(2);
    }

    @Override
    public M clone() {
        return new MGroup(this);
    }

    /**
     * Checks direct children first. Only when that misses and recursive is true does it search
     * nested groups depth-first in child order, returning the first match.
     */
    public VisualM getChildById(int nativeId, boolean recursive) {
        VisualM object = childrenById.get(nativeId);
        if (object != null || !recursive) {
            return object;
        }
        for (VisualM child : children) {
            if (child instanceof MGroup) {
                object = ((MGroup) child).getChildById(nativeId, recursive);
                if (object != null) {
                    return object;
                }
            }
        }
        return null;
    }

    /**
     * The two int arguments are used as the width and height of a destination rect. A nested group
     * whose only child is an image gets a centered clip when the image has a non-zero orientation
     * and its aspect differs from width/height once both are rounded to tenths. In that case the
     * children are not visited; otherwise each child gets the same call.
     */
    @Override
    public void setTimeRange(int fps, int timeScale, EnhanceVideoEditor editor) {
        boolean clipped = false;
        if (getGroup() != null && children.size() == 1 && children.get(0) instanceof ImageObject) {
            Rect dstRect = new Rect(0, 0, fps, timeScale);
            int orientation = children.get(0).getOrientation();
            float aspectRatio = children.get(0).getAspectRatio();
            if (orientation != 0
                    && roundToTenth(aspectRatio) != roundToTenth((float) fps / timeScale)) {
                if (orientation == 2) {
                    computeFitRect(aspectRatio, fps, timeScale, dstRect);
                } else {
                    // Example: width 1920, height 1080 and aspect 1.0 give w 1080, which fits. The
                    // rect is then centered as left 420, right 1500, at full height.
                    int w = Math.round(timeScale * aspectRatio);
                    if (fps >= w) {
                        int nl = (fps - w) / 2;
                        dstRect.left = nl;
                        dstRect.right = w + nl;
                        dstRect.top = 0;
                        dstRect.bottom = timeScale;
                    } else {
                        // Case where the image is wider than the frame: width 1000, height 1000
                        // and aspect 2.0 give h 500 and a rect from top 250 to 750 at full width.
                        int h = (int) (fps / aspectRatio);
                        int nt = (timeScale - h) / 2;
                        dstRect.left = 0;
                        dstRect.right = fps;
                        dstRect.top = nt;
                        dstRect.bottom = nt + h;
                    }
                }
                setClipRects(dstRect, null);
                clipped = true;
            }
        }
        if (!clipped) {
            for (VisualM child : children) {
                child.setTimeRange(fps, timeScale, editor);
            }
        }
        if (getRawHeight() == 0 || getRawWidth() == 0) {
            setEndTime(fps);
            setStartTime(timeScale);
        }
        // Only a group never given clip rects through setClipRects gets the full width-by-height
        // rect here.
        if (!rectSet) {
            setClipRectOnly(new Rect(0, 0, fps, timeScale));
        }
        super.setTimeRange(fps, timeScale, editor);
    }

    @Override
    public void setClipRects(Rect dstRect, Rect srcRect) {
        super.setClipRects(dstRect, srcRect);
        rectSet = true;
    }

    @Override
    public void setClipRects(RectF dstRect, RectF srcRect) {
        super.setClipRects(dstRect, srcRect);
        rectSet = true;
    }

    /**
     * Must read in the order writeToParcel writes. Existing children are dropped without a change
     * mark. Each child read is then added through addChild, which marks it as inserted, with
     * layout only on the last one. The Bundle uses this class's loader so the child classes can be
     * unparcelled.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        Bundle bundle = new Bundle(getClass().getClassLoader());
        bundle.readFromParcel(in);
        ArrayList<VisualM> list = bundle.getParcelableArrayList("child");
        clearChildren(false);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                VisualM child = list.get(i);
                addChild(child, list.size() - 1 == i);
            }
        }
        bundle.clear();
        fixedAspectRatio = in.readFloat();
    }

    public boolean addChild(VisualM child) {
        return addChild(child, true);
    }

    public boolean addChildAfter(VisualM child, VisualM afterChild) {
        return addChildAfter(child, afterChild, true);
    }

    /**
     * Places the child right after afterChild when that id belongs to a direct child. Otherwise,
     * including a null afterChild, it appends. This path always records an insertion.
     */
    public boolean addChildAfter(VisualM child, VisualM afterChild, boolean layout) {
        int child_index = children.size();
        if (afterChild != null) {
            VisualM afterVisual = childrenById.get(afterChild.getNativeId());
            if (afterVisual != null) {
                int index = children.indexOf(afterVisual);
                if (index >= 0) {
                    child_index = index + 1;
                }
            }
        }
        return insertChild(child, child_index, layout, true);
    }

    public boolean addChild(VisualM child, boolean layout) {
        return addChildAfter(child, null, layout);
    }

    public void setFixedAspectRatio(float fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    @Override
    public void setClipRects2(Rect dstRect, Rect srcRect) {
        super.setClipRects2(dstRect, srcRect);
    }

    /**
     * Looks the child up by native id, so the stored instance is the one removed. It clears that
     * child's pending flags, releases a nested group's own children, queues it in removedChildren,
     * lays out again and records code 6 for its id. Returns false for null or for a child that is
     * not direct.
     */
    public synchronized boolean removeChild(VisualM child) {
        if (child != null) {
            VisualM visualMedia = childrenById.get(child.getNativeId());
            if (visualMedia != null) {
                childrenById.remove(child.getNativeId());
                children.remove(visualMedia);
                removedChildren.add(visualMedia);
                visualMedia.changeFlags.clear();
                if (visualMedia instanceof MGroup) {
                    ((MGroup) visualMedia).releaseChildren();
                }
                visualMedia.setGroup(null);
                layoutChildren();
                changeFlags.markChildChanged(6L, child.getNativeId());
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the given list into a list this group owns, so later edits to the caller's list are
     * not seen. A non-empty list goes to native key 65542 as a count followed by each frame's own
     * encoding. A null or empty list sends null. Code 2 is recorded either way.
     */
    public MGroup setKeyFrames(List<KeyFrame> keyFrames) {
        if (this.keyFrames == null) {
            this.keyFrames = new ArrayList<>();
        } else {
            this.keyFrames.clear();
        }
        if (keyFrames != null) {
            this.keyFrames.addAll(keyFrames);
        }
        if (this.keyFrames.size() > 0) {
            ParcelBuffer buffer = ParcelBuffer.create();
            buffer.writeInt(this.keyFrames.size());
            for (int i = 0; i < this.keyFrames.size(); i++) {
                this.keyFrames.get(i).writeKeyFrame(buffer);
            }
            native_setData(65542, buffer.marshall());
            buffer.release();
        } else {
            native_setData(65542, null);
        }
        changeFlags.markChanged(2L);
        return this;
    }

    /**
     * Lays out the children first so the total length is current before the superclass applies the
     * range.
     */
    @Override
    public boolean setTimeline(int inPoint, int inPoint2) {
        layoutChildren();
        return super.setTimeline(inPoint, inPoint2);
    }

    @Override
    public int getMediaType() {
        return 4;
    }

    /**
     * Falls back step by step: the superclass ratio if it is neither 0 nor NaN, then a lone
     * child's ratio, then a positive fixedAspectRatio. Otherwise the editor computes a ratio over
     * all children, with 640 passed along.
     */
    @Override
    public float getDisAspectRatio(float minAspect) {
        float ratio = super.getDisAspectRatio(minAspect);
        // NaN never equals itself, so Float.compare is what detects it here.
        if (ratio != 0 && Float.compare(ratio, Float.NaN) != 0) {
            return ratio;
        }
        if (children.size() == 1) {
            return children.get(0).getDisAspectRatio(minAspect);
        }
        if (fixedAspectRatio > 0) {
            return fixedAspectRatio;
        }
        return EnhanceVideoEditor.computeOutputAspect(new ArrayList<MediaEditable>(children),
                null, minAspect, 640, false, false);
    }

    public VisualM getChild(int index) {
        if (index < 0 || index >= getChildCount()) {
            throw new IndexOutOfBoundsException("Invalid child index " + index
                    + ", size is " + getChildCount());
        }
        return children.get(index);
    }

    public void setLocked(boolean locked) {
        if (locked) {
            addFlags(4L);
        } else {
            removeFlags(4L);
        }
    }

    public void setIsolated(boolean isolate) {
        if (isolate) {
            addFlags(8192L);
        } else {
            removeFlags(8192L);
        }
    }

    public void setMultiTrack(boolean multiTrack) {
        if (multiTrack) {
            addFlags(1024L);
        } else {
            removeFlags(1024L);
        }
    }

    @Override
    public void release() {
        // Children are detached without a change mark before the superclass releases this object.
        clearChildren(false);
        super.release();
    }

    public void setPinned(boolean pinned) {
        if (pinned) {
            addFlags(4096L);
        } else {
            removeFlags(4096L);
        }
    }

    public MGroup setEditable(boolean editable) {
        if (editable) {
            addFlags(8L);
        } else {
            removeFlags(8L);
        }
        return this;
    }

    /**
     * Clears this group's pending changes and each direct child's. Nested groups recurse through
     * this same override.
     */
    @Override
    public void clearChanges() {
        super.clearChanges();
        for (VisualM visualMedia : children) {
            visualMedia.clearChanges();
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%s,gray apng path:%s,childCount(%d)",
                super.toString(), getPath2(), getChildCount());
    }

    /**
     * Sets the flag value to false on current and removed children, then applies the call to this
     * object, then clears native slot 8 and removedChildren. Removed children are therefore
     * reported only until this call.
     */
    @Override
    public synchronized MGroup setFlagValue(boolean needChangeOrder) {
        for (VisualM visualMedia : children) {
            visualMedia.setFlagValue(false);
        }
        for (VisualM visualMedia : removedChildren) {
            visualMedia.setFlagValue(false);
        }
        super.setFlagValue(needChangeOrder);
        native_removeArrayData(8);
        removedChildren.clear();
        return this;
    }

    /**
     * The children go in a Bundle under "child", followed by the aspect float; readFromParcel
     * expects this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        super.writeToParcel(dest, flag);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("child", children);
        bundle.writeToParcel(dest, flag);
        bundle.clear();
        dest.writeFloat(fixedAspectRatio);
    }
}
