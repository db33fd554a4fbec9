/*
 * Maps Flower word-art styles to DataListAdapter, whose download and click handling apply
 * unchanged. setIndex and setCheckItem let callers move the check from outside without reporting a
 * click, for example to show the style already in use.
 */
package net.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import net.pelvovik.model.flower.Flower;

/**
 * The word-art styles of subtitles, downloaded when chosen.
 */
public class FlowerAdapter extends DataListAdapter<Flower> {

    public FlowerAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    /** Checks the position without reporting a click. */
    public void setIndex(int index) {
        // setChecked only redraws the old and new rows; it calls no listener and starts no
        // download.
        setChecked(index);
    }

    /** Checks the style with this id. */
    public void setCheckItem(int id) {
        // A linear search over the int ids in which the first equal id wins; getItem cannot return
        // null here because i stays below the item count.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getId() == id) {
                setChecked(i);
                return;
            }
        }
        // An unknown id clears the check, so no previous style stays highlighted.
        setChecked(-1);
    }

    @Override
    protected String idOf(Flower item) {
        // The int id becomes a String so getPosition can find the style.
        return String.valueOf(item.getId());
    }

    @Override
    protected String nameOf(Flower item) {
        return item.getName();
    }

    @Override
    protected String coverOf(Flower item) {
        return item.getCover();
    }

    @Override
    protected String fileOf(Flower item) {
        return item.getUrl();
    }

    @Override
    protected String localPathOf(Flower item) {
        return item.getLocalPath();
    }

    @Override
    protected void setLocalPath(Flower item, String path) {
        item.setLocalPath(path);
    }
}
