// GEN: written from its callers
package net.pelvovik.model.ruler;

public class RulerType {
    public static net.pelvovik.model.ruler.RulerType HORIZONTAL;
    public static net.pelvovik.model.ruler.RulerType VERTICAL;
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
