// GEN: written from its callers
package net.pelvovik.model;

public class WordInfo {
    public static R__f_CREATOR CREATOR;
    private java.lang.Integer mBackground;
    private boolean mBold;
    private float mDisf;
    private java.lang.Object mEnd;
    private net.pelvovik.model.FlowerTextInfo mFlowerTextInfo;
    private int mId;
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
    public R__copy copy() {
        return null;
    }
    public java.lang.Integer getBackground() {
        return mBackground;
    }
    public com.alvaza.models.caption.CaptionAnimation getCaptionAnimation() {
        return null;
    }
    public R__getCaptionObject getCaptionObject() {
        return null;
    }
    public float getDisf() {
        return mDisf;
    }
    public R__getDuration getDuration() {
        return null;
    }
    public net.pelvovik.model.FlowerTextInfo getFlowerTextInfo() {
        return mFlowerTextInfo;
    }
    public R__getId getId() {
        return null;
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
        return 0;
    }
    public int getStrokeColor() {
        return 0;
    }
    public R__getStyleId getStyleId() {
        return null;
    }
    public float getTextStrokeAlpha() {
        return mTextStrokeAlpha;
    }
    public java.lang.String getTtfLocalPath() {
        return null;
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
    public void setAnimType(com.alvaza.models.caption.CaptionAnimation p0, int p1, int p2) {
    }
    public void setBackground(java.lang.Integer p0) {
        this.mBackground = p0;
    }
    public void setBold(boolean p0) {
        this.mBold = p0;
    }
    public void setDisf(float p0) {
        this.mDisf = p0;
    }
    public void setEnd(java.lang.Object p0) {
        this.mEnd = p0;
    }
    public void setFlowerTextInfo(net.pelvovik.model.FlowerTextInfo p0) {
        this.mFlowerTextInfo = p0;
    }
    public void setId(int p0) {
        this.mId = p0;
    }
    public void setInputText(java.lang.String p0) {
        this.mInputText = p0;
    }
    public void setInputText(java.lang.String p0, java.lang.String p1) {
    }
    public void setInputTextColor(java.lang.Integer p0) {
        this.mInputTextColor = p0;
    }
    public void setInputTextColorAlpha(float p0) {
        this.mInputTextColorAlpha = p0;
    }
    public void setInputTextStrokeWidth(float p0) {
        this.mInputTextStrokeWidth = p0;
    }
    public void setItalic(boolean p0) {
        this.mItalic = p0;
    }
    public void setResourceId(java.lang.String p0) {
        this.mResourceId = p0;
    }
    public void setRotateAngle(int p0) {
        this.mRotateAngle = p0;
    }
    public void setShadow(boolean p0) {
        this.mShadow = p0;
    }
    public void setShadowColor(java.lang.Integer p0) {
        this.mShadowColor = p0;
    }
    public void setShadowWidth(float p0) {
        this.mShadowWidth = p0;
    }
    public void setSortId(java.lang.String p0) {
        this.mSortId = p0;
    }
    public void setStart(java.lang.Object p0) {
        this.mStart = p0;
    }
    public void setStrokeColor(java.lang.Integer p0) {
        this.mStrokeColor = p0;
    }
    public void setStyleId(java.lang.Object p0) {
        this.mStyleId = p0;
    }
    public void setText(java.lang.String p0) {
        this.mText = p0;
    }
    public void setTextStrokeAlpha(float p0) {
        this.mTextStrokeAlpha = p0;
    }
    public static final class R__copy {
    }
    public static final class R__f_CREATOR {
    }
    public static final class R__getCaptionObject {
    }
    public static final class R__getDuration {
    }
    public static final class R__getId {
    }
    public static final class R__getStyleId {
    }
}
