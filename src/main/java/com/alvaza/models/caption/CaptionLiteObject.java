/*
 * Describes a picture overlay and the editor state bound to it. Settings live in plain fields, and
 * most setters clamp or copy their input. The whole state except the engine binding round-trips
 * through a Parcel: copy() reuses that round trip, and moveToDraft builds on copy() to move files.
 * After layout, bindInternalObject and bindInternalAudioList attach the engine objects, which then
 * feed getInsertAtImp and getAudioList, and recycle detaches them.
 */
package com.alvaza.models.caption;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.Music;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.FlipType;
import com.alvaza.models.Pip;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.internal.ObjectBase;
import com.alvaza.models.internal.SimpleAnimation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A picture laid over the video (a sticker, a cover, a mosaic patch): a file or raw picture
 * bytes, shown in a rect (shares 0 to 1 of the frame) from a start to an end time (seconds),
 * turned, faded, filtered and animated. A frame-by-frame sticker adds more pictures by time.
 */
public class CaptionLiteObject extends ObjectBase implements Parcelable, Pip {
    private String path;
    /**
     * Encoded picture bytes for a sticker made from memory; held by reference rather than copied,
     * and null for stickers made from a file.
     */
    private byte[] data;
    private int width;
    private int height;
    /**
     * Covers the whole frame by default, 0 to 1 on both axes.
     */
    private RectF showRectF = new RectF(0f, 0f, 1f, 1f);
    private int angle;
    private float timelineStart;
    private float timelineEnd;
    private float alpha = 1f;
    private float fadeInTime;
    private float fadeOutTime;
    private FlipType flipType = FlipType.FLIP_TYPE_NONE;
    private List<VisualFilterConfig> filterList = new ArrayList<>();
    private CaptionAnimation captionAnimation;
    private List<AnimationObject> animationList;
    /**
     * Preset animations keyed by 1 (in) and 2 (out); setAnimation keeps any other key out.
     */
    private final HashMap<Integer, SimpleAnimation> animations = new HashMap<>();
    private RectF ninePatchRect;
    private float ninePatchWidth;
    private float ninePatchHeight;
    /**
     * Frame-by-frame pictures kept in the order they were added; their times are not sorted.
     */
    private final ArrayList<FrameInfo> frames = new ArrayList<>();
    private ArrayList<TimeArray> timeList = new ArrayList<>();
    private boolean appliedByMask;
    /**
     * The transient engine binding is left out of parcels, so copies and objects read from a
     * parcel start unbound.
     */
    private transient List<SEO> bindSeos;
    private transient List<AudioObject> bindAudios;

    /**
     * A sticker from a picture file; its size is read from the file.
     */
    public CaptionLiteObject(Context context, String path) {
        this.path = path;
        // Fills width and height from the file's header; both stay 0 when the path is empty or not
        // a file.
        readSize();
    }

    /** A sticker from encoded picture bytes of the given size. */
    public CaptionLiteObject(byte[] data, int width, int height) {
        this.data = data;
        // Width and height are taken as given, not read from the bytes.
        this.width = width;
        this.height = height;
    }

    /** A sticker from a picture file of a known size. */
    public CaptionLiteObject(String path, int width, int height) {
        this.path = path;
        // Uses the given size without opening the file.
        this.width = width;
        this.height = height;
    }

