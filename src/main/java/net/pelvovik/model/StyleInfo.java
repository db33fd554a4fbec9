// GEN: written from its callers
package net.pelvovik.model;

public class StyleInfo {
    public java.lang.String caption;
    public java.lang.String category;
    public java.lang.String code;
    public float disf;
    public java.lang.String icon;
    public int index;
    public boolean isdownloaded;
    public java.lang.String mlocalpath;
    public long nTime;
    public int pid;
    public java.lang.String resourceId;
    public int srcHeight;
    public int srcWidth;
    public int st;
    public boolean vertical;
    public StyleInfo(boolean p0, boolean p1) {
    }
    public StyleInfo() {
    }
    public boolean hasAudio() {
        return false;
    }
    public boolean isSetSizeW() {
        return false;
    }
    public boolean isbUseCustomApi() {
        return false;
    }
}
