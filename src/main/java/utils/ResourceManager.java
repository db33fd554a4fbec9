/*
 * Keeps two process-wide lookups that are filled separately. addResource records the filter id of
 * an effect id, and saveResource registers an effect folder with the engine and files the effect
 * under the filter id it gets back. To go from an effect id to its registered effect, a caller
 * uses findResourceId and then findResource. Every method locks the single instance, so the maps
 * can be shared across threads.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alvaza.AlvaZaHelper;
import com.alvaza.models.customfilter.IEffect;

import java.io.File;
import java.util.HashMap;

import net.dalrivio.publik.model.TextClip;

/**
 * The special effects registered with the engine in this run: an effect's id (its address) maps
 * to the engine's filter id, and the filter id to the effect with its timeline colour and length.
 * An effect is registered from its local folder once.
 */
public class ResourceManager {
    private static ResourceManager instance;

    private final HashMap<String, Integer> filterIds = new HashMap<>();
    private final SparseArray<TextClip> resources = new SparseArray<>();

    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    /** The engine's filter id of the effect, 0 when it isn't registered. */
    public synchronized int findResourceId(String id) {
        // 0 means "not registered" throughout: saveResource rejects a filter id of 0 and
        // addResource ignores it, so 0 never maps to an effect.
        Integer filterId = id == null ? null : filterIds.get(id);
        return filterId == null ? 0 : filterId;
    }

    /** The registered effect of this filter id, or null. */
    public synchronized TextClip findResource(int filterId) {
        return resources.get(filterId);
    }

    /**
     * Registers the effect from its local folder: on success the effect holds the filter id (as
     * its alignment), its timeline colour (as its font size) and its length in seconds (as its
     * spacing), and true is returned.
     */
    public synchronized boolean saveResource(Context context, TextClip resource) {
        if (resource == null || TextUtils.isEmpty(resource.getPath()) || !new File(resource.getPath()).exists()) {
            return false;
        }
        IEffect effect = AlvaZaHelper.registerEffect(resource.getPath());
        if (effect == null || effect.getId() == 0) {
            return false;
        }
        resource.setAlignment(effect.getId());
        resource.setFontSize(effect.getColor());
        resource.setSpacing(effect.getDuration());
        // saveResource does not fill filterIds, so findResourceId only finds this effect after
        // addResource has been called with its id.
        resources.put(effect.getId(), resource);
        return true;
    }

    /** Remembers the filter id of an effect. */
    public synchronized void addResource(String id, int filterId) {
        if (id != null && filterId != 0) {
            filterIds.put(id, filterId);
        }
    }
}