    protected CaptionLiteObject(Parcel in) {
        path = in.readString();
        data = in.createByteArray();
        width = in.readInt();
        height = in.readInt();
        showRectF = in.readParcelable(RectF.class.getClassLoader());
        angle = in.readInt();
        timelineStart = in.readFloat();
        timelineEnd = in.readFloat();
        alpha = in.readFloat();
        fadeInTime = in.readFloat();
        fadeOutTime = in.readFloat();
        int flip = in.readInt();
        // A stored -1, which is written for a null flip, reads back as FLIP_TYPE_NONE.
        flipType = flip >= 0 ? FlipType.values()[flip] : FlipType.FLIP_TYPE_NONE;
        filterList = in.createTypedArrayList(VisualFilterConfig.CREATOR);
        captionAnimation = in.readParcelable(CaptionAnimation.class.getClassLoader());
        animationList = in.createTypedArrayList(AnimationObject.CREATOR);
        // Fills the existing map in place, since the field is final.
        in.readMap(animations, SimpleAnimation.class.getClassLoader());
        ninePatchRect = in.readParcelable(RectF.class.getClassLoader());
        ninePatchWidth = in.readFloat();
        ninePatchHeight = in.readFloat();
        in.readTypedList(frames, FrameInfo.CREATOR);
        timeList = in.createTypedArrayList(TimeArray.CREATOR);
        appliedByMask = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must mirror the Parcel constructor exactly; a field added on one
        // side only would shift every later read.
        dest.writeString(path);
        dest.writeByteArray(data);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeParcelable(showRectF, flags);
        dest.writeInt(angle);
        dest.writeFloat(timelineStart);
        dest.writeFloat(timelineEnd);
        dest.writeFloat(alpha);
        dest.writeFloat(fadeInTime);
        dest.writeFloat(fadeOutTime);
        dest.writeInt(flipType == null ? -1 : flipType.ordinal());
        dest.writeTypedList(filterList);
        dest.writeParcelable(captionAnimation, flags);
        dest.writeTypedList(animationList);
        dest.writeMap(animations);
        dest.writeParcelable(ninePatchRect, flags);
        dest.writeFloat(ninePatchWidth);
        dest.writeFloat(ninePatchHeight);
        dest.writeTypedList(frames);
        dest.writeTypedList(timeList);
        dest.writeByte((byte) (appliedByMask ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CaptionLiteObject> CREATOR = new Creator<CaptionLiteObject>() {
        @Override
        public CaptionLiteObject createFromParcel(Parcel in) {
            return new CaptionLiteObject(in);
        }

        @Override
        public CaptionLiteObject[] newArray(int size) {
            return new CaptionLiteObject[size];
        }
    };

    private void readSize() {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A failed decode reports -1, and max clamps that to 0.
        width = Math.max(0, options.outWidth);
        height = Math.max(0, options.outHeight);
    }

    /** A copy of the settings; the engine binding is not copied. */
    public CaptionLiteObject copy() {
        Parcel parcel = Parcel.obtain();
        try {
            // Writing and then rewinding to 0 lets the constructor read the same bytes back,
            // giving a copy with its own lists, map, rect and byte array and without the transient
            // engine binding.
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return new CaptionLiteObject(parcel);
        } finally {
            // Recycled in finally so that the pooled Parcel goes back even when reading throws.
            parcel.recycle();
        }
    }

    /**
     * Copies the picture file (and the frames' files) into dir and returns a copy that points at
     * them; the same object when there is no file to move.
     */
    public CaptionLiteObject moveToDraft(String dir) {
        // With no target directory or no real picture file there is nothing to move, and the
        // caller gets this same object back, not a copy.
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return this;
        }
        CaptionLiteObject copy = copy();
        // Only the copy's paths change; this object still points at the original files.
        copy.path = copyInto(path, dir);
        for (FrameInfo frame : copy.frames) {
            // Frames without a readable file keep their old path.
            if (!TextUtils.isEmpty(frame.path) && new File(frame.path).isFile()) {
                frame.path = copyInto(frame.path, dir);
            }
        }
        return copy;
    }

    private static String copyInto(String file, String dir) {
        File src = new File(file);
        // A file already inside dir is returned unchanged, so a file is never copied onto itself.
        if (src.getParentFile() != null && src.getParentFile().getAbsolutePath().equals(new File(dir).getAbsolutePath())) {
            return file;
        }
        // The copy keeps the source's file name, so /a/b.png copied into d becomes d/b.png.
        File dst = new File(dir, src.getName());
        FileUtils.syncCopyFile(src, dst, null);
        // When the target was not created, the source path is kept, so a failed copy leaves the
        // path pointing at the original file.
        return dst.exists() ? dst.getAbsolutePath() : file;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public CaptionLiteObject setShowRectF(RectF rect) {
        // Copies the rect; null resets it to the whole frame.
        showRectF = rect == null ? new RectF(0f, 0f, 1f, 1f) : new RectF(rect);
        return this;
    }

    public int getAngle() {
        return angle;
    }

    public CaptionLiteObject setAngle(int angle) {
        this.angle = angle;
        return this;
    }

    public float getTimelineStart() {
        return timelineStart;
    }

    public float getTimelineEnd() {
        return timelineEnd;
    }

    /** Shows the picture from start to end (seconds). */
    public CaptionLiteObject setTimelineRange(float start, float end) {
        // The start clamps to 0 and the end to at least the start: (-1, 3) gives 0 to 3, and (5,
        // 2) gives 5 to 5.
        timelineStart = Math.max(0f, start);
        timelineEnd = Math.max(timelineStart, end);
        return this;
    }

    public float getAlpha() {
        return alpha;
    }

    public CaptionLiteObject setAlpha(float alpha) {
        // Clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
        this.alpha = Math.max(0f, Math.min(1f, alpha));
        return this;
    }

    public float getFadeInTime() {
        return fadeInTime;
    }

    public float getFadeOutTime() {
        return fadeOutTime;
    }

    /** Fades in and out over these times (seconds). */
    public CaptionLiteObject setFadeInOut(float fadeIn, float fadeOut) {
        // Negative fades become 0; they are not checked against the length the picture is shown.
        fadeInTime = Math.max(0f, fadeIn);
        fadeOutTime = Math.max(0f, fadeOut);
        return this;
    }

    public FlipType getFlipType() {
        return flipType;
    }

    public CaptionLiteObject setFlipType(FlipType flipType) {
        this.flipType = flipType == null ? FlipType.FLIP_TYPE_NONE : flipType;
        return this;
    }

    public List<VisualFilterConfig> getFilterList() {
        return filterList;
    }

    public CaptionLiteObject setFilterList(List<VisualFilterConfig> list) {
        // Stores a copy of the list, so later edits to the caller's list do not reach the sticker;
        // null gives an empty list.
        filterList = list == null ? new ArrayList<VisualFilterConfig>() : new ArrayList<>(list);
        return this;
    }

    /** Replaces the filters with this one (null clears them). */
    public CaptionLiteObject changeFilter(VisualFilterConfig filter) {
        // Always builds a new list, so a list obtained earlier from getFilterList no longer
        // reflects the sticker.
        filterList = new ArrayList<>();
        if (filter != null) {
            filterList.add(filter);
        }
        return this;
    }

    public CaptionAnimation getCaptionAnimation() {
        return captionAnimation;
    }

    public CaptionLiteObject setCaptionAnimation(CaptionAnimation animation) {
        captionAnimation = animation;
        return this;
    }

    public List<AnimationObject> getAnimationList() {
        return animationList;
    }

    public CaptionLiteObject setAnimationList(List<AnimationObject> list) {
        // Null is kept as null here, unlike the filter list, so getAnimationList may return null.
        animationList = list == null ? null : new ArrayList<>(list);
        return this;
    }

    /**
     * Sets the in (1) or out (2) preset animation; an id of 0 or less removes it.
     */
    public CaptionLiteObject setAnimation(int type, int animId, float duration, float cycleDuration) {
        // Types other than 1 and 2 are ignored without an error.
        if (type != 1 && type != 2) {
            return this;
        }
        // An id of 0 or less removes that slot, and existsAnimation turns false once both slots
        // are gone.
        if (animId <= 0) {
            animations.remove(type);
        } else {
            animations.put(type, new SimpleAnimation(animId, 0f, duration, false, cycleDuration));
        }
        return this;
    }

    public boolean existsAnimation() {
        return !animations.isEmpty();
    }

    public SimpleAnimation getAnimation(int type) {
        return animations.get(type);
    }

    public Map<Integer, SimpleAnimation> getAnimations() {
        return animations;
    }

    /**
     * Stretches the picture as a nine-patch: rect is the stretchable part, width and height the
     * size to stretch to.
     */
    public CaptionLiteObject setNinePatch(RectF rect, float width, float height) {
        // The rect is copied; a null rect is stored as null, while the width and height are still
        // recorded.
        ninePatchRect = rect == null ? null : new RectF(rect);
        ninePatchWidth = width;
        ninePatchHeight = height;
        return this;
    }

    public RectF getNinePatchRect() {
        return ninePatchRect;
    }

    public float getNinePatchWidth() {
        return ninePatchWidth;
    }

    public float getNinePatchHeight() {
        return ninePatchHeight;
    }

    /** Adds a picture of a frame-by-frame sticker, shown from time (seconds). */
    public CaptionLiteObject addMediaFilePath(float time, String path) {
        // Seconds become whole milliseconds, so 0.04 gives 40 and 2.5 gives 2500.
        frames.add(new FrameInfo(Math.round(time * 1000), path));
        return this;
    }

    public List<FrameInfo> getFrames() {
        // Returns the live list; adding to it directly skips the conversion to milliseconds.
        return frames;
    }

    /** The intro, loop and outro spans of a frame-by-frame sticker. */
    public CaptionLiteObject setTimeList(List<TimeArray> list) {
        // Copies the list; null gives an empty one.
        timeList = list == null ? new ArrayList<TimeArray>() : new ArrayList<>(list);
        return this;
    }

    public List<TimeArray> getTimeList() {
        return timeList;
    }

    public boolean isAppliedByMask() {
        return appliedByMask;
    }

    /** Marks the picture as the mask of a caption (drawn with the masked layer). */
    public CaptionLiteObject setAppliedByMask(boolean applied) {
        appliedByMask = applied;
        return this;
    }

    /** Binds the engine objects the picture was laid out as (null unbinds). */
    public void bindInternalObject(List<SEO> seos) {
        // Stored as given; its first entry is what getInsertAtImp reports as the visual.
        bindSeos = seos;
    }

    public List<SEO> getBindInternalObject() {
        return bindSeos;
    }

    public void bindInternalAudioList(List<AudioObject> audios) {
        bindAudios = audios;
    }

    public List<AudioObject> getBindInternalAudioList() {
        return bindAudios;
    }

    /** The sounds the caption plays (a sticker's), one music per bound audio file; null for none. */
    public List<Music> getAudioList() {
        // Returns null rather than an empty list when nothing is bound, but an empty list when
        // every bound audio lacks a path.
        if (bindAudios == null || bindAudios.isEmpty()) {
            return null;
        }
        List<Music> list = new ArrayList<>();
        for (AudioObject audio : bindAudios) {
            if (audio.getPath() != null) {
                list.add(new Music(audio.getPath()));
            }
        }
        return list;
    }

    /** Drops the engine binding. */
    public void recycle() {
        // Clears only the references held here; this call does not release the engine objects
        // themselves.
        bindSeos = null;
        bindAudios = null;
    }

    @Override
    public VisualM getInsertAtImp() {
        // Null until a non-empty list is bound.
        return bindSeos != null && !bindSeos.isEmpty() ? bindSeos.get(0) : null;
    }

    @Override
    public Object getBindObject() {
        return null;
    }
}
