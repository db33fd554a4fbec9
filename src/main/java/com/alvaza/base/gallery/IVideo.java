package com.alvaza.base.gallery;

/**
 * A video in the device's media store.
 */
public interface IVideo extends IImage {

    /** The length in milliseconds. */
    long getDuration();
}
