/*
 * Groups the tracks of one online music or sound category under its menu title. The track list is
 * never null: a null argument becomes a new empty list.
 */
package net.dalrivio.publik.model;

import java.util.ArrayList;

/**
 * One category of an online music or sound list: its menu title and its tracks.
 */
public class IMusicApi {
    private final String menu;
    private final ArrayList<WebMusicInfo> webs;

    public IMusicApi(String menu, ArrayList<WebMusicInfo> webs) {
        this.menu = menu;
        this.webs = webs != null ? webs : new ArrayList<WebMusicInfo>();
    }

    public String getMenu() {
        return menu;
    }

    /**
     * Returns the live list, so callers that add to it change this category.
     */
    public ArrayList<WebMusicInfo> getWebs() {
        return webs;
    }
}
