/*
 * Describes an image that fills a doodle, given as a file path or an editor group and placed by a
 * region and an optional clip rectangle, both fractions of the canvas. getFillImage scales both
 * rectangles to pixels and builds a MaskOption once, from the group when one is set and from the
 * path otherwise. After that it keeps returning the cached option. Only path, region and clip go
 * into a Parcel; the group and the cached option live in memory only, so an item read back from a
 * Parcel builds from its path.
 */
package com.alvaza.doodle;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.DoodleObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.MediaObject;

/**
 * 涂鸦过程中填充的图片信息
 */
@Keep
@SuppressWarnings("unused")
public class FillImage implements Parcelable {


    private String path;

    /**
     * 矫正修改区域
     */
    private RectF region;
    /**
     * 裁剪信息 结合 region 参考{@link #getFillImage(float, float)}
     */
    private RectF clip;


    /**
     * Takes the group from the media object's internal object and leaves path null.
     */
    public FillImage(MediaObject object, RectF rectF) {
        group = object.getInternalObj().getMGroup();
        region = rectF;
    }

    public FillImage(String path, RectF rectF) {
        this.path = path;
        this.region = rectF;
    }

    public FillImage(String path, RectF rectF, RectF clip) {
        this.path = path;
        this.region = rectF;
        this.clip = clip;
    }

    public FillImage() {
    }

    public FillImage(Parcel parcel) {
        readFromParcel(parcel);
    }


    /**
     * Copies the rectangles into new RectF instances but shares the group reference; the cached
     * option is not copied, so the copy builds its own on first use.
     */
    public FillImage copy() {
        FillImage info = new FillImage();
        info.path = path;
        info.group = group;
        if (region != null) {
            info.region = new RectF(region);
        }
        if (clip != null) {
            info.clip = new RectF(clip);
        }
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RectF getClip() {
        return clip;
    }

    /**
     * @return 按宽高缩放区域后的填充图片选项，作用于画笔使用
     */
    public DoodleObject.EncodedOption.MaskOption getFillImage(float width, float height) {
        // Scales the fractional region to pixels: (0.1, 0.2, 0.5, 0.6) on 1000 by 800 becomes
        // (100, 160, 500, 480); a null region stays null.
        RectF rect = null;
        if (region != null) {
            rect = new RectF(
                    region.left * width,
                    region.top * height,
                    region.right * width,
                    region.bottom * height);
        }
        RectF clip = null;
        if (this.clip != null) {
            clip = new RectF(
                    this.clip.left * width,
                    this.clip.top * height,
                    this.clip.right * width,
                    this.clip.bottom * height);
        }
        // Only the first build uses the scaled rectangles; later calls return the cached option
        // and, when a group is set, mark that group locked.
        if (fillImage == null) {
            if (group != null) {
                fillImage = new DoodleObject.EncodedOption.MaskOption(group, rect, clip);
            } else {
                fillImage = new DoodleObject.EncodedOption.MaskOption(path, rect, clip);
            }

        } else if (group != null) {
            group.setLocked(true);
        }
        return fillImage;
    }

    public String getPath() {
        return path;
    }

    public RectF getRegion() {
        return region;
    }


    /**
     * Reads path, region and clip in writeToParcel's order; group is not restored.
     */
    public void readFromParcel(Parcel parcel) {
        path = parcel.readString();
        region = parcel.readParcelable(RectF.class.getClassLoader());
        clip = parcel.readParcelable(RectF.class.getClassLoader());

    }

    public void setClip(RectF clip) {
        this.clip = clip;
    }

    /**
     * Clears the cached option only when a different group is set, so passing the same group keeps
     * it.
     */
    public void setGroup(MGroup group) {
        if (this.group != group) {
            this.group = group;
            fillImage = null;
        }
    }

    /**
     * Always clears the cached option, so the next getFillImage rebuilds it from the new path.
     */
    public void setPath(String path) {
        this.path = path;
        fillImage = null;
    }

    public void setRegion(RectF region) {
        this.region = region;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(path);
        parcel.writeParcelable(region, flags);
        parcel.writeParcelable(clip, flags);
    }

    /**
     * Cached result of getFillImage, cleared by setPath and by setGroup when the group changes.
     */
    private transient DoodleObject.EncodedOption.MaskOption fillImage;
    private transient MGroup group;

    public static final Creator<FillImage> CREATOR = new Creator<FillImage>() {
        @Override
        public FillImage createFromParcel(Parcel parcel) {
            return new FillImage(parcel);
        }

        @Override
        public FillImage[] newArray(int size) {
            return new FillImage[size];
        }
    };
}
