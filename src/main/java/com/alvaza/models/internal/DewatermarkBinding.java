/*
 * Keeps a blend visual paired with the media object it shows, so the layout can be redone and the
 * visual freed without touching the media. refreshLayout turns a fractional display rect into
 * preview pixels. After release the visual is gone, and refreshLayout does nothing.
 */
package com.alvaza.models.internal;

import android.graphics.RectF;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.M;

/**
 * What a dewatermark object is bound to when it is drawn as a blend layer: the blend visual
 * placed in the preview and the media object it shows.
 */
public class DewatermarkBinding {
    private BlendVisualM visual;
    private final M mediaObject;

    public DewatermarkBinding(BlendVisualM visual, M mediaObject) {
        this.visual = visual;
        this.mediaObject = mediaObject;
    }

    public BlendVisualM getVisual() {
        return visual;
    }

    public M getMediaObject() {
        return mediaObject;
    }

    /**
     * Lays the visual out again without rebuilding its image: the rotation becomes angle and the
     * preview rect becomes display, a 0..1 fraction of the preview size.
     */
    public void refreshLayout(int angle, EnhanceVideoEditor.Size2 previewSize, RectF display) {
        if (visual == null || previewSize == null || display == null) {
            return;
        }
        visual.setRotation(angle);
        // Scales each edge by the preview size: display (0.1, 0.2, 0.5, 0.6) on a 1080×1920
        // preview gives (108, 384, 540, 1152).
        RectF preview = new RectF(display.left * previewSize.width, display.top * previewSize.height,
                display.right * previewSize.width, display.bottom * previewSize.height);
        visual.setClipRects(null, preview);
    }

    /** Releases the blend visual. The media object belongs to the caller and is kept. */
    public void release() {
        if (visual != null) {
            visual.release();
            // Nulling the field makes a second release do nothing.
            visual = null;
        }
    }
}
