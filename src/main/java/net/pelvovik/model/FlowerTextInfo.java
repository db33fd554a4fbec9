// A flower text (coloured caption style): gradient text colours, stroke, shadow and background, or the "none" entry.
package net.pelvovik.model;

/**
 * Serializable rather than Parcelable, so the whole object, arrays included, is stored by Java
 * serialization. Colours are boxed Integer fields, so a part can stay null.
 */
public class FlowerTextInfo implements java.io.Serializable {
    private int mIndex;
    private java.lang.String mName;
    /** The "none" entry's name (a string id) and icon (a drawable id). */
    private int mNameId;
    private int mIcon;
    /**
     * Held by reference. The constructor stores the caller's arrays as they are, so later changes
     * to those arrays show here.
     */
    private int[] mTextColor;
    /** Where each text colour stands in the gradient (0..1). */
    private float[] mPositions;
    private java.lang.Integer mCenterColor;
    private java.lang.Integer mOutermostColor;
    private boolean mBlurMask;
    private java.lang.Integer mBgColor;
    private int mBgWidth;
    private java.lang.Integer mBgStrokeColor;
    /**
     * Holds the array passed to setShadow as it is, without copying.
     */
    private float[] mBgDistance;

    /** A flower text {@code name}: text colours {@code textColor} at {@code positions}, stroke {@code centerColor}, background {@code outermostColor}, blurred background {@code blurMask}. */
    public FlowerTextInfo(java.lang.String name, int[] textColor, float[] positions, java.lang.Integer centerColor, java.lang.Integer outermostColor, boolean blurMask) {
        mName = name;
        mTextColor = textColor;
        mPositions = positions;
        mCenterColor = centerColor;
        mOutermostColor = outermostColor;
        mBlurMask = blurMask;
    }
    /**
     * Boxes both colours and delegates, so a flower text built this way always has both a stroke
     * colour and a background colour.
     */
    public FlowerTextInfo(java.lang.String name, int[] textColor, float[] positions, int centerColor, int outermostColor, boolean blurMask) {
        this(name, textColor, positions, java.lang.Integer.valueOf(centerColor), java.lang.Integer.valueOf(outermostColor), blurMask);
    }
    /** The "none" entry: its name {@code nameId} and icon {@code icon}. */
    public FlowerTextInfo(int nameId, int icon) {
        // Name, colours and positions stay null and blurMask stays false. The other constructors
        // leave mNameId and mIcon at 0.
        mNameId = nameId;
        mIcon = icon;
    }
    public FlowerTextInfo() {
    }
    /** The shadow's colour. */
    public java.lang.Integer getBgColor() {
        return mBgColor;
    }
    /** The shadow's offset (x, y). */
    public float[] getBgDistance() {
        return mBgDistance;
    }
    public java.lang.Integer getBgStrokeColor() {
        return mBgStrokeColor;
    }
    /** The stroke colour. */
    public java.lang.Integer getCenterColor() {
        return mCenterColor;
    }
    public int getIndex() {
        return mIndex;
    }
    /** The background colour. */
    public java.lang.Integer getOutermostColor() {
        return mOutermostColor;
    }
    public int[] getTextColor() {
        return mTextColor;
    }
    public boolean isBlurMask() {
        return mBlurMask;
    }
    public void setIndex(int index) {
        this.mIndex = index;
    }
    /** The shadow: colour {@code bgColor}, width {@code bgWidth}, stroke colour {@code bgStrokeColor}, offset {@code bgDistance}. */
    public void setShadow(int bgColor, int bgWidth, int bgStrokeColor, float[] bgDistance) {
        // Boxes both colours, so this form always sets them; the boxed overload below also accepts
        // null.
        setShadow(java.lang.Integer.valueOf(bgColor), bgWidth, java.lang.Integer.valueOf(bgStrokeColor), bgDistance);
    }
    public void setShadow(java.lang.Integer bgColor, int bgWidth, java.lang.Integer bgStrokeColor, float[] bgDistance) {
        mBgColor = bgColor;
        mBgWidth = bgWidth;
        mBgStrokeColor = bgStrokeColor;
        mBgDistance = bgDistance;
    }
}
