// GEN: written from its callers
package net.pelvovik.model;

public class PresetStyle {
    public int getIcon() {
        return 0;
    }
    public int getId() {
        return 0;
    }
}
