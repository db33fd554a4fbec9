// GEN: written from its callers
package net.pelvovik.listener;

public abstract class BaseItemClickListener {
    private int mPosition;
    public R__onClick onClick(android.view.View p0) {
        return null;
    }
    public R__setPosition setPosition(int p0) {
        this.mPosition = p0;
        return null;
    }
    public static final class R__onClick {
    }
    public static final class R__setPosition {
    }
}
