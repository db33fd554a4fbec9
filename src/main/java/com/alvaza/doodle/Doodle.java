/*
 * Holds one drawing layer's editable state and pushes it into a lazily created DoodleObject for
 * rendering. That state covers normalized stroke items, a redo stack, the display rectangle,
 * timeline, angle, keyframes and brush config. Touch input runs startPaint, painting, endPaint;
 * each scales normalized coordinates by the preview size before calling the render object. All
 * three do nothing until getDoodleObject or refreshConfig(false) has created that object. Undo
 * (revoke) and redo (reduction) move items between the two lists, then revert replays getHistory
 * into the render object. State survives through a tagged, versioned Parcel layout.
 */
package com.alvaza.doodle;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.DoodleObject;
import com.alvaza.internal.editor.modal.DoodleObject.EncodedOption;
import com.alvaza.internal.editor.modal.DoodleObject.EncodedOption.StrokeOption;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Pip;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Doodle implements Parcelable, Pip {
    /**
     * Unparcelling goes through the Parcel constructor, so every restored instance passes through
     * readFromParcel's version handling.
     */
    public static final Creator<Doodle> CREATOR = new Creator<Doodle>() {
        @Override
        public Doodle createFromParcel(Parcel in) {
            return new Doodle(in);
        }

        @Override
        public Doodle[] newArray(int size) {
            return new Doodle[size];
        }
    };
    /**
     * 版本：<br>
     * 2：新增图片的宽高比（aspect）<br>
     * 1：新增添加帧动画数据<br>
     * 0：原始版本
     */
    private static final int VER = 2;
    /**
     * Written first by writeToParcel; readFromParcel uses its presence to tell versioned data from
     * older untagged data.
     */
    private static final String VER_TAG = "220801Doodle";
    /**
     * Not parcelled. Created by getDoodleObject or refreshConfig(false), released and nulled by
     * recycle; most methods silently skip rendering while it is null.
     */
    private transient DoodleObject mDoodleObject; // 画笔Doodle
    private float mTimelineStart, mTimelineEnd; // 时间线显示位置。
    private float mAngle = 0;
    @NonNull
    private final RectF mShowRectF = new RectF(0, 0, 1, 1);// 画笔显示的位置
    private DoodleConfig mConfig;
    private transient MediaObject mBrushMaskSource; // 笔刷蒙版（仅画笔有效）
    private float mPreviewWidth, mPreviewHeight;
    /**
     * -1 means unset; setShowRectangle only crops when it is positive. Example: preview width 1080
     * with asp 0.5 gives a 1080×2160 crop.
     */
    private float asp = -1;// 显示区域的宽高比
    @NonNull
    private final ArrayList<DoodleItem> mDoodleItemList = new ArrayList<>();// 画笔层更新列表
    /**
     * Redo stack. Each new stroke or fill clears it, so redo only works directly after undo.
     */
    private final transient ArrayList<DoodleItem> mDoodleReductionItemList = new ArrayList<>();// 画笔还原列表
    /**
     * Item being drawn between startPaint and endPaint; null otherwise.
     */
    private transient DoodleItem mCurrentItem;
    // --帧动画----------------------------------------------
    @Nullable
    private ArrayList<AnimationObject> mKeyFrameList; // 帧动画列表
    /**
     * Optional fill image; getHistory emits it before any stroke so it sits underneath them.
     */
    private FillImage image;

    public Doodle() {
    }

    /**
     * Keeps the current asp; only the crop height is recomputed from the new width.
     */
    public void setPreviewSize(float previewWidth, float previewHeight) {
        this.mPreviewWidth = previewWidth;
        this.mPreviewHeight = previewHeight;
        setShowRectangle();
    }

    public void setPreviewSize(float previewWidth, float previewHeight, float asp) {
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
        this.asp = asp;
        setShowRectangle();
    }

    public Doodle(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Example: show rect left 0.25, top 0.1 on an 800×600 preview gives (200, 60).
     */
    private PointF getBuildShow() {
        return new PointF(mShowRectF.left * mPreviewWidth, mShowRectF.top * mPreviewHeight);
    }

    /**
     * Replays in order: fill image first, then each item's option scaled to pixels, skipping items
     * that return null. When a brush mask source is set, every stroke option's paint gets its mask
     * group, so the mask also applies to replayed strokes.
     */
    private ArrayList<EncodedOption> getHistory() {
        ArrayList<EncodedOption> ops = new ArrayList<>();
        if (image != null) {
            ops.add(image.getFillImage(mPreviewWidth, mPreviewHeight));
        }
        for (DoodleItem item : mDoodleItemList) {
            EncodedOption op = item.getDoodleOp(mPreviewWidth, mPreviewHeight);
            if (op != null) {
                if (mBrushMaskSource != null && op instanceof StrokeOption) {
                    ((StrokeOption) op).getPaint().setMask(mBrushMaskSource.getInternalObj().getMGroup());
                }
                ops.add(op);
            }
        }
        return ops;
    }

    // --帧动画----------------------------------------------
    @Nullable
    private ArrayList<VisualM.KeyFrame> getKeyframeList() {
        // Returns null rather than an empty list when there are no keyframes. Each keyframe has
        // its time converted to ms, its rect top-left scaled to pixels and its width kept
        // normalized. Rotation is negated and truncated: atTime 1.25 s becomes 1250 ms, rotate
        // 30.7 becomes -30.
        if (mKeyFrameList != null && mKeyFrameList.size() > 0) {
            PointF new_pf;
            ArrayList<VisualM.KeyFrame> keyFrames = new ArrayList<>();
            for (AnimationObject objectPip : mKeyFrameList) {
                RectF rectF = objectPip.getRectPosition();
                new_pf = new PointF(rectF.left * mPreviewWidth, rectF.top
                        * mPreviewHeight);
                VisualM.KeyFrame keyFrame = new VisualM.KeyFrame(
                        s2ms(objectPip.getAtTime()),
                        new_pf, rectF.width());
                keyFrame.setEndIndex((int) -objectPip.getRotate());
                keyFrames.add(keyFrame);
            }
            return keyFrames;
        }
        return null;
    }
    // --帧动画----------------------------------------------

    private void rebuild() {
        // Only marks the render object dirty; a no-op before it exists.
        if (mDoodleObject != null) {
            mDoodleObject.setFlagValue(true);
        }
    }

    /**
     * Truncates toward zero: 2.5 s gives 2500, 0.0009 s gives 0.
     */
    private int s2ms(float v) {
        return (int) (v * 1000);
    }

    private void setShowRectangle() {
        // Needs the render object, a positive preview size and asp > 0; otherwise the crop is left
        // as it was.
        if (mDoodleObject != null && mPreviewWidth > 0 && mPreviewHeight > 0) {
            if (asp > 0) {
                int w = (int) mPreviewWidth, h = (int) (mPreviewWidth / asp);
                mDoodleObject.setCropSize(w, h);
            }
        }
    }

    /**
     * Empties undo and redo, then revert replays a history that still contains the fill image if
     * one is set.
     */
    public void clear() {
        mDoodleReductionItemList.clear();
        mDoodleItemList.clear();
        revert();
    }

    /**
     * The parcel round trip copies the parcelled state. The image is then replaced by
     * image.copy(), and the mask source is shared by reference. The render object is not copied,
     * so the copy needs its own getDoodleObject.
     */
    public Doodle copy() {
        Doodle doodle = new Doodle();
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        doodle.readFromParcel(parcel);
        parcel.recycle();
        if (image != null) {
            doodle.image = image.copy();
        }
        doodle.mBrushMaskSource = mBrushMaskSource;
        return doodle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Commits only when the render object exists and a stroke was started; otherwise returns null.
     * Committing clears the redo stack.
     */
    public DoodleItem endPaint() {
        DoodleItem item = null;
        if (mDoodleObject != null) {
            mDoodleObject.reset();
            if (mCurrentItem != null) {
                mDoodleItemList.add(mCurrentItem);
                mDoodleReductionItemList.clear();
                item = mCurrentItem;
            }
            mCurrentItem = null;
            rebuild();
        }
        return item;
    }

    /**
     * The render object receives pixel coordinates while the item stores the normalized x and y.
     * Returns null and records nothing without a render object.
     */
    public DoodleItem fillColor(float x, float y, int color) {
        DoodleItem item = null;
        if (mDoodleObject != null) {
            mDoodleObject.addStroke(x * mPreviewWidth, y * mPreviewHeight, color);
            item = new DoodleItem(mConfig);
            item.fillColor(x, y, color);
            mDoodleItemList.add(item);
            mDoodleReductionItemList.clear();
            rebuild();
        }
        return item;
    }

    public void fillImage(FillImage image) {
        this.image = image;
    }

    public float getAngle() {
        return mAngle;
    }

    public float getAsp() {
        return asp;
    }

    @Override
    public Object getBindObject() {
        return mDoodleObject;
    }

    @NonNull
    public ArrayList<DoodleItem> getDoodleItemList() {
        return mDoodleItemList;
    }

    public DoodleObject getDoodleObject() {
        if (mDoodleObject == null) {
            mDoodleObject = new DoodleObject();
            // Applies the crop at once if asp and preview size are already known.
            setShowRectangle();
        }
        return mDoodleObject;
    }

    @NonNull
    public ArrayList<DoodleItem> getDoodleReductionItemList() {
        return mDoodleReductionItemList;
    }

    public FillImage getImage() {
        return image;
    }

    @Override
    public VisualM getInsertAtImp() {
        return mDoodleObject;
    }

    public ArrayList<AnimationObject> getKeyFrameList() {
        return mKeyFrameList;
    }

    @NonNull
    public RectF getShowRectF() {
        return mShowRectF;
    }

    public float getTimelineEnd() {
        return mTimelineEnd;
    }

    public float getTimelineStart() {
        return mTimelineStart;
    }

    public boolean isReduction() {
        // True when redo is possible.
        return mDoodleReductionItemList.size() > 0;
    }

    public boolean isRevoke() {
        // True when undo is possible.
        return mDoodleItemList.size() > 0;
    }

    public void painting(float x, float y, float p, long t) {
        if (mDoodleObject != null) {
            if (mCurrentItem != null) {
                // With no config the stroke is treated as freehand; a shape-mode config routes to
                // paintingShape.
                if (mConfig == null || !mConfig.isShape()) {
                    mCurrentItem.painting(x, y, p, t);
                } else {
                    mCurrentItem.paintingShape(x, y, p, t);
                }
            }
            // The render object is updated even when no stroke was started.
            mDoodleObject.setOffset(x * mPreviewWidth, y * mPreviewHeight, p);
            rebuild();
        }
    }

    public void readFromParcel(Parcel in) {
        // If the first string is not the tag, the position is rewound so untagged data is read
        // from its start.
        int position = in.dataPosition();
        if (VER_TAG.equals(in.readString())) {
            int ver = in.readInt();
            // Versioned fields are read in the order writeToParcel writes them: asp, then
            // keyframes.
            if (ver >= 2) {
                // 版本2
                asp = in.readFloat();
            }
            if (ver >= 1) {
                // --帧动画----------------------------------------------
                mKeyFrameList = in.createTypedArrayList(AnimationObject.CREATOR);
            }
        } else {
            // 无版本标记的旧数据，回到原位置读取
            in.setDataPosition(position);
        }
        mAngle = in.readFloat();
        mTimelineStart = in.readFloat();
        mTimelineEnd = in.readFloat();
        RectF temp = in.readParcelable(RectF.class.getClassLoader());
        mShowRectF.set(temp);
        mConfig = in.readParcelable(DoodleConfig.class.getClassLoader());
        mPreviewWidth = in.readFloat();
        mPreviewHeight = in.readFloat();
        ArrayList<DoodleItem> list = in.createTypedArrayList(DoodleItem.CREATOR);
        // Appended to whatever items the list already holds.
        mDoodleItemList.addAll(list);
        image = in.readParcelable(FillImage.class.getClassLoader());
    }

    /**
     * After this, getDoodleObject creates a fresh object, and refresh(true, …) or revert is needed
     * to replay the history into it.
     */
    public void recycle() {
        if (mDoodleObject != null) {
            mDoodleObject.release();
        }
        mDoodleObject = null;
    }

    public void reduction() {
        // Redo: moves the most recently undone item back onto the committed list, then replays.
        if (mDoodleReductionItemList.size() > 0) {
            DoodleItem item = mDoodleReductionItemList
                    .remove(mDoodleReductionItemList.size() - 1);
            mDoodleItemList.add(item);
            revert();
        }
    }

    /**
     * With reBuild the mode is reset and the full history replayed through setOptions. Timeline in
     * ms, negated angle, bounds and keyframes are pushed in every case, and the dirty flag ends at
     * the given value.
     */
    public void refresh(boolean reBuild, boolean flag) {
        if (mDoodleObject == null)
            return;
        if (reBuild) {
            mDoodleObject.resetMode();
            setShowRectangle();
            mDoodleObject.setOptions(getHistory());
        }
        mDoodleObject.setTimeline(s2ms(mTimelineStart),
                s2ms(mTimelineEnd));
        mDoodleObject.setAnchorOnly((int) -mAngle);
        mDoodleObject.setBounds(getBuildShow(), mShowRectF.width());
        mDoodleObject.setKeyFrames(getKeyframeList());
        mDoodleObject.setFlagValue(flag);
    }

    public void refreshConfig(boolean reBuild) {
        // Ensures a config exists before either branch uses it.
        if (null == mConfig) {
            mConfig = new DoodleConfig();
        }
        // Without reBuild, creates the render object if needed and applies the config. Brush size
        // is one sixth of the shorter preview side: 1080×1920 gives 180. Keyframes are not pushed
        // in this branch.
        if (!reBuild) {
            if (mDoodleObject == null) {
                mDoodleObject = new DoodleObject();
                setShowRectangle();
            }
            mDoodleObject.setTimeline(s2ms(mTimelineStart),
                    s2ms(mTimelineEnd));
            mConfig.initConfig(mDoodleObject, Math.min(mPreviewWidth, mPreviewHeight) / 6.0f).setAnchorOnly((int) -mAngle);
            mDoodleObject.setBounds(getBuildShow(), mShowRectF.width());
        } else if (mDoodleObject != null) {
            mDoodleObject.setOptionList(getHistory());
            mDoodleObject.setTimeline(s2ms(mTimelineStart),
                    s2ms(mTimelineEnd));
            mDoodleObject.setAnchorOnly((int) -mAngle);
            mDoodleObject.setBounds(getBuildShow(), mShowRectF.width());
            mDoodleObject.setKeyFrames(getKeyframeList());
        }
    }

    public void revert() {
        // Shared by undo, redo and clear: resets, reapplies the crop and replays getHistory.
        if (mDoodleObject != null) {
            mDoodleObject.resetMode();
            setShowRectangle();
            mDoodleObject.setOptions(getHistory());
            rebuild();
        }
    }

    public void revoke() {
        // Undo: moves the last committed item onto the redo stack, then replays.
        if (mDoodleItemList.size() > 0) {
            DoodleItem item = mDoodleItemList.remove(mDoodleItemList.size() - 1);
            mDoodleReductionItemList.add(item);
            revert();
        }
    }

    public void setAngle(float angle) {
        mAngle = angle;
        if (mDoodleObject != null) {
            // Negated and truncated to int: 45.9 becomes -45.
            mDoodleObject.setAnchorOnly((int) -angle);
        }
    }

    /**
     * Stored only. A config that was already set keeps its old mask source until setConfig is
     * called again.
     */
    public void setBrushMaskSource(MediaObject mediaObject) {
        mBrushMaskSource = mediaObject;
    }

    public void setConfig(DoodleConfig mConfig) {
        this.mConfig = mConfig;
        if (mConfig != null) {
            // Passes the current brush mask source into the config, so setBrushMaskSource must
            // come first for the config to see it.
            mConfig.setMaskSource(mBrushMaskSource);
        }
    }

    public void setDoodleList(List<DoodleItem> olds) {
        // Replaces the list, and null just clears it. Nothing is replayed, so revert or refresh is
        // needed to show the change.
        mDoodleItemList.clear();
        if (olds != null) {
            mDoodleItemList.addAll(olds);
        }
    }

    public void setDoodleReductionList(List<DoodleItem> reduction) {
        mDoodleReductionItemList.clear();
        if (reduction != null) {
            mDoodleReductionItemList.addAll(reduction);
        }
    }

    // --帧动画----------------------------------------------
    public void setKeyFrameList(ArrayList<AnimationObject> list) {
        mKeyFrameList = list;
    }

    public void setShowRectF(RectF rect) {
        if (rect != null) {
            // Null is ignored. A changed rect updates the render bounds when that object exists.
            mShowRectF.set(rect);
            if (mDoodleObject != null) {
                mDoodleObject.setBounds(getBuildShow(), mShowRectF.width());
            }

            if (mPreviewWidth > 0 && mPreviewHeight > 0) {
                // Recomputes the pixel aspect ratio: a 0.5×0.5 rect on a 1600×900 preview gives
                // 800/450 ≈ 1.778. The crop is redone only when the ratio moves by more than
                // 0.001.
                float temp = (rect.width() * mPreviewWidth)
                        / (rect.height() * mPreviewHeight);
                if (Math.abs(temp - asp) > 0.001f) {
                    asp = temp;
                    setShowRectangle();
                }
            }
        }
    }

    public void setTimeline(float startTime, float endTime) {
        // Stored in seconds; not pushed to the render object until refresh or refreshConfig.
        mTimelineStart = startTime;
        mTimelineEnd = endTime;
    }

    public void startPaint(float x, float y, float p, long t) {
        if (mDoodleObject != null) {
            // A new item is created with the current config on each call, dropping any uncommitted
            // one.
            mDoodleObject.setSize(x * mPreviewWidth, y * mPreviewHeight, p);
            mCurrentItem = new DoodleItem(mConfig);
            mCurrentItem.startPaint(x, y, p, t);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "Doodle{ " +
                "hash=" + hashCode() +
                ", mDoodleObject=" + mDoodleObject +
                ", mTimelineStart=" + mTimelineStart +
                ", mTimelineEnd=" + mTimelineEnd +
                ", mAngle=" + mAngle +
                ", mShowRectF=" + mShowRectF +
                ", mConfig=" + mConfig +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Tag and version come first, then the versioned fields (asp, keyframes), then the older
        // base layout, matching readFromParcel exactly. The render object, mask source, redo stack
        // and current item are not written.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeFloat(asp);

        // --帧动画----------------------------------------------
        dest.writeTypedList(mKeyFrameList);
        dest.writeFloat(mAngle);
        dest.writeFloat(mTimelineStart);
        dest.writeFloat(mTimelineEnd);
        dest.writeParcelable(mShowRectF, flags);
        dest.writeParcelable(mConfig, flags);

        dest.writeFloat(mPreviewWidth);
        dest.writeFloat(mPreviewHeight);
        dest.writeTypedList(mDoodleItemList);
        dest.writeParcelable(image, flags);// 图片背景
    }
}
