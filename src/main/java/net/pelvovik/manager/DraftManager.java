// GEN: written from its callers
package net.pelvovik.manager;

public class DraftManager {
    private java.lang.Object mShortInfo;
    public static R__getInstance getInstance() {
        return null;
    }
    public R__getShortVideoInfoImp getShortVideoInfoImp() {
        return null;
    }
    public R__onExit onExit() {
        return null;
    }
    public R__onSaveDraftAllCompulsory onSaveDraftAllCompulsory() {
        return null;
    }
    public R__setShortInfo setShortInfo(java.lang.Object p0) {
        this.mShortInfo = p0;
        return null;
    }
    public static final class R__getInstance {
    }
    public static final class R__getShortVideoInfoImp {
    }
    public static final class R__onExit {
    }
    public static final class R__onSaveDraftAllCompulsory {
    }
    public static final class R__setShortInfo {
    }
}
