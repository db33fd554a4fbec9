// GEN: written from its callers
package net.pelvovik.listener;

public interface OnInputGlobalLayoutListener {
    R__resetUI resetUI();
    public static final class R__resetUI {
    }
}
