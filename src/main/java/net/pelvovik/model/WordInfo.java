// A caption of the older kind (template subtitles): its engine caption object, text, colours, style and animation.
package net.pelvovik.model;

/**
 * Start, end and style id are kept as Object and read through toInt, so any Number works and
 * anything else reads as 0. The start and end setters, setRotateAngle and the parcel constructor
 * all push values into the engine caption.
 */
public class WordInfo implements android.os.Parcelable {
    private java.lang.Integer mBackground;
    private boolean mBold;
    private float mDisf;
    /**
     * mEnd and mStart hold times in ms, which updateTimeline converts with Utils.ms2s for the
     * engine.
     */
    private java.lang.Object mEnd;
    private net.pelvovik.model.FlowerTextInfo mFlowerTextInfo;
    /**
     * Each new instance takes an id from Utils.getId, but the parcel constructor overwrites it
     * with the written id, so copy() keeps the original's id.
     */
    private int mId = net.pelvovik.utils.Utils.getId();
    private java.lang.String mInputText;
    private java.lang.Integer mInputTextColor;
    private float mInputTextColorAlpha;
    private float mInputTextStrokeWidth;
    private boolean mItalic;
    private java.lang.String mResourceId;
    private int mRotateAngle;
    private boolean mShadow;
    private java.lang.Integer mShadowColor;
    private float mShadowWidth;
    private java.lang.String mSortId;
    private java.lang.Object mStart;
    private java.lang.Integer mStrokeColor;
    private java.lang.Object mStyleId;
    private java.lang.String mText;
    private float mTextStrokeAlpha;
    /** The text as typed, and as laid out (a line a character for a vertical style). */
    private java.lang.String mLayoutText;
    /**
     * Made for every instance, including those built from a parcel, so the parcel constructor can
     * use it with no null check.
     */
    private com.alvaza.models.caption.CaptionObject mCaptionObject = new com.alvaza.models.caption.CaptionObject();
    private com.alvaza.models.caption.CaptionAnimation mCaptionAnimation;
    private int mAnimInPosition;
    private int mAnimOutPosition;
    public WordInfo() {
    }
    public net.pelvovik.model.WordInfo copy() {
        // Makes a deep copy by a round trip through a Parcel (write, rewind, read back), so every
        // field written there is copied and any field left out of the parcel is lost.
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            writeToParcel(p, 0);
            // The rewind is needed because after writing the position sits at the end, and reading
            // would start past the data.
            p.setDataPosition(0);
            // The new instance builds its own caption object with the copied timeline and
            // rotation, and the next step replaces it.
            WordInfo info = new WordInfo(p);
            // the engine caption is not parcelable: the copy takes a copy of it
            info.mCaptionObject = mCaptionObject == null ? null : mCaptionObject.copy();
            return info;
        } finally {
            // recycle in finally returns the Parcel to its pool even when writing or reading
            // throws.
            p.recycle();
        }
    }
    public java.lang.Integer getBackground() {
        return mBackground;
    }
    public com.alvaza.models.caption.CaptionAnimation getCaptionAnimation() {
        return mCaptionAnimation;
    }
    public com.alvaza.models.caption.CaptionObject getCaptionObject() {
        return mCaptionObject;
    }
    public float getDisf() {
        return mDisf;
    }
    /** Time shown (ms). */
    public float getDuration() {
        // A bound that is null or not a number counts as 0: start 1500 and end 4000 give 2500,
        // while an unset end with start 1000 gives -1000.
        return toInt(mEnd) - toInt(mStart);
    }
    private static int toInt(java.lang.Object value) {
        // intValue truncates, so 1500.9 gives 1500; null or a String gives 0.
        return value instanceof java.lang.Number ? ((java.lang.Number) value).intValue() : 0;
    }
    public net.pelvovik.model.FlowerTextInfo getFlowerTextInfo() {
        return mFlowerTextInfo;
    }
    public int getId() {
        return mId;
    }
    public java.lang.String getInputText() {
        return mInputText;
    }
    public java.lang.Integer getInputTextColor() {
        return mInputTextColor;
    }
    public float getInputTextColorAlpha() {
        return mInputTextColorAlpha;
    }
    public float getInputTextStrokeWidth() {
        return mInputTextStrokeWidth;
    }
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    public int getRotateAngle() {
        return mRotateAngle;
    }
    public java.lang.Integer getShadowColor() {
        return mShadowColor;
    }
    public float getShadowWidth() {
        return mShadowWidth;
    }
    public java.lang.String getSortId() {
        return mSortId;
    }
    public int getStart() {
        return toInt(mStart);
    }
    public int getEnd() {
        return toInt(mEnd);
    }
    /** The stroke colour, 0 for none. */
    public int getStrokeColor() {
        // A null colour unboxes to 0 here instead of throwing.
        return mStrokeColor == null ? 0 : mStrokeColor;
    }
    /**
     * A style id that is not a number, such as a String, reads as 0.
     */
    public int getStyleId() {
        return toInt(mStyleId);
    }
    public float getTextStrokeAlpha() {
        return mTextStrokeAlpha;
    }
    /** The font file of the caption, null for the default font. */
    public java.lang.String getTtfLocalPath() {
        // Reads the font from the engine caption, not from a field here.
        return mCaptionObject == null ? null : mCaptionObject.getFontFilePath();
    }
    public boolean isBold() {
        return mBold;
    }
    public boolean isItalic() {
        return mItalic;
    }
    public boolean isShadow() {
        return mShadow;
    }
    /** The caption's entry/exit animation {@code captionAnimation}, chosen at {@code animInPosition} (entry) and {@code animOutPosition} (exit) of the lists. */
    public void setAnimType(com.alvaza.models.caption.CaptionAnimation captionAnimation, int animInPosition, int animOutPosition) {
        this.mCaptionAnimation = captionAnimation;
        // The positions are stored as given, with no check against the size of the lists.
        this.mAnimInPosition = animInPosition;
        this.mAnimOutPosition = animOutPosition;
    }
    public void setBackground(java.lang.Integer background) {
        this.mBackground = background;
    }
    public void setBold(boolean bold) {
        this.mBold = bold;
    }
    public void setDisf(float disf) {
        this.mDisf = disf;
    }
    public void setEnd(java.lang.Object end) {
        this.mEnd = end;
        // Every setStart or setEnd sends both bounds, so setting only the start sends the old end
        // (0 if never set); set both for a consistent range.
        updateTimeline();
    }
    private void updateTimeline() {
        if (mCaptionObject != null) {
            // Skipped while there is no caption object, in which case the range reaches the engine
            // only on a later call.
            mCaptionObject.setTimelineRange(net.pelvovik.utils.Utils.ms2s(getStart()), net.pelvovik.utils.Utils.ms2s(getEnd()));
        }
    }
    public void setFlowerTextInfo(net.pelvovik.model.FlowerTextInfo flowerTextInfo) {
        this.mFlowerTextInfo = flowerTextInfo;
    }
    public void setId(int id) {
        this.mId = id;
    }
    public void setInputText(java.lang.String inputText) {
        this.mInputText = inputText;
    }
    /** The text as typed {@code inputText} and as laid out {@code layoutText}. */
    public void setInputText(java.lang.String inputText, java.lang.String layoutText) {
        this.mInputText = inputText;
        this.mLayoutText = layoutText;
    }
    public void setInputTextColor(java.lang.Integer inputTextColor) {
        this.mInputTextColor = inputTextColor;
    }
    public void setInputTextColorAlpha(float inputTextColorAlpha) {
        this.mInputTextColorAlpha = inputTextColorAlpha;
    }
    public void setInputTextStrokeWidth(float inputTextStrokeWidth) {
        this.mInputTextStrokeWidth = inputTextStrokeWidth;
    }
    public void setItalic(boolean italic) {
        this.mItalic = italic;
    }
    public void setResourceId(java.lang.String resourceId) {
        this.mResourceId = resourceId;
    }
    public void setRotateAngle(int rotateAngle) {
        // The field and the engine caption are kept in step, and the parcel constructor re-applies
        // this angle after reading.
        this.mRotateAngle = rotateAngle;
        if (mCaptionObject != null) {
            mCaptionObject.setRotateCaption(rotateAngle);
        }
    }
    public void setShadow(boolean shadow) {
        this.mShadow = shadow;
    }
    public void setShadowColor(java.lang.Integer shadowColor) {
        this.mShadowColor = shadowColor;
    }
    public void setShadowWidth(float shadowWidth) {
        this.mShadowWidth = shadowWidth;
    }
    public void setSortId(java.lang.String sortId) {
        this.mSortId = sortId;
    }
    public void setStart(java.lang.Object start) {
        this.mStart = start;
        updateTimeline();
    }
    public void setStrokeColor(java.lang.Integer strokeColor) {
        this.mStrokeColor = strokeColor;
    }
    public void setStyleId(java.lang.Object styleId) {
        this.mStyleId = styleId;
    }
    public void setText(java.lang.String text) {
        this.mText = text;
    }
    public void setTextStrokeAlpha(float textStrokeAlpha) {
        this.mTextStrokeAlpha = textStrokeAlpha;
    }
    public WordInfo(android.os.Parcel in) {
        // Each ParcelSafe.read must sit at the same position as its ParcelSafe.write in
        // writeToParcel, because moving one shifts every later field.
        mBackground = (java.lang.Integer) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mBold = in.readByte() != 0;
        mDisf = in.readFloat();
        mEnd = (java.lang.Object) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mFlowerTextInfo = (net.pelvovik.model.FlowerTextInfo) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mId = in.readInt();
        mInputText = in.readString();
        mInputTextColor = (java.lang.Integer) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mInputTextColorAlpha = in.readFloat();
        mInputTextStrokeWidth = in.readFloat();
        mItalic = in.readByte() != 0;
        mResourceId = in.readString();
        mRotateAngle = in.readInt();
        mShadow = in.readByte() != 0;
        mShadowColor = (java.lang.Integer) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mShadowWidth = in.readFloat();
        mSortId = in.readString();
        mStart = (java.lang.Object) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mStrokeColor = (java.lang.Integer) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mStyleId = (java.lang.Object) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mText = in.readString();
        mTextStrokeAlpha = in.readFloat();
        // The layout text and the animation fields come last in the format, after the stroke
        // alpha.
        mLayoutText = in.readString();
        mCaptionAnimation = (com.alvaza.models.caption.CaptionAnimation) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mAnimInPosition = in.readInt();
        mAnimOutPosition = in.readInt();
        // The caption object is not in the parcel, so the timeline and rotation are re-applied to
        // the new one; this must follow reading mStart, mEnd and mRotateAngle.
        updateTimeline();
        mCaptionObject.setRotateCaption(mRotateAngle);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // This writing order is the parcel format, and both the parcel constructor and copy()
        // depend on it matching the reads exactly.
        net.pelvovik.model.ParcelSafe.write(dest, mBackground);
        dest.writeByte((byte) (mBold ? 1 : 0));
        dest.writeFloat(mDisf);
        net.pelvovik.model.ParcelSafe.write(dest, mEnd);
        net.pelvovik.model.ParcelSafe.write(dest, mFlowerTextInfo);
        dest.writeInt(mId);
        dest.writeString(mInputText);
        net.pelvovik.model.ParcelSafe.write(dest, mInputTextColor);
        dest.writeFloat(mInputTextColorAlpha);
        dest.writeFloat(mInputTextStrokeWidth);
        dest.writeByte((byte) (mItalic ? 1 : 0));
        dest.writeString(mResourceId);
        dest.writeInt(mRotateAngle);
        dest.writeByte((byte) (mShadow ? 1 : 0));
        net.pelvovik.model.ParcelSafe.write(dest, mShadowColor);
        dest.writeFloat(mShadowWidth);
        dest.writeString(mSortId);
        net.pelvovik.model.ParcelSafe.write(dest, mStart);
        net.pelvovik.model.ParcelSafe.write(dest, mStrokeColor);
        net.pelvovik.model.ParcelSafe.write(dest, mStyleId);
        dest.writeString(mText);
        dest.writeFloat(mTextStrokeAlpha);
        dest.writeString(mLayoutText);
        net.pelvovik.model.ParcelSafe.write(dest, mCaptionAnimation);
        dest.writeInt(mAnimInPosition);
        dest.writeInt(mAnimOutPosition);
    }
    /**
     * Android looks up this static field to rebuild WordInfo objects from a parcel.
     */
    public static final android.os.Parcelable.Creator<WordInfo> CREATOR = new android.os.Parcelable.Creator<WordInfo>() {
        @Override
        public WordInfo createFromParcel(android.os.Parcel in) {
            return new WordInfo(in);
        }
        @Override
        public WordInfo[] newArray(int size) {
            return new WordInfo[size];
        }
    };
}
