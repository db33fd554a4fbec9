/*
 * Keeps per-item preview controllers for MediaObject items on top of EffectManagerBase, with
 * createController and createObjectCtrl building each controller as a MediaObjectEx bound to the
 * shared RecorderPreviewUtil. createCtrl stores the clip flag before asking the base class for the
 * existing or a new controller.
 */
package com.alvaza.recorder;

import com.alvaza.models.MediaObject;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;

import java.io.IOException;

/**
 * 控制录制素材播放
 *
 */
public class RecorderPreviewCtrl extends EffectManagerBase {

    @Override
    public Object createController(Object data) throws IOException {
        return createObjectCtrl((MediaObject) data);
    }

    public RecorderPreviewCtrl(RecorderPreviewUtil util) {
        super(util);
    }

    /**
     * Written by createCtrl and read only when a new MediaObjectEx is built, so it affects just
     * the next controller created.
     */
    private boolean clipEnabled;

    /**
     * 设置总控制
     */
    @Override
    public void updateRecording(boolean enabled, boolean checked) {
        super.updateRecording(enabled, checked);
    }

    /**
     * 重置环境参数
     */
    @Override
    public void reset() {
        super.reset();
    }

    public boolean clearAll() {
        return clearControllers();
    }

    @Override
    public void setSpeed(double speed) {
        super.setSpeed(speed);
    }

    /**
     * Removes the controller for mo and returns removeController's result.
     */
    public boolean checkObject(MediaObject mo) {
        return removeController(mo);
    }


    public RecorderMediaObjectCtrl createObjectCtrl(MediaObject object) throws IOException {
        return new MediaObjectEx(previewUtil, object, clipEnabled);
    }

    public RecorderMediaObjectCtrl createCtrl(MediaObject object, boolean clip) {
        clipEnabled = clip;
        return (RecorderMediaObjectCtrl) getOrCreate(object);
    }
}
