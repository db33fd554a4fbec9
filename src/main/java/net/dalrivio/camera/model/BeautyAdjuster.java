/*
 * Routes each recorder preview frame through a lazily created AIEffect and tracks the sticker
 * shown. startPreview must run before the preview starts so that frames reach drawFrame, and the
 * first frame after it reports onCameraStarted. Beauty values, face adjustments and stickers all
 * go to the same engine instance, and flipCamera restarts its tracking. Calls that need the engine
 * do nothing when getCamera returns null.
 */
package net.dalrivio.camera.model;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.alvaza.infer.AIEffect;
import com.alvaza.infer.bean.Sticker;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.BeautyValue;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.recorder.api.RecorderCore;

import app.geometry.Transform;
import callback.CameraEventListener;

/**
 * Face beauty and AR stickers on the camera preview. Each preview frame goes through an
 * {@link AIEffect} (skin beauty, face reshape, stickers); the first frame tells the listener
 * that the camera has started. Where the face engine can't run (slow motion, or the device
 * lacks it) frames pass unchanged and {@link #getCamera()} is null.
 */
public class BeautyAdjuster {
    public final Activity activity;
    public final boolean mirror;
    public final boolean slowMotion;
    public final CameraEventListener listener;
    public AIEffect camera;
    public boolean started = false;
    public final MutableLiveData<Sticker> stickerLive = new MutableLiveData<>();

    public BeautyAdjuster(Activity activity, boolean mirror, boolean slowMotion, CameraEventListener listener) {
        this.activity = activity;
        this.mirror = mirror;
        this.slowMotion = slowMotion;
        this.listener = listener;
    }

    /**
     * The face engine, or null when it can't run here.
     */
    public AIEffect getCamera() {
        // Construction is tried only while camera is null. A RuntimeException leaves it null, so a
        // later call tries again; with slowMotion set or no engine support it stays null.
        if (camera == null && !slowMotion && AIEffect.isSupported()) {
            try {
                camera = new AIEffect(activity.getApplicationContext());
            } catch (RuntimeException e) {
                camera = null;
            }
        }
        return camera;
    }

    /**
     * Hooks the frame processing into the recorder before the preview starts.
     */
    public void startPreview() {
        // Reset so that the first frame of this preview reports onCameraStarted again.
        started = false;
        RecorderCore.setCameraExtraDrawListener(new ExtraDrawFrameListener() {
            @Override
            public long onDrawFrame(ExtraDrawFrame frame, long pts, Object info) {
                return drawFrame(frame, pts);
            }
        }, true);
    }

    public final long drawFrame(ExtraDrawFrame frame, long pts) {
        // A missing frame yields texture 0 and does not count as the first frame.
        if (frame == null) {
            return 0;
        }
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onCameraStarted();
            }
        }
        AIEffect effect = getCamera();
        if (effect == null) {
            // Without the engine the camera texture is returned unchanged.
            return frame.textureId;
        }
        // The engine mirrors when mirror was requested or when RecorderCore reports the front
        // camera.
        return effect.processTexture(frame, mirror || RecorderCore.isFaceFront(), pts);
    }

    /**
     * The other camera shows other faces: tracking starts again.
     */
    public void flipCamera() {
        // Only an engine already created is reset; this never creates one.
        if (camera != null) {
            camera.reset();
        }
    }

    public void setBeautyValue(BeautyValue value) {
        AIEffect effect = getCamera();
        // A null value is ignored.
        if (effect != null && value != null) {
            effect.applyBeauty(value);
        }
    }

    /**
     * Applies the big-eye (m30) and face-lift (set with setM12, read with getM32) values of the older beauty panel.
     */
    public void apply(Transform params) {
        AIEffect effect = getCamera();
        if (effect != null && params != null) {
            effect.getFaceAdjustment().adjustEyeSize(params.getM30());
            effect.getFaceAdjustment().adjustThinFace(params.getM32());
        }
    }

    public MutableLiveData<Sticker> getStickerLive() {
        return stickerLive;
    }

    /**
     * Replaces the sticker on the faces; null removes it.
     */
    public void applySticker(Sticker sticker) {
        AIEffect effect = getCamera();
        Sticker old = stickerLive.getValue();
        if (effect != null) {
            // The old sticker is removed only when a different one comes; addSticker is then
            // called with whatever was passed.
            if (old != null && old != sticker) {
                effect.removeSticker(old);
            }
            effect.addSticker(sticker);
        }
        // The live value changes even without the engine, so observers still see the choice;
        // MutableLiveData.setValue must run on the main thread.
        stickerLive.setValue(sticker);
    }
}
