/*
 * Models one watermark-removal region over a video preview: an effect type (mosaic, blur or
 * watermark), a rect normalised to 0~1 of a parent size in px, a timeline range and a mosaic/blur
 * strength. setVirtualVideo binds the engine and preview view and takes the parent size from the
 * view's layout. The setters only store values, and apply() then builds or refreshes a
 * CaptionLiteObject image for mosaic and blur. updateImp() pushes the result to BaseVirtual once
 * the object is applied and both references are bound, while the watermark type is turned into
 * AnimationEffects by createEffect(). The Parcel form starts with a tag and version, so readers
 * can still accept older untagged data.
 */
package com.alvaza.models;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.BaseVirtualView;
import com.alvaza.annotation.Keep;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.caption.CaptionAnimation;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.internal.DewatermarkBinding;
import com.alvaza.utils.MiscUtils;

import app.timeline.AppStorage;
import app.timeline.CoreConfigStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 去水印
 */
@Keep
public class DewatermarkObject implements android.os.Parcelable, Pip {
    /**
     * Unparcelling goes through the Parcel constructor, which accepts both tagged and untagged
     * data.
     */
    public static final Creator<DewatermarkObject> CREATOR = new Creator<DewatermarkObject>() {
        @Override
        public DewatermarkObject createFromParcel(Parcel in) {
            return new DewatermarkObject(in);
        }

        @Override
        public DewatermarkObject[] newArray(int size) {
            return new DewatermarkObject[size];
        }
    };
    private static final String TAG = DewatermarkObject.class.getSimpleName();
    /**
     * The format version written after VER_TAG; the reader uses it to decide which leading fields
     * are present (1 adds value, 2 adds the animation list, 3 adds angle and blur path).
     */
    private static final int VER = 3;
    /**
     * Written first by writeToParcel; data without this exact string is read as the untagged
     * layout that begins directly with the timeline floats.
     */
    private static final String VER_TAG = "191030" + TAG;
    /**
     * Not used by any logic here, but still read, written and copied so the parcel field order
     * stays aligned.
     */
    @Deprecated
    private transient CaptionAnimation mImageAnim;
    /**
     * Chooses the path: mosaic and blur get an image built in apply(), and only watermark yields
     * an effect from createEffect().
     */
    private Type mType = Type.mosaic;

    /**
     * 马赛克/模糊 样式
     */
    private float mValue = 0.5F;
    /**
     * 显示时间线
     */
    private float mStartTimeline = 0.0F;
    /**
     * Timeline values are in seconds, so a new object covers 0 to 3 s.
     */
    private float mEndTimeline = 3.0F;
    /**
     * 父窗口尺寸  px
     */
    private android.graphics.Point parentSize;
    /**
     * Fractions of parentSize; apply() multiplies them by the parent pixels to size the generated
     * image.
     */
    private android.graphics.RectF mDisplayRectF;
    /**
     * updateImp() pushes nothing to the engine until this is set by apply().
     */
    private boolean isApplyEd;
    /**
     * Transient and not parcelled, so after unparcelling the engine must be bound again via
     * setVirtualVideo or update.
     */
    private transient BaseVirtual mVirtual;
    private transient BaseVirtualView mVirtualView;
    /**
     * 当水印如果是图片格式的时候做的预处理,不排除GIF图片
     */
    private CaptionLiteObject mLiteObject;
    /**
     * 完成最终合成效果的引用
     */
    private transient Object mBindInternalObject;
    /**
     * 水印动画
     */
    private List<AnimationObject> mAnimationObjectList = new ArrayList<>();
    /**
     * Version-3 field, passed to the lite object and to DewatermarkBinding layout in
     * fastRefresh().
     */
    private int mAngle;
    /**
     * 模糊的情况,自己生成
     */
    private String mBlurPath;
    /**
     * 记录上一次生成的图片尺寸,避免每次  预览都经行重新生成
     */
    private int lastBmpWidth, lastBmpHeight;
    /**
     * The field order must mirror writeToParcel exactly; changing either side without the other
     * misreads every field that follows.
     */
    public DewatermarkObject(Parcel source) {
        parentSize = new Point(1, 1);
        mDisplayRectF = new RectF();
        isApplyEd = false;
        // Reading the tag consumes bytes, so for untagged data the position is rewound here before
        // the common fields are read again.
        int readRewindPostion = source.dataPosition();
        int readVersion = 0;
        String tag = source.readString();
        if (VER_TAG.equals(tag)) {
            readVersion = source.readInt();
            // The guarded blocks run in the same order the writer emits angle, blur path, list and
            // value, so a version-2 parcel starts at the list.
            if (readVersion >= 3){
                mAngle = source.readInt();
                mBlurPath = source.readString();
            }
            if (readVersion >= 2) {
                mAnimationObjectList = source.createTypedArrayList(AnimationObject.CREATOR);
            }
            if (readVersion >= 1) {
                mValue = source.readFloat();
            }
        } else {
            // old ver
            source.setDataPosition(readRewindPostion);
        }
        mStartTimeline = source.readFloat();
        mEndTimeline = source.readFloat();
        mImageAnim = source.readParcelable(CaptionAnimation.class.getClassLoader());
        parentSize = source.readParcelable(Point.class.getClassLoader());
        mDisplayRectF = source.readParcelable(RectF.class.getClassLoader());
        mLiteObject = source.readParcelable(CaptionLiteObject.class.getClassLoader());
        isApplyEd = (source.readByte() != 0);
        // Stored as an ordinal, so reordering the Type constants changes how existing parcels are
        // read.
        mType = Type.values()[source.readInt()];
    }

