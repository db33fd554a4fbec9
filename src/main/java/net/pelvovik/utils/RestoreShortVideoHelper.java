// GEN: written from its callers
package net.pelvovik.utils;

public class RestoreShortVideoHelper {
    public static void restoreData2PipList(net.pelvovik.model.ShortVideoInfoImp p0) {
    }
}
