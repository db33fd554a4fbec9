/*
 * Keeps the ordered MediaObject items of one track in step with a VideoEditorBridge through
 * TimelineOps and AudioMixer. insertMedia and attachMedia rely on setup having stored the
 * canvasSize and sessionInfo they pass on. Removal, replacement and reattachment run while holding
 * the editor's monitor, and they leave the editor untouched when createPlaybackState() returns
 * null. getItems and getMediaList return the field's list itself, so callers see and change the
 * live list.
 */
package app.timeline;

import android.content.Context;
import android.graphics.Rect;

import app.video.editor.VideoEditorBridge;
import timeline.AudioMixer;
import timeline.TimelineOps;

import com.alvaza.BaseVirtual;
import com.alvaza.annotation.Option;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Pip;

import java.util.ArrayList;
import java.util.List;

public class MediaTrack {

    public final VideoEditorBridge editor;
    /**
     * canvasSize and sessionInfo stay null until setup assigns them.
     */
    public BaseVirtual.Size canvasSize;
    public com.alvaza.models.internal.FilterState sessionInfo;
    public List<MediaObject> items;


    public MediaTrack(VideoEditorBridge item) {
        editor = item;
        items = new ArrayList<>();
    }

    public int indexOfItem(MediaObject item) {
        return items.indexOf(item);
    }

    public synchronized void removeMedia(final MediaObject item, boolean live) {
        removeMediaFromEditor(item, true, live);
    }

    public List<MediaObject> getItems() {
        return items;
    }

    /**
     * Returns the insert-at visual of the item after the given one. It returns null for a null or
     * absent item and for the last item; e.g. with three items, index 2 exceeds size - 2 = 1.
     */
    public VisualM getNextVisual(MediaObject item) {
        if (item == null) {
            return null;
        }
        int i = items.indexOf(item);
        if (i < 0 || i > items.size() - 2) {
            return null;
        }
        return items.get(i + 1).getInsertAtImp();
    }

    public List<MediaObject> getMediaList() {
        return items;
    }

    /**
     * Resets each item's internal object but leaves every item in the list.
     */
    public void releaseAll() {
        for (MediaObject mediaObject2 : items) {
            mediaObject2.getInternalObj().reset();
        }
    }


    /**
     * Holds both this track's monitor and the editor's. With no playback state nothing is removed,
     * not even from the list. inner false keeps the list entry, which attachMedia's rebuild path
     * depends on.
     */
    public final synchronized void removeMediaFromEditor(MediaObject pip, boolean inner, boolean live) {
        synchronized (editor) {
            if (editor.createPlaybackState() != null) {
                TimelineOps.removeMedia(editor, pip, live);
                if (inner) {
                    items.remove(pip);
                }
            }
        }
    }

    public VisualM getLastVisual() {
        if (items.size() == 0) {
            return null;
        }
        // Non-null entries of this MediaObject list take the first branch, so the result comes
        // from getDrawVisual, whereas getFirstVisual uses getInsertAtImp.
        Pip last = items.get(items.size() - 1);
        VisualM insertAt;
        if (last instanceof MediaObject) {
            insertAt = ((MediaObject) last).getInternalObj().getDrawVisual();
        } else {
            insertAt = last.getInsertAtImp();
        }
        return insertAt;
    }

    public synchronized void addIfAbsent(MediaObject pip) {
        // contains compares with equals, so an equal item already present is not added again.
        if (!items.contains(pip)) {
            items.add(pip);
        }
    }


    /**
     * The list is cleared before releaseAll runs. With removeItems true, releaseAll therefore sees
     * no items, and only releaseAudioObjects() reaches them.
     */
    public final void clearAll(boolean removeItems) {
        // The audio objects of every item are released first, whatever removeItems is.
        for (MediaObject media : items) {
            media.getInternalObj().releaseAudioObjects();
        }
        if (removeItems) {
            items.clear();
        }
        releaseAll();
    }


    public void setup(Context context, BaseVirtual.Size size, boolean refresh) {
        canvasSize = size;
        List<VideoObject> videoObjects = editor.getVideoObjects();
        sessionInfo = editor.getFilterState();
        // Items keep their place: their internal objects are reset, then each is prepared again
        // against the new canvas size and the filter state just read from the editor.
        clearAll(false);
        int i = 0;
        for (int count = items.size(); i < count; ++i) {
            AudioMixer.prepareMedia(items.get(i), videoObjects, canvasSize, sessionInfo);
        }
    }

