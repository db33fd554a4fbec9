/*
 * Holds one replaceable slot as a mutable bean with a getter and setter per field, plus a few
 * derived reads. getText picks the first text source present, isLocking merges two lock flags, and
 * isSame matches slots by kind and identifier. The whole state travels through a Parcel:
 * writeToParcel writes it field by field, and the Parcel constructor reads it back in the same
 * order. copy uses that same round trip to make a separate instance. Object-typed and nullable
 * fields go through ParcelSafe, while strings, ints and booleans use the Parcel's own methods.
 */
package net.pelvovik.model.template;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Transition;

import java.util.ArrayList;

import net.pelvovik.model.ParcelSafe;
import net.pelvovik.model.WordInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.WordTemplateInfo;

/**
 * A slot of a template that the user may replace: a scene's media, a picture-in-picture, a watermark, or a text (a
 * caption, a caption template, an old-style word, or the texts put on a picture). It knows where it lies on the
 * timeline, how long it lasts, what may replace it, its group (slots of one group are replaced together) and its
 * cover picture.
 */
public class ReplaceMedia implements Parcelable {
    private RectF mAddTextCrop;
    /**
     * Starts empty and is kept non-null: both the setter and the Parcel constructor swap a null
     * for a new list. That is why getText can loop over it without a check.
     */
    private ArrayList<WordInfoExt> mAddTextList = new ArrayList<>();
    private String mAddTextOriginalImageUrl;
    private boolean mAddTextReplaceType;
    /**
     * Boxed so that "no colour" (null) survives parcelling; getBackgroundColor turns null into 0.
     */
    private Integer mBackgroundColor;
    private MediaObject mBackgroundMedia;
    private String mCover;
    private int mDuration;
    private int mGroup;
    private String mIdentifier;
    private String mIdentifierOther;
    /**
     * One of two lock sources, together with mLockingType being Locking; isLocking treats the slot
     * as locked if either is set.
     */
    private boolean mLocking;
    private LockingType mLockingType = LockingType.LockingNone;
    private MediaObject mMediaObject;
    private ReplaceType mMediaType;
    /**
     * Kept as a plain Object; only a Number value yields an id in getId.
     */
    private Object mMid;
    private String mName;
    private int mPosition;
    /**
     * Opaque here: stored, parcelled and returned without inspection.
     */
    private Object mSegment;
    private int mTimeLineStart;
    private Transition mTransitionInfo;
    private WordInfo mWordInfo;
    private WordInfoExt mWordInfoExt;
    private WordTemplateInfo mWordInfoTemplate;

    /** The slot of the item with this identifier (a scene's, a picture-in-picture's, a caption's). */
    public ReplaceMedia(String identifier, ReplaceType type) {
        mIdentifier = identifier;
        mMediaType = type;
    }

    /**
     * Sets only the kind. The identifier stays null, so isSame falls back to position and timeline
     * start for this slot.
     */
    public ReplaceMedia(ReplaceType type) {
        setMediaType(type);
    }

    public ReplaceMedia() {
    }

    public ReplaceMedia copy() {
        // Writes this object into a pooled Parcel, then rewinds it to offset 0 so reading starts
        // at the first field, and builds a new instance from it. The finally recycles the Parcel
        // even when writing or reading throws. The copy is only as complete as the field order
        // shared by writeToParcel and the Parcel constructor.
        Parcel p = Parcel.obtain();
        try {
            writeToParcel(p, 0);
            p.setDataPosition(0);
            return new ReplaceMedia(p);
        } finally {
            p.recycle();
        }
    }

    public RectF getAddTextCrop() {
        return mAddTextCrop;
    }

    /** The texts put on the slot's picture; never null. */
    public ArrayList<WordInfoExt> getAddTextList() {
        return mAddTextList;
    }

    public String getAddTextOriginalImageUrl() {
        return mAddTextOriginalImageUrl;
    }

    /** The scene's background colour; 0 when it has none. */
    public int getBackgroundColor() {
        // A stored null returns 0; any stored colour is returned as its int.
        return mBackgroundColor == null ? 0 : mBackgroundColor;
    }

    public MediaObject getBackgroundMedia() {
        return mBackgroundMedia;
    }

    public String getCover() {
        return mCover;
    }

    /** Length (ms); -1 for a track title. */
    public int getDuration() {
        return mDuration;
    }

    /** Its group (0: none); the slots of one group take the same media. */
    public int getGroup() {
        return mGroup;
    }

