// GEN: written from its callers
package net.pelvovik.listener;

public interface ILevelListener {
    net.pelvovik.model.IPip getCurrentPip();
    R__onSelectDataByLevel onSelectDataByLevel(java.lang.Object p0);
    public static final class R__onSelectDataByLevel {
    }
}
