/*
 * Takes a snapshot of the editor's sorted picture-in-picture list when it is built and later adds
 * its text and sticker entries to a VirtualVideo, so another video can show the same overlays.
 * Entries that are neither WordInfoExt nor StickerInfo are skipped.
 */
package net.pelvovik.fragment.cover;

import stringresolver.StringDecoder;

import com.alvaza.VirtualVideo;

import java.util.ArrayList;

import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.model.IPip;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.WordInfoExt;

class CoverModel {
    private static final String TAG = StringDecoder.decode("", "");

    private final ArrayList<IPip> pipList = new ArrayList<>();

    public CoverModel(EditDataHandler dataHandler) {
        // Elements are copied into this list once, so items the handler adds or removes afterwards
        // are not seen here.
        pipList.addAll(dataHandler.getPipSortList());
    }

    public void addShortVideoData(VirtualVideo video) {
        if (pipList.size() > 0) {
            // Overlays are added in the handler's sort order, text through its caption and
            // stickers through their pip.
            for (IPip nvsObject : pipList) {
                if (nvsObject instanceof WordInfoExt) {
                    WordInfoExt word = (WordInfoExt) nvsObject;
                    video.addPip(word.getCaption());
                } else if (nvsObject instanceof StickerInfo) {
                    StickerInfo sticker = (StickerInfo) nvsObject;
                    video.addPip(sticker.getPip());
                }
            }

        }
    }


    @Override
    public String toString() {
        return StringDecoder.decode("", "") + pipList +
                '}';
    }
}
