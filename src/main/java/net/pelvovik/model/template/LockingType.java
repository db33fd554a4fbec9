// GEN: written from its callers
package net.pelvovik.model.template;

public class LockingType {
    public static net.pelvovik.model.template.LockingType Locking;
    public static net.pelvovik.model.template.LockingType LockingImage;
    public static net.pelvovik.model.template.LockingType LockingNone;
    public static net.pelvovik.model.template.LockingType LockingVideo;
    public R__ordinal ordinal() {
        return null;
    }
    public static R__values values() {
        return null;
    }
    public static final class R__ordinal {
    }
    public static final class R__values {
    }
}
