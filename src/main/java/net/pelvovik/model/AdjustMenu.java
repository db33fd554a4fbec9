// GEN: written from its callers
package net.pelvovik.model;

public class AdjustMenu {
    public AdjustMenu(java.lang.String p0, java.lang.String p1, float p2) {
    }
    public AdjustMenu() {
    }
    public java.lang.String getMark() {
        return null;
    }
    public float getValue() {
        return 0f;
    }
}
