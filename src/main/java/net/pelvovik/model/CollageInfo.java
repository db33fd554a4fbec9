// A picture-in-picture item of the editor: its media, timeline range, visibility, thumbnails and added texts.
package net.pelvovik.model;

/**
 * Keeps its timeline span twice: mStart and mEnd as integers converted by Utils.s2ms, and the
 * media's own range in seconds; updateLineTime keeps the two in step, while setStart and setEnd
 * change only the integers.
 */
public class CollageInfo implements android.os.Parcelable, IPip {
    public int groupId;
    public java.lang.String identifier;
    private android.graphics.RectF mAddTextCrop;
    private java.util.ArrayList<net.pelvovik.model.WordInfoExt> mAddTextList;
    private java.lang.String mAddTextOriginalImageUrl;
    private boolean mAddTextReplaceType;
    /**
     * A new PiP is fully opaque and shown; the parcel carries both values, so a copy keeps them.
     */
    private float mAlpha = 1f;
    private java.lang.String mBindSceneId;
    private int mEnd;
    /**
     * Each new instance draws an id from Utils.getId, but the parcel constructor overwrites it
     * with the stored id, so copy() returns an item with the same id and therefore the same
     * thumbnail keys.
     */
    private int mId = net.pelvovik.utils.Utils.getId();
    private boolean mImportMorph;
    private boolean mVisible = true;
    private com.alvaza.models.MediaObject mMediaObject;
    private int mStart;
    private java.lang.String mThumbPath;
    /**
     * Stored as an Object and read only as a number: getThumbTime treats anything else, including
     * null, as offset 0.
     */
    private java.lang.Object mThumbTime;
    private java.util.ArrayList<java.lang.Integer> mTime;
    public CollageInfo(com.alvaza.models.MediaObject p0, java.lang.Object p1, java.lang.Object p2) {
        setMediaObject(p0);
    }
    public CollageInfo() {
    }
    /** The PiP's media takes these filters. */
    public void changeFilterList(java.util.List<com.alvaza.models.VisualFilterConfig> filters) {
        // Without media there is nothing to filter, so the call does nothing.
        if (mMediaObject == null) {
            return;
        }
        try {
            mMediaObject.changeFilterList(filters);
        } catch (com.alvaza.exception.InvalidArgumentException e) {
            // the media keeps the filters it has
        }
    }
    public net.pelvovik.model.CollageInfo copy() {
        // Same parcel round trip as the other models: rewinding to 0 makes the constructor start
        // at the first field, and the finally block recycles the parcel even if reading fails.
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            writeToParcel(p, 0);
            p.setDataPosition(0);
            return new CollageInfo(p);
        } finally {
            p.recycle();
        }
    }
    /** Lays the item over the timeline from {@code from} to {@code to} seconds (a watermark: the whole track). */
    public void fixMediaLine(int from, float to) {
        // The int start widens to float and goes through updateLineTime, so both the integer
        // fields and the media range move.
        updateLineTime(from, to);
    }
    public android.graphics.RectF getAddTextCrop() {
        return mAddTextCrop;
    }
    public java.util.ArrayList<net.pelvovik.model.WordInfoExt> getAddTextList() {
        return mAddTextList;
    }
    public java.lang.String getAddTextOriginalImageUrl() {
        return mAddTextOriginalImageUrl;
    }
    public float getAlpha() {
        return mAlpha;
    }
    public java.lang.String getBindSceneId() {
        return mBindSceneId;
    }
    public int getEnd() {
        return mEnd;
    }
    public int getId() {
        return mId;
    }
    /** The cache key of this item's thumbnail at {@code p0} ms of its media. */
    public java.lang.String getKey(int p0) {
        // String.valueOf makes the left side a String, so '-' is appended as a character instead
        // of being added as the number 45; id 7 at 1500 gives "7-1500".
        return java.lang.String.valueOf(mId) + '-' + p0;
    }
    public java.lang.String getKey(java.lang.Integer p0) {
        // A null time counts as 0, so it gives the same key as time 0.
        return getKey(p0 == null ? 0 : p0.intValue());
    }
    public com.alvaza.models.MediaObject getMediaObject() {
        return mMediaObject;
    }
    public com.alvaza.models.Pip getPip() {
        // Returns the same MediaObject, seen through the Pip type; there is no separate Pip
        // instance.
        return getMediaObject();
    }
    public int getStart() {
        return mStart;
    }
    /** The picture that stands for the PiP (the one given with its media, else the media's own file). */
    public java.lang.String getThumbPath() {
        // A path given through setMedia wins; otherwise the media's file stands in, and with
        // neither one the result is null.
        if (mThumbPath != null) {
            return mThumbPath;
        }
        return mMediaObject != null ? mMediaObject.getMediaPath() : null;
    }
    /** Where the thumbnail at {@code p0} ms of the media stands in the thumbnail video (the item's offset there plus it). */
    public int getThumbTime(int p0) {
        // An offset of 2000 with p0 500 gives 2500; a stored Long or Float is cut to int by
        // intValue.
        int offset = mThumbTime instanceof java.lang.Number ? ((java.lang.Number) mThumbTime).intValue() : 0;
        return offset + p0;
    }
    public int getThumbTime(java.lang.Integer p0) {
        return getThumbTime(p0 == null ? 0 : p0.intValue());
    }
    public java.util.ArrayList<java.lang.Integer> getTime() {
        return mTime;
    }
    public boolean isAddTextReplaceType() {
        return mAddTextReplaceType;
    }
    /** Bound to a clip of the main track (moves with it). */
    public boolean isBindScene() {
        // Null and empty ids both mean the PiP is unbound.
        return !android.text.TextUtils.isEmpty(mBindSceneId);
    }
    /** Shown; a hidden PiP keeps its alpha apart while its media is drawn transparent. */
    public boolean isVisible() {
        return mVisible;
    }
    public void setVisible(boolean visible) {
        this.mVisible = visible;
    }
    /** Moves the PiP along the timeline by {@code seconds} (a number). */
    public void offset(java.lang.Object seconds) {
        // Throws ClassCastException when seconds is not a Number and NullPointerException when it
        // is null; the current span is converted back to seconds and both ends move by the same
        // amount, so the length is kept before updateLineTime stores the result.
        float by = ((java.lang.Number) seconds).floatValue();
        updateLineTime(net.pelvovik.utils.Utils.ms2s(mStart) + by, net.pelvovik.utils.Utils.ms2s(mEnd) + by);
    }
    public void setAddTextCrop(android.graphics.RectF addTextCrop) {
        this.mAddTextCrop = addTextCrop;
    }
    public void setAddTextList(java.util.ArrayList<net.pelvovik.model.WordInfoExt> addTextList) {
        this.mAddTextList = addTextList;
    }
    public void setAddTextOriginalImageUrl(java.lang.String addTextOriginalImageUrl) {
        this.mAddTextOriginalImageUrl = addTextOriginalImageUrl;
    }
    public void setAddTextReplaceType(boolean addTextReplaceType) {
        this.mAddTextReplaceType = addTextReplaceType;
    }
    public void setAlpha(float alpha) {
        this.mAlpha = alpha;
    }
    public void setBindSceneId(java.lang.String bindSceneId) {
        this.mBindSceneId = bindSceneId;
    }
    public void setEnd(int end) {
        this.mEnd = end;
    }
    public void setId(int id) {
        this.mId = id;
    }
    public boolean isImportMorph() {
        return mImportMorph;
    }
    public void setImportMorph(boolean importMorph) {
        this.mImportMorph = importMorph;
    }
    /**
     * The PiP shows {@code media} in place of its media, on the same span of the timeline; {@code extra} is the
     * thumbnail's path when the caller gives one.
     */
    public void setMedia(com.alvaza.models.MediaObject media, java.lang.Object extra) {
        // The old media's timeline range passes to the new media only when both exist and the PiP
        // has a span (end after start); otherwise the new media keeps its own range. The range is
        // read before the swap because the old media is dropped next.
        if (media != null && mMediaObject != null && mEnd > mStart) {
            media.setTimelineRange(mMediaObject.getTimelineFrom(), mMediaObject.getTimelineTo());
        }
        mMediaObject = media;
        // Any other extra, null included, leaves mThumbPath as it was, so a path set for the
        // earlier media stays in use.
        if (extra instanceof java.lang.String) {
            mThumbPath = (java.lang.String) extra;
        }
    }
    public void setMediaObject(com.alvaza.models.MediaObject mediaObject) {
        // A plain swap: unlike setMedia, it carries over no timeline range and leaves the
        // thumbnail path as it was.
        this.mMediaObject = mediaObject;
    }
    public void setStart(int start) {
        this.mStart = start;
    }
    public void setThumbTime(java.lang.Object thumbTime) {
        this.mThumbTime = thumbTime;
    }
    public void setTime(java.util.ArrayList<java.lang.Integer> time) {
        this.mTime = time;
    }
    /** Puts the PiP on the timeline from {@code from} to {@code to} (seconds); its media plays there. */
    public void updateLineTime(float from, float to) {
        // The integer fields are set even when there is no media, so a PiP can get its span before
        // it gets its media.
        mStart = net.pelvovik.utils.Utils.s2ms(from);
        mEnd = net.pelvovik.utils.Utils.s2ms(to);
        if (mMediaObject != null) {
            mMediaObject.setTimelineRange(from, to);
        }
    }
    /**
     * Reads in exactly the order writeToParcel writes; mVisible and mThumbPath come last there,
     * out of field order, so they must stay last in both methods. Values that may be null or of
     * several types go through ParcelSafe, and the list casts are unchecked.
     */
    public CollageInfo(android.os.Parcel in) {
        groupId = in.readInt();
        identifier = in.readString();
        mAddTextCrop = (android.graphics.RectF) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mAddTextList = (java.util.ArrayList<net.pelvovik.model.WordInfoExt>) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mAddTextOriginalImageUrl = in.readString();
        mAddTextReplaceType = in.readByte() != 0;
        mAlpha = in.readFloat();
        mBindSceneId = in.readString();
        mEnd = in.readInt();
        mId = in.readInt();
        mImportMorph = in.readByte() != 0;
        mMediaObject = (com.alvaza.models.MediaObject) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mStart = in.readInt();
        mThumbTime = (java.lang.Object) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mTime = (java.util.ArrayList<java.lang.Integer>) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mVisible = in.readByte() != 0;
        mThumbPath = in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The public groupId and identifier are written too, so copy() keeps them.
        dest.writeInt(groupId);
        dest.writeString(identifier);
        net.pelvovik.model.ParcelSafe.write(dest, mAddTextCrop);
        net.pelvovik.model.ParcelSafe.write(dest, mAddTextList);
        dest.writeString(mAddTextOriginalImageUrl);
        dest.writeByte((byte) (mAddTextReplaceType ? 1 : 0));
        dest.writeFloat(mAlpha);
        dest.writeString(mBindSceneId);
        dest.writeInt(mEnd);
        dest.writeInt(mId);
        dest.writeByte((byte) (mImportMorph ? 1 : 0));
        net.pelvovik.model.ParcelSafe.write(dest, mMediaObject);
        dest.writeInt(mStart);
        net.pelvovik.model.ParcelSafe.write(dest, mThumbTime);
        net.pelvovik.model.ParcelSafe.write(dest, mTime);
        dest.writeByte((byte) (mVisible ? 1 : 0));
        dest.writeString(mThumbPath);
    }
    /**
     * The Parcelable contract requires this CREATOR to rebuild the item from a parcel.
     */
    public static final android.os.Parcelable.Creator<CollageInfo> CREATOR = new android.os.Parcelable.Creator<CollageInfo>() {
        @Override
        public CollageInfo createFromParcel(android.os.Parcel in) {
            return new CollageInfo(in);
        }
        @Override
        public CollageInfo[] newArray(int size) {
            return new CollageInfo[size];
        }
    };
}
