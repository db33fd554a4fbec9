/*
 * Models a caption placed on a video preview: its text items, its rectangle as fractions of a
 * parent size, nine-patch background data, animations, timing and an optional mask. Setters only
 * change state; refresh, refreshSize, cutoverCaption and fastRefreshRectF rebuild or adjust the
 * render objects and push them to an attached BaseVirtual. The full path runs through
 * rebuildLiteObjects: applyLiteLayout places the frame-based lite objects, updateMaskObject places
 * the mask, buildLabelObjects makes one label per caption item, and updateVirtualObject hands the
 * result to the video. The whole state round-trips through a versioned Parcel layout.
 */
package com.alvaza.models.caption;

import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alvaza.models.Copyable;

import com.alvaza.BaseVirtual;
import com.alvaza.BaseVirtualView;
import com.alvaza.annotation.AnimationType;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.modal.LabelObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.Pip;
import com.alvaza.models.Scene;
import com.alvaza.models.customfilter.IAnimation;
import com.alvaza.models.internal.SimpleAnimation;
import com.alvaza.models.internal.ObjectBase;
import com.alvaza.utils.MiscUtils;

import app.timeline.AppStorage;
import app.timeline.EffectApplier;
import app.timeline.EffectRegistry;
import app.timeline.CoreConfigStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Model fields (items, rectangles, frames, animations, timing) are the source of truth;
 * labelObjects and maskLiteObject are derived from them and rebuilt on refresh. Transient
 * references such as the video, preview, scene and group are shared by copies and are not
 * parcelled.
 */
public class CaptionExtObject extends ObjectBase implements Parcelable, Copyable<CaptionExtObject>, Pip {

    /**
     * 默认缩放比率
     */
    public static final float DEFAULT_SCALE = 1f;
    /**
     * Parcel factory; all reading is done by the Parcel constructor, which accepts both the marked
     * layout and an unmarked one.
     */
    public static final Parcelable.Creator<CaptionExtObject> CREATOR = new Parcelable.Creator<CaptionExtObject>() {
        public CaptionExtObject createFromParcel(Parcel source) {
            return new CaptionExtObject(source);
        }

        public CaptionExtObject[] newArray(int size) {
            return new CaptionExtObject[size];
        }
    };
    /**
     * Caption box as fractions of parentSize, so (0.4, 0.3, 0.6, 0.7) covers the middle fifth
     * horizontally and 40% of the height; every pixel position is this times parentSize.
     */
    private RectF showRectF = new RectF(0.4f, 0.3f, 0.6f, 0.7f);
    /**
     * Sub-area of showRectF, as fractions of it, where the lite objects are drawn; applyLiteLayout
     * resets an empty one to the full box.
     */
    private RectF relativeArea = new RectF(0, 0, 1, 1);//标题显示相对位置

    /**
     * Label render objects rebuilt by buildLabelObjects; never parcelled or copied.
     */
    private final transient ArrayList<LabelObject> labelObjects = new ArrayList<>();
    private ArrayList<CaptionItem> captionItems = new ArrayList<>();
    /**
     * Frame-based render objects; at most one is created here, from all frameInfos, by
     * rebuildLiteObjects or getCaptionLiteList.
     */
    private ArrayList<CaptionLiteObject> captionLiteObjects = new ArrayList<>();
    /**
     * Frame images with times in milliseconds; a non-empty list marks the caption as frame based
     * (see isCaptionLite).
     */
    private ArrayList<FrameInfo> frameInfos = new ArrayList<>();
    private ArrayList<TimeArray> timeArrays = new ArrayList<>();
    private final RectF ninePatchRect = new RectF();
    /**
     * Two factors used both to turn pixel nine-patch coordinates into fractions and to turn
     * outer-rect fractions into parent pixels.
     */
    private final float[] ninePatchScale = new float[2];
    /**
     * Outer bounds of the nine-patch as fractions; the part outside it on each side becomes
     * padding in refreshSize.
     */
    private final RectF ninePatchOuterRect = new RectF();

    /**
     * Mask box in the same fractional units as showRectF, recomputed from showRectF whenever the
     * mask is placed.
     */
    private final transient RectF maskRect = new RectF(0, 0, 1, 1);
    private float maskAlpha = 1f;
    private int maskColor = 0;

    /**
     * showRectF scaled back by 1/scale about its center, i.e. the caption box at scale 1; labels
     * are laid out from it.
     */
    private final RectF originShow = new RectF();
    private float scale = 1F;
    /**
     * Starts at 1x1 so divisions by the parent size are defined before a real size is set.
     */
    private Point parentSize = new Point(1, 1);
    private boolean autoSize = false;
    private boolean autoWrap = false;
    protected float startTimeline;
    protected float endTimeline = 1f;
    private float opacity = 1f;
    @Deprecated
    private CaptionAnimation normalAnimate;
    private List<AnimationObject> keyFrameAnimates;
    /**
     * Animations keyed by type; putAnimation only accepts types 1 and 2, and a non-empty map is
     * what existsAnimation reports.
     */
    private final HashMap<Integer, SimpleAnimation> animationMap = new HashMap<>();

    private transient CaptionSeo internalObject;
    /**
     * Selected caption item; getCaptionItem, getText, setText and registered act only on this
     * entry and treat an out-of-range index as no selection.
     */
    private int index = 0;
    /**
     * Ratio between the current and previous parent width, set by setParentSize; multiplies font
     * and key-frame scale unless autoSize is on.
     */
    private float parentScale = 1f;
    private float rotateCaption;
    private transient BaseVirtualView previewView;
    private transient BaseVirtual virtualVideo;
    private transient Scene applyScene;
    private transient MGroup childGroup;
    private String id;
    private transient CaptionLiteObject maskLiteObject;


    public CaptionExtObject() {
        id = UUID.randomUUID().toString();
    }

