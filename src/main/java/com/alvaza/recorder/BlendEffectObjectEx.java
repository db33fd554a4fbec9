/*
 * Wraps a blend effect (chroma, screen or mask) as a recorder layer. The constructor maps the
 * effect type to a blend frame and builds a MediaFileController that decodes the media into that
 * frame. Timeline and visibility changes are passed on to that controller. The controller is also
 * exposed through get() so other code can manage it as a resource.
 */
package com.alvaza.recorder;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;
import com.alvaza.recorder.modal.Frame;

import java.io.IOException;

@SuppressWarnings("WeakerAccess")
class BlendEffectObjectEx extends BlendEffectObject implements RecorderBlendEffectCtrl, ResourceController.ControllerProvider {

    private final MediaFileController core;

    @Override
    public ResourceController get() {
        return core;
    }

    public BlendEffectObjectEx(RecorderPreviewUtil util, BlendEffectObject object) throws IOException {
        super(object.getMediaPath(), object.getEffectObjectType(), object.getMaskClipType());
        setChromaColor(object.getChromaColor());
        // The effect type picks a type code and an alignment for Frame.createBlend. Only MASK uses
        // a nonzero alignment: 2 when the clip type is MASK_CLIP_TB and 1 otherwise. Any type not
        // listed here gets 0 and 0.
        int type;
        int align;
        switch (object.getEffectObjectType()) {
            case CHROMA:
                type = 8;
                align = 0;
                break;
            case SCREEN:
                type = 2;
                align = 0;
                break;
            case MASK:
                type = 4;
                align = getMaskClipType() == EffectMaskClipType.MASK_CLIP_TB ? 2 : 1;
                break;
            default:
                type = 0;
                align = 0;
                break;
        }

        Frame frame = Frame.createBlend(type, align, getChromaColor(), util);
        // The blend frame is attached at layer level 0, below the levels 1 and 2 that
        // MediaObjectEx uses.
        core = new MediaFileController("RecorderCore(blend)", util, getMediaPath(), frame,
                0, object.isForceSWDecoder());
        // This must run after core is assigned, because the override below calls core.
        setTimelineRange(object.getTimelineFrom(), object.getTimelineTo());
    }

    @Override
    public BlendEffectObject getBlendEffect() {
        return this;
    }

    @Override
    public boolean isVisibility() {
        return core.isVisibility();
    }

    @Override
    public void setFlexibleParam(AEFragmentInfo.FlexibleTimeParam param) {
        core.setTimeParam(param);
    }

    @Override
    public void setTimelineRange(float timelineFrom, float timelineTo) {
        // The super call must come first, because getDuration() on the next lines reads the range
        // it has just stored.
        super.setTimelineRange(timelineFrom, timelineTo);
        core.setRange(timelineFrom, timelineTo);
        core.setSpeed(getDuration());

    }

    @Override
    public void setVisibility(boolean visibility) {
        core.setVisibility(visibility);
    }
}
