/*
 * loadPreview walks an EditDataHandler's lists and hands each item to the VirtualVideo in a fixed
 * order. The layer-sorted list comes first, then collages missing from it, then captions, stickers
 * and mosaic objects, then the audio lists, then the watermark. A null video or handler, null
 * media objects and null pips are skipped rather than failing. The other methods change one item
 * on a video already loaded, and each does nothing when its video, item or media object is null.
 */
package net.pelvovik.manager;

import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Pip;

import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.FilterInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.model.MOInfo;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.WordInfoExt;

/**
 * Puts the project's items into a player (the preview or an export): pictures-in-picture, effects, filters,
 * texts, stickers, mosaics (blurs, spot erases), music and sounds, and the watermark.
 */
public class DataManager {

    /** Preview of the whole project. */
    public static final int MODE_ALL = 0;

    /**
     * Adds the project's items to {@code video}; with {@code export} the watermark is added too.
     * {@code mode} {@link #MODE_ALL} adds everything; other modes leave the audio out (a silent preview).
     */
    public static void loadPreview(VirtualVideo video, EditDataHandler handler, int mode, boolean export) {
        if (video == null || handler == null) {
            return;
        }
        // Only collages, ext effects and filters are taken from the sorted list; items of other
        // kinds in it are passed over in this loop.
        for (IPip pip : handler.getPipSortList()) {
            if (pip instanceof CollageInfo) {
                MediaObject media = ((CollageInfo) pip).getMediaObject();
                if (media != null) {
                    video.addPIPMediaObject(media);
                }
            } else if (pip instanceof ExtEffectInfo || pip instanceof FilterInfo) {
                addPip(video, pip.getPip());
            }
        }
        for (CollageInfo collage : handler.getCollageList()) {
            // Collages already added through the sorted list are skipped, so none is added twice.
            if (!handler.getPipSortList().contains(collage) && collage.getMediaObject() != null) {
                video.addPIPMediaObject(collage.getMediaObject());
            }
        }
        for (WordInfoExt word : handler.getWordNewList()) {
            if (word.getCaption() != null) {
                video.addSubTemplate(word.getCaption());
            }
        }
        for (StickerInfo sticker : handler.getStickerInfo()) {
            addPip(video, sticker.getPip());
        }
        for (MOInfo mo : handler.getMOList()) {
            video.addDewatermark(mo.getObject());
        }
        if (mode == MODE_ALL) {
            addMusic(video, handler.getMusicInfoList());
            addMusic(video, handler.getSoundInfoList());
            addMusic(video, handler.getAudioInfoList());
        }
        if (export && handler.getWatermark() != null) {
            updateWatermark(video, handler.getWatermark());
        }
    }

    private static void addPip(VirtualVideo video, Pip pip) {
        if (pip != null) {
            video.addPip(pip);
        }
    }

    private static void addMusic(VirtualVideo video, java.util.List<SoundInfo> list) {
        for (SoundInfo sound : list) {
            Music music = sound.getMusic();
            if (music != null) {
                // After a failing track the loop goes on, so one unreadable track does not stop
                // the rest from loading.
                try {
                    video.addMusic(music);
                } catch (InvalidArgumentException e) {
                    // a track the engine can't read is left out
                }
            }
        }
    }

    public static void removeCollage(VirtualVideo video, CollageInfo collage) {
        // Defaults to immediate removal.
        removeCollage(video, collage, true);
    }

    public static void removeCollage(VirtualVideo video, CollageInfo collage, boolean immediate) {
        if (video != null && collage != null && collage.getMediaObject() != null) {
            video.deletePIPMediaObject(collage.getMediaObject(), immediate);
        }
    }

    /** Moves a picture-in-picture over the layer {@code under} (a picture-in-picture, or none: the top). */
    public static void upInsertCollage(VirtualVideo video, CollageInfo collage, IPip under) {
        if (video == null || collage == null || collage.getMediaObject() == null) {
            return;
        }
        // An effect, filter or sticker given as under is treated like none, since here only a
        // collage yields a MediaObject.
        MediaObject other = under instanceof CollageInfo ? ((CollageInfo) under).getMediaObject() : null;
        video.updatePIPMediaInsertAt(collage.getMediaObject(), other, true);
    }

    public static void updateWatermark(VirtualVideo video, CollageInfo watermark) {
        if (video != null && watermark != null && watermark.getMediaObject() != null) {
            video.setWatermark(watermark.getMediaObject());
        }
    }

    public static void removeWatermark(VirtualVideo video, CollageInfo watermark) {
        if (video != null) {
            // Clears whatever watermark the video has by passing a null MediaObject.
            video.setWatermark((MediaObject) null);
        }
    }
}
