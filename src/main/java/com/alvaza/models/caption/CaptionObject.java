/*
 * Holds the settings of one caption and passes them to a bound timeline and preview. Setters take
 * their own copies of points, rects and lists, and they fall back on defaults when given null.
 * copy() duplicates the settings but not the transient bindings. setVirtualVideo must succeed
 * before apply() can push the caption to the preview. quitEditCaptionMode pushes and redraws only
 * when those bindings exist. bindInternalObject supplies the engine objects from which
 * getInsertAtImp picks the visual used as the insertion point.
 */
package com.alvaza.models.caption;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.BaseVirtual;
import com.alvaza.BaseVirtualView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.Pip;
import com.alvaza.models.Scene;
import com.alvaza.models.internal.ObjectBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A text caption of the timeline (the older kind, edited in place on the preview): its font,
 * alignment, where it shows (shares 0 to 1 of the frame), its rotation, key frames and the
 * pictures it is drawn as, shown from a start to an end time (seconds).
 */
public class CaptionObject extends ObjectBase implements Pip {

    /** What the caption is used as. */
    public enum CaptionType {
        sub
    }

    /**
     * setCaptionType maps null back to sub, so this field is never null.
     */
    private CaptionType captionType = CaptionType.sub;
    private String fontFilePath;
    private int textAlignment;
    /**
     * Starts at the middle of the frame, in shares of its width and height.
     */
    private PointF center = new PointF(0.5f, 0.5f);
    private RectF showRectF = new RectF();
    private RectF textRectF = new RectF();
    private float rotateCaption;
    private float timelineStart;
    private float timelineEnd;
    private Point parentSize;
    private List<AnimationObject> animList;
    /**
     * Final, and handed out as is by getList, so callers add or remove pictures on this very list.
     */
    private final ArrayList<CaptionLiteObject> list = new ArrayList<>();
    private boolean editing;
    private Scene applyScene;
    /**
     * Transient and left out of copy(), so a copy must be bound again before apply() works.
     */
    private transient BaseVirtual<?, ?> virtualVideo;
    private transient BaseVirtualView<?> previewView;
    private transient HashMap<String, List<SEO>> bindSeos;

    /** A copy of the settings; the engine binding and the preview are not copied. */
    public CaptionObject copy() {
        CaptionObject c = new CaptionObject();
        c.captionType = captionType;
        c.fontFilePath = fontFilePath;
        c.textAlignment = textAlignment;
        c.center = new PointF(center.x, center.y);
        c.showRectF = new RectF(showRectF);
        c.textRectF = new RectF(textRectF);
        c.rotateCaption = rotateCaption;
        c.timelineStart = timelineStart;
        c.timelineEnd = timelineEnd;
        // A null parent size stays null in the copy.
        c.parentSize = parentSize == null ? null : new Point(parentSize);
        // A new list holding the same AnimationObject elements, so editing the copy's list leaves
        // this caption's list alone.
        c.animList = animList == null ? null : new ArrayList<>(animList);
        // Each picture is duplicated through its own copy(), not shared.
        for (CaptionLiteObject lite : list) {
            c.list.add(lite.copy());
        }
        // The scene is shared by reference; editing is not copied, so a copy always starts out of
        // edit mode.
        c.applyScene = applyScene;
        return c;
    }

    public CaptionType getCaptionType() {
        return captionType;
    }

    public void setCaptionType(CaptionType type) {
        captionType = type == null ? CaptionType.sub : type;
    }

    public String getFontFilePath() {
        return fontFilePath;
    }

    public void setFontByFilePath(String path) {
        fontFilePath = path;
    }

    public int getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(int alignment) {
        textAlignment = alignment;
    }

    /**
     * Returns the live point: changing it moves the caption without touching showRectF.
     */
    public PointF getCenter() {
        return center;
    }

