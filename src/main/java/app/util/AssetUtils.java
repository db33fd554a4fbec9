/*
 * One lookup that returns a composition's image asset map. A null map is replaced with an
 * immutable empty one, so callers can iterate without a null check. The composition itself must
 * not be null.
 */
package app.util;

import app.animation.render.CompositionModel;
import app.animation.render.ImageAsset;

import java.util.Collections;
import java.util.Map;

/**
 * Asset look-ups of an AE template composition.
 */
public final class AssetUtils {

    private AssetUtils() {
    }

    /** The composition's image assets by id; empty (never null) when it has none. */
    public static Map<String, ImageAsset> getAssetMap(CompositionModel composition) {
        Map<String, ImageAsset> images = composition.getImageAssets();
        return images != null ? images : Collections.<String, ImageAsset>emptyMap();
    }
}
