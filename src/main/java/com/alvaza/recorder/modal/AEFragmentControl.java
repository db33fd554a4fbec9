/*
 * Wraps an AE fragment as a recorder overlay control that ImageMedia times and draws.
 * setParameters stores the parameters, applies their start and end times through applyTimeLine and
 * makes the control visible. Later setTimeLine calls reuse those stored parameters. The end time
 * is also cached here so that hasOpenEnd can test it, and ImageMedia reads and writes the started
 * and startOffset fields directly while drawing.
 */
package com.alvaza.recorder.modal;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.AEFragmentItem;
import com.alvaza.models.internal.InternalAEFragmentInfo;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;

public class AEFragmentControl extends AEFragmentItem implements RecorderAEFragmentCtrl {
    private Parameters parameters;
    private boolean visible;
    private final String tag = "RecorderCore(AE)";
    boolean started;
    double startOffset;
    private float endTime;

    @Override
    public void applyTimeLine(float startTime, float endTime, AEFragmentInfo.FlexibleTimeParam timeParam) {
        super.applyTimeLine(startTime, endTime, timeParam);
        // Keeps its own copy of the end so that getEndTime and hasOpenEnd return exactly what was
        // last applied.
        this.endTime = endTime;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
        // The timeline is applied before the control is marked visible.
        applyTimeLine(parameters.getStartTime(), this.parameters.getEndTime(), this.parameters);
        visible = true;
    }

    public AEFragmentControl(InternalAEFragmentInfo imageObject) {
        // Starts with zero times; the real timing comes from setParameters, which
        // ImageMedia.addFragment calls right after construction.
        super(imageObject, 0f, 0f, 0, false);
    }

    @Override
    public AEFragmentInfo getAEFragmentInfo() {
        return fragmentInfo;
    }

    @Override
    public float getEndTime() {
        return endTime;
    }

    @Override
    public Parameters getParameters() {
        return parameters;
    }


    @Override
    public boolean isVisibility() {
        return visible;
    }

    /**
     * Either value counts as no end, so drawFragments keeps drawing the fragment at any time past
     * its start.
     */
    public boolean hasOpenEnd() {
        return 0 == endTime || Float.POSITIVE_INFINITY == endTime;
    }

    @Override
    public void setTimeLine(float startTimeMs, float durationMs) {
        // Turns a start plus duration into an absolute end: start 500 and duration 2000 give end
        // 2500, applied with the parameters last given to setParameters.
        applyTimeLine(startTimeMs, startTimeMs + durationMs, parameters);

    }

    @Override
    public void setVisibility(boolean visibility) {
        this.visible = visibility;
    }


}
