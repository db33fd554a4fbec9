package tld;

import boofcv.struct.image.ImageGray;

import georegression.struct.shapes.Quadrilateral_F64;

/** Follows one object from frame to frame: start it on a region of a first frame, then track. */
public interface TldTracker<T extends ImageGray<T>> {
    /** @return false when the region cannot be tracked */
    boolean initialize(T image, Quadrilateral_F64 location);

    /** Finds the object in the next frame and writes its region; false when it is lost. */
    boolean track(T image, Quadrilateral_F64 location);
}
