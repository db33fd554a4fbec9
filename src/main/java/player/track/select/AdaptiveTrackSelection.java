/*
 * Serves only as a holder for its Factory: the private constructor prevents instances, and Factory
 * keeps the bandwidth meter that its selections read.
 */
package player.track.select;

import playback.upstream.ImageAssetDelegate;

/**
 * A selection that may move between the tracks of one type as the measured bandwidth allows.
 */
public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    /** Makes selections that read the bandwidth from {@link #bandwidthMeter}. */
    public static final class Factory {
        public final ImageAssetDelegate bandwidthMeter;

        public Factory(ImageAssetDelegate bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