    public void clear() {
        clearAll(true);
    }

    public synchronized void insertMedia(MediaObject pip, VisualM visual, int i, boolean overlap, boolean audioMix) {
        // A non-negative index inserts there even if the item is already listed, so duplicates can
        // arise; a negative index appends only when the item is absent.
        if (i >= 0) {
            items.add(i, pip);
        } else {
            addIfAbsent(pip);
        }
        TimelineOps.insertMedia(pip, editor, canvasSize, sessionInfo, visual, overlap, audioMix);
    }

    public VisualM getFirstVisual() {
        if (items.size() == 0) {
            return null;
        }
        return items.get(0).getInsertAtImp();
    }

    /**
     * Returns false only when getMGroup() is null. With no playback state it does nothing and still
     * returns true. The getAnimationEffects() list is copied before the internal object is touched, so moveMedia
     * gets the items as they were.
     */
    public boolean replaceMedia(MediaObject mediaObject, VisualM fromVisual, boolean isOverwrite, boolean animation) {
        List<AnimationEffects> lit;
        synchronized (editor) {
            if (editor.createPlaybackState() != null) {
                VisualM currentVisual = mediaObject.getInternalObj().getMGroup();
                if (currentVisual == null) {
                    return false;
                }
                lit = mediaObject.getInternalObj().getAnimationEffects();
                if (lit != null) {
                    lit = new ArrayList<>(lit);
                }
                mediaObject.getInternalObj().reset();
                // With no target visual, the group is arranged after the editor's
                // getInsertAtAfter(2) visual, and true is passed in place of isOverwrite.
                if (fromVisual == null) {
                    VisualM posFlx = editor.getVirtualVideo().getInsertAtAfter(2);
                    currentVisual.arrangeWith(posFlx, true, animation);
                } else {
                    currentVisual.arrangeWith(fromVisual, isOverwrite, animation);
                }
                if (lit != null) {
                    TimelineOps.moveMedia(editor,
                            lit,
                            mediaObject,
                            isOverwrite,
                            animation);
                }
            }

            return true;
        }

    }

    public MediaObject getFirstMedia() {
        if (isNotEmpty()) {
            return items.get(0);
        }
        return null;
    }

    public synchronized void attachMedia(MediaObject mediaObject,
                                         VisualM visual,
                                         boolean attachMedia,
                                         @Option int option,
                                         boolean animation) {
        // The item joins the list before the playback-state check, so it stays listed even when
        // nothing else happens.
        addIfAbsent(mediaObject);
        synchronized (editor) {
            if (editor.createPlaybackState() == null) {
                return;
            }
            // Option 1 rebinds rects to the full canvas, on the child group if there is one and
            // otherwise on the bound image object. Option 2 removes and reinserts the media. Any
            // other value takes a copy of the animation effects, removes the media from the editor
            // while keeping its list entry, and rebuilds it with that copy. The call to
            // removeMediaFromEditor re-enters both monitors, which Java allows for the thread
            // already holding them.
            if (option == 1) {
                MGroup group = mediaObject.getInternalObj().getChildGroup();
                Rect showRect = new Rect(0, 0, this.canvasSize.width, this.canvasSize.height);
                if (group != null) {
                    ImageRectBinder.bindGroupRects(mediaObject,
                            group,
                            mediaObject.getBindedImageObject(),
                            showRect,
                            new Rect(showRect));
                    group.setChanged(true);
                } else {
                    ImageRectBinder.bindImageRects(mediaObject,
                            mediaObject.getBindedImageObject(),
                            showRect,
                            new Rect(showRect));
                    mediaObject.getBindedImageObject().setChanged(true);
                }
                TimelineOps.refreshMedia(mediaObject);
            } else if (option == 2) {
                TimelineOps.removeMedia(editor, mediaObject, false);
                TimelineOps.reinsertMedia(editor, mediaObject, canvasSize, visual, attachMedia, animation);
                TimelineOps.refreshMedia(mediaObject);
            } else {
                List<AnimationEffects> mediaList = mediaObject.getInternalObj().getAnimationEffects();
                if (mediaList != null) {
                    mediaList = new ArrayList<>(mediaList);
                }
                removeMediaFromEditor(mediaObject, false, false);
                TimelineOps.rebuildMedia(editor,
                        mediaObject,
                        canvasSize,
                        sessionInfo,
                        visual,
                        attachMedia,
                        animation,
                        mediaList);
            }
        }

    }

    public boolean isNotEmpty() {
        return items.size() > 0;
    }
}
