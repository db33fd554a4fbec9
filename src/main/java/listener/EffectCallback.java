/*
 * Gives the freeze-frame panel the player and the source video, plus a way to push its edited
 * effect list back to the screen.
 */
package listener;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.EffectInfo;

import java.util.ArrayList;

/** The editing screen as its freeze-frame panel sees it. */
public interface EffectCallback {
    VirtualVideoView getPlayer();

    /** The video that the panel's thumbnails are taken from. */
    VirtualVideo getVirtualVideo();

    void updateEffects(ArrayList<EffectInfo> effects);
}
