// GEN: written from its callers
package net.pelvovik.model;

public class TtfInfo {
    public R__f_code code;
    public R__f_icon icon;
    public int id;
    public java.lang.String local_path;
    public java.lang.String url;
    public boolean isdownloaded() {
        return false;
    }
    public static final class R__f_code {
    }
    public static final class R__f_icon {
    }
}
