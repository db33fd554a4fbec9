// GEN: written from its callers
package net.pelvovik.adapter;

public class TrackInfoAdapter {
    private boolean mGroup;
    private java.lang.String mUploadType;
    public void addStyles(java.util.ArrayList<net.pelvovik.model.template.ReplaceMedia> p0) {
    }
    public R__cancelGroup cancelGroup(int p0) {
        return null;
    }
    public int getPosition(java.lang.String p0) {
        return 0;
    }
    public boolean groupSure() {
        return false;
    }
    public boolean isGroup() {
        return mGroup;
    }
    public boolean isGroupReasonable() {
        return false;
    }
    public void setGroup(boolean p0) {
        this.mGroup = p0;
    }
    public void setLimitType(net.pelvovik.model.template.LockingType p0, int p1) {
    }
    public void setUploadType(java.lang.String p0) {
        this.mUploadType = p0;
    }
    public void themeInit() {
    }
    public static final class R__cancelGroup {
    }
}
