package com.alvaza.models.internal;

import com.alvaza.models.AEFragmentInfo;

/**
 * Finds the layer of an AE template that uses a picture asset.
 */
public interface LayerInfoSource {

    /** The layer using asset id, or null. */
    AEFragmentInfo.LayerInfo getLayerInfo(String id);
}
