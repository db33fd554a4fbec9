// GEN: written from its callers
package net.pelvovik.model;

public class MusicEffectInfo {
    public java.lang.String getText() {
        return null;
    }
}
