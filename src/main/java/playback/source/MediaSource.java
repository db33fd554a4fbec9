/*
 * The contract a player reads media through: a Uri and the Context to open it with.
 */
package playback.source;

import android.content.Context;
import android.net.Uri;

/**
 * Media that a player plays.
 */
public interface MediaSource {

    Uri getUri();

    /** The context the media is read through. */
    Context getContext();
}