    /**
     * 应用当前参数
     *
     * @throws InvalidArgumentException 异常
     */
    public void apply() throws InvalidArgumentException {
        apply(true);
    }

    /**
     * 修改生效时间段
     *
     * @param start 开始时间(s)
     * @param end   结束时间(s)
     */
    public void setTimelineRange(float start, float end) {
        setTimelineRange(start, end, true);
    }

    /**
     * 应用当前参数
     *
     * @param refresh true 立即更新 ，false 仅赋值。当需要连续调用多个属性值修改的时候
     * @throws InvalidArgumentException 异常
     */
    public void apply(boolean refresh) throws InvalidArgumentException {
        // Only mosaic and blur need an image; a watermark object is just marked applied.
        if (mType == Type.mosaic || mType == Type.blur) {
            int lastwidth = parentSize.x;
            int lastheight = parentSize.y;
            // Example: a 1080x1920 parent with a rect 0.5 wide and 0.25 high gives a 540x480
            // image.
            int width = (int) (lastwidth * mDisplayRectF.width());
            int height = (int) (lastheight * mDisplayRectF.height());
            // The existing lite object is reused when a blur file exists or the pixel size changed
            // by under 5 on both axes; then its rect, angle and timeline range are refreshed. For example, a
            // parent of 1080x1920 with a rect 0.5 wide and 0.25 high gives 540x480.
            if (mLiteObject != null && (FileUtils.isExist(mBlurPath) || (Math.abs(lastBmpHeight - height) < 5 && Math.abs(lastBmpWidth - width) < 5))) {
                mLiteObject.setShowRectF(new RectF(mDisplayRectF));
                mLiteObject.setAngle(mAngle);
                mLiteObject.setTimelineRange(mStartTimeline, mEndTimeline);
            } else if (FileUtils.isExist(mBlurPath)) {
                mLiteObject = createSubObject(mBlurPath, null);
                lastBmpWidth = mLiteObject.getWidth();
                lastBmpHeight = mLiteObject.getHeight();
            } else {
                //make Bitmap
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                canvas.drawColor(0xFFFFFFFF);
                canvas.save();
                //save
                String dewatermarkpath = AppStorage.buildTempFilePath("watermark_" + getId() + "_" + System.nanoTime(), "png");
                try {
                    BitmapUtils.saveBitmapToFile(bmp, true, 100, dewatermarkpath);
                } catch (Exception e) {
                } finally {
                    // The bitmap is recycled in finally whether or not the save succeeded, since
                    // only the file on disk is used afterwards.
                    bmp.recycle();
                }
                mLiteObject = createSubObject(dewatermarkpath, null);
                // Cached so that later apply() calls with a size change under 5 px reuse this
                // image instead of writing a new file.
                lastBmpWidth = width;
                lastBmpHeight = height;
            }
        }
        isApplyEd = true;
        if (refresh) {
            updateImp();
        }
    }

