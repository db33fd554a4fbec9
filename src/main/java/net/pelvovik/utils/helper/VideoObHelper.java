/*
 * Returns the VideoOb already in a clip's tag or, on first use, builds one from the clip and
 * stores it there, so every later call on the same clip shares one state object.
 */
package net.pelvovik.utils.helper;

import com.alvaza.models.MediaObject;

import net.pelvovik.model.VideoOb;

/**
 * Makes sure a clip carries the editor's state ({@link VideoOb}) in its tag.
 */
public class VideoObHelper {

    /** The clip's state, made from the clip and set as its tag when it has none. */
    public static VideoOb initVideoOb(MediaObject media) {
        Object tag = media.getTag();
        if (tag instanceof VideoOb) {
            return (VideoOb) tag;
        }
        // A tag of any other type is replaced.
        VideoOb ob = new VideoOb(media);
        media.setTag(ob);
        return ob;
    }
}
