/*
 * Gives the effects panel the player and the timeline's effect list, with three ways to push
 * changes: replace the list without rebuilding, rebuild the preview, or rebuild and seek.
 */
package callback;

import com.alvaza.VirtualVideoView;
import com.alvaza.models.EffectInfo;

import java.util.ArrayList;

/** The editing screen as its special effects panel sees it: the player and the effects of the timeline. */
public interface EffectsHost {
    VirtualVideoView getPlayer();

    ArrayList<EffectInfo> getTimelineEffects();

    /** Replaces the effects of the timeline without rebuilding the preview. */
    void setTimelineEffects(ArrayList<EffectInfo> effects);

    /** The effects changed: the preview is rebuilt with them. */
    void notifyTimelineChanged(ArrayList<EffectInfo> effects);

    /** Rebuilds the preview with the effects and seeks to the time (ms). */
    void updateEffectsAt(ArrayList<EffectInfo> effects, int position);

    void refreshEffects();

    /** The panel is ready. */
    void onInitReady();
}
