// GEN: written from its callers
package net.pelvovik.handler.analyzer.face;

public class MLKitFaceEngine {
    public R__asyncProcess asyncProcess(byte[] p0, int p1, int p2, int p3, java.lang.Object p4) {
        return null;
    }
    public R__create create() {
        return null;
    }
    public R__release release() {
        return null;
    }
    public static final class R__asyncProcess {
    }
    public static final class R__create {
    }
    public static final class R__release {
    }
}
