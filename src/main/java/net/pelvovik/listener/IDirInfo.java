// GEN: written from its callers
package net.pelvovik.listener;

public interface IDirInfo {
    R__getBucketName getBucketName();
    java.util.List<net.pelvovik.model.ImageItem> getList();
    public static final class R__getBucketName {
    }
}
