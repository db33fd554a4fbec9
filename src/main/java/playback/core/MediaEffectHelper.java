/*
 * Makes a preview player from the given track selector and load control; the private constructor
 * leaves only this static factory.
 */
package playback.core;

import android.content.Context;

import player.track.select.DefaultTrackSelector;

/**
 * Makes the players of the template previews.
 */
public final class MediaEffectHelper {

    private MediaEffectHelper() {
    }

    public static ExoPlayer createPlayer(Context context, DefaultTrackSelector trackSelector,
                                         DefaultLoadControl loadControl) {
        return new SimpleExoPlayer(context, trackSelector, loadControl);
    }
}
