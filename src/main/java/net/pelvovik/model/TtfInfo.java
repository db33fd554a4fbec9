// GEN: written from its callers
package net.pelvovik.model;

public class TtfInfo {
    public java.lang.String code;
    public java.lang.String icon;
    public int id;
    public java.lang.String local_path;
    public java.lang.String url;
    public boolean isdownloaded() {
        return false;
    }
}