    /** The id of the picture-in-picture it stands for (0 when it is no picture-in-picture). */
    public int getId() {
        // An Integer 7 or a Long 7L gives 7; a String or null gives 0. A Long outside int range is
        // truncated by intValue.
        return mMid instanceof Number ? ((Number) mMid).intValue() : 0;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    /** The identifier of the item it is bound to (the scene of a picture-in-picture, the media of a scene). */
    public String getIdentifierOther() {
        return mIdentifierOther;
    }

    public LockingType getLockingType() {
        return mLockingType;
    }

    public MediaObject getMediaObject() {
        return mMediaObject;
    }

    public ReplaceType getMediaType() {
        return mMediaType;
    }

    /** Its index among the items of its kind in the project. */
    public int getPosition() {
        return mPosition;
    }

    /** Where the player goes when the slot is chosen (ms): its start on the timeline. */
    public int getSeek() {
        // Same value as getTimeLineStart; both read mTimeLineStart.
        return mTimeLineStart;
    }

    /** The text it shows: the caption's, the caption template's, the old word's, or the first text on its picture. */
    public String getText() {
        // Checks the sources in a fixed order: caption, caption template, old word, then the
        // picture texts. When several are set, the earlier one wins even if its text is empty.
        // Among picture texts, null entries and empty texts are skipped. The result is null when
        // nothing matches.
        if (mWordInfoExt != null) {
            return mWordInfoExt.getText();
        }
        if (mWordInfoTemplate != null) {
            return mWordInfoTemplate.getText();
        }
        if (mWordInfo != null) {
            return mWordInfo.getInputText();
        }
        for (WordInfoExt ext : mAddTextList) {
            if (ext != null && !TextUtils.isEmpty(ext.getText())) {
                return ext.getText();
            }
        }
        return null;
    }

    public int getTimeLineStart() {
        return mTimeLineStart;
    }

    public Transition getTransitionInfo() {
        return mTransitionInfo;
    }

    /** Whether the texts on its picture are replaced with the picture (no separate text editing). */
    public boolean isAddTextReplaceType() {
        return mAddTextReplaceType;
    }

    /** Whether the slot is locked: the template does not let it be replaced. */
    public boolean isLocking() {
        // True when setLocking(true) was called or the type is Locking; LockingImage and
        // LockingVideo alone leave it false.
        return mLocking || mLockingType == LockingType.Locking;
    }

    /** Whether {@code other} is the same slot: same kind and identifier (or, without identifiers, same position). */
    public boolean isSame(ReplaceMedia other) {
        // Different kinds never match. If either side has an identifier, the identifiers must be
        // equal, so a slot with one never matches a slot without one. With no identifiers on
        // either side, position and timeline start must both agree: (2, 1000) against (2, 1000) is
        // the same slot, while (2, 1000) against (2, 1500) is not.
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (mMediaType != other.mMediaType) {
            return false;
        }
        if (!TextUtils.isEmpty(mIdentifier) || !TextUtils.isEmpty(other.mIdentifier)) {
            return TextUtils.equals(mIdentifier, other.mIdentifier);
        }
        return mPosition == other.mPosition && mTimeLineStart == other.mTimeLineStart;
    }

    public boolean isWordExt() {
        return mWordInfoExt != null;
    }

    public boolean isWordTemplate() {
        return mWordInfoTemplate != null;
    }

    public void setAddTextCrop(RectF crop) {
        mAddTextCrop = crop;
    }

    public void setAddTextList(ArrayList<WordInfoExt> list) {
        // Null becomes a new empty list. A non-null list is kept by reference, so later changes
        // the caller makes to it show here.
        mAddTextList = list == null ? new ArrayList<>() : list;
    }

    public void setAddTextOriginalImageUrl(String url) {
        mAddTextOriginalImageUrl = url;
    }

    public void setAddTextReplaceType(boolean replaceType) {
        mAddTextReplaceType = replaceType;
    }

    public void setBackgroundColor(Integer color) {
        mBackgroundColor = color;
    }

    public void setBackgroundMedia(MediaObject media) {
        mBackgroundMedia = media;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setGroup(int group) {
        mGroup = group;
    }

    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    public void setIdentifierOther(String identifierOther) {
        mIdentifierOther = identifierOther;
    }

    public void setLocking(boolean locking) {
        mLocking = locking;
    }

    public void setLockingType(LockingType lockingType) {
        mLockingType = lockingType;
    }

    public void setMediaObject(MediaObject mediaObject) {
        mMediaObject = mediaObject;
    }

    public void setMediaType(ReplaceType type) {
        mMediaType = type;
    }

    public void setMid(Object mid) {
        mMid = mid;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /** The clip's segment (speed curve part) it came from, kept for the template. */
    public void setSegment(Object segment) {
        mSegment = segment;
    }

    public Object getSegment() {
        return mSegment;
    }

    public void setTimeLineStart(int timeLineStart) {
        mTimeLineStart = timeLineStart;
    }

    public void setTransitionInfo(Transition transition) {
        mTransitionInfo = transition;
    }

    public void setWordInfo(WordInfo wordInfo) {
        mWordInfo = wordInfo;
    }

    public WordInfo getWordInfo() {
        return mWordInfo;
    }

    public void setWordInfoExt(WordInfoExt ext) {
        mWordInfoExt = ext;
    }

    public WordInfoExt getWordInfoExt() {
        return mWordInfoExt;
    }

    public void setWordInfoTemplate(WordTemplateInfo template) {
        mWordInfoTemplate = template;
    }

    public WordTemplateInfo getWordInfoTemplate() {
        return mWordInfoTemplate;
    }

    /** The track the media comes from, as the template maker lists it (main track, PiP, text...). */
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one must go at
     * the same place in the other, or every later read is shifted. This class's loader is passed
     * to every ParcelSafe read.
     */
    @SuppressWarnings("unchecked")
    public ReplaceMedia(Parcel in) {
        ClassLoader loader = getClass().getClassLoader();
        mAddTextCrop = (RectF) ParcelSafe.read(in, loader);
        // The cast is unchecked; the element types are not verified here.
        ArrayList<WordInfoExt> list = (ArrayList<WordInfoExt>) ParcelSafe.read(in, loader);
        mAddTextList = list == null ? new ArrayList<>() : list;
        mAddTextOriginalImageUrl = in.readString();
        mAddTextReplaceType = in.readByte() != 0;
        mBackgroundColor = (Integer) ParcelSafe.read(in, loader);
        mBackgroundMedia = (MediaObject) ParcelSafe.read(in, loader);
        mCover = in.readString();
        mDuration = in.readInt();
        mGroup = in.readInt();
        mIdentifier = in.readString();
        mIdentifierOther = in.readString();
        mLocking = in.readByte() != 0;
        String locking = in.readString();
        // A null name reads back as LockingNone, so a null locking type does not survive a round
        // trip. valueOf throws IllegalArgumentException for a name that no constant has.
        mLockingType = locking == null ? LockingType.LockingNone : LockingType.valueOf(locking);
        mMediaObject = (MediaObject) ParcelSafe.read(in, loader);
        String type = in.readString();
        // Unlike the locking type, a null kind stays null.
        mMediaType = type == null ? null : ReplaceType.valueOf(type);
        mMid = ParcelSafe.read(in, loader);
        mName = in.readString();
        mPosition = in.readInt();
        mSegment = ParcelSafe.read(in, loader);
        mTimeLineStart = in.readInt();
        mTransitionInfo = (Transition) ParcelSafe.read(in, loader);
        mWordInfo = (WordInfo) ParcelSafe.read(in, loader);
        mWordInfoExt = (WordInfoExt) ParcelSafe.read(in, loader);
        mWordInfoTemplate = (WordTemplateInfo) ParcelSafe.read(in, loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the layout the Parcel constructor reads.
        ParcelSafe.write(dest, mAddTextCrop);
        ParcelSafe.write(dest, mAddTextList);
        dest.writeString(mAddTextOriginalImageUrl);
        dest.writeByte((byte) (mAddTextReplaceType ? 1 : 0));
        ParcelSafe.write(dest, mBackgroundColor);
        ParcelSafe.write(dest, mBackgroundMedia);
        dest.writeString(mCover);
        dest.writeInt(mDuration);
        dest.writeInt(mGroup);
        dest.writeString(mIdentifier);
        dest.writeString(mIdentifierOther);
        dest.writeByte((byte) (mLocking ? 1 : 0));
        // Null enums are written as null strings, so the reader can tell them apart from a
        // constant's name.
        dest.writeString(mLockingType == null ? null : mLockingType.name());
        ParcelSafe.write(dest, mMediaObject);
        dest.writeString(mMediaType == null ? null : mMediaType.name());
        ParcelSafe.write(dest, mMid);
        dest.writeString(mName);
        dest.writeInt(mPosition);
        ParcelSafe.write(dest, mSegment);
        dest.writeInt(mTimeLineStart);
        ParcelSafe.write(dest, mTransitionInfo);
        ParcelSafe.write(dest, mWordInfo);
        ParcelSafe.write(dest, mWordInfoExt);
        ParcelSafe.write(dest, mWordInfoTemplate);
    }

    public static final Creator<ReplaceMedia> CREATOR = new Creator<ReplaceMedia>() {
        @Override
        public ReplaceMedia createFromParcel(Parcel in) {
            // Rebuilds through the Parcel constructor, the same path copy uses.
            return new ReplaceMedia(in);
        }

        @Override
        public ReplaceMedia[] newArray(int size) {
            return new ReplaceMedia[size];
        }
    };
}
