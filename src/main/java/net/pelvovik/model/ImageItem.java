// GEN: written from its callers
package net.pelvovik.model;

public class ImageItem {
    public R__f_image image;
    public boolean selected;
    public static final class R__f_image {
    }
}
