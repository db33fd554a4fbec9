// GEN: written from its callers
package net.pelvovik.model;

public interface IPip {
    int getEnd();
    int getId();
    R__getPip getPip();
    int getStart();
    public static final class R__getPip {
    }
}
