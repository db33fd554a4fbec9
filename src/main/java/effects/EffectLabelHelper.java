/*
 * Holds one label read from resources and turns the panel's placed entries into the engine's
 * effect list. Entries keep their times in seconds, which findIndexAt compares against a
 * millisecond position after dividing it by 1000.
 */
package effects;

import android.content.res.Resources;

import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.EffectEntry;
import net.dalrivio.publik.model.EffectEditInfo;
import net.dalrivio.publik.model.EffectsTag;

/**
 * The rules of the effects panel's list: the label of the time effects' category, the engine's
 * effect list made of the placed effects and the time effect being edited, and which placed
 * effect is at a time.
 */
public class EffectLabelHelper {
    /**
     * Empty until init is called.
     */
    private String defaultLabel = "";

    public void init(Resources resources) {
        defaultLabel = resources.getString(R.string.effcet_time);
    }

    /** The category of the time effects (slow motion, repeat): they change the clip's time, not its look. */
    public String getDefaultLabel() {
        return defaultLabel;
    }

    /**
     * The effects to give the engine: one per placed effect (its filter over its range, tagged
     * so the panel finds the entry again), then the time effect being edited when there is one.
     */
    public ArrayList<EffectInfo> buildEffectList(List<EffectEntry> entries, EffectEditInfo timeEffect) {
        ArrayList<EffectInfo> list = new ArrayList<>();
        if (entries != null) {
            for (EffectEntry entry : entries) {
                // Entries keep their order, so list positions match entry indexes, and the time
                // effect, if there is one, comes last.
                EffectInfo info = new EffectInfo(entry.getFilterId());
                info.setTimelineRange(entry.getStartTime(), entry.getEndTime());
                info.setTag(new EffectsTag(entry.getUrl(), entry.getLabel(), entry.getEffectType(), entry.getNId()));
                list.add(info);
            }
        }
        // A time effect of type NONE, or one with a zero or negative duration, is left out.
        if (timeEffect != null && timeEffect.getEffectType() != EffectType.NONE && timeEffect.getDuration() > 0) {
            EffectInfo info = new EffectInfo(timeEffect.getEffectType());
            info.setTimelineRange(timeEffect.getStartTime(), timeEffect.getEndTime());
            list.add(info);
        }
        return list;
    }

    /** The last placed effect whose range holds the time (ms), or -1. */
    public int findIndexAt(List<EffectEntry> entries, int timeMs) {
        int found = -1;
        if (entries == null) {
            return found;
        }
        float seconds = timeMs / 1000f;
        for (int i = 0; i < entries.size(); i++) {
            EffectEntry entry = entries.get(i);
            // Both ends of a range count, and later entries overwrite earlier matches. Example:
            // 2500 ms is 2.5 s; with entries spanning 0 to 3 s and 2 to 4 s, both match and 1 is
            // returned.
            if (entry.getStartTime() <= seconds && seconds <= entry.getEndTime()) {
                found = i;
            }
        }
        return found;
    }
}
