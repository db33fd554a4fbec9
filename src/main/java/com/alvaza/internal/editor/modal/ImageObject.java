package com.alvaza.internal.editor.modal;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;

import java.util.Arrays;

/**
 * An image item whose raw bytes sit in native slot 0; those bytes are written to the parcel after
 * the base state.
 */
public class ImageObject extends VisualM {
    public static final Parcelable.Creator<ImageObject> CREATOR = new Parcelable.Creator<ImageObject>() {
        @Override
        public ImageObject createFromParcel(Parcel parcel) {
            ImageObject imageObject = new ImageObject();
            imageObject.readFromParcel(parcel);
            return imageObject;
        }

        @Override
        public ImageObject[] newArray(int size) {
            return new ImageObject[size];
        }
    };
    private final Rect cropRect = new Rect();

    public ImageObject() {
    }

    public ImageObject(int duration) {
        // A length of zero or less falls back to 4000.
        setTotalLength(duration > 0 ? duration : 4000);
    }

    public ImageObject(int type, int width, int height) {
        this(type, null, width, height);
    }

    public ImageObject(int type, byte[] data, int width, int height) {
        this();
        setEndTime(width);
        setStartTime(height);
        setExtraData(type, data);
    }

    public ImageObject(ImageObject imageObject) {
        super(imageObject);
    }

    public ImageObject(String path, int duration, int width, int height) {
        this(duration);
        setEndTime(width);
        setStartTime(height);
        setPath(path);
        setAnimationType(AnimationType2.STATIC);
    }

