/*
 * Items from a media query, indexed from 0 to getCount() - 1, with helpers that group them by
 * folder.
 */
package com.alvaza.base.gallery;

import java.util.HashMap;

/**
 * A list of media store items, read from a query.
 */
public interface IImageList {

    int getCount();

    /** The item at index, or null when out of range. */
    IImage getImageAt(int index);

    /** The folders of the items: bucket id to folder name. */
    HashMap<String, String> getBucketIds();

    /** Like {@link #getBucketIds()}, but only folders under DCIM. */
    HashMap<String, String> getDCIMBucketIds();

    void close();
}
