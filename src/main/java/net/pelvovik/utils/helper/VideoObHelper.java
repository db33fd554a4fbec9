// GEN: written from its callers
package net.pelvovik.utils.helper;

public class VideoObHelper {
    public static net.pelvovik.model.VideoOb initVideoOb(com.alvaza.models.MediaObject p0) {
        return null;
    }
}