    /**
     * Full rebuild path. Recreates the lite object when asked, when frames exist but no lite
     * object does, or when there are no labels yet (&& binds tighter than ||). pipLevel is read
     * before removeListLiteObject deletes the old objects so updateVirtualObject can re-insert at
     * the same level; it stays -1 when nothing was rebuilt.
     */
    private void rebuildLiteObjects(boolean needCreate, boolean pasterLabel, boolean needUpdateVirtualVideo) {
        // Without a video there is nothing to push to, so no state changes at all.
        if (virtualVideo == null) {
            return;
        }
        boolean unCacheTypeFace = true;
        int pipLevel = -1;
        if (needCreate || frameInfos.size() > 0 && captionLiteObjects.size() <= 0 || labelObjects.size() <= 0) {
            pipLevel = this.virtualVideo.getPipLevel(this);
            removeListLiteObject();
            captionLiteObjects.clear();
            if (frameInfos.size() > 0) {
                // One lite object carries every frame: it starts from the first frame's path and
                // then gets each frame with its time converted from ms to seconds.
                CaptionLiteObject object = new CaptionLiteObject(CoreConfigStore.getEditorContext(), frameInfos.get(0).path);
                for (int i = 0; i < frameInfos.size(); i++) {
                    FrameInfo info = frameInfos.get(i);
                    object.addMediaFilePath(MiscUtils.ms2s(info.time), info.path);
                }
                object.setTimeList(timeArrays);
                captionLiteObjects.add(object);
            }
            // A recreated lite object forces the labels to be rebuilt too, and unCacheTypeFace
            // becomes false because the old objects were already removed from the video.
            needCreate = true;
            unCacheTypeFace = false;
        }
        applyLiteLayout();
        updateMaskObject();
        buildLabelObjects(needCreate, pasterLabel);
        if (needUpdateVirtualVideo) {
            updateVirtualObject(unCacheTypeFace, pipLevel);
        }
    }

    /**
     * Lazily creates the frame lite object when needCreate is true and none exists, then reapplies
     * layout when creating or when any lite object already has a non-empty box; frame-less
     * captions return the list untouched.
     */
    public ArrayList<CaptionLiteObject> getCaptionLiteList(boolean needCreate) {
        if (frameInfos != null && frameInfos.size() > 0) {
            boolean needApply = false;
            if (needCreate && captionLiteObjects.size() <= 0) {
                CaptionLiteObject object = new CaptionLiteObject(CoreConfigStore.getEditorContext(), frameInfos.get(0).path);
                for (int i = 0; i < frameInfos.size(); i++) {
                    FrameInfo info = frameInfos.get(i);
                    object.addMediaFilePath(MiscUtils.ms2s(info.time), info.path);
                }
                object.setTimeList(timeArrays);
                captionLiteObjects.add(object);
            }
            for (CaptionLiteObject liteObject : captionLiteObjects) {
                if (liteObject.getShowRectF() != null && !liteObject.getShowRectF().isEmpty()) {
                    needApply = true;
                    break;
                }
            }
            if (needApply || needCreate) {
                applyLiteLayout();
            }
        }
        return captionLiteObjects;
    }

    public void refreshSize() {
        refreshSize(true);
    }

    /**
     * Attaches the video and takes the preview's size as parent size; passing false resets
     * parentScale to 1. Throws if either argument is null.
     */
    public void setVirtualVideo(BaseVirtual virtualVideo, BaseVirtualView previewView) throws InvalidArgumentException {
        this.virtualVideo = virtualVideo;
        this.previewView = previewView;
        if (virtualVideo == null || previewView == null) {
            throw new InvalidArgumentException("setVirtualVideo 参数不能为null");
        }
        setParentSize(previewView.getPreviewWidth(), this.previewView.getPreviewHeight(), false);
    }

    /**
     * Resizes showRectF to fit the first item's text, then recenters it on the old box, or when
     * center is false keeps the old left edge and vertical center. Does nothing in autoSize mode
     * or with no items, and ends with a non-rebuilding refresh.
     */
    public void refreshSize(boolean center) {
        if (captionItems.size() > 0) {
            CaptionItem item = captionItems.get(0);
            if (!isAutoSize()) {
                RectF oldShow = new RectF(showRectF);
                // With a frame background and nine-patch data, the box grows by the nine-patch
                // padding. Example: parent 1000x500, factors (100, 50), outer rect (0.2, 0.1, 0.8,
                // 0.9), text size (0.3, 0.1), scale 1 gives padding 0.02 per side horizontally,
                // totalWidth 0.34, contentWidth about 0.882, box width 0.34 and content starting
                // at 0.0588.
                if (frameInfos.size() > 0 && !ninePatchRect.isEmpty()) {
                    float[] size = item.getSize(scale, parentSize.x, parentSize.y);
                    if (size != null && size[0] > 0 && size[1] > 0) {
                        // 九宫格四边留白（相对父容器），据此扩展显示区域
                        float paddingLeft = ninePatchOuterRect.left * ninePatchScale[0] / parentSize.x;
                        float paddingRight = ninePatchScale[0] * (1 - ninePatchOuterRect.right) / parentSize.x;
                        float paddingTop = ninePatchOuterRect.top * ninePatchScale[1] / parentSize.y;
                        float paddingBottom = ninePatchScale[1] * (1 - ninePatchOuterRect.bottom) / parentSize.y;
                        float horizontal = paddingRight + paddingLeft;
                        float totalWidth = size[0] / scale + horizontal;
                        float vertical = paddingBottom + paddingTop;
                        float totalHeight = size[1] / scale + vertical;
                        float contentWidth = 1 - horizontal / totalWidth;
                        float contentHeight = 1 - vertical / totalHeight;
                        showRectF.right = showRectF.left + size[0] / contentWidth;
                        showRectF.bottom = showRectF.top + size[1] / contentHeight;
                        float contentLeft = paddingLeft / totalWidth;
                        float contentTop = paddingTop / totalHeight;
                        // The item's rect is stored relative to the enlarged box, so the text sits
                        // inside the padding.
                        item.setShowRect(new RectF(contentLeft, contentTop, contentWidth + contentLeft, contentHeight + contentTop));
                    }
                } else {
                    showRectF = item.refreshSize(showRectF, scale, parentSize.x, parentSize.y);
                }
                // originShow is showRectF shrunk by 1/scale about its center: scale 2 and width
                // 0.4 give width 0.2 with the same center.
                Matrix matrix = new Matrix();
                float inverseScale = 1 / scale;
                matrix.postScale(inverseScale, inverseScale, showRectF.centerX(), showRectF.centerY());
                matrix.mapRect(originShow, showRectF);
                if (center) {
                    showRectF.offset(oldShow.centerX() - showRectF.centerX(), oldShow.centerY() - showRectF.centerY());
                } else {
                    showRectF.offset(oldShow.left - showRectF.left, oldShow.centerY() - showRectF.centerY());
                }
                refresh(false, false);
            }
        }
    }

    public CaptionExtObject setAnimation(@AnimationType int animateType, int animateId, float duration) {
        setAdvanceAnimate(animateType, animateId, duration, 0);
        return this;
    }

    /**
     * Same as the preview overload but with an explicit parent size; only the video is checked for
     * null.
     */
    public void setVirtualVideo(BaseVirtual virtualVideo, int width, int height) throws InvalidArgumentException {
        this.virtualVideo = virtualVideo;
        if (virtualVideo == null) {
            throw new InvalidArgumentException("setVirtualVideo 参数不能为null");
        }
        setParentSize(width, height, false);
    }

    public ArrayList<CaptionLiteObject> getCaptionLiteList() {
        return captionLiteObjects;
    }

