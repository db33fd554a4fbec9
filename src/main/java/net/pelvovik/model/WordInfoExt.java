// GEN: written from its callers
package net.pelvovik.model;

public class WordInfoExt {
    public static R__f_CREATOR CREATOR;
    private float mAngle;
    private boolean mCV;
    private boolean mChecked;
    private boolean mCoverTemplate;
    private net.pelvovik.model.flower.Flower mFlower;
    private int mGroupId;
    private java.lang.Object mId;
    private java.lang.String mIdentifier;
    private java.lang.String mIdentifierScene;
    private boolean mIsExtractWord;
    private long mLatestZOrderOnTopTime;
    private int mLevel;
    private float mPreviewAsp;
    private float mRecoverScale;
    private java.lang.String mSpeechPath;
    private boolean mTemplate;
    private java.lang.String mText;
    public net.pelvovik.model.WordInfoExt copy() {
        return null;
    }
    public void fixAsp(float p0, float p1) {
    }
    public R__getAngle getAngle() {
        return null;
    }
    public net.pelvovik.model.AnimInfo getAnimGroup() {
        return null;
    }
    public net.pelvovik.model.AnimInfo getAnimIn() {
        return null;
    }
    public java.util.HashMap<java.lang.Integer,net.pelvovik.model.AnimInfo> getAnimList() {
        return null;
    }
    public net.pelvovik.model.AnimInfo getAnimOut() {
        return null;
    }
    public java.lang.String getBubblePath() {
        return null;
    }
    public com.alvaza.models.caption.CaptionExtObject getCaption() {
        return null;
    }
    public java.lang.String getCategory() {
        return null;
    }
    public R__getDuration getDuration() {
        return null;
    }
    public int getEnd() {
        return 0;
    }
    public net.pelvovik.model.flower.Flower getFlower() {
        return mFlower;
    }
    public java.lang.String getHintText() {
        return null;
    }
    public int getId() {
        return 0;
    }
    public java.lang.String getIdentifier() {
        return mIdentifier;
    }
    public java.lang.String getIdentifierScene() {
        return mIdentifierScene;
    }
    public boolean getIsExtractWord() {
        return mIsExtractWord;
    }
    public int getLevel() {
        return mLevel;
    }
    public float getPreviewAsp() {
        return mPreviewAsp;
    }
    public net.pelvovik.model.AnimInfo getRecoverInAnim() {
        return null;
    }
    public net.pelvovik.model.AnimInfo getRecoverOutAnim() {
        return null;
    }
    public java.lang.String getResourceId() {
        return null;
    }
    public android.graphics.RectF getShowRectF() {
        return null;
    }
    public java.lang.String getSpeechPath() {
        return mSpeechPath;
    }
    public int getStart() {
        return 0;
    }
    public java.lang.String getText() {
        return mText;
    }
    public long getZOrderOnTopTime() {
        return 0L;
    }
    public void initDefault(java.lang.String p0) {
    }
    public R__isBindScene isBindScene() {
        return null;
    }
    public boolean isCV() {
        return mCV;
    }
    public boolean isFontSize() {
        return false;
    }
    public boolean isTemplate() {
        return mTemplate;
    }
    public void recoverBubble() {
    }
    public void refresh(boolean p0) {
    }
    public void refreshMeasuring() {
    }
    public void refreshShow(android.graphics.RectF p0) {
    }
    public void refreshSize() {
    }
    public void registeredCaption() {
    }
    public void setAdvanceAnim(java.lang.Object p0, net.pelvovik.model.AnimInfo p1) {
    }
    public void setAngle(float p0) {
        this.mAngle = p0;
    }
    public void setAnim(net.pelvovik.model.AnimInfo p0, net.pelvovik.model.AnimInfo p1, net.pelvovik.model.AnimInfo p2) {
    }
    public void setBubble(java.lang.String p0, java.lang.String p1, java.lang.String p2) {
    }
    public void setCV(boolean p0) {
        this.mCV = p0;
    }
    public void setChecked(boolean p0) {
        this.mChecked = p0;
    }
    public void setCoverTemplate(boolean p0) {
        this.mCoverTemplate = p0;
    }
    public void setFlower(net.pelvovik.model.flower.Flower p0) {
        this.mFlower = p0;
    }
    public void setGroupId(int p0) {
        this.mGroupId = p0;
    }
    public void setId(java.lang.Object p0) {
        this.mId = p0;
    }
    public void setIdentifier(java.lang.String p0) {
        this.mIdentifier = p0;
    }
    public void setIdentifierScene(java.lang.String p0) {
        this.mIdentifierScene = p0;
    }
    public void setIsExtractWord(boolean p0) {
        this.mIsExtractWord = p0;
    }
    public void setLatestZOrderOnTopTime(long p0) {
        this.mLatestZOrderOnTopTime = p0;
    }
    public void setLevel(int p0) {
        this.mLevel = p0;
    }
    public void setParentSize(int p0, int p1) {
    }
    public void setPreviewAsp(float p0) {
        this.mPreviewAsp = p0;
    }
    public void setRecoverScale(float p0) {
        this.mRecoverScale = p0;
    }
    public void setSpeechPath(java.lang.String p0) {
        this.mSpeechPath = p0;
    }
    public void setTemplate(boolean p0) {
        this.mTemplate = p0;
    }
    public void setText(java.lang.String p0) {
        this.mText = p0;
    }
    public void setTimeline(int p0, int p1) {
    }
    public static final class R__f_CREATOR {
    }
    public static final class R__getAngle {
    }
    public static final class R__getDuration {
    }
    public static final class R__isBindScene {
    }
}
