// A media folder: its name and pictures.
package net.pelvovik.listener;

public interface IDirInfo {
    java.lang.String getBucketName();
    /**
     * The folder's pictures, each as an ImageItem.
     */
    java.util.List<net.pelvovik.model.ImageItem> getList();
}
