/*
 * Holds one page's scene and the captions gathered for it. The two caption lists only grow,
 * through the add methods, which skip a null list and copy the given elements into the page's own
 * list. The cover is derived on demand from the scene's first media.
 */
package net.pelvovik.model;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;

/**
 * A page of a picture book: its scene and the captions on it.
 */
public class PageInfo {
    private Scene mScene;
    private final ArrayList<WordInfoExt> mWordList = new ArrayList<>();
    private final ArrayList<WordTemplateInfo> mWordTemplateList = new ArrayList<>();

    public PageInfo(Scene scene) {
        setScene(scene);
    }

    public PageInfo() {
    }

    public void addWordList(ArrayList<WordInfoExt> list) {
        if (list != null) {
            mWordList.addAll(list);
        }
    }

    public void addWordTemplateList(ArrayList<WordTemplateInfo> list) {
        if (list != null) {
            mWordTemplateList.addAll(list);
        }
    }

    /** The page's picture: the file of its scene's first media (null without one). */
    public String getCover() {
        // Any missing step gives null rather than an error: no scene, a null or empty media list,
        // or a null first entry.
        if (mScene == null || mScene.getAllMedia() == null || mScene.getAllMedia().isEmpty()) {
            return null;
        }
        MediaObject media = mScene.getAllMedia().get(0);
        return media == null ? null : media.getMediaPath();
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene scene) {
        this.mScene = scene;
    }
}
