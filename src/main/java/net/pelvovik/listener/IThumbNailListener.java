// GEN: written from its callers
package net.pelvovik.listener;

public interface IThumbNailListener {
    R__prepared prepared();
    public static final class R__prepared {
    }
}
