/*
 * Pairs a Scene with the engine objects made for it: the group its media sit in, the transition
 * toward the next scene, and the scene's rect. The rect is one owned instance that setSceneRect
 * copies into. createBGColorImageObject falls back to that rect when no screen rect is given.
 */
package com.alvaza.models.internal;

import android.graphics.Rect;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.models.PermutationMode;
import com.alvaza.models.Scene;

import java.util.List;

/**
 * The engine-side state of a {@link Scene}: the group its media were laid into, the transition
 * object that leads to the next scene, and the rect the scene fills on the canvas.
 */
public final class ExtScene {
    private final Scene scene;
    private MGroup mGroup;
    private T transition;
    /**
     * Never replaced: setSceneRect copies into it, and getSceneRect hands out this same instance,
     * so callers see later changes.
     */
    private final Rect sceneRect = new Rect();

    public ExtScene(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }

    public MGroup getMGroup() {
        return mGroup;
    }

    public void setMGroup(MGroup group) {
        mGroup = group;
    }

    public T getTransition() {
        return transition;
    }

    public void setTransition(T transition) {
        this.transition = transition;
    }

    public Rect getSceneRect() {
        return sceneRect;
    }

    public void setSceneRect(Rect rect) {
        if (rect == null) {
            // A null rect empties this one rather than leaving the old bounds in place.
            sceneRect.setEmpty();
        } else {
            sceneRect.set(rect);
        }
    }

    /**
     * The picture that fills the scene's rect behind its media when the scene has a background
     * colour: a one-pixel image of that colour stretched over the rect, from start to end (ms).
     *
     * @return the image, or null when the scene has no background colour
     */
    public ImageObject createBGColorImageObject(Scene scene, boolean effectChanged, boolean hasCheckImage,
                                                int start, int end, Rect screenRect, PermutationMode mode,
                                                List<VideoObject> defaultObjects, EditorConfig config) {
        // Checks the scene passed in, not the one held. No scene, a background already set, an
        // unset colour or an empty span (end not after start) all give no image.
        if (scene == null || scene.getBackground() != null || scene.getBackgroundColor() == Scene.UNSET_COLOR
                || end <= start) {
            return null;
        }
        // The image lasts end - start: from 1000 to 3500 ms it is 2500 ms long.
        ImageObject image = new ImageObject(end - start);
        image.setIntData(scene.getBackgroundColor());
        image.setTimeline(start, end);
        Rect rect = screenRect != null ? new Rect(screenRect) : new Rect(sceneRect);
        // The source clip is the single pixel (0,0)-(1,1), stretched over the rect. The rect is a
        // copy, so later changes to screenRect or sceneRect don't move the image.
        image.setClipRects(new Rect(0, 0, 1, 1), rect);
        return image;
    }
}
