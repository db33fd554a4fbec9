/*
 * Builds captions for recognised sentences and turns a caption's stored rect into pixel corners
 * for the frame view. Both methods are static and keep no state.
 */
package ya;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.caption.CaptionExtObject;

import java.util.ArrayList;
import java.util.List;

import app.media5.MediaUtils;
import net.dalrivio.publik.model.WordInfoExt;
import net.dalrivio.publik.model.bean.FindText;
import net.dalrivio.publik.ui.CaptionDrawRect;

/** Captions of the subtitle panel: made from recognised text, and their frame on the preview. */
public final class WordInfoFactory {
    private WordInfoFactory() {
    }

    /**
     * The four corners of the caption on the frame view, in pixels: top left, top right, bottom
     * right, bottom left, turned by the caption's rotation about its centre. The caption's rect is
     * kept as fractions of the preview.
     */
    public static List<PointF> toPoints(CaptionExtObject captionObject, CaptionDrawRect rect) {
        List<PointF> points = new ArrayList<>();
        // A missing caption, or one without a show rect, yields an empty list, so the frame has no
        // corners to draw.
        RectF show = captionObject == null ? null : captionObject.getShowRectF();
        if (show == null) {
            return points;
        }
        float width = rect.getWidth();
        float height = rect.getHeight();
        // Before layout the frame view can report 0, so the parent's size is used instead. If the
        // parent also reports 0, every corner collapses onto the origin.
        if ((width <= 0 || height <= 0) && rect.getParent() instanceof View) {
            View parent = (View) rect.getParent();
            width = parent.getWidth();
            height = parent.getHeight();
        }
        // Example: rect (0.25, 0.25, 0.75, 0.75) on a 400x200 view with no rotation gives (100,
        // 50), (300, 50), (300, 150) and (100, 150), in top-left, top-right, bottom-right,
        // bottom-left order.
        float[] corners = {
                show.left * width, show.top * height,
                show.right * width, show.top * height,
                show.right * width, show.bottom * height,
                show.left * width, show.bottom * height};
        Matrix matrix = new Matrix();
        // The rotation is in degrees about the rect's centre in pixels, (200, 100) in that
        // example, so the frame turns in place.
        matrix.setRotate(captionObject.getRotateCaption(), show.centerX() * width, show.centerY() * height);
        matrix.mapPoints(corners);
        for (int i = 0; i < corners.length; i += 2) {
            points.add(new PointF(corners[i], corners[i + 1]));
        }
        return points;
    }

    /** A caption for a recognised sentence over its time range (seconds), marked as recognised. */
    public static WordInfoExt createWord(FindText.TextInfo textInfo, VirtualVideo virtualVideo, VirtualVideoView videoView) {
        WordInfoExt word = new WordInfoExt();
        word.setHintText(textInfo.getText());
        // A new caption starts centred in the preview. Its range comes from the sentence's start
        // and end seconds, converted with secondsToMs.
        word.getCaptionExt().setCenter(new PointF(0.5f, 0.5f));
        word.attachVideo(virtualVideo, videoView);
        word.setId(MediaUtils.generateId());
        word.setTimeline(MediaUtils.secondsToMs(textInfo.getStart()), MediaUtils.secondsToMs(textInfo.getEnd()));
        word.setText(textInfo.getText());
        word.setTencentAI(true);
        return word;
    }
}
