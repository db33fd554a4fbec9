// GEN: written from its callers
package net.pelvovik.utils.helper;

public class MorphHelper {
    public static int fixMorphFps(java.util.ArrayList<com.alvaza.models.Scene> p0, net.pelvovik.model.PipSortList p1, com.alvaza.VirtualVideoView p2) {
        return 0;
    }
}
