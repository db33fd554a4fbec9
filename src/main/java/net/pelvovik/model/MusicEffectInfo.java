// GEN: written from its callers
package net.pelvovik.model;

public class MusicEffectInfo {
    public R__getText getText() {
        return null;
    }
    public static final class R__getText {
    }
}
