/*
 * Restores project state after loading. restoreData2PipList builds a PipSortList only when the
 * project has none, adding collages, then global effects, then filters. restoreTemplate binds
 * every text item to the given engine objects, then gives every sticker the preview size, and
 * finally runs restoreData2PipList on the handler's project.
 */
package net.pelvovik.utils;

import android.content.Context;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;

import java.util.List;

import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.FilterInfo;
import net.pelvovik.model.PipSortList;
import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.WordInfoExt;

/**
 * Rebuilds a project read from a draft or template: the layer order of its items, and its texts and stickers
 * bound to the player at the preview's size.
 */
public class RestoreShortVideoHelper {

    /**
     * Gives a draft without a layer order one: its pictures-in-picture, then its effects and filters, in the
     * order the lists hold them.
     */
    public static void restoreData2PipList(ShortVideoInfoImp info) {
        // A non-empty list is kept as it is, so repeated calls never duplicate entries; an empty
        // list counts as missing and is replaced.
        if (info == null || (info.getPipList() != null && !info.getPipList().isEmpty())) {
            return;
        }
        PipSortList list = new PipSortList();
        for (CollageInfo collage : info.getCollageInfos()) {
            list.addCollage(collage);
        }
        for (ExtEffectInfo effect : info.getEffectInfos()) {
            list.addEffectGlobal(effect);
        }
        for (FilterInfo filter : info.getFilterInfos2()) {
            list.addFilter(filter);
        }
        info.setPipList(list);
    }

    /**
     * Binds the project's texts to the player and lays its stickers out for a preview {@code width} x
     * {@code height}; the main track stays as {@code scenes} holds it.
     */
    public void restoreTemplate(Context context, VirtualVideo video, VirtualVideoView player, EditDataHandler handler,
                                List<Scene> scenes, int width, int height) {
        if (handler == null) {
            return;
        }
        for (WordInfoExt word : handler.getWordNewList()) {
            word.setVirtualVideo(video, player);
        }
        // A zero or negative size skips the stickers and leaves their layout unchanged, while
        // texts are still bound.
        if (width > 0 && height > 0) {
            for (StickerInfo sticker : handler.getStickerInfo()) {
                sticker.setParent(width, height);
            }
        }
        // Runs after texts and stickers are bound; with no project in the handler, only that
        // binding happens.
        if (handler.getShortVideoInfo() != null) {
            restoreData2PipList(handler.getShortVideoInfo());
        }
    }
}
