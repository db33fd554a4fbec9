// GEN: written from its callers
package net.pelvovik.model;

public class WebFilterInfo {
    public WebFilterInfo(int p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, long p5) {
    }
    public WebFilterInfo() {
    }
    public java.lang.String getCategory() {
        return null;
    }
    public int getId() {
        return 0;
    }
    public R__getLocalPath getLocalPath() {
        return null;
    }
    public java.lang.String getName() {
        return null;
    }
    public java.lang.String getResourceId() {
        return null;
    }
    public java.lang.CharSequence getUrl() {
        return null;
    }
    public void setNetworkId(java.lang.String p0, java.lang.String p1) {
    }
    public static final class R__getLocalPath {
    }
}
