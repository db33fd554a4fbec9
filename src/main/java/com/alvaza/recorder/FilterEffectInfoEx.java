/*
 * Drives a filter animation layer in the recorder preview from the recording time. The constructor
 * builds an animation Frame from the filter config or its uniform parameters, adds it as a
 * disabled layer at index 0, and records the timeline range in milliseconds. Each call to
 * updateFrame then turns the layer on or off and sets its progress. Filter id, config and range
 * changes rebuild the animation parameters through refreshAnimation. setTimeOverride can freeze
 * the time that is used for progress at the manager's current duration.
 */
package com.alvaza.recorder;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.RecorderFilterEffectCtrl;
import com.alvaza.recorder.modal.AnimationMedia;
import com.alvaza.recorder.modal.Frame;
import com.alvaza.utils.MiscUtils;

import effects.EffectParamFactory;

@SuppressWarnings("WeakerAccess")
class FilterEffectInfoEx extends EffectInfo implements RecorderFilterEffectCtrl {

    /**
     * Called with the current recording time. A time of 0 means a new take, so visibility and the
     * animation base time are reset.
     */
    public void updateFrame(long timeMs) {
        // While the override is on, currentTimeMs keeps its pinned value. The end test below still
        // uses timeMs.
        if (!timeOverride) {
            currentTimeMs = timeMs;
        }
        if (timeMs == 0)//reset
        {
            visible = true;
            baseTimeMs = timeMs;
        }
        if (visible) {
            if (baseTimeMs == 0) {

                baseTimeMs = timeMs;
            }
            // The layer is active inside [startMs, endMs), or always when both are 0.
            if (currentTimeMs >= startMs
                    && timeMs < endMs
                    || startMs == endMs && startMs == 0) {

                // On first use the frame is enabled, and the animation is rebuilt from this
                // object's own filter id and range.
                if (!core.isReady()) {

                    core.setEnabled(true);
                    copyFrom(this);
                }

                long pos = currentTimeMs - baseTimeMs;
                long max = endMs - startMs;
                // With a nonzero range, progress is measured from startMs. Example: range
                // 1000..3000 ms at 1500 ms gives 500 / 2000 = 0.25.
                if (max > 0) {

                    core.setProgress((float) (currentTimeMs - startMs) / max);

                } else {

                    // With no range, progress loops over the single-play duration, measured from
                    // baseTimeMs. Example: with aniDuration 2000 and pos 4500, progress is 500 /
                    // 2000 = 0.25.
                    if (getSingleDuration() > 0) { //一次播放完整的持续时间为 singleDuration 秒
                        final long aniDuration = MiscUtils.s2ms(getSingleDuration());
                        float value = 0;
                        // A play-once effect that has run past one cycle either holds at 0.99 or
                        // hides itself until the next reset at time 0.
                        if (pos > aniDuration && isOnce()) {
                            if (isKeepLastFrame()) {
                                value = 0.99f;
                            } else {
                                visible = false;
                                core.setEnabled(false);
                                return;
                            }

                        } else {//循环播放
                            value = (float) (pos % aniDuration) / (float) aniDuration;
                        }

                        core.setProgress(value);

                    } else {
                        core.setProgress(0);
                    }
                }
                return;
            }
        }

        // Outside the active window the frame is turned off, but only if it was ready.
        if (core.isReady()) {
            core.setEnabled(false);
        }
    }

    private final Frame core;

    /**
     * These hold the timeline range in whole milliseconds, truncated. For example, 1.2509 s gives
     * 1250.
     */
    private int startMs;
    private int endMs;
    private boolean timeOverride;
    /**
     * Cleared by a finished play-once effect. Only a time-0 update or setVisibility turns it back
     * on.
     */
    private boolean visible = true;
    /**
     * Set to the first active time after a reset, so the looping progress starts at 0.
     */
    private long baseTimeMs;

    private long currentTimeMs;

    @Override
    public synchronized boolean isVisibility() {
        return visible;
    }

    @Override
    public synchronized void setVisibility(boolean visibility) {
        visible = visibility;
    }

    public void copyFrom(EffectInfo other) {
        setFilterId(other.getFilterId());
        setTimelineRange(other.getStartTime(), other.getEndTime());
        refreshAnimation();
    }

    public void setTimeOverride(boolean override, boolean flush) {
        this.timeOverride = override;
        if (timeOverride && flush) {
            // A flush pins the time to the manager's current duration and redraws right away, so
            // the preview shows the frozen position.
            updateFrame(currentTimeMs = RecorderManager.getInstance().getDurationMillis());
        }
    }

    public FilterEffectInfoEx(RecorderPreviewUtil util, EffectInfo effect) {
        super(effect.getFilterConfig());
        setFilterId(effect.getFilterId());
        setDuration(effect.getDuration());
        setTimelineRange(effect.getStartTime(), effect.getEndTime());
        setOnce(effect.isOnce(), effect.isKeepLastFrame());
        setSpeed(effect.getSpeed());

        VisualM.EffectParams ep = buildVisualParams();

        core = AnimationMedia.create(getFilterId(), ep, util);
        // The layer starts disabled. updateFrame enables it once the time falls inside the range.
        core.setEnabled(false);
        util.addLayer(core, 0);
    }

    private void refreshAnimation() {
        // may run from the super constructor before core is assigned
        if (core != null && core.getInternalFrame() instanceof AnimationEffects) {
            ((AnimationEffects) core.getInternalFrame()).setFilterLayer(getFilterId(), buildVisualParams());
        }
    }

    private VisualM.EffectParams buildVisualParams() {
        VisualM.EffectParams ep;
        // A filter config takes priority. Either way, the animation length comes from
        // getSingleDuration().
        if (getFilterConfig() != null) {
            ep = getFilterConfig().build();
            ep.setDuration(MiscUtils.s2ms(getSingleDuration()));
        } else {
            ep = EffectParamFactory.create(MiscUtils.s2ms(getSingleDuration()),
                    getUniformParamList());
        }
        return ep;
    }

    public Frame getCore() {

        return core;
    }

    /**
     * Clears the pinned time and the override, and hides the layer. Visibility and baseTimeMs are
     * left for the next time-0 update.
     */
    public void reset() {

        currentTimeMs = 0;
        timeOverride = false;
        core.setEnabled(false);
    }

    @Override
    public EffectInfo getEffectInfo() {
        return this;
    }

    @Override
    public EffectInfo setFilterConfig(VisualFilterConfig vfc) {
        super.setFilterConfig(vfc);
        refreshAnimation();
        return this;
    }

    @Override
    public EffectInfo setTimelineRange(float start, float end) {
        super.setTimelineRange(start, end);
        // startMs and endMs must follow every range change, because updateFrame compares them with
        // the time.
        startMs = (int) (getStartTime() * 1000f);
        endMs = (int) (getEndTime() * 1000f);
        return this;
    }

    @Override
    public void setFilterId(int filterId) {
        super.setFilterId(filterId);
        refreshAnimation();
    }

}
