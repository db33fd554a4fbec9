// GEN: written from its callers
package net.pelvovik.adapter;

public class TrackInfoAdapter {
    private boolean mGroup;
    private java.lang.String mUploadType;
    public R__addStyles addStyles(java.util.ArrayList<net.pelvovik.model.template.ReplaceMedia> p0) {
        return null;
    }
    public R__cancelGroup cancelGroup(int p0) {
        return null;
    }
    public R__getPosition getPosition(java.lang.String p0) {
        return null;
    }
    public R__groupSure groupSure() {
        return null;
    }
    public R__isGroup isGroup() {
        return null;
    }
    public R__isGroupReasonable isGroupReasonable() {
        return null;
    }
    public R__setGroup setGroup(boolean p0) {
        this.mGroup = p0;
        return null;
    }
    public R__setLimitType setLimitType(net.pelvovik.model.template.LockingType p0, int p1) {
        return null;
    }
    public R__setUploadType setUploadType(java.lang.String p0) {
        this.mUploadType = p0;
        return null;
    }
    public R__themeInit themeInit() {
        return null;
    }
    public static final class R__addStyles {
    }
    public static final class R__cancelGroup {
    }
    public static final class R__getPosition {
    }
    public static final class R__groupSure {
    }
    public static final class R__isGroup {
    }
    public static final class R__isGroupReasonable {
    }
    public static final class R__setGroup {
    }
    public static final class R__setLimitType {
    }
    public static final class R__setUploadType {
    }
    public static final class R__themeInit {
    }
}
