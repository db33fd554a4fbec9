/*
 * Maps WebFilterInfo items to DataListAdapter, which downloads an item's file on its first
 * selection and records the local path back in the item. mNewFilter is a flag kept for callers
 * through setNewFilter and isNewFilter; it does not change binding or downloading.
 */
package net.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import net.pelvovik.model.WebFilterInfo;

/**
 * Lookup filters from the network, downloaded when chosen. In "new filter" mode the first item is "none".
 */
public class FilterLookupAdapter extends DataListAdapter<WebFilterInfo> {

    private boolean mNewFilter;

    public FilterLookupAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    public void setNewFilter(boolean newFilter) {
        mNewFilter = newFilter;
    }

    public boolean isNewFilter() {
        return mNewFilter;
    }

    @Override
    protected String idOf(WebFilterInfo item) {
        // The resource id lets getPosition find a filter again after the list is reloaded.
        return item.getResourceId();
    }

    @Override
    protected String nameOf(WebFilterInfo item) {
        return item.getName();
    }

    @Override
    protected String coverOf(WebFilterInfo item) {
        return item.getCover();
    }

    @Override
    protected String fileOf(WebFilterInfo item) {
        // A filter with a file address must finish downloading before a click on it is reported.
        return item.getFile();
    }

    @Override
    protected String localPathOf(WebFilterInfo item) {
        return item.getLocalPath();
    }

    @Override
    protected void setLocalPath(WebFilterInfo item, String path) {
        item.setLocalPath(path);
    }
}
