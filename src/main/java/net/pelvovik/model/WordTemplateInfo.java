// GEN: written from its callers
package net.pelvovik.model;

public class WordTemplateInfo {
    private boolean mChecked;
    private boolean mCv;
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
        return 0;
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
    public R__registeredCaption registeredCaption() {
        return null;
    }
    public R__setChecked setChecked(boolean p0) {
        this.mChecked = p0;
        return null;
    }
    public R__setCv setCv(boolean p0) {
        this.mCv = p0;
        return null;
    }
    public R__setIdentifierScene setIdentifierScene(java.lang.String p0) {
        this.mIdentifierScene = p0;
        return null;
    }
    public R__setLatestZOrderOnTopTime setLatestZOrderOnTopTime(long p0) {
        this.mLatestZOrderOnTopTime = p0;
        return null;
    }
    public R__setLevel setLevel(int p0) {
        this.mLevel = p0;
        return null;
    }
    public R__setPreviewAsp setPreviewAsp(float p0) {
        this.mPreviewAsp = p0;
        return null;
    }
    public R__setRecoverScale setRecoverScale(float p0) {
        this.mRecoverScale = p0;
        return null;
    }
    public R__setSource setSource(java.lang.String p0, java.lang.String p1) {
        return null;
    }
    public R__setSpeechPath setSpeechPath(java.lang.String p0) {
        this.mSpeechPath = p0;
        return null;
    }
    public R__setTemplate setTemplate(android.graphics.RectF p0, java.util.ArrayList<java.lang.String> p1) {
        return null;
    }
    public R__setTimeline setTimeline(int p0, int p1) {
        return null;
    }
    public R__setUrl setUrl(java.lang.String p0, java.lang.String p1) {
        return null;
    }
    public static final class R__getCaption {
    }
    public static final class R__getDuration {
    }
    public static final class R__getText {
    }
    public static final class R__isBindScene {
    }
    public static final class R__registeredCaption {
    }
    public static final class R__setChecked {
    }
    public static final class R__setCv {
    }
    public static final class R__setIdentifierScene {
    }
    public static final class R__setLatestZOrderOnTopTime {
    }
    public static final class R__setLevel {
    }
    public static final class R__setPreviewAsp {
    }
    public static final class R__setRecoverScale {
    }
    public static final class R__setSource {
    }
    public static final class R__setSpeechPath {
    }
    public static final class R__setTemplate {
    }
    public static final class R__setTimeline {
    }
    public static final class R__setUrl {
    }
}
