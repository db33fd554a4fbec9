// GEN: written from its callers
package net.pelvovik.contracts;

public class SAFRequst {
    public SAFRequst(java.lang.String[] p0, boolean p1) {
    }
    public SAFRequst() {
    }
}
