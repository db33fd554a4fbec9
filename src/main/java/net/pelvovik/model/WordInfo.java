// GEN: written from its callers
package net.pelvovik.model;

public class WordInfo {
    public static R__f_CREATOR CREATOR;
    private java.lang.Integer mBackground;
    private boolean mBold;
    private float mDisf;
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
    public R__getCaptionAnimation getCaptionAnimation() {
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
    public R__setAnimType setAnimType(com.alvaza.models.caption.CaptionAnimation p0, int p1, int p2) {
        return null;
    }
    public R__setBackground setBackground(java.lang.Integer p0) {
        this.mBackground = p0;
        return null;
    }
    public R__setBold setBold(boolean p0) {
        this.mBold = p0;
        return null;
    }
    public R__setDisf setDisf(float p0) {
        this.mDisf = p0;
        return null;
    }
    public R__setFlowerTextInfo setFlowerTextInfo(net.pelvovik.model.FlowerTextInfo p0) {
        this.mFlowerTextInfo = p0;
        return null;
    }
    public R__setId setId(int p0) {
        this.mId = p0;
        return null;
    }
    public R__setInputText setInputText(java.lang.String p0) {
        this.mInputText = p0;
        return null;
    }
    public R__setInputText setInputText(java.lang.String p0, java.lang.String p1) {
        return null;
    }
    public R__setInputTextColor setInputTextColor(java.lang.Integer p0) {
        this.mInputTextColor = p0;
        return null;
    }
    public R__setInputTextColorAlpha setInputTextColorAlpha(float p0) {
        this.mInputTextColorAlpha = p0;
        return null;
    }
    public R__setInputTextStrokeWidth setInputTextStrokeWidth(float p0) {
        this.mInputTextStrokeWidth = p0;
        return null;
    }
    public R__setItalic setItalic(boolean p0) {
        this.mItalic = p0;
        return null;
    }
    public R__setResourceId setResourceId(java.lang.String p0) {
        this.mResourceId = p0;
        return null;
    }
    public R__setRotateAngle setRotateAngle(int p0) {
        this.mRotateAngle = p0;
        return null;
    }
    public R__setShadow setShadow(boolean p0) {
        this.mShadow = p0;
        return null;
    }
    public R__setShadowColor setShadowColor(java.lang.Integer p0) {
        this.mShadowColor = p0;
        return null;
    }
    public R__setShadowWidth setShadowWidth(float p0) {
        this.mShadowWidth = p0;
        return null;
    }
    public R__setSortId setSortId(java.lang.String p0) {
        this.mSortId = p0;
        return null;
    }
    public R__setStrokeColor setStrokeColor(java.lang.Integer p0) {
        this.mStrokeColor = p0;
        return null;
    }
    public R__setStyleId setStyleId(java.lang.Object p0) {
        this.mStyleId = p0;
        return null;
    }
    public R__setText setText(java.lang.String p0) {
        this.mText = p0;
        return null;
    }
    public R__setTextStrokeAlpha setTextStrokeAlpha(float p0) {
        this.mTextStrokeAlpha = p0;
        return null;
    }
    public static final class R__copy {
    }
    public static final class R__getCaptionAnimation {
    }
    public static final class R__getCaptionObject {
    }
    public static final class R__getDuration {
    }
    public static final class R__getId {
    }
    public static final class R__getStyleId {
    }
    public static final class R__setAnimType {
    }
    public static final class R__setBackground {
    }
    public static final class R__setBold {
    }
    public static final class R__setDisf {
    }
    public static final class R__setFlowerTextInfo {
    }
    public static final class R__setId {
    }
    public static final class R__setInputText {
    }
    public static final class R__setInputText {
    }
    public static final class R__setInputTextColor {
    }
    public static final class R__setInputTextColorAlpha {
    }
    public static final class R__setInputTextStrokeWidth {
    }
    public static final class R__setItalic {
    }
    public static final class R__setResourceId {
    }
    public static final class R__setRotateAngle {
    }
    public static final class R__setShadow {
    }
    public static final class R__setShadowColor {
    }
    public static final class R__setShadowWidth {
    }
    public static final class R__setSortId {
    }
    public static final class R__setStrokeColor {
    }
    public static final class R__setStyleId {
    }
    public static final class R__setText {
    }
    public static final class R__setTextStrokeAlpha {
    }
    public static final class R__f_CREATOR {
    }
}
