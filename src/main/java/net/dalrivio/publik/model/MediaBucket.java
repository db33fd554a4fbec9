/*
 * A MediaGroup made for one MediaStore folder, using the same name and id. It adds no behaviour of
 * its own.
 */
package net.dalrivio.publik.model;

/**
 * A folder found while scanning the MediaStore; the loader fills its list.
 */
public class MediaBucket extends MediaGroup {
    public MediaBucket(String bucketName, String bucketId) {
        super(bucketName, bucketId);
    }
}
