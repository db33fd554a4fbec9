// GEN: written from its callers
package net.pelvovik.model;

public class RegisteredInfo {
    public RegisteredInfo(java.lang.String p0, int p1) {
    }
    public RegisteredInfo(java.lang.String p0, int p1, boolean p2, boolean p3, int p4) {
    }
    public RegisteredInfo() {
    }
    public java.lang.String getPath() {
        return null;
    }
    public int getRegisterId() {
        return 0;
    }
    public int getWriteMode() {
        return 0;
    }
    public boolean isKok() {
        return false;
    }
    public boolean isPaintMode() {
        return false;
    }
}
