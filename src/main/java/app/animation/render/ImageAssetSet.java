/*
 * Connects a template's timeline thumbs to an ImageAssetManager. resolveAssets and
 * setImageAssetManager push the own-layer ids and the layer fragment to the manager. setDuration
 * compares each filled layer's current thumb with the one it last showed and evicts stale pictures
 * from the manager's bitmap cache, then preloads missing own-layer pictures into the background
 * cache. The shown map carries state across setDuration calls and is cleared whenever the inputs
 * or the manager change.
 */
package app.animation.render;

import com.alvaza.models.AEFragmentInfo;

import app.asset.ImageAssetManager;
import app.timeline.LottieThumb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures a drawn AE template takes from the user's timeline: the thumbs of the layers the user
 * fills (served through the asset manager's main cache) and those of the template's own layers
 * (served through its background cache). As the drawing time moves (setDuration), a layer whose
 * thumb changes has its old picture dropped so that the next draw loads the new one; when enabled,
 * the template's own pictures for the time are loaded ahead.
 */
public class ImageAssetSet {

    /**
     * Filled-layer thumbs in list order; the order matters because the first thumb covering a time
     * wins its key.
     */
    private final List<LottieThumb> assets = new ArrayList<>();
    private final List<LottieThumb> backgroundAssets = new ArrayList<>();
    /** The thumb each asset id showed at the last time set. */
    private final Map<String, LottieThumb> shown = new HashMap<>();
    /**
     * May be null; every manager step is skipped until one is set, and setting one later reapplies
     * the current assets.
     */
    private ImageAssetManager manager;
    private AEFragmentInfo renderOptions;
    /**
     * False by default, so release clears the manager's caches unless this is turned on.
     */
    private boolean renderCacheEnabled;
    /**
     * Preloading is on by default.
     */
    private boolean enabled = true;
    /**
     * The last time passed to setDuration, in ms.
     */
    private float timeMs;

    /**
     * Takes the thumbs of the filled layers and of the template's own layers, and the fragment
     * that tells each asset's layer. The own layers' ids go to the manager's background cache.
     */
    public void resolveAssets(List<LottieThumb> assetList, List<LottieThumb> hsvAssets,
                              AEFragmentInfo renderOptions) {
        assets.clear();
        backgroundAssets.clear();
        // With nothing recorded as shown, the next setDuration evicts nothing and only records.
        shown.clear();
        if (assetList != null) {
            assets.addAll(assetList);
        }
        if (hsvAssets != null) {
            backgroundAssets.addAll(hsvAssets);
        }
        this.renderOptions = renderOptions;
        // Applied at once when a manager is already set; otherwise setImageAssetManager applies it
        // later.
        applyToManager();
    }

    public void setImageAssetManager(ImageAssetManager manager) {
        this.manager = manager;
        // The new manager's cache holds none of the pictures recorded in shown, so the record is
        // dropped.
        shown.clear();
        applyToManager();
    }

    private void applyToManager() {
        if (manager == null) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (LottieThumb thumb : backgroundAssets) {
            // Skips null keys and duplicates, so two own thumbs with the same key give one name.
            if (thumb.getLottieKey() != null && !names.contains(thumb.getLottieKey())) {
                names.add(thumb.getLottieKey());
            }
        }
        // An empty list is passed as null.
        manager.setExcludedNames(names.isEmpty() ? null : names);
        if (renderOptions != null) {
            manager.setLayerSource(renderOptions);
        }
    }

    /**
     * The drawing time, in ms from the template's start. A filled layer whose thumb at this time
     * differs from the one it showed loses its cached picture.
     */
    public void setDuration(float duration) {
        this.timeMs = duration;
        // Thumbs are timed in seconds, so the ms time is divided: 3000 ms becomes 3 s.
        float seconds = duration / 1000f;
        Map<String, LottieThumb> now = new HashMap<>();
        for (LottieThumb thumb : assets) {
            String key = thumb.getLottieKey();
            // The first thumb in list order that covers the time claims its key; later thumbs with
            // the same key are ignored.
            if (key != null && !now.containsKey(key) && covers(thumb, seconds)) {
                now.put(key, thumb);
            }
        }
        for (Map.Entry<String, LottieThumb> e : now.entrySet()) {
            LottieThumb before = shown.get(e.getKey());
            // Compares by identity, so a different thumb object for the same key evicts even if
            // its content is equal. A key seen for the first time evicts nothing, and keys not
            // covered at this time keep their last entry.
            if (before != null && before != e.getValue()) {
                evict(e.getKey());
            }
            shown.put(e.getKey(), e.getValue());
        }
        // Preloading needs preloading turned on, a manager and a background cache; only own
        // pictures missing from that cache are loaded.
        if (enabled && manager != null && manager.backgroundCache != null) {
            for (LottieThumb thumb : backgroundAssets) {
                String key = thumb.getLottieKey();
                if (key != null && covers(thumb, seconds) && manager.backgroundCache.get(key) == null) {
                    manager.preloadBitmap(key);
                }
            }
        }
    }

    public float getTime() {
        return timeMs;
    }

    private static boolean covers(LottieThumb thumb, float seconds) {
        // Both ends are inclusive: a thumb from 2 to 5 covers 5 s, so at a boundary two adjacent
        // thumbs both cover the time.
        return seconds >= thumb.getStart() && seconds <= thumb.getEnd();
    }

    private void evict(String key) {
        if (manager == null || manager.bitmapCache == null) {
            return;
        }
        // The removal happens while holding ImageAssetManager.cacheLock.
        synchronized (ImageAssetManager.cacheLock) {
            manager.bitmapCache.remove(key);
        }
    }

    /** Whether pictures stay cached across release (the render cache). */
    public void setRenderCacheEnabled(boolean enabled) {
        this.renderCacheEnabled = enabled;
    }

    /** Whether the template's own pictures are loaded ahead of their time. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Forgets what each layer showed; without the render cache the manager's pictures go too. */
    public void release() {
        shown.clear();
        // Caches are cleared only when the render cache is off and the manager has a bitmap cache.
        if (!renderCacheEnabled && manager != null && manager.bitmapCache != null) {
            manager.clearCaches();
        }
    }
}
