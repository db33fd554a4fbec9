package edit;

import com.alvaza.models.MediaObject;

import net.dalrivio.publik.model.CollageInfo;

/** The host of the picture-in-picture panel: it carries out the menu's actions. */
public interface EditListener extends EditActionListener {
    /** The user asks to edit the clip of the overlay. */
    void onEditRequest(MediaObject mediaObject, CollageInfo info);
}