    // Little-endian bytes of the value
    private byte[] toBytes(int value) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (value & 255);
        bytes[1] = (byte) ((value >> 8) & 255);
        bytes[2] = (byte) ((value >> 16) & 255);
        bytes[3] = (byte) ((value >> 24) & 255);
        return bytes;
    }

    @Override
    public int getTrimStart() {
        return super.getTrimStart();
    }

    @Override
    public int getTrimEnd() {
        return super.getTrimEnd();
    }

    public float getScale() {
        // Slot 19 holds the scale times 100 in its low 16 bits, so a stored 150 reads back as 1.5.
        return ((float) (native_getLong(19) & 65535)) / 100.0f;
    }

    public boolean isFitMode() {
        return hasFlags(8388608);
    }

    @Override
    public int getRemainLength(boolean force) {
        // With force false and a nonzero scale, the remaining length is divided by the scale: 3000 at
        // scale 1.5 gives 2000. The zero check avoids dividing by zero while slot 19 is unset.
        return (force || getScale() == 0.0f) ? super.getRemainLength(force) : (int) (((float) super.getRemainLength(false)) / getScale());
    }

    public ImageObject setData(byte[] data, int width, int height) {
        // Passing the same bytes again does nothing. Only new bytes clear the path, reset the
        // times and mark the change flags.
        if (!Arrays.equals(native_getByteArray(0), data)) {
            setPath((String) null);
            setEndTime(width);
            setStartTime(height);
            native_setData(0, data);
            this.changeFlags.markChanged(3L);
        }
        return this;
    }

    @Override
    public MediaObject2 clone() {
        return new ImageObject(this);
    }

    @Override
    public void setTimeRange(int width, int height, EnhanceVideoEditor enhanceVideoEditor) {
        int rawWidth;
        int rawHeight;
        float aspectRatio = getAspectRatio();
        int orientation = getOrientation();
        // In fit mode the passed size is replaced. Trim end and trim start become width and height
        // when both are positive. Otherwise the effective rect is used, or the raw size if that
        // rect is empty. The local names are crossed, so width still ends up as the rect's width.
        if (isFitMode()) {
            if (getTrimEnd() <= 0 || getTrimStart() <= 0) {
                Rect effectiveRect = getEffectiveRect();
                if (effectiveRect.isEmpty()) {
                    rawWidth = getRawWidth();
                    rawHeight = getRawHeight();
                } else {
                    rawHeight = effectiveRect.width();
                    rawWidth = effectiveRect.height();
                }
            } else {
                rawWidth = getTrimStart();
                rawHeight = getTrimEnd();
            }
            width = rawHeight;
            height = rawWidth;
        }
        // The crop starts as the full frame. It is narrowed only when the rounded aspect ratios
        // differ.
        this.cropRect.set(0, 0, width, height);
        int clipRectsSet = 0;
        if (orientation != 0) {
            float roundToTenth = roundToTenth(aspectRatio);
            float widthF = (float) width;
            float heightF = (float) height;
            if (roundToTenth != roundToTenth(widthF / heightF)) {
                if (orientation == 2) {
                    computeFitRect(aspectRatio, width, height, this.cropRect);
                } else {
                    // Centre a crop of the target ratio horizontally. For 1920x1080 at ratio 1.0,
                    // cropWidth is 1080, so left is 420 and right is 1500.
                    int cropWidth = Math.round(heightF * aspectRatio);
                    if (width >= cropWidth) {
                        Rect rect = this.cropRect;
                        rect.left = (width - cropWidth) / 2;
                        rect.right = rect.left + cropWidth;
                        rect.top = 0;
                        rect.bottom = height;
                    } else {
                        // The frame is too narrow for the ratio, so keep the full width and centre
                        // vertically. For 1080x1920 at ratio 1.0 the band is 1080 tall and starts
                        // at 420.
                        int bandHeight = (int) (widthF / aspectRatio);
                        Rect rect2 = this.cropRect;
                        rect2.left = 0;
                        rect2.right = width;
                        rect2.top = (height - bandHeight) / 2;
                        rect2.bottom = rect2.top + bandHeight;
                    }
                }
            }
            // Clip rects are pushed for every nonzero orientation, even when the crop stayed the
            // full frame.
            clipRectsSet = 1;
        }
        if (clipRectsSet != 0) {
            setClipRects(this.cropRect, null);
        }
        // Zoom animations run between the crop rect and the same rect scaled up by 5%
        if (getAnimationType() == AnimationType2.ZOOM_OUT) {
            RectF rectF = new RectF(this.cropRect);
            RectF rectF2 = new RectF();
            matrix.reset();
            matrix.setScale(1.05f, 1.05f, ((float) width) / 2.0f, ((float) height) / 2.0f);
            matrix.mapRect(rectF2, rectF);
            // ZOOM_OUT runs from the crop to the enlarged rect, scaled about the frame centre.
            setClipRectsF(rectF, rectF2);
        } else if (getAnimationType() == AnimationType2.ZOOM_IN) {
            RectF rectF3 = new RectF(this.cropRect);
            RectF rectF4 = new RectF();
            matrix.reset();
            matrix.setScale(1.05f, 1.05f, ((float) width) / 2.0f, ((float) height) / 2.0f);
            matrix.mapRect(rectF4, rectF3);
            // ZOOM_IN passes the same pair in reverse order.
            setClipRectsF(rectF4, rectF3);
        }
        // The base class gets the size after any fit-mode replacement.
        super.setTimeRange(width, height, enhanceVideoEditor);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        // Reads in the same order writeToParcel writes: base state first, then the slot 0 bytes.
        native_setData(0, parcel.createByteArray());
    }

    public boolean setScale2(float scale) {
        // Accepts 0.1 to 100 only. Out of range returns false and leaves slot 19 unchanged. The
        // value is truncated to hundredths, so 1.234 stores 123.
        if (scale < 0.1 || scale > 100.0f) {
            return false;
        }
        native_setData(19, (long) (scale * 100.0f));
        return true;
    }

    @Override
    public int getMediaType() {
        return 2;
    }

    @Override
    public void setTotalLength(int duration) {
        super.setTotalLength(duration);
    }

    @Override
    public void setTrim(int trimEnd, int trimStart) {
        super.setTrim(trimEnd, trimStart);
    }

    public void setLooping(boolean looping) {
        if (looping) {
            addFlags(8);
        } else {
            removeFlags(8);
        }
    }

    public void setFitMode(boolean fitMode) {
        if (fitMode) {
            addFlags(8388608);
        } else {
            removeFlags(8388608);
        }
    }

    public void setOpacity(int opacity) {
        native_setData(23, opacity);
    }

    /** The picture's width in pixels (the constructors' width, kept where getRawHeight reads). */
    public int getWidth() {
        return getRawHeight();
    }

    /** The picture's height in pixels. */
    public int getHeight() {
        return getRawWidth();
    }

    /** Whether the picture is drawn over the whole output, above the clips (flag 1 << 19). */
    public void setOverlay(boolean overlay) {
        setFlagBit(524288L, overlay);
    }

    /** Whether the picture shows for the whole output length (flag 1 << 20). */
    public void setFullFrame(boolean fullFrame) {
        setFlagBit(1048576L, fullFrame);
    }

    /** Whether the picture keeps its place when the output is cropped or zoomed (flag 1 << 24). */
    public void setPinned(boolean pinned) {
        setFlagBit(16777216L, pinned);
    }

    /** How the clip rect places the picture: 0 by gravity or rect, 1 fitted in the output (slot 25). */
    public void setLayoutMode(int mode) {
        native_setData(25, (long) mode);
        changeFlags.notifyChanged(1L);
    }

    /** Which of the clip's effects apply to the picture, as bits (0: none), in slot 27. */
    public void setEffectFlags(int flags) {
        native_setData(27, (long) flags);
        changeFlags.notifyChanged(1L);
    }

    /** Whether the picture is a motion photo, whose video part plays (flag 1 << 25). */
    public void setMotionImage(boolean motion) {
        setFlagBit(33554432L, motion);
    }

    /** Whether the picture is decoded at full quality rather than at preview size (flag 1 << 26). */
    public void setHighQualityEnabled(boolean enabled) {
        setFlagBit(67108864L, enabled);
    }

    private void setFlagBit(long flag, boolean on) {
        if (on) {
            addFlags(flag);
        } else {
            removeFlags(flag);
        }
        changeFlags.notifyChanged(2L);
    }

    public ImageObject setIntData(int value) {
        // The int is stored as four little-endian bytes, with end and start times of 1.
        return setData(toBytes(value), 1, 1);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeByteArray(native_getByteArray(0));
    }
}
