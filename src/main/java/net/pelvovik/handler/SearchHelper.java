// GEN: written from its callers
package net.pelvovik.handler;

public class SearchHelper {
    public SearchHelper(java.lang.Object p0, android.content.Context p1, java.lang.String p2, boolean p3, boolean p4, java.lang.Object p5) {
    }
    public SearchHelper() {
    }
    public void reset() {
    }
}
