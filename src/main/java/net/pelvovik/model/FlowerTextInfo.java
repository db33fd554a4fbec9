// A flower text (coloured caption style): gradient text colours, stroke, shadow and background, or the "none" entry.
package net.pelvovik.model;

public class FlowerTextInfo implements java.io.Serializable {
    private int mIndex;
    private java.lang.String mName;
    /** The "none" entry's name (a string id) and icon (a drawable id). */
    private int mNameId;
    private int mIcon;
    private int[] mTextColor;
    /** Where each text colour stands in the gradient (0..1). */
    private float[] mPositions;
    private java.lang.Integer mCenterColor;
    private java.lang.Integer mOutermostColor;
    private boolean mBlurMask;
    private java.lang.Integer mBgColor;
    private int mBgWidth;
    private java.lang.Integer mBgStrokeColor;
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
    public FlowerTextInfo(java.lang.String p0, int[] p1, float[] p2, int p3, int p4, boolean p5) {
        this(p0, p1, p2, java.lang.Integer.valueOf(p3), java.lang.Integer.valueOf(p4), p5);
    }
    /** The "none" entry: its name {@code nameId} and icon {@code icon}. */
    public FlowerTextInfo(int nameId, int icon) {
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
    /** The shadow: colour {@code p0}, width {@code p1}, stroke colour {@code p2}, offset {@code p3}. */
    public void setShadow(int p0, int p1, int p2, float[] p3) {
        setShadow(java.lang.Integer.valueOf(p0), p1, java.lang.Integer.valueOf(p2), p3);
    }
    public void setShadow(java.lang.Integer bgColor, int bgWidth, java.lang.Integer bgStrokeColor, float[] bgDistance) {
        mBgColor = bgColor;
        mBgWidth = bgWidth;
        mBgStrokeColor = bgStrokeColor;
        mBgDistance = bgDistance;
    }
}
