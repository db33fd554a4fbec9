/*
 * Represents the camera feed as a video media object and keeps its BeautyFrame's draw and clip
 * rectangles matched to a bound AE layer. setVideoSize and bindLayer both end in updateClip, which
 * does nothing while no layer is bound. unbindLayer clears the layer, so later size changes skip
 * the update. For quarter-turn rotations, applyActualRect maps the clip into the rotated frame's
 * coordinates.
 */
package com.alvaza.recorder.modal;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.internal.AEFragmentItem;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.recorder.RecorderManager;
import com.alvaza.utils.MiscUtils;

@SuppressLint("LongLogTag")
public class CameraMedia extends MediaObject {
    private AEFragmentInfo.LayerInfo layer;
    private Frame.BeautyFrame cameraFrame;

    public synchronized void setVideoSize(int w, int h, int rotate) {
        // Re-applies the media parameters with the new size and rotation, then recomputes the clip
        // for any bound layer.
        applyMediaObjectParams(MediaType.MEDIA_VIDEO_TYPE, Float.MAX_VALUE,
                w, h, rotate);
        updateClip();
    }

    public synchronized void bindLayer(AEFragmentItem layerItem, AEFragmentInfo.LayerInfo layer) {

        // When the frame has no parent group, or the parent has no internal frame, nothing is
        // bound and any earlier layer stays in place.
        if (cameraFrame.getParent() == null)
            return;
        MGroup mgroup = (MGroup) cameraFrame.getParent().getInternalFrame();
        if (mgroup == null)
            return;
        this.layer = layer;
        layerItem.bindGroup(mgroup);
        // Tags the group with the layer's reference id.
        mgroup.setUserData(this.layer.getRefId());

        updateClip();
    }

    private void applyActualRect(Rect rect) {
        int rotate = getOriginalAngle();
        // Only 90 and 270 degree rotations swap the axes; 0 and 180 leave the rect untouched.
        if (rotate % 180 != 0) {
            Matrix transform = new Matrix();
            float degrees = 360 - rotate;
            transform.preRotate(degrees);
            // The rotation leaves one axis negative and the translation shifts it back: for rotate
            // 90, degrees is 270, a point (x, y) becomes (y, -x), and the internal height is then
            // added to the second coordinate.
            if (degrees == 270) {
                transform.postTranslate(0, getHeightInternal());
            } else {
                transform.postTranslate(getWidthInternal(), 0);
            }
            RectF srcRect = new RectF(rect);
            transform.mapRect(srcRect);
            srcRect.round(rect);
            String.format("applyActualRect  clip:%s,size internal(%d,%d)", rect, getWidthInternal(), getHeightInternal());

        }
    }

    public CameraMedia(Frame.BeautyFrame p) {
        applyMediaObjectParams(MediaType.MEDIA_VIDEO_TYPE, Float.MAX_VALUE,
                p.getIndex(), p.getDuration(), p.getOffset());
        cameraFrame = p;
    }

    private void updateClip() {
        if (layer == null)
            return;
        RectF rectF = getClipRectF();
        // A non-empty clip from getClipRectF is truncated to whole pixels. Otherwise fixClipRect
        // fits a clip of the layer's aspect ratio into the media width and height.
        if (rectF != null && !rectF.isEmpty()) {
            Rect clip = new Rect(((int) rectF.left), ((int) rectF.top), ((int) rectF.right), ((int) rectF.bottom));
            applyActualRect(clip);
            cameraFrame.setRect(clip);
        }else {
            Rect rect = new Rect();
            MiscUtils.fixClipRect(layer.getAspectRatio(), getWidth(), getHeight(), rect);
            String.format("fixClipRect , layer aspect:%f,size(%d,%d),clip:%s mOriginalAngle:%d: this:%s"
                    , layer.getAspectRatio(), getWidth(), getHeight(), rect.toString(), getOriginalAngle(), this);
            applyActualRect(rect);
            cameraFrame.setRect(rect);
        }
        // For 0 or 180 degree video, the frame's clip is the full output size from the recorder
        // config; quarter turns leave the earlier clip as it was.
        if (getOriginalAngle() % 180 == 0) {
            Rect clipRect = new Rect(0, 0, RecorderManager.getInstance().getConfig().getVideoWidth(), RecorderManager.getInstance().getConfig().getVideoHeight());
            cameraFrame.setClipRect(clipRect);
        }
    }

    /**
     * Only stops future clip updates; rectangles already set on the camera frame are kept.
     */
    public synchronized void unbindLayer() {
        layer = null;
    }

    @Override
    public String toString() {
        return "CameraMedia{" +
                "hashCode=" + hashCode() +
                " ,mCameraFrame=" + cameraFrame +
                '}';
    }
}
