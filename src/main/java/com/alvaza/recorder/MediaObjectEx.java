/*
 * Wraps a video or image MediaObject as a recorder layer. The constructor builds an empty Frame
 * sized to the media, with its clip rect and angle. It then hands the frame to a
 * MediaFileController that decodes the file into it. Timeline and visibility changes are passed on
 * to that controller. get() exposes the controller for resource management.
 */
package com.alvaza.recorder;

import com.alvaza.models.MediaObject;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;
import com.alvaza.recorder.modal.Frame;

import java.io.IOException;

@SuppressWarnings("WeakerAccess")
class MediaObjectEx extends MediaObject implements ResourceController.ControllerProvider, RecorderMediaObjectCtrl {

    private final MediaFileController core;
    private boolean background;

    @Override
    public ResourceController get() {
        return core;
    }

    @Override
    public boolean isBackground() {
        return background;
    }

    public MediaObjectEx(RecorderPreviewUtil util, MediaObject media, boolean bg) throws IOException {
        super(media);
        this.background = bg;
        Frame frame = Frame.createEmpty(media.getWidth(), media.getHeight(), util);
        frame.setRect(getClipRect());
        frame.setValue(getAngle());
        // Background media goes on layer level 2, foreground on level 1. Blend effects use level
        // 0.
        int layerLevel;
        if (bg) {
            layerLevel = 2;
        } else {
            layerLevel = 1;
        }
        core = new MediaFileController("RecorderCore(mediaObject)", util, getMediaPath(), frame, layerLevel, media.isForceSWDecoder());
        // This must run after core is set, because the override pushes the range into the
        // controller.
        setTimelineRange(media.getTimelineFrom(), media.getTimelineTo());
    }

    @Override
    public MediaObject getMediaObject() {
        return this;
    }

    @Override
    public boolean isVisibility() {
        return core.isVisibility();
    }

    @Override
    public MediaObject setTimelineRange(float start, float end) {
        // The super call comes first, so getDuration() reflects the new range before it is passed
        // on as the controller's speed.
        super.setTimelineRange(start, end);
        core.setRange(start, end);
        core.setSpeed(getDuration());
        return this;
    }

    @Override
    public void setVisibility(boolean visibility) {
        core.setVisibility(visibility);
    }
}
