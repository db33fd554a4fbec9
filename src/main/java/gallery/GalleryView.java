package gallery;

/** A screen that shows the pictures or videos of the device as one flat list. */
public interface GalleryView extends ui.GalleryView {
}
