/*
 * Wraps a BoofCV TLD tracker in Tld_to_TrackerObjectQuad so that callers work with a quadrilateral
 * region. initialize passes through unchanged, and track maps onto the wrapper's process, which
 * writes the region found in each later frame into location.
 */
package tld;

import boofcv.abst.tracker.Tld_to_TrackerObjectQuad;
import boofcv.struct.image.ImageGray;

import georegression.struct.shapes.Quadrilateral_F64;

/** BoofCV's TLD (track, learn, detect) tracker behind the project's tracker interface. */
public class TldTrackerImpl<T extends ImageGray<T>, D extends ImageGray<D>> implements TldTracker<T> {
    private final Tld_to_TrackerObjectQuad<T, D> tracker;

    public TldTrackerImpl(boofcv.alg.tracker.tld.TldTracker<T, D> tracker, Class<T> imageType) {
        this.tracker = new Tld_to_TrackerObjectQuad<>(tracker, imageType);
    }

    @Override
    public boolean initialize(T image, Quadrilateral_F64 location) {
        return tracker.initialize(image, location);
    }

    @Override
    public boolean track(T image, Quadrilateral_F64 location) {
        return tracker.process(image, location);
    }
}
