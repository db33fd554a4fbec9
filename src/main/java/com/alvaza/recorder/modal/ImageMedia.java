/*
 * Draws AE fragment overlays onto the recorder preview canvas and keeps a playback clock for them.
 * addFragment creates one AEFragmentControl per distinct info object. draw advances the clock from
 * the caller's time unless paused and then renders each visible control whose time window covers
 * the clock, each in its own canvas layer. A control takes a start offset on its first draw while
 * the recorder is not started, so its timeline counts from that moment. onPlaybackStateChanged,
 * reset and release2 rewind the clock and the controls' started flags and offsets.
 */
package com.alvaza.recorder.modal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;

import app.timeline.AEFragmentTimelineBuilder;
import app.timeline.TimelineDrawHelper;

import playback.PlaybackStateListener;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.AEFragmentItem;
import com.alvaza.models.internal.InternalAEFragmentInfo;
import com.alvaza.models.internal.RenderTrack;
import com.alvaza.recorder.RecorderManager;
import com.alvaza.recorder.RecorderPreviewUtil;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;

import java.util.ArrayList;
import java.util.List;

public class ImageMedia extends Frame implements PlaybackStateListener {


    private final String tag = "RecorderCore(CDF)";
    private Rect clipRect = new Rect();
    private Paint paint = new Paint();
    private boolean paused;
    private long timeMs;
    private List<AEFragmentControl> controls;

    public ImageMedia(ImageObject object, RecorderPreviewUtil previewUtil) {
        super(object, previewUtil);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        controls = new ArrayList<>();
        internalFrame.setFlagPair(true);
        internalFrame.setFlagPairSecond(true);
    }

    /** Moves the overlays to ms of the recording (held while paused). */
    public synchronized void seek(double ms) {
        timeMs = (long) ms;
    }

    public synchronized RecorderAEFragmentCtrl addFragment(Context context, AEFragmentInfo info, RecorderAEFragmentCtrl.Parameters parameters) {
        RecorderAEFragmentCtrl found = findFragment(info);
        // Null info returns null, and an info already added returns its existing control, so the
        // parameters are ignored in that case.
        if (info != null && found == null) {
            if (parameters == null)
                parameters = new RecorderAEFragmentCtrl.Parameters();
            AEFragmentTimelineBuilder builder = new AEFragmentTimelineBuilder();
            AEFragmentControl control = new AEFragmentControl((InternalAEFragmentInfo) info);
            control.setParameters(parameters);
            control.started = false;
            // Parameters are set before the timeline is prepared, and the new control starts at
            // progress 0 and not started.
            builder.prepareTimeline(context, control, false, null);
            control.setProgress(0);
            controls.add(control);

            return control;
        }
        return found;
    }

    private synchronized RecorderAEFragmentCtrl findFragment(AEFragmentInfo info) {
        if (null == info) {
            return null;
        }
        for (int i = 0; i < controls.size(); i++) {
            AEFragmentControl control = controls.get(i);
            // Matches by identity, not equals, so a different object with equal contents counts as
            // new.
            if (control.fragmentInfo == info) {
                return control;
            }
        }
        return null;
    }

    public synchronized void draw(Canvas canvas, long ms) {
        // While paused, the clock keeps the value last set by seek, reset or a playback reset.
        if (!paused)
            timeMs = ms;
        // The clock is divided by 1000 before use, so a clock of 2500 passes 2.5, and control
        // times are compared on that scale.
        drawFragments(canvas, timeMs / 1000f);

    }


    private void drawFragments(Canvas canvas, double ms) {
        canvas.getClipBounds(clipRect);
        for (AEFragmentControl control : controls) {
            if (!control.isVisibility()) {
                continue;
            }
            if (!control.started) {
                control.started = true;
                // The offset is taken only while the recorder is not started; otherwise it keeps
                // its previous value, which is 0 after a playback reset.
                if (!RecorderManager.getInstance().isStarted()) {
                    control.startOffset = ms;
                }
            }

            // Example: startOffset 1.0, time 3.5, start 2, end 4 gives t 2.5, which is inside the
            // window, so the track is drawn at 0.5.
            double t = ms - control.startOffset;
            if (t >= control.getStartTime() && (t < control.getEndTime() || control.hasOpenEnd())) {
                t -= control.getStartTime();
                drawTrack(canvas, control, t);
            }
        }
    }

    private void drawTrack(Canvas canvas, RenderTrack track, double ms) {

        // The layer is bounded by the canvas clip, and restoring to the saved count undoes the fit
        // transform before the next control is drawn.
        int count = canvas.saveLayer(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom, paint);
        TimelineDrawHelper.fitCanvasToItem(canvas, track);

        track.draw(canvas, (float) ms);
        canvas.restoreToCount(count);
    }

    @Override
    public void onPlaybackStateChanged(boolean paused, boolean reset) {
        this.paused = paused;
        if (reset) {
            // A reset jumps the clock to the recorder duration and zeroes every offset; started
            // flags stay set, so no new offsets are taken.
            timeMs = RecorderManager.getInstance().getDurationMillis();
            for (AEFragmentControl control : controls) {
                control.startOffset = 0;
            }
        }

    }

    public synchronized boolean removeFragment(AEFragmentInfo info) {
        for (int i = 0; i < controls.size(); i++) {
            AEFragmentItem control = controls.get(i);
            if (control.fragmentInfo == info) {
                // Removes only the first control with that identical info, and does not recycle
                // it.
                controls.remove(control);
                return true;
            }
        }
        return false;
    }

    /**
     * Recycles each control before clearing the list, then releases the preview overlay.
     */
    public synchronized boolean release2() {
        for (AEFragmentControl control : controls) {
            control.recycle();
        }
        controls.clear();
        previewUtil.releaseOverlay();
        return true;
    }

    /** Re-arms the overlays: each takes its offset again on its next draw. */
    public boolean refresh() {
        reset();
        return true;
    }

    public synchronized boolean hasFragments() {
        return controls.size() > 0;
    }

    /**
     * Offsets are kept and are replaced only on a control's next first draw made while the
     * recorder is not started.
     */
    public void reset() {
        timeMs = 0;
        paused = false;
        for (AEFragmentControl control : controls) {
            control.started = false;
        }
    }
}
