// GEN: written from its callers
package net.pelvovik.utils;

public class CoverUtils {
    public static R__getCover getCover(net.pelvovik.activity.TemplateUseActivity p0, float p1, int p2, java.lang.Object p3) {
        return null;
    }
    public static final class R__getCover {
    }
}
