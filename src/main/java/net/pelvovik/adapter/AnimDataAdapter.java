/*
 * Binds AnimInfo items to the shared DataListAdapter download list by mapping each accessor to a
 * field of the item. The base class handles checking, downloading and binding, and records each
 * downloaded file through setLocalPath.
 */
package net.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import net.pelvovik.model.AnimInfo;

/**
 * The animations of texts, stickers and clips, downloaded when chosen.
 */
public class AnimDataAdapter extends DataListAdapter<AnimInfo> {

    public AnimDataAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    /** Shows the animations, none checked. */
    public void addStyles(ArrayList<AnimInfo> list) {
        // A check of -1 leaves nothing selected; addAll also clears any recorded download and
        // failure state.
        addAll(list, -1);
    }

    @Override
    protected String idOf(AnimInfo item) {
        return item.getResourceId();
    }

    @Override
    protected String nameOf(AnimInfo item) {
        // The name is converted with toString; a missing name yields null instead of throwing.
        return item.getName() != null ? item.getName().toString() : null;
    }

    @Override
    protected String coverOf(AnimInfo item) {
        return item.getCover();
    }

    @Override
    protected String fileOf(AnimInfo item) {
        // A non-empty file makes the item need a download before a click on it is reported.
        return item.getFile();
    }

    @Override
    protected String localPathOf(AnimInfo item) {
        return item.getLocalPath();
    }

    @Override
    protected void setLocalPath(AnimInfo item, String path) {
        item.setLocalPath(path);
    }
}
