// GEN: written from its callers
package net.pelvovik.utils;

public class ParcelableUtils {
    public static java.lang.String toParcelStr(net.pelvovik.model.ExtSceneParam p0) {
        return null;
    }
    public static java.lang.String toParcelStr(net.pelvovik.model.VideoOb p0) {
        return null;
    }
}
