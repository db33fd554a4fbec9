/*
 * Builds and renders the recording preview. An ordered list of layers (camera image, beauty camera
 * frame, overlay group, watermark and added frames) is mirrored into a MediaObject2 array that
 * native preview code draws. renderFrame is the per-frame driver: it derives a timestamp from real
 * elapsed time or from simulated recording, then advances the text, sticker, preview and particle
 * managers and the music controller. It then hands the frames to native preview and, when
 * recording for real, to the Recorder. Layer changes are synchronized and rebuild the frame array,
 * and filters go both to native preview and to the Recorder.
 */
package com.alvaza.recorder;

import com.alvaza.recorder.api.RecorderConfig;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.SystemClock;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.RenderNode;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.internal.editor.SurfaceTextureProvider;
import com.alvaza.internal.editor.modal.Filter;
import com.alvaza.internal.editor.modal.MediaObject2;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.models.Watermark;
import com.alvaza.recorder.modal.CameraMedia;
import com.alvaza.recorder.modal.Frame;
import com.alvaza.recorder.modal.ImageMedia;
import com.alvaza.recorder.modal.MediaGroup;
import com.alvaza.internal.VideoConfig2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecorderPreviewUtil {
    public void setMaxFrames(int maxFrames) {
        this.maxFrames = maxFrames;
    }

    public BlendEffectManager getStickerLayer() {
        return stickerLayer;
    }

    /**
     * 配置渲染参数
     *
     * @param width  宽
     * @param height 高
     */
    public void configure(int width, int height) {
        // Render size comes from the video configuration while the camera image takes the given
        // size. Each filter from EnhanceVideoEditor is serialized and sent as command 4 to the
        // preview and also to the Recorder; an empty list sends nothing.
        VideoConfig2 blob = RecorderManager.getInstance().getSettings().getVideoConfiguration();
        native_applyFeature(2, blob.getRenderWidth(), blob.getRenderHeight(), renderNode);
        cameraLayer.setSize(width, height);
        List<Filter> filters = EnhanceVideoEditor.getAllFilters();
        if (filters.size() > 0) {
            byte[][] filterArray = new byte[filters.size()][];
            int index = 0;
            for (Filter f : filters) {
                filterArray[index++] = f.toBytes();
            }
            native_applyFeature(4, 0, 0, filterArray);
            recorder.setAudioFilters(filterArray);
        }
    }

    public Frame.BeautyFrame getCameraConfig() {
        return layerConfig;
    }

    /**
     * 获取预览view
     */
    public SurfaceTexture getPreviewSurface() {
        // Resetting startTime makes the next renderFrame restart its clock at zero. The beauty
        // frame is attached with command 1; only a SurfaceTextureProvider result yields a surface,
        // marked as updating, otherwise the result is null.
        startTime = 0;
        Object obj = applyLayer(layerConfig);
        if (obj instanceof SurfaceTextureProvider) {
            SurfaceTextureProvider p = (SurfaceTextureProvider) obj;
            p.setUpdating(true);
            return p.getSurfaceTexture();
        }
        return null;
    }

    /**
     * 获取录制配置
     */
    public RecorderConfig getConfig() {
        return RecorderManager.getInstance().getSettings();
    }

    public void applyFilter(VisualCustomFilter f) {
        // Sends a one-element filter array through the same two paths configure uses.
        byte[][] filterArray = new byte[][]{f.getFilterInternl().toBytes()};
        native_applyFeature(4, 0, 0, filterArray);
        recorder.setAudioFilters(filterArray);
    }

    public void setSpeed(double speed) {
        // Stored for the division in computeTime and pushed to every manager and the music
        // controller.
        this.speed = speed;
        applySpeed(speed);
    }

    /**
     * 设置摄像头
     */
    public void setCamera(boolean front, int ori, CameraMedia media) {
        // With auto clip, the aspect is width/height, inverted when the orientation is 90 or 270.
        // For example, a 1280x720 preview at 90 gives 720/1280 = 0.5625, and computeFitRect fits
        // that aspect into the video size to get the clip rect.
        int w = getConfig().getPreviewWidth();
        int h = getConfig().getPreviewHeight();
        layerConfig.setSize(w, h);
        layerConfig.setOrientation(ori);
        layerConfig.setFrontCamera(front);
        if (getConfig().isEnableCameraAutoClip()) {
            Rect rect = new Rect();
            float hw = (float) w / h;
            if (ori % 180 != 0) {
                hw = 1 / hw;
            }
            MediaObject2.computeFitRect(hw, getConfig().getVideoWidth(), getConfig().getVideoHeight(),
                    rect);
            layerConfig.setClipRect(rect);
            layerConfig.setRect(null);
        }
        if (null != media)
            media.setVideoSize(w, h, ori);
    }

    /**
     * Simulated-time state: simulateBase is the elapsed time at which simulation began, or -1
     * until then. counter, lastSimulate and frameCount measure frames rendered per second.
     */
    private long simulateBase = -1;
    private long lastSimulate = 0;
    private int counter = 0;
    private boolean simulating;
    private int frameCount;

    /**
     * 设置预览状态
     */
    public void setSimulate(boolean start) {
        // Stopping resets simulateBase so the next simulation rebases its time at zero.
        if (start) {
            this.simulating = true;
        } else {
            simulating = false;
            this.simulateBase = -1;
        }
    }

    /**
     * 设置图层透明度
     */
    public void setLayerAlpha(Frame ctl) {
        // Progress is sent in ten-thousandths: 0.5 becomes 5000.
        native_applyFeature(3, (int) (ctl.getProgress() * 10000.0F), 0, ctl.getInternalFrame());
    }


    private void applySpeed(double speed) {
        clipLayer.setSpeed(speed);
        stickerLayer.setSpeed(speed);
        previewCtrl.setSpeed(speed);
        RecorderManager.getInstance().getMusicController()
                .setSpeed(speed);
    }

    /**
     * 开始录制配置图层
     */
    public synchronized void addLayer(Frame frame) {
        addLayer(frame, LAYER_TYPE_STICKER);
    }

    /**
     * 开始录制配置图层
     */
    public synchronized void addLayer(Frame frame, int type) {
        // Duplicates are ignored. Overlays go just before the beauty frame, stickers before the
        // camera image when it is listed, and other frames before the watermark when one exists,
        // else at the end. The constructor's calls yield [beauty frame, overlay group, camera
        // image]. The MediaObject2 array is rebuilt after each insert.
        if (!layers.contains(frame)) {
            int cameraIndex = layers.indexOf(cameraLayer);
            if (type == LAYER_TYPE_OVERLAY) {
                int cameraInit = layers.indexOf(layerConfig);
                layers.add(cameraInit, frame);
            } else if (type == LAYER_TYPE_STICKER && cameraIndex >= 0) {
                layers.add(cameraIndex, frame);
            } else if (frame != watermarkLayer && watermarkLayer != null) {
                int watermarkIndex = layers.indexOf(watermarkLayer);
                layers.add(watermarkIndex, frame);
            } else {
                layers.add(frame);
            }
            frames = new MediaObject2[layers.size()];
            for (int i = 0; i < layers.size(); i++) {
                frames[i] = layers.get(i).getInternalFrame();
            }
        }
    }

    public void setWatermark(Context context) {
        Watermark watermark = RecorderManager.getInstance().getWatermark();
        // The old watermark layer is removed first. The new one is added with type 0, which lands
        // it at the end, so later non-sticker, non-overlay frames are inserted before it.
        if (watermarkLayer != null) {
            removeLayer(watermarkLayer);
        }
        if (watermark == null) {
            watermarkLayer = null;
        } else {
            watermarkLayer = Frame.createWatermark(context,
                    watermark, this);
            if (watermarkLayer != null) {
                addLayer(watermarkLayer, 0);
            }
        }
    }

    public void enableLayers(boolean enabled) {
        textLayer.setEnabled(true, enabled);
        stickerLayer.updateRecording(true, enabled);
        clipLayer.updateRecording(true, enabled);
        previewCtrl.updateRecording(true, enabled);
        cameraLayer.onPlaybackStateChanged(true, enabled);
        RecorderManager.getInstance().getMusicController()
                .updateRecording(true, enabled);
    }

    public void disableLayers() {
        textLayer.setEnabled(false, true);
        stickerLayer.updateRecording(false, true);
        clipLayer.updateRecording(false, true);
        previewCtrl.updateRecording(false, true);
        cameraLayer.onPlaybackStateChanged(false, true);
        RecorderManager.getInstance().getMusicController()
                .updateRecording(false, true);
    }

    final private static int LAYER_TYPE_OVERLAY = 2;
    final private static int LAYER_TYPE_STICKER = 1;

    /**
     * Takes elapsed milliseconds. With simulated recording, the first call while simulating
     * records current as the base. counter counts calls until 1000 ms pass since lastSimulate; it
     * then becomes frameCount, is capped at the configured frame rate and is posted with the
     * scaled time.
     */
    private long computeTime(long current) {
        if (getConfig().isEnableSimulateRecord()) {
            if (isSimulating() && simulateBase == -1) {
                simulateBase = current;
                counter = 0;
                lastSimulate = 0;
            }
            int duration = (int) ((current - lastSimulate) / 1000);
            if (duration >= 1) {
                lastSimulate = current;
                frameCount = counter;
                counter = 0;
            } else {
                counter++;
            }
            // Simulated time is scaled by speed: 3000 ms after the base at speed 2.0 gives 1500.
            current = (long) ((current - simulateBase) / speed);
            if (frameCount > 0) {
                frameCount = Math.min(frameCount, getConfig().getVideoFrameRate());
                RecorderManager.getInstance().postStatus((int) current, frameCount);
            }

        } else if (recorder != null) {
            int error = recorder.getErrorCode();
            current = RecorderManager.getInstance().getDurationMillis()
                    + error;
        } else {
            current = 0;
        }
        return current;
    }

    /**
     * In simulate mode this follows setSimulate; otherwise it mirrors the Recorder's recording
     * flag, and is false with no Recorder.
     */
    public boolean isSimulating() {
        if (getConfig().isEnableSimulateRecord()) {
            return simulating;
        } else if (recorder != null) {
            return recorder.isRecording();
        }
        return false;
    }

    private native void native_setup(Object ref, Object surface);

    private native void native_release();

    /**
     * cmd picks the operation. This class uses 1 to attach (id 0) or detach (id 1) a layer, 2 for
     * render size, 3 for layer alpha and 4 for filters. 5 and 6 bracket each rendered frame.
     */
    private native Object native_applyFeature(int cmd, int id, int arg, Object data);

    /**
     * Called with the millisecond timestamp times 1000.
     */
    private native int native_setPreviewFrames(Object[] frames, long ts);

    public static native void native_init();

    public Object applyLayer(Frame frame) {
        return native_applyFeature(1, 0, 0,
                frame.getInternalFrame());
    }

    /**
     * 关闭预览
     */
    public boolean detachLayer(Frame frame) {
        // A null native result means success.
        return native_applyFeature(1, 1, 0,
                frame.getInternalFrame()) == null;
    }

    /**
     * Rebuilds the frame array even when frame was not in the list.
     */
    public synchronized void removeLayer(Frame frame) {
        layers.remove(frame);
        frames = new MediaObject2[layers.size()];
        for (int i = 0; i < layers.size(); i++) {
            frames[i] = layers.get(i).getInternalFrame();
        }
    }

    /**
     * Written from native code. release calls native_release only when it is non-zero and then
     * zeroes it, so a second release skips the native call.
     */
    private long m_lNativeContext = 0;
    /**
     * Elapsed-realtime nanoseconds of the first frame; 0 makes the next renderFrame restart the
     * clock.
     */
    private long startTime;
    /**
     * Resolves the weak reference given to native_setup and returns null for every event.
     */
    @SuppressWarnings("unused")
    /* JNI被底层调用 */
    private static Object postEventFromNative(Object weak, int what, int arg1,
                                              int arg2, Object obj) {
        final RecorderPreviewUtil util = ((WeakReference<RecorderPreviewUtil>) weak).get();
        return null;
    }

    public ImageMedia getCameraLayer() {
        return cameraLayer;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    public TextLayer getTextLayer() {
        return textLayer;
    }

    public Handler getHandler() {
        return handler;
    }

    public RecorderPreviewCtrl getPreviewCtrl() {
        return previewCtrl;
    }

    /**
     * Managers are created before any layer is added, and the camera image starts at 0x0 and
     * disabled; configure sets its size and drawFrame's result enables it. The renderer goes to
     * native_setup with a weak reference to this object.
     */
    public RecorderPreviewUtil(Context context, SurfaceRenderer renderer, Recorder recorder,
                               Handler handler) {
        this.handler = handler;
        this.layers = new ArrayList<Frame>();
        stickerLayer = new BlendEffectManager(this);
        textLayer = new TextLayer(this);
        previewCtrl = new RecorderPreviewCtrl(this);
        clipLayer = new ParticleEffectManager(this);
        cameraLayer = Frame.createImage(0, 0, this);
        addLayer(cameraLayer);
        cameraLayer.setEnabled(false);

        layerConfig = Frame.BeautyFrame.createBeauty(getConfig().getVideoConfiguration().getWidth(), getConfig().getVideoConfiguration().getHeight(), this);
        overlayLayer = MediaGroup.createGroup(this, layerConfig);
        addLayer(layerConfig);
        addLayer(overlayLayer);
        renderNode = RenderNode.createRootNode();
        native_setup(new WeakReference<>(this), renderer);
        this.recorder = recorder;
    }

    public void resumeLayers() {
        clipLayer.resetControllers();
        stickerLayer.reset();
        textLayer.reset();
        cameraLayer.reset();
        previewCtrl.reset();
        RecorderManager.getInstance().getMusicController().reset();
    }

    private boolean drawFrame(long timestamp) {
        // Holds the camera layer's monitor while drawing and draws only when it has fragments. The
        // render node is ended in every case, and a draw that throws returns false, which
        // renderFrame uses to disable the camera layer.
        synchronized (cameraLayer) {
            if (cameraLayer.hasFragments()) {
                Canvas canvas = renderNode.start(cameraLayer.getWidth(), cameraLayer.getHeight());
                try {
                    cameraLayer.draw(canvas, timestamp);
                } catch (Exception e) {
                    return false;
                } finally {
                    renderNode.end(canvas);
                }
                return true;
            }
            return false;
        }
    }

    public void releaseOverlay() {
        overlayLayer.clear();
    }

    /**
     * 渲染帧
     */
    public void renderFrame() {
        // Frames are throttled to the configured rate. The frame index is round(rate * elapsed
        // seconds), and a frame is skipped unless the index passes lastFrame. At 30 fps, 50 ms
        // gives round(1.5) = 2 and 60 ms also gives 2, so the second is skipped. elapsed 0, the
        // first call after a clock reset, always renders.
        if (0 == startTime) {
            startTime = SystemClock.elapsedRealtimeNanos();
        }
        long nanos = SystemClock.elapsedRealtimeNanos() - startTime;
        long elapsed = nanos / 1000000;
        double current = Math.round(RecorderManager.getInstance().getSettings().getVideoFrameRate() * (elapsed / 1000.0));
        if (current <= lastFrame && elapsed > 0) {
            return;
        }
        lastFrame = (int) current;
        long timestamp = -1;
        // Simulated time is computed before command 5 and used only if simulation is still on
        // afterwards; otherwise real elapsed milliseconds are used.
        if (isSimulating()) {
            timestamp = computeTime(elapsed);
        }
        try {

            // Commands 5 and 6 bracket the frame; 6 is in finally so it runs even if a layer
            // update throws.
            native_applyFeature(5, 0, 0, null);

            timestamp = isSimulating() ? timestamp : elapsed;
            this.timestamp = timestamp;
            cameraLayer.setEnabled(drawFrame(timestamp));
            textLayer.update(this.timestamp);
            stickerLayer.updatePosition(this.timestamp);
            previewCtrl.updatePosition(this.timestamp);
            clipLayer.updatePosition(this.timestamp);
            RecorderManager.getInstance().getMusicController()
                    .updatePosition(this.timestamp);
            // Preview gets microseconds. The Recorder gets the raw nanosecond offset from
            // startTime, and only outside simulate mode.
            native_setPreviewFrames(frames, this.timestamp * 1000);
            if (!getConfig().isEnableSimulateRecord() && recorder != null) {
                recorder.setRecordFrames(frames, nanos);
            }
        } finally {
            native_applyFeature(6, 0, 0, null);
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    private long timestamp;
    private Frame watermarkLayer;
    private final ImageMedia cameraLayer;
    private final Frame.BeautyFrame layerConfig;
    private final BlendEffectManager stickerLayer;
    private final TextLayer textLayer;
    private final RecorderPreviewCtrl previewCtrl;
    private final ParticleEffectManager clipLayer;
    private final List<Frame> layers;
    private MediaObject2[] frames;
    private final RenderNode renderNode;
    private final Handler handler;
    private final Recorder recorder;

    public ParticleEffectManager getClipLayer() {
        return clipLayer;
    }

    private double speed = 1.0;
    private int maxFrames = Integer.MAX_VALUE;

    public int getMaxFrames() {
        return maxFrames;
    }

    /**
     * Index of the last rendered frame under renderFrame's frame-rate throttle.
     */
    private int lastFrame;

    /**
     * Destroys the render node, frees native state at most once, then releases each layer and
     * empties the list.
     */
    public void release() {
        if (renderNode != null) {
            renderNode.destroy();
        }
        if (0 != m_lNativeContext) {
            native_release();
            m_lNativeContext = 0;
        }
        for (Frame f : layers) {
            f.release();
        }
        layers.clear();
    }

    /**
     * Group created around the beauty frame; releaseOverlay clears it while it stays in the layer
     * list.
     */
    private final MediaGroup overlayLayer;
}
