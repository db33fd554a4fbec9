// GEN: written from its callers
package net.pelvovik.model;

public class AdjustMenu {
    public AdjustMenu(java.lang.String p0, java.lang.String p1, float p2) {
    }
    public AdjustMenu() {
    }
    public R__getMark getMark() {
        return null;
    }
    public float getValue() {
        return 0f;
    }
    public static final class R__getMark {
    }
}
