// GEN: written from its callers
package net.pelvovik.model;

public class RegisteredInfo {
    public RegisteredInfo(java.lang.String p0, int p1) {
    }
    public RegisteredInfo() {
    }
    public R__getPath getPath() {
        return null;
    }
    public int getRegisterId() {
        return 0;
    }
    public R__getWriteMode getWriteMode() {
        return null;
    }
    public R__isKok isKok() {
        return null;
    }
    public R__isPaintMode isPaintMode() {
        return null;
    }
    public static final class R__getPath {
    }
    public static final class R__getWriteMode {
    }
    public static final class R__isKok {
    }
    public static final class R__isPaintMode {
    }
}