    /**
     * Null is ignored, and the point is copied so later changes to the argument do not move the
     * caption.
     */
    public void setCenter(PointF center) {
        if (center != null) {
            this.center = new PointF(center.x, center.y);
        }
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    /** Where the caption shows; its centre follows the rect. */
    public void setShowRectF(RectF rect) {
        if (rect != null) {
            showRectF = new RectF(rect);
            // Keeps center in step with the rect, e.g. rect (0.2, 0.4, 0.6, 0.8) sets center to
            // (0.4, 0.6).
            center = new PointF(rect.centerX(), rect.centerY());
        }
    }

    /** The rect of the text itself inside the caption. */
    public RectF getTextRectF() {
        // No setter is shown; the rect changes through the returned object or through offSetScale.
        return textRectF;
    }

    public float getRotateCaption() {
        return rotateCaption;
    }

    public void setRotateCaption(float rotate) {
        rotateCaption = rotate;
    }

    public float getTimelineStart() {
        return timelineStart;
    }

    public float getTimelineEnd() {
        return timelineEnd;
    }

    public void setTimelineRange(float start, float end) {
        // The start is clamped to 0 and the end to no earlier than the start: (-1, 3) gives 0 to
        // 3, and (5, 2) gives 5 to 5.
        timelineStart = Math.max(0f, start);
        timelineEnd = Math.max(timelineStart, end);
    }

    /** The size of the view the caption was laid out in, or null. */
    public Point getParentSize() {
        return parentSize;
    }

    public void setParentSize(int width, int height) {
        parentSize = new Point(width, height);
    }

    /**
     * Scales the caption for a view of another size: the rects keep their centres and grow by
     * scale, and the parent size follows.
     */
    public void offSetScale(float scale) {
        // A scale of zero or less, or exactly 1, leaves everything unchanged.
        if (scale <= 0 || scale == 1f) {
            return;
        }
        // Example: rect (0, 0, 100, 50) at scale 2 keeps its centre (50, 25) and becomes (-50,
        // -25, 150, 75); center is not touched, since the centre does not move.
        scaleAroundCenter(showRectF, scale);
        scaleAroundCenter(textRectF, scale);
        if (parentSize != null) {
            // Rounded to whole pixels, e.g. 1080 x 1920 at 0.5 becomes 540 x 960.
            parentSize = new Point(Math.round(parentSize.x * scale), Math.round(parentSize.y * scale));
        }
    }

    private static void scaleAroundCenter(RectF rect, float scale) {
        float cx = rect.centerX();
        float cy = rect.centerY();
        float hw = rect.width() * scale / 2f;
        float hh = rect.height() * scale / 2f;
        rect.set(cx - hw, cy - hh, cx + hw, cy + hh);
    }

    public List<AnimationObject> getAnimationObjectList() {
        return animList;
    }

    public void setAnimList(List<AnimationObject> list) {
        // Stores its own list, so later changes to the argument are not seen; the getter returns
        // the stored list itself.
        animList = list == null ? null : new ArrayList<>(list);
    }

    /** The pictures the caption is drawn as. */
    public ArrayList<CaptionLiteObject> getList() {
        return list;
    }

    public Scene getApplyScene() {
        return applyScene;
    }

    public void setApplyScene(Scene scene) {
        applyScene = scene;
    }

    /**
     * Binds the caption to the timeline and the preview it is shown on.
     *
     * @throws InvalidArgumentException when either is null
     */
    public void setVirtualVideo(BaseVirtual<?, ?> virtualVideo, BaseVirtualView<?> previewView)
            throws InvalidArgumentException {
        // Both fields are assigned before the null check, so a call that throws still leaves the
        // null stored, and apply() then throws too.
        this.virtualVideo = virtualVideo;
        this.previewView = previewView;
        if (virtualVideo == null || previewView == null) {
            throw new InvalidArgumentException("setVirtualVideo: virtual video and preview must not be null");
        }
    }

    /**
     * Shows the caption's current settings on the bound preview.
     *
     * @throws InvalidArgumentException when the caption is not bound (see setVirtualVideo)
     */
    public void apply() throws InvalidArgumentException {
        if (virtualVideo == null || previewView == null) {
            throw new InvalidArgumentException("apply: call setVirtualVideo first");
        }
        virtualVideo.updateCaption(previewView, this);
    }

    /** Whether the caption is being edited on the preview. */
    public boolean isEditing() {
        return editing;
    }

    /**
     * Leaves edit mode.
     *
     * @param save    keep the edited text (true) or drop the edit
     * @param refresh redraw the preview afterwards
     */
    public void quitEditCaptionMode(boolean save, boolean refresh) {
        editing = false;
        // Without a binding, save only clears the editing flag and pushes nothing.
        if (save && virtualVideo != null && previewView != null) {
            virtualVideo.updateCaption(previewView, this);
        }
        if (refresh && previewView != null) {
            previewView.refresh();
        }
    }

    /** Binds the engine objects the caption was laid out as (by layer name); null unbinds. */
    public void bindInternalObject(HashMap<String, List<SEO>> seos) {
        bindSeos = seos;
    }

    public HashMap<String, List<SEO>> getBindInternalObject() {
        return bindSeos;
    }

    @Override
    public VisualM getInsertAtImp() {
        // Walks the layers in HashMap order, which is not insertion order, and returns the first
        // SEO of the first non-empty list; with several layers, which one wins is not fixed by the
        // order they were added.
        if (bindSeos != null) {
            for (List<SEO> seos : bindSeos.values()) {
                if (seos != null && !seos.isEmpty()) {
                    return seos.get(0);
                }
            }
        }
        return null;
    }

    @Override
    public Object getBindObject() {
        // The bound object is the scene set through setApplyScene, or null.
        return applyScene;
    }
}
