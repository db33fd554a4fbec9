// GEN: written from its callers
package net.pelvovik.utils;

public class RestoreShortVideoHelper {
    public static R__restoreData2PipList restoreData2PipList(net.pelvovik.model.ShortVideoInfoImp p0) {
        return null;
    }
    public static final class R__restoreData2PipList {
    }
}
