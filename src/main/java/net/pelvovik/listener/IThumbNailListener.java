// Thumbnails are ready to draw.
package net.pelvovik.listener;

public interface IThumbNailListener {
    /**
     * Called when thumbnails are ready; passes no data.
     */
    void prepared();
}
