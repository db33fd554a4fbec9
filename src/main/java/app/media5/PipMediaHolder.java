/*
 * Tracks picture-in-picture media objects on a shared static VirtualVideo. bindPipList sets that
 * video and adds each collage's media object to it. addPip, removePip and replacePip then change
 * both the video and the static list. bindPipList must run first, because those three methods use
 * the static video field.
 */
package app.media5;

import StringResolver.StringDecoder;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.model.CollageInfo;

public class PipMediaHolder {

    public static final String TAG =
            StringDecoder.decode("", "");
    public static List<MediaObject> pipMediaObjects = new ArrayList<>();
    public static VirtualVideo video;
    /**
     * Works on the video passed in rather than the static one, and leaves pipMediaObjects
     * unchanged.
     */
    public static void updatePipInfo(VirtualVideo video, CollageInfo collageInfo) {
        if(null == collageInfo || null == video) return;;
        video.updatePIPMediaObject(collageInfo.getMediaObject());
    }

    public static void addPip(CollageInfo collageInfo) {
        if(null == collageInfo) return;
        final MediaObject object = collageInfo.getMediaObject();
        video.updatePIPMediaObject(object);
        pipMediaObjects.add(object);
    }

    /**
     * Drops the list entirely; bindPipList creates a new one on its next call.
     */
    public static void release() {
        if (pipMediaObjects != null) {
            pipMediaObjects.clear();
            pipMediaObjects = null;
        }
    }

    public static void bindPipList(VirtualVideo video, List<CollageInfo> infos) {
        PipMediaHolder.video = video;
        if (pipMediaObjects == null) {
            pipMediaObjects = new ArrayList<>();
        } else {
            pipMediaObjects.clear();
        }
        for (int i = 0, size = infos.size(); i < size; i++) {
            CollageInfo info = infos.get(i);
            video.addPIPMediaObject(info.getMediaObject());
        }
    }

    public static void removePip(CollageInfo collageInfo) {
        if(null == collageInfo) return;
        final MediaObject object = collageInfo.getMediaObject();
        video.deletePIPMediaObject(object);
        pipMediaObjects.remove(object);
    }

    /**
     * Removes and then re-adds the same media object, so the video sees a delete followed by an
     * update and the object ends up last in the list.
     */
    public static void replacePip(CollageInfo collageInfo) {
        if(null == collageInfo) return;
        removePip(collageInfo);
        addPip(collageInfo);
    }
}
