/*
 * Adapts AnimPaint items to DataListAdapter: the url is the file to download, and once the base
 * class stores a local path the item counts as ready.
 */
package net.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import net.pelvovik.model.AnimPaint;

/**
 * The animated brushes of subtitles, downloaded when chosen.
 */
public class AnimPaintAdapter extends DataListAdapter<AnimPaint> {

    public AnimPaintAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    @Override
    protected String idOf(AnimPaint item) {
        // getPosition compares ids as Strings, so the id is converted here; a null id never
        // matches.
        return item.getId() != null ? item.getId().toString() : null;
    }

    @Override
    protected String nameOf(AnimPaint item) {
        return item.getName();
    }

    @Override
    protected String coverOf(AnimPaint item) {
        return item.getCover();
    }

    @Override
    protected String fileOf(AnimPaint item) {
        // The url both triggers the download and, hashed, names the downloaded file.
        return item.getUrl();
    }

    @Override
    protected String localPathOf(AnimPaint item) {
        return item.getLocalPath();
    }

    @Override
    protected void setLocalPath(AnimPaint item, String path) {
        item.setLocalPath(path);
    }
}
