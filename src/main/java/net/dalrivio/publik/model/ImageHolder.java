/*
 * Wraps a gallery image with a selection flag, an integer tag and a hash taken from the image's
 * data path.
 */
package net.dalrivio.publik.model;

import com.alvaza.base.gallery.IImage;

import decoder.StringDecoder;

public class ImageHolder {
    public int hash;
    public IImage image;
    public boolean selected = false;
    public int tag;

    public ImageHolder(IImage image) {
        this.image = image;
        // Two holders whose images have equal data paths get the same hash. The image and its path
        // must be non-null, or construction throws.
        this.hash = image.getDataPath().hashCode();
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + this.image + StringDecoder.decode("", "") + this.selected + StringDecoder.decode("", "") + this.hash + StringDecoder.decode("", "") + this.tag + '}';
    }
}
