package com.alvaza.models.internal;

import com.alvaza.graphics.Canvas;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.AEFragmentInfo;

/**
 * An AE fragment placed on a timeline: the fragment, where it starts and ends (seconds), and the
 * group it is drawn into. It draws itself while its time runs.
 */
public class AEFragmentItem implements RenderTrack {
    public final AEFragmentInfo fragmentInfo;
    public boolean started;
    public double startOffset;
    private float startTime;
    private float itemEndTime;
    private float progress;
    private final int layerIndex;
    private final boolean loop;
    private AEFragmentInfo.FlexibleTimeParam timeParam;
    private MGroup group;

    public AEFragmentItem(InternalAEFragmentInfo fragmentInfo, float startTime, float endTime, int layerIndex,
                          boolean loop) {
        this.fragmentInfo = fragmentInfo;
        this.startTime = startTime;
        this.itemEndTime = endTime;
        this.layerIndex = layerIndex;
        this.loop = loop;
    }

    /** Places the fragment from startTime to endTime (seconds). */
    public void applyTimeLine(float startTime, float endTime, AEFragmentInfo.FlexibleTimeParam timeParam) {
        this.startTime = startTime;
        this.itemEndTime = endTime;
        this.timeParam = timeParam;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getEndTime() {
        return itemEndTime;
    }

    public AEFragmentInfo.FlexibleTimeParam getTimeParam() {
        return timeParam;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public boolean isLoop() {
        return loop;
    }

    /** How far the fragment has played, 0 to 1. */
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
    }

    /** The group the fragment's layers are drawn into. */
    public void bindGroup(MGroup group) {
        this.group = group;
    }

    public MGroup getGroup() {
        return group;
    }

    /**
     * Moves the fragment to time (seconds from its start): the progress follows the fragment's
     * length (looping when the item loops). The drawing itself is done by the engine into the
     * bound group.
     */
    @Override
    public void draw(Canvas canvas, float time) {
        float length = fragmentInfo != null ? fragmentInfo.getDuration() : 0f;
        if (length <= 0f) {
            setProgress(0f);
            return;
        }
        float t = loop ? time % length : Math.min(time, length);
        setProgress(t / length);
    }

    @Override
    public int getWidth() {
        return fragmentInfo != null ? fragmentInfo.getWidth() : 0;
    }

    @Override
    public int getHeight() {
        return fragmentInfo != null ? fragmentInfo.getHeight() : 0;
    }

    /** Lets go of the group. */
    public void recycle() {
        group = null;
        started = false;
        startOffset = 0;
    }
}