    /**
     * 修改生效时间段
     *
     * @param start   开始时间(s)
     * @param end     结束时间(s)
     * @param refresh 立即更新 ，false 仅赋值。当需要连续调用多个属性值修改的时候
     */
    public void setTimelineRange(float start, float end, boolean refresh) {
        // Unchanged values return at once, so no engine update is triggered.
        if (mStartTimeline != start || mEndTimeline != end) {
            mStartTimeline = start;
            mEndTimeline = end;
            // With refresh false the lite object keeps its old range until apply() copies the new
            // one in.
            if (mType == Type.mosaic || mType == Type.blur) {
                if (mLiteObject != null && refresh) {
                    mLiteObject.setTimelineRange(mStartTimeline, mEndTimeline);
                    updateImp();
                }

            } else if (mType == Type.watermark) {
                if (refresh) {
                    updateImp();
                }
            }
        }
    }

    /**
     * 构造函数
     */
    public DewatermarkObject() {
        parentSize = new Point(1, 1);
        mDisplayRectF = new RectF();
        isApplyEd = false;
    }

    /**
     * Starts as blur with a given file, so apply() builds the image from that file instead of
     * generating one.
     */
    public DewatermarkObject(String blurpath) {
        parentSize = new Point(1, 1);
        mDisplayRectF = new RectF();
        isApplyEd = false;
        mType = Type.blur;
        mBlurPath = blurpath;
    }

    /**
     * Both calls here pass a null bitmap, so the image is loaded from the path with the editor
     * context; angle, range and a copy of the rect are set up front.
     */
    private CaptionLiteObject createSubObject(String blurpath, Bitmap bmp) {
        CaptionLiteObject object;
        if (bmp != null) {
            object = new CaptionLiteObject(BitmapUtils.bitmap2Bytes(bmp), bmp.getWidth(), bmp.getHeight());
        } else {
            object = new CaptionLiteObject(CoreConfigStore.getEditorContext(), blurpath);
        }
        object.setAngle(mAngle);
        object.setTimelineRange(getTimelineStart(), getTimelineEnd());
        object.setShowRectF(new RectF(mDisplayRectF));
        return object;
    }

    /**
     * Used only to make temp file names distinct.
     */
    private int getId() {
        return this.hashCode();
    }

    /**
     * 构造函数
     *
     * @param other other
     */
    public DewatermarkObject(DewatermarkObject other) {
        parentSize = new Point(1, 1);
        mDisplayRectF = new RectF();
        isApplyEd = false;
        if (other != null) {
            mVirtual = other.mVirtual;
            mVirtualView = other.mVirtualView;
            mStartTimeline = other.mStartTimeline;
            mEndTimeline = other.mEndTimeline;
            // The ordinal round trip yields the same constant as other.mType.
            mType = Type.values()[other.mType.ordinal()];
            if (other.mLiteObject != null) {
                mLiteObject = other.mLiteObject.copy();
            }
            if (other.mDisplayRectF != null) {
                mDisplayRectF.set(other.mDisplayRectF);
            }
            mBindInternalObject = other.mBindInternalObject;
            parentSize.set(other.parentSize.x, other.parentSize.y);
            mValue = other.mValue;
            mBlurPath = other.mBlurPath;
            setAnimationList(other.mAnimationObjectList);
        }
    }

    /**
     * 更新
     */
    private void updateImp() {
        // The animation list is handed to the lite object on every update, even before apply();
        // the engine call needs applied state plus both bindings.
        if (mLiteObject != null){
            mLiteObject.setAnimationList(mAnimationObjectList);
        }
        if (isApplyEd && mVirtual != null && mVirtualView != null) {
            mVirtual.updateDewatermark(mVirtualView, this);
        }
    }

