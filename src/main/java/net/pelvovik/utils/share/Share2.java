// GEN: written from its callers
package net.pelvovik.utils.share;

public class Share2 {
    public R__shareBySystem shareBySystem() {
        return null;
    }
    public static final class R__shareBySystem {
    }
}
