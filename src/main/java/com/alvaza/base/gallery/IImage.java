/*
 * One media store item: its id, path, MIME type and a check that the file is usable.
 */
package com.alvaza.base.gallery;

/**
 * A picture (or video) in the device's media store.
 */
public interface IImage {

    /** The media store id. */
    long getId();

    /** The file's path. */
    String getDataPath();

    String getMimeType();

    /** Whether the file is still there and not empty. */
    boolean isValid();
}
