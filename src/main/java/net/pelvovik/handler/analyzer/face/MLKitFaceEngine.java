// GEN: written from its callers
package net.pelvovik.handler.analyzer.face;

public class MLKitFaceEngine {
    public void asyncProcess(byte[] p0, int p1, int p2, int p3, java.lang.Object p4) {
    }
    public R__create create() {
        return null;
    }
    public void release() {
    }
    public static final class R__create {
    }
}
