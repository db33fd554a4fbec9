/*
 * Lists local CoverInfo pictures through DataListAdapter; they have no file address, so every item
 * is ready, a click is reported at once and nothing downloads.
 */
package net.pelvovik.adapter;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import net.pelvovik.model.CoverInfo;

/**
 * The cover pictures of the mixed image-and-text mode: local pictures, nothing to download.
 */
public class ImageTextAdapter extends DataListAdapter<CoverInfo> {

    public ImageTextAdapter(RequestManager requestManager) {
        // No Context is passed; the base class uses it only to start downloads, and none ever
        // start here.
        super(null, requestManager);
    }

    public void addCoverData(ArrayList<CoverInfo> list, int check) {
        addAll(list, check);
    }

    @Override
    protected String idOf(CoverInfo item) {
        // The path serves as both the id and the cover source.
        return item.getPath();
    }

    @Override
    protected String nameOf(CoverInfo item) {
        return item.getName();
    }

    @Override
    protected String coverOf(CoverInfo item) {
        return item.getPath();
    }
}
