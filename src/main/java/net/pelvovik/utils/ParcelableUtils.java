// GEN: written from its callers
package net.pelvovik.utils;

public class ParcelableUtils {
    public static net.pelvovik.model.VideoOb toParcelObj(java.lang.String p0, java.lang.Object p1) {
        return null;
    }
    public static java.lang.String toParcelStr(net.pelvovik.model.ExtSceneParam p0) {
        return null;
    }
    public static java.lang.String toParcelStr(net.pelvovik.model.VideoOb p0) {
        return null;
    }
}
