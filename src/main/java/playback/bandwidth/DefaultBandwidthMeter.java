package playback.bandwidth;

import playback.upstream.ImageAssetDelegate;

/**
 * The bandwidth meter of a player's network loads.
 */
public class DefaultBandwidthMeter extends ImageAssetDelegate {
}
