// GEN: written from its callers
package net.pelvovik.model.template;

public class ReplaceMedia {
    private java.lang.Object mAddTextCrop;
    private java.lang.Object mAddTextList;
    private java.lang.Object mAddTextOriginalImageUrl;
    private java.lang.Integer mBackgroundColor;
    private com.alvaza.models.MediaObject mBackgroundMedia;
    private java.lang.String mCover;
    private int mDuration;
    private int mGroup;
    private java.lang.String mIdentifier;
    private java.lang.String mIdentifierOther;
    private boolean mLocking;
    private net.pelvovik.model.template.LockingType mLockingType;
    private com.alvaza.models.MediaObject mMediaObject;
    private java.lang.Object mMid;
    private int mPosition;
    private java.lang.Object mSegment;
    private int mTimeLineStart;
    private java.lang.Object mWordInfo;
    private net.pelvovik.model.WordInfoExt mWordInfoExt;
    private net.pelvovik.model.WordTemplateInfo mWordInfoTemplate;
    public ReplaceMedia(java.lang.Object p0) {
    }
    public ReplaceMedia(java.lang.Object p0, java.lang.Object p1) {
    }
    public ReplaceMedia() {
    }
    public net.pelvovik.model.template.ReplaceMedia copy() {
        return null;
    }
    public android.graphics.RectF getAddTextCrop() {
        return null;
    }
    public java.util.ArrayList<net.pelvovik.model.WordInfoExt> getAddTextList() {
        return null;
    }
    public java.lang.String getAddTextOriginalImageUrl() {
        return null;
    }
    public int getBackgroundColor() {
        return 0;
    }
    public R__getBackgroundMedia getBackgroundMedia() {
        return null;
    }
    public java.lang.String getCover() {
        return mCover;
    }
    public int getDuration() {
        return mDuration;
    }
    public int getGroup() {
        return mGroup;
    }
    public int getId() {
        return 0;
    }
    public java.lang.String getIdentifier() {
        return mIdentifier;
    }
    public java.lang.String getIdentifierOther() {
        return mIdentifierOther;
    }
    public net.pelvovik.model.template.LockingType getLockingType() {
        return mLockingType;
    }
    public com.alvaza.models.MediaObject getMediaObject() {
        return mMediaObject;
    }
    public net.pelvovik.model.template.ReplaceType getMediaType() {
        return null;
    }
    public int getPosition() {
        return mPosition;
    }
    public R__getSeek getSeek() {
        return null;
    }
    public R__getText getText() {
        return null;
    }
    public R__getTimeLineStart getTimeLineStart() {
        return null;
    }
    public R__getTransitionInfo getTransitionInfo() {
        return null;
    }
    public boolean isAddTextReplaceType() {
        return false;
    }
    public boolean isLocking() {
        return mLocking;
    }
    public boolean isSame(net.pelvovik.model.template.ReplaceMedia p0) {
        return false;
    }
    public R__isWordExt isWordExt() {
        return null;
    }
    public R__isWordTemplate isWordTemplate() {
        return null;
    }
    public R__setAddTextCrop setAddTextCrop(java.lang.Object p0) {
        this.mAddTextCrop = p0;
        return null;
    }
    public R__setAddTextList setAddTextList(java.lang.Object p0) {
        this.mAddTextList = p0;
        return null;
    }
    public R__setAddTextOriginalImageUrl setAddTextOriginalImageUrl(java.lang.Object p0) {
        this.mAddTextOriginalImageUrl = p0;
        return null;
    }
    public R__setBackgroundColor setBackgroundColor(java.lang.Integer p0) {
        this.mBackgroundColor = p0;
        return null;
    }
    public R__setBackgroundMedia setBackgroundMedia(com.alvaza.models.MediaObject p0) {
        this.mBackgroundMedia = p0;
        return null;
    }
    public R__setCover setCover(java.lang.String p0) {
        this.mCover = p0;
        return null;
    }
    public R__setDuration setDuration(int p0) {
        this.mDuration = p0;
        return null;
    }
    public R__setDuration setDuration(java.lang.Object p0) {
        this.mDuration = p0;
        return null;
    }
    public R__setGroup setGroup(int p0) {
        this.mGroup = p0;
        return null;
    }
    public R__setIdentifier setIdentifier(java.lang.String p0) {
        this.mIdentifier = p0;
        return null;
    }
    public R__setIdentifierOther setIdentifierOther(java.lang.String p0) {
        this.mIdentifierOther = p0;
        return null;
    }
    public R__setLocking setLocking(boolean p0) {
        this.mLocking = p0;
        return null;
    }
    public R__setLockingType setLockingType(net.pelvovik.model.template.LockingType p0) {
        this.mLockingType = p0;
        return null;
    }
    public R__setMediaObject setMediaObject(com.alvaza.models.MediaObject p0) {
        this.mMediaObject = p0;
        return null;
    }
    public R__setMid setMid(java.lang.Object p0) {
        this.mMid = p0;
        return null;
    }
    public R__setPosition setPosition(int p0) {
        this.mPosition = p0;
        return null;
    }
    public R__setSegment setSegment(java.lang.Object p0) {
        this.mSegment = p0;
        return null;
    }
    public R__setTimeLineStart setTimeLineStart(int p0) {
        this.mTimeLineStart = p0;
        return null;
    }
    public R__setWordInfo setWordInfo(java.lang.Object p0) {
        this.mWordInfo = p0;
        return null;
    }
    public R__setWordInfoExt setWordInfoExt(net.pelvovik.model.WordInfoExt p0) {
        this.mWordInfoExt = p0;
        return null;
    }
    public R__setWordInfoTemplate setWordInfoTemplate(net.pelvovik.model.WordTemplateInfo p0) {
        this.mWordInfoTemplate = p0;
        return null;
    }
    public static final class R__getBackgroundMedia {
    }
    public static final class R__getSeek {
    }
    public static final class R__getText {
    }
    public static final class R__getTimeLineStart {
    }
    public static final class R__getTransitionInfo {
    }
    public static final class R__isWordExt {
    }
    public static final class R__isWordTemplate {
    }
    public static final class R__setAddTextCrop {
    }
    public static final class R__setAddTextList {
    }
    public static final class R__setAddTextOriginalImageUrl {
    }
    public static final class R__setBackgroundColor {
    }
    public static final class R__setBackgroundMedia {
    }
    public static final class R__setCover {
    }
    public static final class R__setDuration {
    }
    public static final class R__setDuration {
    }
    public static final class R__setGroup {
    }
    public static final class R__setIdentifier {
    }
    public static final class R__setIdentifierOther {
    }
    public static final class R__setLocking {
    }
    public static final class R__setLockingType {
    }
    public static final class R__setMediaObject {
    }
    public static final class R__setMid {
    }
    public static final class R__setPosition {
    }
    public static final class R__setSegment {
    }
    public static final class R__setTimeLineStart {
    }
    public static final class R__setWordInfo {
    }
    public static final class R__setWordInfoExt {
    }
    public static final class R__setWordInfoTemplate {
    }
}
