/*
 * Single-method callback that hands back a MediaObject as its result.
 */
package net.pelvovik.listener;

import com.alvaza.models.MediaObject;

public interface SegmentReverseCallBack {
    void onResult(MediaObject nextObject);
}
