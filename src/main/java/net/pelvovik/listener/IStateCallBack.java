// GEN: written from its callers
package net.pelvovik.listener;

public interface IStateCallBack {
    R__isHideText isHideText();
    public static final class R__isHideText {
    }
}
