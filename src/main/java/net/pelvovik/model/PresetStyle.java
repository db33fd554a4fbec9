// GEN: written from its callers
package net.pelvovik.model;

public class PresetStyle {
    public R__getIcon getIcon() {
        return null;
    }
    public int getId() {
        return 0;
    }
    public static final class R__getIcon {
    }
}