    private void updateVirtualObject(boolean removeBefore, int pipLevel) {
        virtualVideo.updateCaptionExtObject(this, removeBefore, pipLevel);
    }

    /**
     * Pushes layout to every lite object: the area inside relativeArea, either the legacy
     * animation or key frames (never both), typed animations, nine-patch sizing, rotation and
     * timeline range.
     */
    private void applyLiteLayout() {
        if (relativeArea.isEmpty()) {
            relativeArea.set(0, 0, 1, 1);
        }
        // Each object gets its own RectF copy so later edits to one do not move the others.
        final RectF show = mapRelativeRect(showRectF, relativeArea);
        for (CaptionLiteObject object : captionLiteObjects) {
            RectF rect = new RectF(show);
            if (normalAnimate != null) {
                object.setCaptionAnimation(normalAnimate);
                object.setAnimationList(null);
            } else {
                object.setCaptionAnimation(null);
                object.setAnimationList(buildLiteAnimations());
            }
            if (existsAnimation()) {
                Iterator<Map.Entry<Integer, SimpleAnimation>> iterator = animationMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, SimpleAnimation> entry = iterator.next();
                    SimpleAnimation value = entry.getValue();
                    object.setAnimation(entry.getKey(), value.getAnimId(), value.getDuration(), value.getCycleDuration());
                }
            }
            boolean vertical = captionItems.size() > 0 && captionItems.get(0).getVertical() == 1;
            if (!ninePatchRect.isEmpty()) {
                // Pixel aspect of the drawn area: 0.2 x 1000 wide by 0.4 x 500 high gives 200/200
                // = 1.
                float ausp = (rect.width() * parentSize.x) / (rect.height() * parentSize.y);
                // A nine-patch rect no wider than 1 is taken as fractions; a wider one is in
                // pixels and is divided by the factors first, then the raw rect is also passed
                // with sizes from the vertical factor.
                if (ninePatchRect.width() <= 1f) {
                    applyNinePatchLayout(vertical, object, ausp, ninePatchRect);
                } else {
                    final RectF localRect = new RectF(ninePatchRect);
                    localRect.left = localRect.left / ninePatchScale[0];
                    localRect.right = localRect.right / ninePatchScale[0];
                    localRect.top = localRect.top / ninePatchScale[1];
                    localRect.bottom = localRect.bottom / ninePatchScale[1];
                    applyNinePatchLayout(vertical, object, ausp, localRect);
                    object.setNinePatch(ninePatchRect, ninePatchScale[1] * ausp, ninePatchScale[1]);
                }

            } else {
                object.setNinePatch(ninePatchRect, 0, 0);
            }
            // Rotation is negated and truncated to whole degrees for the lite objects.
            object.setAngle((int) -rotateCaption);
            object.setShowRectF(new RectF(rect));
            // Inside a scene, times are made relative to the scene group's start; the start is
            // clamped at 0 while the end keeps the original duration, so offset -1 with duration 3
            // gives 0..2. No range is set when the offset equals the fixed constant.
            if (getApplyScene() != null) {
                float startTimeInScene = computeTimelineOffset();
                if (startTimeInScene != -2.1474836E09F) {
                    object.setTimelineRange(Math.max(0, startTimeInScene), startTimeInScene + (endTimeline - startTimeline));
                }
            } else {
                object.setTimelineRange(startTimeline, endTimeline);
            }
        }
    }

    /**
     * Copy constructor: keeps the same id and shares the video, preview, scene and group
     * references, but copies items, lite objects, animations and rectangles. Reading that's lite
     * list with needCreate false may re-run layout on the source object.
     */
    public CaptionExtObject(CaptionExtObject that) {
        id = that.id;
        previewView = that.previewView;
        virtualVideo = that.virtualVideo;
        applyScene = that.applyScene;
        childGroup = that.childGroup;
        showRectF.set(that.getShowRectF());
        relativeArea.set(that.relativeArea);
        captionItems.clear();
        if (that.captionItems.size() > 0) {
            for (CaptionItem captionItem : that.captionItems) {
                captionItems.add(captionItem.copy());
            }
        }
        for (CaptionLiteObject liteObject : that.getCaptionLiteList(false)) {
            captionLiteObjects.add(liteObject.copy());
        }
        // Frame and time entries are shared, not copied; only the lists are new.
        frameInfos.addAll(that.frameInfos);
        timeArrays.addAll(that.timeArrays);
        rotateCaption = that.getRotateCaption();
        parentSize.set(that.parentSize.x, that.parentSize.y);
        setTimeline(that.getStartTimeline(), that.getEndTimeline());
        scale = that.scale;
        opacity = that.opacity;
        if (that.normalAnimate != null) {
            normalAnimate = that.normalAnimate.copy();
        }
        if (that.keyFrameAnimates != null && that.keyFrameAnimates.size() > 0) {
            keyFrameAnimates = new ArrayList<>();
            for (AnimationObject animationObject : that.keyFrameAnimates) {
                keyFrameAnimates.add(animationObject.copy());
            }
        }
        if (that.animationMap.size() > 0) {
            Iterator<Map.Entry<Integer, SimpleAnimation>> iterator = that.animationMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, SimpleAnimation> next = iterator.next();
                animationMap.put(next.getKey(), next.getValue().copy());
            }
        }
        autoSize = that.autoSize;
        autoWrap = that.autoWrap;
        index = that.index;
        // Goes through setNinePatch so a zero nine-patch rect leaves the outer rect cleared too.
        setNinePatch(that.ninePatchRect, that.ninePatchOuterRect, that.ninePatchScale[0], that.ninePatchScale[1]);
        originShow.set(that.originShow);
        parentScale = that.parentScale;
        if (that.maskLiteObject != null) {
            maskLiteObject = that.maskLiteObject.copy();
        }
        maskRect.set(that.maskRect);
        maskColor = that.getMaskColor();
        maskAlpha = that.getMaskAlpha();
    }

    /**
     * Converts a fractional nine-patch rect to the lite object's pixel size. Horizontal text keeps
     * the object height H and targets H*ausp wide; vertical text keeps width W and targets W/ausp
     * high, so the target matches the drawn area's aspect.
     */
    private void applyNinePatchLayout(boolean vertical, CaptionLiteObject object, float ausp, RectF localRect) {
        int objectHeight = object.getHeight();
        int objectWidth = object.getWidth();
        if (vertical) {
            final int finalObjectWidth = objectWidth;
            RectF rectF = new RectF(localRect.left * finalObjectWidth, localRect.top * objectHeight,
                    localRect.right * finalObjectWidth, localRect.bottom * objectHeight);
            object.setNinePatch(rectF, finalObjectWidth, (int) (finalObjectWidth / ausp));
        } else {
            final int finalObjectHeight = objectHeight;
            RectF rectF = new RectF(localRect.left * objectWidth, localRect.top * finalObjectHeight,
                    localRect.right * objectWidth, localRect.bottom * finalObjectHeight);
            object.setNinePatch(rectF, (int) (finalObjectHeight * ausp), finalObjectHeight);
        }
    }

    /**
     * Builds one label per caption item. Text is measured in originShow (scale 1) in parent
     * pixels, then rotation pivot, filters, key frames, font scale, group and position are taken
     * from showRectF. Items whose label comes back null are skipped.
     */
    private void buildLabelObjects(boolean rebuildLabel, boolean measureBold) {
        labelObjects.clear();
        // With no items the label list is left empty.
        if (captionItems.size() <= 0) {
            return;
        }
        LabelObject object;
        for (CaptionItem captionItem : captionItems) {
            RectF oRectF = captionItem.getShowRect();
            RectF global = new RectF(
                    (originShow.left + oRectF.left * originShow.width()) * parentSize.x,
                    (originShow.top + oRectF.top * originShow.height()) * parentSize.y,
                    (originShow.left + oRectF.right * originShow.width()) * parentSize.x,
                    (originShow.top + oRectF.bottom * originShow.height()) * parentSize.y);
            float duration = endTimeline - startTimeline;
            if (getApplyScene() != null) {
                float sceneStartTime = computeTimelineOffset();
                // Inside a scene the label is skipped entirely when the offset equals the fixed
                // constant.
                if (sceneStartTime != -2.1474836E09F) {
                    object = captionItem.getLabelObject(Math.max(0, sceneStartTime), sceneStartTime + duration, global, autoSize, rebuildLabel, autoWrap);
                } else {
                    object = null;
                }
            } else {
                object = captionItem.getLabelObject(startTimeline, endTimeline, global, autoSize, rebuildLabel, autoWrap);
            }
            if (object != null) {
                global = new RectF(showRectF.left + oRectF.left * showRectF.width(), showRectF.top + oRectF.top * showRectF.height(),
                        showRectF.left + oRectF.right * showRectF.width(), showRectF.top + oRectF.bottom * showRectF.height());
                // Pivot is showRectF's center in the label's own fractions. Box left 0.4 width 0.2
                // and item spanning its left half give label 0.4..0.5, so x = (0.5-0.45+0.05)/0.1
                // = 1, its right edge.
                float xProportion = (showRectF.centerX() - global.centerX() + global.width() / 2) / global.width();
                float yProportion = (showRectF.centerY() - global.centerY() + global.height() / 2) / global.height();
                // Item angle and caption rotation are both negated and summed, then truncated.
                int angle = (int) (-captionItem.getAngle() - rotateCaption);
                object.setAngle(angle, angle, new PointF(xProportion, yProportion));
                if (existsAnimation()) {
                    ArrayList<VisualM.EffectParams> filterList = captionItem.getFilterList();
                    // Typed animations are turned into filters for this item, with the caption
                    // duration in ms.
                    EffectApplier.applyAnimation(filterList, this, MiscUtils.s2ms(duration), true);
                    object.setFilters(filterList);
                }
                if (normalAnimate == null) {
                    object.setKeyFrames(buildKeyFrames(captionItem.getShowRect(), -captionItem.getAngle()));
                }
                // autoSize text uses scale alone; fixed-size text also follows parent resizes
                // through parentScale.
                object.setFontScale(autoSize ? scale : scale * parentScale);
                object.setBold(measureBold);
                object.attachVisual(childGroup);
                // Without a group, position is absolute in parent pixels; with a group it is
                // relative to the group's source rect, whose size is also passed.
                if (childGroup == null) {
                    object.setGroupSize(0, 0);
                    global = scaleRectToParent(global);
                    object.setPosition(new PointF(global.left, global.top));
                } else {
                    Rect rect = childGroup.getSourceRect();
                    object.setGroupSize(rect.width(), rect.height());
                    RectF real = scaleRectToParent(global);
                    object.setPosition(new PointF(real.left - rect.left, real.top - rect.top));
                }
                labelObjects.add(object);
            }
        }
    }

    /**
     * Reads the layout written by writeToParcel. If the leading marker string is missing, the read
     * position is rewound so the caller sees the parcel unread and this object keeps its defaults
     * with a fresh id.
     */
    public CaptionExtObject(Parcel in) {
        int position = in.dataPosition();
        //旧版本时候默认为旧对象
        String firstString = in.readString();
        if ("210613NewObject".equals(firstString)) {
            final int version = in.readInt();
            // Versions 3 and up carry autoWrap and the mask color and alpha; older data keeps the
            // field defaults.
            if (version >= 3) {
                autoWrap = in.readByte() != 0;
            }
            if (version >= 3) {
                maskColor = in.readInt();
                maskAlpha = in.readFloat();
            }
            // Versions 1 and below carry no id, so one is generated.
            if (version >= 2) {
                id = in.readString();
            } else {
                id = UUID.randomUUID().toString();
            }
            originShow.set((RectF) in.readParcelable(RectF.class.getClassLoader()));
            // Read order must match writeToParcel exactly: outer rect, factors, then the
            // nine-patch rect.
            RectF outerRect = in.readParcelable(RectF.class.getClassLoader());
            in.readFloatArray(ninePatchScale);
            setNinePatch(in.readParcelable(RectF.class.getClassLoader()), outerRect, ninePatchScale[0], ninePatchScale[1]);
            normalAnimate = in.readParcelable(CaptionAnimation.class.getClassLoader());
            keyFrameAnimates = in.createTypedArrayList(AnimationObject.CREATOR);
            in.readMap(animationMap, getClass().getClassLoader());
            relativeArea = in.readParcelable(RectF.class.getClassLoader());
            autoSize = in.readByte() == 1;
            showRectF = in.readParcelable(RectF.class.getClassLoader());
            captionItems = in.createTypedArrayList(CaptionItem.CREATOR);
            captionLiteObjects = in.createTypedArrayList(CaptionLiteObject.CREATOR);
            frameInfos = in.createTypedArrayList(FrameInfo.CREATOR);
            timeArrays = in.createTypedArrayList(TimeArray.CREATOR);
            rotateCaption = in.readFloat();
            parentSize = in.readParcelable(Point.class.getClassLoader());
            startTimeline = in.readFloat();
            endTimeline = in.readFloat();
            scale = in.readFloat();
            opacity = in.readFloat();
        } else {
            in.setDataPosition(position);
            id = UUID.randomUUID().toString();
        }
    }

    /**
     * Maps a fractional rect into another rect: box (0.4, 0.3, 0.6, 0.7) with area (0.1, 0, 0.9,
     * 1) gives (0.42, 0.3, 0.58, 0.7).
     */
    private RectF mapRelativeRect(RectF show, RectF showRelativeArea) {
        return new RectF(
                show.left + showRelativeArea.left * show.width(),
                show.top + showRelativeArea.top * show.height(),
                show.left + showRelativeArea.right * show.width(),
                show.top + showRelativeArea.bottom * show.height());
    }

    /**
     * Returns a new rect in parent pixels, or null for null input; the argument is not modified.
     */
    private RectF scaleRectToParent(RectF rectF) {
        if (rectF != null) {
            RectF temp = new RectF(rectF);
            temp.left *= parentSize.x;
            temp.top *= parentSize.y;
            temp.right *= parentSize.x;
            temp.bottom *= parentSize.y;
            return temp;
        } else {
            return null;
        }
    }

    /**
     * Converts key-frame animations into label key frames: time in seconds to ms (1.25 to 1250),
     * position mapped into the item's rect then to pixels, rotation offset from the item angle,
     * and alpha to transparency percent (0.5 to 50). Returns null when there are no key frames.
     */
    private List<VisualM.KeyFrame> buildKeyFrames(RectF showRect, int rotate) {
        if (!(keyFrameAnimates == null || keyFrameAnimates.size() <= 0)) {
            final List<VisualM.KeyFrame> keyFrames = new ArrayList<>();
            for (AnimationObject object : keyFrameAnimates) {
                final int time = (int) (object.getAtTime() * 1000);
                final RectF position = scaleRectToParent(mapRelativeRect(object.getRectPosition(), showRect));
                if (position == null) {
                    continue;
                }
                final VisualM.KeyFrame key = new VisualM.KeyFrame(time, new PointF(position.left, position.top), autoSize ? object.getScale() : object.getScale() * parentScale);
                key.setRotate(rotate - object.getRotate());
                key.setTransparency((int) ((1 - object.getAlpha()) * 100));
                keyFrames.add(key);
            }
            return keyFrames;
        }
        return null;
    }

    /**
     * Only types 1 and 2 are stored. An id of 0 or less removes that type; otherwise the entry
     * replaces any previous one as long as duration is not below startTime, which callers always
     * pass as 0.
     */
    private CaptionExtObject putAnimation(@AnimationType int type, int id, float startTime, float duration, float cycleDuration) {
        if (type == 1 || type == 2) {
            if (id <= 0) {
                this.animationMap.remove(type);
            } else if (duration - startTime >= 0) {
                animationMap.put(type, new SimpleAnimation(id, startTime, duration, false, cycleDuration));
            }
        }
        return this;
    }

    /**
     * Creates the mask lite object on first use, then places it as a thin strip through
     * showRectF's center, 4 units thick, across the width for vertical text and the height
     * otherwise. Needs a selected item.
     */
    private void updateMaskObject() {
        if (getCaptionItem() == null) {
            return;
        }
        if (maskLiteObject == null) {
            // 创建マスク标题并且更新到虚拟视频中
            String maskFile = AppStorage.getConfigString("mask", maskColor + ".png");
            if (!FileUtils.isExist(maskFile)) {
                Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(maskColor);
                try {
                    BitmapUtils.saveBitmapToFile(bitmap, true, 100, maskFile);
                } catch (Exception e) {
                    // If the image cannot be saved, no mask is created and the caller continues
                    // without one.
                    return;
                }
                bitmap.recycle();
            }
            maskLiteObject = new CaptionLiteObject(maskFile, 1, 1);
            if (virtualVideo != null) {
                // A new mask is announced to the video once; later calls only move the existing
                // object.
                virtualVideo.updateCaptionMask(this);
            }
        }

        if (getCaptionItem().getVertical() == 1) {
            maskRect.set(0, -2, showRectF.width(), 2);
        } else {
            maskRect.set(-2, 0, 2, showRectF.height());
        }
        maskRect.offset(showRectF.centerX() - maskRect.centerX(), showRectF.centerY() - maskRect.centerY());
        maskLiteObject.setShowRectF(maskRect);
        maskLiteObject.setAlpha(maskAlpha);
        // With the legacy animation set, the mask's animations are left as they are.
        if (normalAnimate == null) {
            maskLiteObject.setCaptionAnimation(null);
            maskLiteObject.setAnimationList(buildMaskAnimations());
        }
        maskLiteObject.setAngle((int) -rotateCaption);
        if (getApplyScene() != null) {
            float startTimeInScene = computeTimelineOffset();
            if (startTimeInScene != -2.1474836E09F) {
                maskLiteObject.setTimelineRange(Math.max(0, startTimeInScene), startTimeInScene + (endTimeline - startTimeline));
            }
        } else {
            maskLiteObject.setTimelineRange(startTimeline, endTimeline);
        }
    }

    /**
     * Copies each key frame with rotation negated and position mapped into relativeArea, matching
     * where applyLiteLayout draws the lite objects; null when there are none.
     */
    private List<AnimationObject> buildLiteAnimations() {
        List<AnimationObject> animationObjects = null;
        if (keyFrameAnimates != null && keyFrameAnimates.size() > 0) {
            animationObjects = new ArrayList<>();
            for (AnimationObject object : keyFrameAnimates) {
                final AnimationObject copy = object.copy();
                copy.setRotate(-copy.getRotate());
                RectF position = object.getRectPosition();
                copy.setRectPosition(mapRelativeRect(position, relativeArea));
                copy.setAlpha(copy.getAlpha());
                animationObjects.add(copy);
            }
        }
        return animationObjects;
    }

    /**
     * Key frames for the mask: same strip shape as updateMaskObject, sized from each frame's rect
     * and centered on it, with rotation negated.
     */
    private List<AnimationObject> buildMaskAnimations() {
        List<AnimationObject> animationObjects = null;
        if (keyFrameAnimates != null && keyFrameAnimates.size() > 0) {
            animationObjects = new ArrayList<>();
            for (AnimationObject object : keyFrameAnimates) {
                final AnimationObject copy = object.copy();
                copy.setRotate(-copy.getRotate());
                RectF position = object.getRectPosition();
                RectF temp = new RectF();
                if (getCaptionItem().getVertical() == 1) {
                    temp.set(0, -2, position.width(), 2);
                } else {
                    temp.set(-2, 0, 2, position.height());
                }
                temp.offset(position.centerX() - temp.centerX(), position.centerY() - temp.centerY());
                copy.setRectPosition(temp);
                animationObjects.add(copy);
            }
        }
        return animationObjects;
    }

    /**
     * Caption start minus the scene group's start, in seconds: start 5 s and group at 3000 ms give
     * 2.
     */
    private float computeTimelineOffset() {
        float curr = MiscUtils.ms2s(getApplyScene().getExtScene().getMGroup().getTimelineStart());
        return startTimeline - curr;
    }

    private boolean isIndexValid() {
        return index >= 0 && index < captionItems.size();
    }

    public void addLabel(CaptionItem item) {
        captionItems.add(item);
    }

    public void applyZOrderOnTop() {
        if (virtualVideo == null) {
            return;
        }
        updateVirtualObject(false, -1);
    }

    /**
     * 绑定对象
     *
     * @param object CaptionSeo对象
     */
    public void bindInternalObject(CaptionSeo object) {
        this.internalObject = object;
    }

    /**
     * Removes every item except the selected one; i-- compensates for the shift after each
     * removal. With an invalid index the selected item is null, so every non-null item goes.
     */
    public void clearOtherCaptionItem() {
        CaptionItem item = getCaptionItem();
        for (int i = 0; i < captionItems.size(); i++) {
            if (captionItems.get(i) != item) {
                captionItems.remove(i--);
            }
        }
    }

    public CaptionExtObject copy() {
        return new CaptionExtObject(this);
    }

    /**
     * Sets scale and recomputes originShow's height (or width for vertical text) so showRectF /
     * scale holds: height 0.3 and scale 1.5 give 0.2. Skipped for empty text or an empty
     * originShow.
     */
    public void correctScale(float s) {
        scale = s;
        if (!originShow.isEmpty() && scale > 0) {
            if (!isAutoSize() && captionItems.size() > 0) {
                CaptionItem item = captionItems.get(0);
                String text = TextUtils.isEmpty(item.getTextContent()) ? item.getHintContent() : item.getTextContent();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (item.getVertical() == 0) {
                    originShow.bottom = originShow.top + showRectF.height() / scale;
                } else {
                    originShow.right = originShow.left + showRectF.width() / scale;
                }
            } else {
                originShow.bottom = originShow.top + showRectF.height() / scale;
            }
        }
    }

    /**
     * Drops the lite objects, rebuilds labels as bold-measured, registers the receiver on the
     * selected item and re-inserts at the previous pip level; frame images are not recreated here.
     */
    public void cutoverCaption(BroadcastReceiver receiver) {
        if (virtualVideo == null) {
            return;
        }
        final int pipLevel = virtualVideo.getPipLevel(this);
        removeListLiteObject();
        captionLiteObjects.clear();
        buildLabelObjects(true, true);
        registered(receiver);
        updateVirtualObject(false, pipLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean existsAnimation() {
        return animationMap.size() > 0;
    }

    /**
     * Moves and rotates existing render objects without re-measuring text, rebuilding nine-patch
     * layout, animations or the mask. Expects a video to be set and, when a mask exists, a valid
     * index.
     */
    public void fastRefreshRectF() {
        final RectF show = mapRelativeRect(showRectF, relativeArea);
        for (CaptionLiteObject object : captionLiteObjects) {
            RectF rect = new RectF(show);
            object.setAngle((int) -rotateCaption);
            object.setShowRectF(new RectF(rect));
        }

        if (maskLiteObject != null) {
            if (getCaptionItem().getVertical() == 1) {
                maskRect.set(0, -2, showRectF.width(), 2);
            } else {
                maskRect.set(-2, 0, 2, showRectF.height());
            }
            maskRect.offset(showRectF.centerX() - maskRect.centerX(), showRectF.centerY() - maskRect.centerY());
            maskLiteObject.setShowRectF(maskRect);
            maskLiteObject.setAngle((int) -rotateCaption);
        }
        LabelObject object;
        for (CaptionItem captionItem : captionItems) {
            RectF oRectF = captionItem.getShowRect();
            RectF global = new RectF(
                    (originShow.left + oRectF.left * originShow.width()) * parentSize.x,
                    (originShow.top + oRectF.top * originShow.height()) * parentSize.y,
                    (originShow.left + oRectF.right * originShow.width()) * parentSize.x,
                    (originShow.top + oRectF.bottom * originShow.height()) * parentSize.y);
            float duration = endTimeline - startTimeline;
            if (getApplyScene() != null) {
                float sceneStartTime = computeTimelineOffset();
                if (sceneStartTime != -2.1474836E09F) {
                    // Labels are fetched without rebuilding, and only angle, font scale and
                    // position are updated on them.
                    object = captionItem.getLabelObject(Math.max(0, sceneStartTime), sceneStartTime + duration, global, autoSize, false, autoWrap);
                } else {
                    object = null;
                }
            } else {
                object = captionItem.getLabelObject(startTimeline, endTimeline, global, autoSize, false, autoWrap);
            }
            if (object != null) {
                global = new RectF(showRectF.left + oRectF.left * showRectF.width(), showRectF.top + oRectF.top * showRectF.height(),
                        showRectF.left + oRectF.right * showRectF.width(), showRectF.top + oRectF.bottom * showRectF.height());
                float xProportion = (showRectF.centerX() - global.centerX() + global.width() / 2) / global.width();
                float yProportion = (showRectF.centerY() - global.centerY() + global.height() / 2) / global.height();
                int angle = (int) (-captionItem.getAngle() - rotateCaption);
                object.setAngle(angle, angle, new PointF(xProportion, yProportion));
                object.setFontScale(autoSize ? this.scale : this.scale * parentScale);
                if (childGroup == null) {
                    object.setGroupSize(0, 0);
                    global = scaleRectToParent(global);
                    object.setPosition(new PointF(global.left, global.top));
                } else {
                    Rect rect = childGroup.getSourceRect();
                    object.setGroupSize(rect.width(), rect.height());
                    RectF real = scaleRectToParent(global);
                    object.setPosition(new PointF(real.left - rect.left, real.top - rect.top));
                }
            }
        }
        // The video is told to apply only the geometry changes.
        virtualVideo.fastCaptionExtObject(this);
    }

    /**
     * Refits the box to the text unless the caption sizes itself.
     */
    public void fixAsp() {
        if (!isAutoSize()) {
            refreshSize();
        }
    }

    /**
     * 获取相应配置的动画
     *
     * @param animateType 类型
     */
    @Override
    public SimpleAnimation getAnimation(int animateType) {
        return animationMap.get(animateType);
    }

    public Scene getApplyScene() {
        return applyScene;
    }

    /**
     * 获取绑定对象
     *
     * @return CaptionSeo对象
     */
    public CaptionSeo getBindInternalObject() {
        return this.internalObject;
    }

    @Override
    public Object getBindObject() {
        return internalObject;
    }

    /**
     * Returns a new list; the items themselves are shared.
     */
    public ArrayList<CaptionItem> getCaptionAll() {
        return new ArrayList<>(captionItems);
    }

    public CaptionItem getCaptionItem() {
        if (isIndexValid()) {
            return captionItems.get(index);
        }
        return null;
    }

    public float getEndTimeline() {
        return endTimeline;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public VisualM getInsertAtImp() {
        CaptionSeo seo = internalObject;
        return seo != null ? seo.getInsertAt() : null;
    }

    public List<AnimationObject> getKeyFrameAnimateList() {
        if (keyFrameAnimates != null) {
            return new ArrayList<>(keyFrameAnimates);
        }
        return null;
    }

    /**
     * With rebuild true, labels are rebuilt with bold measuring off before returning the live
     * list.
     */
    public ArrayList<LabelObject> getLabelObjectList(boolean rebuild) {
        if (rebuild) {
            buildLabelObjects(true, false);
        }
        return labelObjects;
    }

    /**
     * 获取标题大小
     */
    public BaseVirtual.Size getLabelSize() {
        BaseVirtual.Size size;
        if (captionItems.size() > 0) {
            CaptionItem item = captionItems.get(0);
            size = new BaseVirtual.Size(item.getLabel().getWidth(), item.getLabel().getHeight());
        } else {
            size = null;
        }
        return size;
    }

    public float getMaskAlpha() {
        return maskAlpha;
    }

    public int getMaskColor() {
        return maskColor;
    }

    /**
     * With rebuild true, creates or repositions the mask first; may return null when there is no
     * selected item.
     */
    public CaptionLiteObject getMaskLiteObject(boolean rebuild) {
        if (rebuild) {
            updateMaskObject();
        }
        return maskLiteObject;
    }

    public RectF getNinePatch() {
        return new RectF(ninePatchRect);
    }

    public CaptionAnimation getNormalAnimate() {
        if (normalAnimate != null) {
            return normalAnimate.copy();
        }
        return null;
    }

    public RectF getOriginShow() {
        return originShow;
    }

    public Point getParentSize() {
        return parentSize;
    }

    public float getRotateCaption() {
        return rotateCaption;
    }

    public float getScale() {
        return scale;
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    /**
     * @return 获取在总时间轴的开始时间
     */
    public float getStartTimeline() {
        return startTimeline;
    }

    /**
     * 获取显示文本
     *
     * @return 文本内容
     */
    public String getText() {
        if (isIndexValid()) {
            return captionItems.get(index).getTextContent();
        }
        return null;
    }

    public boolean isAutoSize() {
        return autoSize;
    }

    public boolean isAutoWrap() {
        return autoWrap;
    }

    /**
     * Frame-based captions are those with at least one frame image.
     */
    public boolean isCaptionLite() {
        return frameInfos.size() > 0;
    }

    /**
     * 标题是否带透明效果
     */
    public boolean isTransparent() {
        for (CaptionItem item : captionItems) {
            if (item.isMask()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears only the first label's content.
     */
    public void measureImmediately() {
        if (labelObjects.size() > 0) {
            labelObjects.get(0).clearContent();
        }
    }

    /**
     * Replaces each lite object with its moved version and deletes the old file only when both
     * paths exist and differ.
     */
    public void moveToDraft(String folder) {
        int size = captionLiteObjects.size();
        for (int i = 0; i < size; i++) {
            CaptionLiteObject oldLite = captionLiteObjects.get(i);
            String oldLiteFile = oldLite.getPath();
            CaptionLiteObject liteObject = oldLite.moveToDraft(folder);
            captionLiteObjects.set(i, liteObject);
            if (!TextUtils.isEmpty(oldLiteFile) && liteObject != null) {
                String liteObjectLiteFile = liteObject.getPath();
                if (!oldLiteFile.equals(liteObjectLiteFile)) {
                    FileUtils.deleteAll(oldLiteFile);
                }
            }
        }
    }

    /**
     * Public entry to the full rebuild; always pushes the result to the video when one is
     * attached.
     */
    public void refresh(boolean rebuildLabel, boolean measureBold) {
        rebuildLiteObjects(rebuildLabel, measureBold, true);
    }

    /**
     * True only when there is at least one item and every item refreshed; all items are refreshed
     * even after one fails.
     */
    public boolean refreshFontSize() {
        boolean result = false;
        if (captionItems.size() > 0) {
            result = true;
            for (CaptionItem item : captionItems) {
                if (!item.refreshFontSize()) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 根据测量参数刷新标题显示
     */
    public void refreshMeasuring() {
        // Fixed-size captions are measured bold, autoSize ones are not.
        refresh(false, !isAutoSize());
    }

    /**
     * Takes a new box and optionally derives scale from its size against originShow: origin height
     * 0.2 and new height 0.3 give 1.5; vertical text uses widths. Null or empty boxes are ignored.
     */
    public void refreshShowRectF(RectF showRectF, boolean resetScale) {
        if (showRectF != null && !showRectF.isEmpty()) {
            this.showRectF.set(showRectF);
            if (resetScale && !originShow.isEmpty()) {
                if (!isAutoSize() && captionItems.size() > 0) {
                    CaptionItem item = captionItems.get(0);
                    String text = TextUtils.isEmpty(item.getTextContent()) ? item.getHintContent() : item.getTextContent();
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }
                    if (item.getVertical() == 0) {
                        scale = this.showRectF.height() / originShow.height();
                    } else {
                        scale = this.showRectF.width() / originShow.width();
                    }
                } else {
                    scale = this.showRectF.height() / originShow.height();
                }
            }
        }
    }

    public String registered(BroadcastReceiver receiver) {
        if (isIndexValid()) {
            return captionItems.get(index).registered(receiver);
        }
        return null;
    }

    /**
     * Deletes the render objects from the video when any exist, then clears both lists; without a
     * video nothing is cleared.
     */
    public void removeListLiteObject() {
        if (virtualVideo != null) {
            if (labelObjects.size() > 0 || captionLiteObjects.size() > 0) {
                //需要删除了!
                virtualVideo.deleteSubtitleObject(this);
            }
            labelObjects.clear();
            captionLiteObjects.clear();
        }
    }

    /**
     * 清除所有配置
     */
    public void reset() {
        removeListLiteObject();
        labelObjects.clear();
        captionItems.clear();
        captionLiteObjects.clear();
        frameInfos.clear();
        timeArrays.clear();
    }

    /**
     * 设置相应配置的动画
     *
     * @param animateType   类型
     * @param animateId     动画id
     * @param duration      时长
     * @param cycleDuration 循环播放时长
     */
    public CaptionExtObject setAdvanceAnimate(@AnimationType int animateType, int animateId, float duration, float cycleDuration) {
        return putAnimation(animateType, animateId, 0, duration, cycleDuration);
    }

    /**
     * 设置自定义关键帧动画
     *
     * @param animationObjectList 动画列表
     * @deprecated 使用{@link #setKeyAnimate}
     */
    @Deprecated
    public CaptionExtObject setAnimationList(List<AnimationObject> animationObjectList) {
        return this;
    }

    public void setApplyScene(Scene applyScene) {
        this.applyScene = applyScene;
    }

    public void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
    }

    public void setAutoWrap(boolean autoWrap) {
        this.autoWrap = autoWrap;
    }

    public void setCenter(PointF pointF) {
        if (pointF == null) {
            return;
        }
        if (!showRectF.isEmpty()) {
            showRectF.offset(pointF.x - showRectF.centerX(), pointF.y - showRectF.centerY());
        }
    }

    public void setChildGroup(MGroup childGroup) {
        this.childGroup = childGroup;
    }

    /**
     * Replaces frames and times; SparseArray values come in ascending key order. Lite objects are
     * only rebuilt from them when none exist or a refresh asks for creation.
     */
    public void setFrameArray(SparseArray<FrameInfo> array, ArrayList<TimeArray> timeArrays) {
        frameInfos.clear();
        this.timeArrays.clear();
        if (array != null) {
            int size = array.size();
            for (int i = 0; i < size; i++) {
                frameInfos.add(array.valueAt(i));
            }
        }
        if (timeArrays != null) {
            int size = timeArrays.size();
            for (int i = 0; i < size; i++) {
                this.timeArrays.add(timeArrays.get(i));
            }
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Out-of-range indices are ignored, keeping the current selection.
     */
    public void setIndex(int index) {
        if (index >= 0 && index < captionItems.size()) {
            this.index = index;
        }
    }

    public CaptionExtObject setAnimation(@AnimationType int animateType, IAnimation animate, float duration) {
        return setAdvanceAnimate(animateType, animate.getId(), duration, 0);
    }

    /**
     * Switches to key-frame animation, clearing the legacy one; the list's elements are stored,
     * not copied.
     */
    public void setKeyAnimate(List<AnimationObject> animationObjectList) {
        normalAnimate = null;
        if (keyFrameAnimates == null) {
            keyFrameAnimates = new ArrayList<>();
        } else {
            keyFrameAnimates.clear();
        }
        if (animationObjectList != null && animationObjectList.size() > 0) {
            keyFrameAnimates.addAll(animationObjectList);
        }
    }

    public void setMaskAlpha(float maskAlpha) {
        this.maskAlpha = maskAlpha;
    }

    /**
     * A new color drops the current mask from the video so updateMaskObject builds a new one from
     * that color's image.
     */
    public void setMaskColor(int maskColor) {
        if (maskColor != this.maskColor) {
            if (virtualVideo != null) {
                virtualVideo.deleteCaptionMask(this);
            }
            maskLiteObject = null;
        }
        this.maskColor = maskColor;
    }

    /**
     * A null nine-patch rect clears both rects and keeps the old factors; otherwise outerRect must
     * also be non-null.
     */
    public void setNinePatch(RectF ninePatchRect, RectF outerRect, float scaleXPic, float scaleYPic) {

        this.ninePatchRect.set(0, 0, 0, 0);
        ninePatchOuterRect.set(0, 0, 0, 0);
        if (ninePatchRect != null) {
            this.ninePatchRect.set(ninePatchRect);
            ninePatchOuterRect.set(outerRect);
            ninePatchScale[0] = scaleXPic;
            ninePatchScale[1] = scaleYPic;
        }
    }

    public CaptionExtObject setAnimation(int animateType, int animateId, float duration, float cycleDuration) {
        return putAnimation(animateType, animateId, 0, duration, cycleDuration);
    }

    /**
     * Switches to the legacy animation and drops the key-frame list, so the two never apply
     * together.
     */
    @Deprecated
    public void setNormalAnimate(CaptionAnimation animate) {
        this.normalAnimate = animate;
        keyFrameAnimates = null;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    /**
     * originShow is always reset first and stays empty for null or empty input; show is only taken
     * when non-empty.
     */
    public void setOriginalRectF(RectF originShow, RectF show) {
        this.originShow.set(0, 0, 0, 0);
        if (!(originShow == null || originShow.isEmpty())) {
            this.originShow.set(originShow);
        }
        if (!(show == null || show.isEmpty())) {
            this.showRectF.set(show);
        }
    }

    /**
     * Ignores non-positive sizes. When resizing, parentScale is new width over old width (1000 to
     * 1500 gives 1.5), so it must be computed before parentSize is updated.
     */
    public void setParentSize(int width, int height, boolean defaultResize) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (defaultResize) {
            parentScale = (width * 1.f) / parentSize.x;
        } else {
            parentScale = DEFAULT_SCALE;
        }
        parentSize.set(width, height);
    }

    public void setRotateCaption(float rotate) {
        rotateCaption = rotate;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * 设置显示文本
     *
     * @param text 文本
     */
    public void setText(String text) {
        if (isIndexValid()) {
            captionItems.get(index).setTextContent(text);
        }
    }

    /**
     * 设置在总时间轴的开始和结束时间
     *
     * @param startTimeline 开始时间
     * @param endTimeline   结束时间
     */
    public void setTimeline(float startTimeline, float endTimeline) {
        this.startTimeline = startTimeline;
        this.endTimeline = endTimeline;
    }

    public String toString() {
        return "CaptionExtObject{" +
                ", hash=" + hashCode() +
                ", mShowRectF=" + showRectF +
                '}';
    }

    public void unRegistered(BroadcastReceiver receiver) {
        EffectRegistry.getEditorContext().unregisterReceiver(receiver);
    }

    /**
     * Layout read back by the Parcel constructor: marker string, version, then fields in fixed
     * order; any change here needs the same change there and a higher version.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // 加入标记
        dest.writeString("210613NewObject");
        final int version = 4;
        dest.writeInt(version);
        dest.writeByte((byte) (autoWrap ? 1 : 0));
        dest.writeInt(maskColor);
        dest.writeFloat(maskAlpha);
        dest.writeString(id);
        dest.writeParcelable(originShow, flags);
        dest.writeParcelable(ninePatchOuterRect, flags);
        dest.writeFloatArray(ninePatchScale);
        dest.writeParcelable(ninePatchRect, flags);
        dest.writeParcelable(normalAnimate, flags);
        dest.writeTypedList(keyFrameAnimates);
        dest.writeMap(animationMap);
        dest.writeParcelable(relativeArea, flags);
        dest.writeByte((byte) (autoSize ? 1 : 0));
        dest.writeParcelable(showRectF, flags);
        dest.writeTypedList(captionItems);
        dest.writeTypedList(captionLiteObjects);
        dest.writeTypedList(frameInfos);
        dest.writeTypedList(timeArrays);
        dest.writeFloat(rotateCaption);
        dest.writeParcelable(parentSize, flags);
        dest.writeFloat(startTimeline);
        dest.writeFloat(endTimeline);
        dest.writeFloat(scale);
        dest.writeFloat(opacity);
    }
}
