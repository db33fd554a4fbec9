/*
 * Attaches one MattingFrameListener to each media and keeps them in a map by media id, inside a
 * process-wide singleton. applyToScenes and applyToCollages pick the media; apply reuses or
 * replaces the listener and turns on blending. Each drawn frame then goes through onDrawFrame: it
 * is shrunk into a small bitmap and sent to the segmentation engine, and the newest mask is drawn
 * over it. The sync flag chooses between waiting for the engine and keeping at most one request in
 * flight.
 */
package helper;

import android.graphics.Bitmap;

import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.ExtraDrawMaskFilterConfig;
import com.alvaza.models.ExtraDrawMaskFrame;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.dalrivio.publik.model.CollageInfo;
import net.pelvovik.handler.analyzer.SegmentationEngine;
import net.pelvovik.handler.analyzer.segmentation.MLKitSegmentationEngine;
import net.pelvovik.listener.OnEngineSegmentationListener;

/**
 * Person matting for the video matting tool: puts a frame listener on the main media of each scene and on each
 * picture-in-picture media, which cuts the person out of every frame (the background shows through the rest).
 * In preview a frame is drawn with the latest mask while the next one is worked out; for an export
 * ({@code sync}) each frame waits for its own mask.
 */
public final class SceneTagHelper {
    /**
     * The longest side of the bitmap sent to segmentation; larger frames are scaled down to it.
     */
    private static final int MAX_SIDE = 256;
    /**
     * volatile so that the double-checked creation in getInstance hands out a fully built object.
     */
    private static volatile SceneTagHelper instance;

    /** The listener of each media, by the media's id. */
    private final Map<Integer, MattingFrameListener> listeners = new ConcurrentHashMap<>();

    private SceneTagHelper() {
    }

    public static SceneTagHelper getInstance() {
        if (instance == null) {
            synchronized (SceneTagHelper.class) {
                if (instance == null) {
                    instance = new SceneTagHelper();
                }
            }
        }
        return instance;
    }

    /** Mats the first media of each scene. */
    public void applyToScenes(List<Scene> scenes, boolean sync) {
        if (scenes == null) {
            return;
        }
        for (Scene scene : scenes) {
            applyToScene(scene, sync);
        }
    }

    /** Mats the first media of {@code scene}. */
    public void applyToScene(Scene scene, boolean sync) {
        if (scene == null || scene.getAllMedia() == null || scene.getAllMedia().isEmpty()) {
            return;
        }
        // Only the first media of a scene is matted; the others are left as they are.
        apply(scene.getAllMedia().get(0), sync);
    }

    /** Mats the media of each picture-in-picture. */
    public void applyToCollages(List<CollageInfo> collages, boolean sync) {
        if (collages == null) {
            return;
        }
        for (CollageInfo collage : collages) {
            if (collage != null && collage.getMediaObject() != null) {
                apply(collage.getMediaObject(), sync);
            }
        }
    }

    private void apply(MediaObject media, boolean sync) {
        MattingFrameListener listener = listeners.get(media.getId());
        // A different MediaObject under the same id gets a new listener, and the old listener's
        // engine and bitmap are released first.
        if (listener == null || listener.media != media) {
            if (listener != null) {
                listener.release();
            }
            listener = new MattingFrameListener(media);
            listeners.put(media.getId(), listener);
        }
        // Set on every apply, so switching between preview and export reuses the same listener.
        listener.sync = sync;
        media.setBlendEnabled(true);
        media.setExtraDrawListener(listener);
    }

    /** Draws each frame of one media through the latest person mask. */
    static final class MattingFrameListener implements ExtraDrawFrameListener {
        final MediaObject media;
        volatile boolean sync;
        private final ExtraDrawMaskFilterConfig config = new ExtraDrawMaskFilterConfig();
        private SegmentationEngine engine;
        private Bitmap frameBitmap;
        private volatile ExtraDrawMaskFrame mask;
        private volatile boolean working;

        MattingFrameListener(MediaObject media) {
            this.media = media;
        }

        @Override
        public long onDrawFrame(ExtraDrawFrame frame, long time, Object userData) {
            if (frame == null || frame.width <= 0 || frame.height <= 0) {
                // With nothing to work on, the frame's texture goes back as it came, or 0 when
                // there is no frame.
                return frame == null ? 0 : frame.textureId;
            }
            if (engine == null) {
                // Created on the first drawn frame, so on the drawing thread, and kept until
                // release.
                engine = new MLKitSegmentationEngine();
                engine.create();
            }
            if (frameBitmap == null) {
                // Example: a 1920x1080 frame gives a scale of 256/1920 and a 256x144 bitmap, while
                // a 200x100 frame keeps its size because the scale is capped at 1. The bitmap is
                // sized once, from the first frame.
                float scale = Math.min(1f, (float) MAX_SIDE / Math.max(frame.width, frame.height));
                frameBitmap = Bitmap.createBitmap(Math.max(1, (int) (frame.width * scale)),
                        Math.max(1, (int) (frame.height * scale)), Bitmap.Config.ARGB_8888);
            }
            if (frame.asBitmap(frameBitmap)) {
                OnEngineSegmentationListener onMask = new OnEngineSegmentationListener() {
                    @Override
                    public void onSuccess(Bitmap result) {
                        mask = new ExtraDrawMaskFrame(result);
                        working = false;
                    }

                    @Override
                    public void onSuccess(ByteBuffer result, int width, int height) {
                        mask = new ExtraDrawMaskFrame(result, width, height);
                        working = false;
                    }

                    @Override
                    public void onFail(String message) {
                        working = false;
                    }
                };
                if (sync) {
                    engine.syncProcess(frameBitmap, onMask);
                } else if (!working) {
                    working = true;
                    engine.asyncProcess(frameBitmap, onMask, SegmentationEngine.FLAG_USE_RAW_BUFFER_RESULT);
                }
            }
            // Read once so the mask can't change between the null check and the draw. Frames go
            // back unmasked until the first mask arrives, and a failed request keeps the previous
            // mask.
            ExtraDrawMaskFrame current = mask;
            if (current != null) {
                frame.drawFrameWithMask(current, config);
            }
            return frame.textureId;
        }

        /**
         * Called when the listener is replaced; it frees the engine and bitmap, and any later
         * frame would create them again.
         */
        void release() {
            if (engine != null) {
                engine.release();
                engine = null;
            }
            if (frameBitmap != null) {
                frameBitmap.recycle();
                frameBitmap = null;
            }
            mask = null;
        }
    }
}
