/*
 * Declares where pictures for a template's image assets come from, the loaded-picture types handed
 * to layers, and recycle for clearing state between loads. Implementations decide what each method
 * returns.
 */
package app.animation.render;

import com.alvaza.models.AEFragmentInfo.LayerInfo;

/**
 * Supplies the pictures of an AE template's image assets: the template's own picture for an asset
 * (resourceForId) or the media the user put in its place (resourceForMedia). A null answer lets
 * the asset manager read the file itself.
 */
public interface ImageAssetDelegate {

    /** The fixed picture for the asset, or null. */
    Resource<?> resourceForId(ImageAsset asset);

    /** The user's media shown in the asset's place, or null. */
    Resource<?> resourceForMedia(ImageAsset asset);

    /** Forgets what the delegate remembered between loads. */
    void recycle();

    /** A loaded picture handed to a layer; release gives it back (to its pool) once drawn. */
    interface Asset {
        LayerInfo getLayerInfo();

        void release();
    }

    /** A loaded picture of type T (a bitmap, or a group of media the engine draws). */
    abstract class Resource<T> implements Asset {
        public abstract T getResource();
    }
}
