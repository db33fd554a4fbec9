// GEN: written from its callers
package net.pelvovik.adapter;

public abstract class BasePageAdapter<T> {
    public static R__f_FootLoading FootLoading;
    public static final class R__f_FootLoading {
    }
}
