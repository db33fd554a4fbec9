// GEN: written from its callers
package net.pelvovik.model;

public class WordTemplateInfo {
    private boolean mChecked;
    private boolean mCv;
    private int mId;
    private java.lang.String mIdentifierScene;
    private long mLatestZOrderOnTopTime;
    private int mLevel;
    private float mPreviewAsp;
    private float mRecoverScale;
    private java.lang.String mSpeechPath;
    public WordTemplateInfo(java.lang.String p0, java.lang.String p1) {
    }
    public WordTemplateInfo(java.lang.String p0, java.lang.String p1, java.lang.String p2) {
    }
    public WordTemplateInfo() {
    }
    public net.pelvovik.model.WordTemplateInfo copy() {
        return null;
    }
    public int getAngle() {
        return 0;
    }
    public R__getCaption getCaption() {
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
    public java.lang.String getIcon() {
        return null;
    }
    public int getId() {
        return mId;
    }
    public java.lang.String getIdentifierScene() {
        return mIdentifierScene;
    }
    public int getLevel() {
        return mLevel;
    }
    public java.lang.String getLocalPath() {
        return null;
    }
    public float getPreviewAsp() {
        return mPreviewAsp;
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
    public R__getText getText() {
        return null;
    }
    public java.lang.String getUrl() {
        return null;
    }
    public long getZOrderOnTopTime() {
        return 0L;
    }
    public R__isBindScene isBindScene() {
        return null;
    }
    public boolean isCV() {
        return false;
    }
    public boolean isDown() {
        return false;
    }
    public boolean isFontSize() {
        return false;
    }
    public void registeredCaption() {
    }
    public void setChecked(boolean p0) {
        this.mChecked = p0;
    }
    public void setCv(boolean p0) {
        this.mCv = p0;
    }
    public void setId(int p0) {
        this.mId = p0;
    }
    public void setIdentifierScene(java.lang.String p0) {
        this.mIdentifierScene = p0;
    }
    public void setLatestZOrderOnTopTime(long p0) {
        this.mLatestZOrderOnTopTime = p0;
    }
    public void setLevel(int p0) {
        this.mLevel = p0;
    }
    public void setPreviewAsp(float p0) {
        this.mPreviewAsp = p0;
    }
    public void setRecoverScale(float p0) {
        this.mRecoverScale = p0;
    }
    public void setSource(java.lang.String p0, java.lang.String p1) {
    }
    public void setSpeechPath(java.lang.String p0) {
        this.mSpeechPath = p0;
    }
    public void setTemplate(android.graphics.RectF p0, java.util.ArrayList<java.lang.String> p1) {
    }
    public void setTimeline(int p0, int p1) {
    }
    public void setUrl(java.lang.String p0, java.lang.String p1) {
    }
    public static final class R__getCaption {
    }
    public static final class R__getDuration {
    }
    public static final class R__getText {
    }
    public static final class R__isBindScene {
    }
}
