// GEN: written from its callers
package net.pelvovik.model;

public class ImageItem {
    public com.alvaza.base.gallery.IVideo image;
    public boolean selected;
    public ImageItem(com.alvaza.base.gallery.IImage p0) {
    }
    public ImageItem() {
    }
}
