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
    public R__fixAsp fixAsp(float p0, float p1) {
        return null;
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
    public R__initDefault initDefault(java.lang.String p0) {
        return null;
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
    public R__recoverBubble recoverBubble() {
        return null;
    }
    public R__refresh refresh(boolean p0) {
        return null;
    }
    public R__refreshMeasuring refreshMeasuring() {
        return null;
    }
    public R__refreshShow refreshShow(android.graphics.RectF p0) {
        return null;
    }
    public R__refreshSize refreshSize() {
        return null;
    }
    public R__registeredCaption registeredCaption() {
        return null;
    }
    public R__setAdvanceAnim setAdvanceAnim(java.lang.Object p0, net.pelvovik.model.AnimInfo p1) {
        return null;
    }
    public R__setAngle setAngle(float p0) {
        this.mAngle = p0;
        return null;
    }
    public R__setAnim setAnim(net.pelvovik.model.AnimInfo p0, net.pelvovik.model.AnimInfo p1, net.pelvovik.model.AnimInfo p2) {
        return null;
    }
    public R__setBubble setBubble(java.lang.String p0, java.lang.String p1, java.lang.String p2) {
        return null;
    }
    public R__setCV setCV(boolean p0) {
        this.mCV = p0;
        return null;
    }
    public R__setChecked setChecked(boolean p0) {
        this.mChecked = p0;
        return null;
    }
    public R__setCoverTemplate setCoverTemplate(boolean p0) {
        this.mCoverTemplate = p0;
        return null;
    }
    public R__setFlower setFlower(net.pelvovik.model.flower.Flower p0) {
        this.mFlower = p0;
        return null;
    }
    public R__setGroupId setGroupId(int p0) {
        this.mGroupId = p0;
        return null;
    }
    public R__setId setId(java.lang.Object p0) {
        this.mId = p0;
        return null;
    }
    public R__setIdentifier setIdentifier(java.lang.String p0) {
        this.mIdentifier = p0;
        return null;
    }
    public R__setIdentifierScene setIdentifierScene(java.lang.String p0) {
        this.mIdentifierScene = p0;
        return null;
    }
    public R__setIsExtractWord setIsExtractWord(boolean p0) {
        this.mIsExtractWord = p0;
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
    public R__setParentSize setParentSize(int p0, int p1) {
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
    public R__setSpeechPath setSpeechPath(java.lang.String p0) {
        this.mSpeechPath = p0;
        return null;
    }
    public R__setTemplate setTemplate(boolean p0) {
        this.mTemplate = p0;
        return null;
    }
    public R__setText setText(java.lang.String p0) {
        this.mText = p0;
        return null;
    }
    public R__setTimeline setTimeline(int p0, int p1) {
        return null;
    }
    public static final class R__fixAsp {
    }
    public static final class R__getAngle {
    }
    public static final class R__getDuration {
    }
    public static final class R__initDefault {
    }
    public static final class R__isBindScene {
    }
    public static final class R__recoverBubble {
    }
    public static final class R__refresh {
    }
    public static final class R__refreshMeasuring {
    }
    public static final class R__refreshShow {
    }
    public static final class R__refreshSize {
    }
    public static final class R__registeredCaption {
    }
    public static final class R__setAdvanceAnim {
    }
    public static final class R__setAngle {
    }
    public static final class R__setAnim {
    }
    public static final class R__setBubble {
    }
    public static final class R__setCV {
    }
    public static final class R__setChecked {
    }
    public static final class R__setCoverTemplate {
    }
    public static final class R__setFlower {
    }
    public static final class R__setGroupId {
    }
    public static final class R__setId {
    }
    public static final class R__setIdentifier {
    }
    public static final class R__setIdentifierScene {
    }
    public static final class R__setIsExtractWord {
    }
    public static final class R__setLatestZOrderOnTopTime {
    }
    public static final class R__setLevel {
    }
    public static final class R__setParentSize {
    }
    public static final class R__setPreviewAsp {
    }
    public static final class R__setRecoverScale {
    }
    public static final class R__setSpeechPath {
    }
    public static final class R__setTemplate {
    }
    public static final class R__setText {
    }
    public static final class R__setTimeline {
    }
    public static final class R__f_CREATOR {
    }
}
