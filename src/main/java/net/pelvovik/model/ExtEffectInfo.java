// GEN: written from its callers
package net.pelvovik.model;

public class ExtEffectInfo {
    private int mApplyRange;
    private java.lang.Object mDuration;
    private int mFilterId;
    private com.alvaza.models.MediaObject mPIPMediaobject;
    private float mSpeed;
    private net.pelvovik.model.EffectsTag mTag;
    private java.util.ArrayList<com.alvaza.models.UniformParam> mUniformParamList;
    public ExtEffectInfo(com.alvaza.models.EffectInfo p0) {
    }
    public ExtEffectInfo(net.pelvovik.model.ExtEffectInfo p0) {
    }
    public ExtEffectInfo(int p0) {
    }
    public ExtEffectInfo() {
    }
    public com.alvaza.models.EffectInfo copy() {
        return null;
    }
    public int getApplyRange() {
        return mApplyRange;
    }
    public int getDuration() {
        return 0;
    }
    public R__getEffectType getEffectType() {
        return null;
    }
    public float getEndTime() {
        return 0f;
    }
    public int getFilterId() {
        return mFilterId;
    }
    public com.alvaza.models.MediaObject getPIPMediaobject() {
        return mPIPMediaobject;
    }
    public R__getPip getPip() {
        return null;
    }
    public float getSpeed() {
        return mSpeed;
    }
    public int getStartTime() {
        return 0;
    }
    public net.pelvovik.model.EffectsTag getTag() {
        return mTag;
    }
    public java.util.ArrayList<com.alvaza.models.UniformParam> getUniformParamList() {
        return mUniformParamList;
    }
    public boolean isAdjust() {
        return false;
    }
    public void setApplyRange(int p0) {
        this.mApplyRange = p0;
    }
    public void setDuration(float p0) {
        this.mDuration = p0;
    }
    public void setDuration(int p0) {
        this.mDuration = p0;
    }
    public void setDuration(java.lang.Object p0) {
        this.mDuration = p0;
    }
    public void setFilterId(int p0) {
        this.mFilterId = p0;
    }
    public void setPIPMediaobject(com.alvaza.models.MediaObject p0) {
        this.mPIPMediaobject = p0;
    }
    public void setPIPMediaobject(java.lang.Object p0) {
        this.mPIPMediaobject = p0;
    }
    public void setSpeed(float p0) {
        this.mSpeed = p0;
    }
    public void setTag(net.pelvovik.model.EffectsTag p0) {
        this.mTag = p0;
    }
    public void setTimelineRange(float p0, float p1) {
    }
    public void setUniformParamList(java.util.ArrayList<com.alvaza.models.UniformParam> p0) {
        this.mUniformParamList = p0;
    }
    public static final class R__getEffectType {
    }
    public static final class R__getPip {
    }
}
