package mvpview;

import net.dalrivio.publik.model.MediaGroup;

/** A screen that shows the device's pictures or videos by folder. */
public interface MediaSelectView extends ui.MediaSelectView<MediaGroup> {
}
