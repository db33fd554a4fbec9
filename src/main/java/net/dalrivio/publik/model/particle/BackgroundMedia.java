/*
 * Keeps one media file path for an AE template's background and builds the engine's MediaObject
 * from it on demand; the path is fixed at construction.
 */
package net.dalrivio.publik.model.particle;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

/**
 * A background media file of an AE template, laid under the template's opening, body and ending.
 */
public class BackgroundMedia {
    private final String mediaPath;

    public BackgroundMedia(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    /** The media, or null when the file can't be read. */
    public MediaObject toMediaObject() {
        // Builds a new MediaObject on every call. An InvalidArgumentException from the engine
        // becomes null here, so callers must check the result.
        try {
            return new MediaObject(mediaPath);
        } catch (InvalidArgumentException e) {
            return null;
        }
    }
}
