// GEN: written from its callers
package net.pelvovik.model;

public class ParticleInfo {
    private java.lang.Object mConfig;
    private int mLevel;
    private java.lang.String mLocalPath;
    public ParticleInfo(net.pelvovik.model.ISortApi p0, net.pelvovik.model.ICategoryApi p1) {
    }
    public ParticleInfo() {
    }
    public R__getCategoryApi getCategoryApi() {
        return null;
    }
    public int getId() {
        return 0;
    }
    public int getLevel() {
        return mLevel;
    }
    public java.lang.String getLocalPath() {
        return mLocalPath;
    }
    public R__getParticle getParticle() {
        return null;
    }
    public R__getSortApi getSortApi() {
        return null;
    }
    public float getTimelineEnd() {
        return 0f;
    }
    public float getTimelineStart() {
        return 0f;
    }
    public void setConfig(java.lang.Object p0) {
        this.mConfig = p0;
    }
    public void setLevel(int p0) {
        this.mLevel = p0;
    }
    public void setLocalPath(java.lang.String p0) {
        this.mLocalPath = p0;
    }
    public void setTimeline(float p0, float p1) {
    }
    public static final class R__getCategoryApi {
    }
    public static final class R__getParticle {
    }
    public static final class R__getSortApi {
    }
}
