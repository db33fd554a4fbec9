/*
 * Holds the name and id of one MediaStore bucket along with its list of media. The list is never
 * null: it starts empty, and setList turns a null argument into a new empty list.
 */
package net.dalrivio.publik.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One album folder (a MediaStore bucket): its name, its id and the media it holds.
 */
public class MediaGroup {
    private final String bucketName;
    private final String bucketId;
    private List<ImageHolder> list = new ArrayList<>();

    public MediaGroup(String bucketName, String bucketId) {
        this.bucketName = bucketName;
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getBucketId() {
        return bucketId;
    }

    /**
     * Returns the stored list itself, so callers can add to it directly.
     */
    public List<ImageHolder> getList() {
        return list;
    }

    public void setList(List<ImageHolder> list) {
        this.list = list != null ? list : new ArrayList<ImageHolder>();
    }
}