    /**
     * Set from outside with the engine-side object; recycle() releases it and clears it.
     */
    public void bindInternalObject(Object internalObject) {
        this.mBindInternalObject = internalObject;
    }

    /**
     * 标题数据生成一个新对象
     *
     * @return DewatermarkObject object
     */
    public DewatermarkObject copy() {
        // Unlike the copy constructor, this keeps angle, applied state and mImageAnim but not the
        // engine, view, bound object or animation list.
        DewatermarkObject cObject = new DewatermarkObject();
        cObject.mStartTimeline = mStartTimeline;
        cObject.mEndTimeline = mEndTimeline;
        cObject.mImageAnim = mImageAnim;
        cObject.parentSize = new Point(parentSize);
        cObject.mDisplayRectF = new RectF(mDisplayRectF);
        if (mLiteObject != null) {
            cObject.mLiteObject = mLiteObject.copy();
        }
        cObject.isApplyEd = isApplyEd;
        cObject.mType = mType;
        cObject.mValue = mValue;
        cObject.mBlurPath = mBlurPath;
        cObject.mAngle = mAngle;
        return cObject;
    }

    /**
     * Watermark only. Each animation object runs from its own time to the next one's time, and the
     * last runs to the object's whole duration. Example: timeline 2–7 s with animations at 0 and
     * 1.5 gives filter ranges 0–1.5 and 1.5–5 after MiscUtils.s2ms, so the ranges are relative to
     * the start. The whole effect gets the absolute timeline 2–7.
     */
    public AnimationEffects createEffect() {
        if (mType == Type.watermark) {
            if (mAnimationObjectList != null && mAnimationObjectList.size() > 0){
                List<VisualM.EffectParams> plist = new ArrayList<>();
                int count = mAnimationObjectList.size();
                int duration = MiscUtils.s2ms(getTimelineEnd() - getTimelineStart());
                for (int i = 0; i < count; i++) {
                    AnimationObject animationObject = mAnimationObjectList.get(i);
                    int end = i < count - 1 ? MiscUtils.s2ms(mAnimationObjectList.get(i +1).getAtTime()) : duration;
                    int start = MiscUtils.s2ms(animationObject.getAtTime());
                    VisualM.EffectParams params = new VisualM.EffectParams(animationObject.getRectPosition());
                    params.setRange(start,end);
                    params.id = 65558;
                    plist.add(params);
                }
                AnimationEffects res = new AnimationEffects(65558,0,0);
                res.setFilters(plist);
                res.setTimeline(MiscUtils.s2ms(getTimelineStart()),MiscUtils.s2ms(getTimelineEnd()));
                return res;
            }else {
                // Without animations, one parameter covers the display rect and uses the absolute
                // timeline directly.
                VisualM.EffectParams param = new VisualM.EffectParams(mDisplayRectF);
                param.setRange(MiscUtils.s2ms(getTimelineStart()), MiscUtils.s2ms(getTimelineEnd()));
                AnimationEffects res = new AnimationEffects(65558, param, 0, 0);
                return res;
            }
         }
        // Mosaic and blur go through the lite object instead, so they produce no effect here.
        return null;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 快速刷新
     */
    public void fastRefresh() {
        // This refreshes only the layout of an DewatermarkBinding, using the preview size, the angle
        // and the rect; the image is not rebuilt. It does nothing without a lite object and a
        // view.
        if (mLiteObject != null && mVirtualView != null) {
            Object oo = getBindObject();
            if (oo instanceof DewatermarkBinding) {
                DewatermarkBinding bind = (DewatermarkBinding) oo;
                BaseVirtual.Size vs = new BaseVirtual.Size(mVirtualView.getPreviewWidth(), mVirtualView.getPreviewHeight());
                bind.refreshLayout(mAngle, vs, mDisplayRectF);
            }
        }
    }

    /**
     * 获取动画列表
     */
    public List<AnimationObject> getAnimationList() {
        // Returns a new list, so callers adding or removing entries do not change this object.
        return new ArrayList<>(mAnimationObjectList);
    }

    @Override
    public Object getBindObject() {
        return mBindInternalObject;
    }


    @Override
    public VisualM getInsertAtImp() {
        VisualM visual = null;
        Object oo = getBindObject();
        // A DewatermarkBinding exposes its visual, while an AnimationEffects binding is itself the
        // visual; any other binding gives null.
        if (oo instanceof DewatermarkBinding) {
            // An DewatermarkBinding exposes its visual; an AnimationEffects binding is itself the
            // visual.
            visual = ((DewatermarkBinding) oo).getVisual();
        } else if (oo instanceof AnimationEffects) {
            visual = (AnimationEffects) oo;
        }
        return visual;
    }

    /**
     * 获取文字信息
     *
     * @return Caption lite object
     */
    public CaptionLiteObject getLiteObject() {
        return mLiteObject;
    }

    public float getTimelineEnd() {
        return mEndTimeline;
    }

    public float getTimelineStart() {
        return mStartTimeline;
    }

    public Type getType() {
        return mType;
    }

    /**
     * 获取马赛克样式
     */
    public float getValue() {
        return mValue;
    }

    /**
     * 草稿箱图片特殊处理
     *
     * @param dir 草稿箱目录
     */
    public void moveToDraft(String dir) {
        // The lite object is replaced by the one moveToDraft returns, and becomes null if that
        // returns null. The blur path follows the new path only when a blur path was already set,
        // so generated images keep an empty one.
        if (mLiteObject != null &&
                null != (mLiteObject = mLiteObject.moveToDraft(dir))
                && !TextUtils.isEmpty(mBlurPath)) {
            mBlurPath = mLiteObject.getPath();
        }
    }

    /**
     * Saving re-runs apply(true) and ignores any exception from it; discarding only re-pushes the
     * current state. Both paths then refresh the view.
     */
    public void quitEditCaptionMode(boolean save) {
        //更新UI
        if (save) {
            try {
                apply(true);
            } catch (Exception e) {
            }
        } else {
            updateImp();
        }
        //更新SDK
        if (mVirtualView != null) {
            mVirtualView.refresh();
        }
    }

    /**
     * Releases the binding according to its type and then clears it, so getInsertAtImp and
     * fastRefresh find nothing afterwards.
     */
    public void recycle() {
        Object oo = getBindObject();
        if (oo instanceof AnimationEffects) {
            ((AnimationEffects) oo).release();
        } else if (oo instanceof DewatermarkBinding) {
            ((DewatermarkBinding) oo).release();
        }
        bindInternalObject(null);
    }

    /**
     * 移除
     */
    public void remove() {
        // Needs both the engine and the view bound; otherwise it does nothing.
        if (mVirtual != null && mVirtualView != null) {
            mVirtual.deleteDewatermark(mVirtualView, this);
        }
    }

    /**
     * Only stored; it reaches the image on the next apply() or fastRefresh().
     */
    public void setAngle(int angle) {
        this.mAngle = angle;
    }

    /**
     * 设置动画列表
     *
     * @param list 动画列表AnimationObject
     */
    public void setAnimationList(List<AnimationObject> list) {
        // Clears and refills the existing list, so lists returned earlier by getAnimationList are
        // unaffected.
        if (mAnimationObjectList == null) {
            mAnimationObjectList = new ArrayList<>();
        } else {
            mAnimationObjectList.clear();
        }
        if (list != null && list.size() > 0) {
            mAnimationObjectList.addAll(list);
        }
    }

    /**
     * 设置模式类型、
     *
     * @param type      效果类型  mosaic,blur,watermark
     * @param showRectF 显示区域   0~1
     * @throws InvalidArgumentException 无效参数异常
     */
    public void setMORectF(DewatermarkObject.Type type, android.graphics.RectF showRectF) throws InvalidArgumentException {
        // An empty rect, that is zero width or height, is rejected like null, and mType stays
        // unchanged.
        if (type == null || showRectF == null || showRectF.isEmpty()) {
            throw new InvalidArgumentException("showRectF is  " + null + " , type is " + type);
        } else {
            mType = type;
            setShowRectF(showRectF);
        }
    }

    /**
     * 设置模式类型、
     *
     * @param type 效果类型  mosaic,blur,watermark
     * @throws InvalidArgumentException 无效参数异常
     */
    public void setMOType(DewatermarkObject.Type type) throws InvalidArgumentException {
        if (type == null) {
            throw new InvalidArgumentException("type is " + null);
        } else {
            mType = type;
        }
    }

    /**
     * 设置父容器尺寸
     *
     * @param width  宽
     * @param height 高
     */
    public void setParentSize(int width, int height) {
        // These pixels are multiplied by the rect fractions in apply().
        parentSize.set(width, height);
    }

    /**
     * 设置显示区域
     *
     * @param rectF 区域信息   ~1
     */
    public void setShowRectF(android.graphics.RectF rectF) {
        // Copies the rect so later changes to the caller's RectF do not move this region; the
        // engine is only updated on a later apply().
        mDisplayRectF = new RectF(rectF);
        if (mLiteObject != null){
            mLiteObject.setShowRectF(new RectF(mDisplayRectF));
        }
    }

    /**
     * 设置 马赛克/模糊 样式
     *
     * @param value 马赛克/模糊 样式
     */
    public void setValue(float value) {
        // Compares the raw value but stores it clamped; for example setValue(1.5) stores 1.0, and
        // calling it again still updates because 1.5 differs from 1.0.
        if (value != mValue) {
            mValue = Math.max(0f, Math.min(1f, value));
            updateImp();
        }
    }

    /**
     * 绑定视频对象与预览控件
     *
     * @param virtual     视频对象
     * @param virtualView 预览控件
     * @throws InvalidArgumentException 无效参数异常
     */
    public void setVirtualVideo(BaseVirtual virtual, BaseVirtualView virtualView) throws InvalidArgumentException {
        // Both fields are assigned before the null check, so a failed call still replaces the old
        // bindings.
        mVirtual = virtual;
        mVirtualView = virtualView;
        if (mVirtual == null || virtualView == null) {
            throw new InvalidArgumentException("setVirtualVideo virtual is null | virtualView is null ");
        } else {
            setParentSize(mVirtualView.getWordLayout().getWidth(), mVirtualView.getWordLayout().getHeight());
        }
    }

    @Override
    public String toString() {
        return "DewatermarkObject{" +
                "hashCode =" + hashCode() +
                "，mType=" + mType +
                ", mValue=" + mValue +
                ", mStartTimeline=" + mStartTimeline +
                ", mEndTimeline=" + mEndTimeline +
                ", parentSize=" + parentSize +
                ", mDisplayRectF=" + mDisplayRectF +
                ", isApplyEd=" + isApplyEd +
                '}';
    }

    /**
     * 刷新
     *
     * @param virtual 基类
     */
    public void update(BaseVirtual virtual) {
        // Rebinds only the engine; the view kept from earlier is still needed for the push to
        // happen.
        mVirtual = virtual;
        updateImp();
    }

    @Deprecated
    public void updateCaption(BaseVirtual virtual) {
        update(virtual);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Tag, version and the version-gated fields come first, then the fields shared with
        // untagged data, in the order the Parcel constructor reads them.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeInt(mAngle);
        dest.writeString(mBlurPath);
        dest.writeTypedList(this.mAnimationObjectList);
        dest.writeFloat(this.mValue);
        dest.writeFloat(this.mStartTimeline);
        dest.writeFloat(this.mEndTimeline);
        dest.writeParcelable(this.mImageAnim, flags);
        dest.writeParcelable(this.parentSize, flags);
        dest.writeParcelable(this.mDisplayRectF, flags);
        dest.writeParcelable(this.mLiteObject, flags);
        dest.writeByte(this.isApplyEd ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mType.ordinal());
    }

    /**
     * 模板类型
     */
    public enum Type {
        /**
         * Constant order matters because the type is parcelled and copied by ordinal.
         */
        blur,

        /**
         * 马赛克
         */
        mosaic,
        //斑点擦除
        watermark,
    }

}
