/*
 * Checks the template preview view's life cycle against Robolectric's media player shadow. A URL
 * is set, onStart prepares and plays it, and the ready listener fires once the main looper runs.
 * onPause then stops playback and releasePlayer drops the player.
 */
package net.dalrivio.lite.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import net.dalrivio.lite.ui.exoplayer.ExtExoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The template preview player of the AE screens: it plays a url, tells when it is ready, pauses and lets go. */
@RunWith(RobolectricTestRunner.class)
public class TemplatePreviewPlayerTest {

    @Test
    public void theTemplatePreviewPlaysItsUrlAndTellsWhenItIsReady() {
        String url = "https://templates.invalid/preview.mp4";
        // The shadow can only prepare a data source that has registered media info; here the media
        // lasts 5000 ms and has no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ExtExoPlayerView view = new ExtExoPlayerView(screen);
        boolean[] ready = {false};
        view.setListener(() -> ready[0] = true);

        view.setUrl(url);
        view.onStart();
        // Preparation completes through the main looper, so the listener is called only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ready[0]);
        assertTrue(view.isPlaying());
        view.onPause();
        assertFalse(view.isPlaying());
        view.releasePlayer();
        assertNull(view.getPlayer());
    }
}
