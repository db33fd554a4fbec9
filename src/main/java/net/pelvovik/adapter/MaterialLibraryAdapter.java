/*
 * Maps material-library clips to DataListAdapter. Downloaded paths are not written into the clips
 * but kept in an adapter-side map, which getLocalPath exposes to callers. Title rows have no file,
 * so they count as ready at once.
 */
package net.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import net.pelvovik.model.MaterialLibrary;

/**
 * Clips of the material library, downloaded when chosen.
 */
public class MaterialLibraryAdapter extends DataListAdapter<MaterialLibrary> {

    /**
     * Lookups rely on MaterialLibrary's equals and hashCode; the map is not cleared when the list
     * is replaced, so a clip that shows up again stays ready.
     */
    private final java.util.HashMap<MaterialLibrary, String> mLocal = new java.util.HashMap<>();

    public MaterialLibraryAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    public void addAll(ArrayList<MaterialLibrary> list) {
        addAll(list, -1);
    }

    /** Where a downloaded clip is, or null. */
    public String getLocalPath(MaterialLibrary item) {
        return mLocal.get(item);
    }

    @Override
    protected String idOf(MaterialLibrary item) {
        // The url serves as the id, so getPosition finds a clip by its address.
        return item.getUrl();
    }

    @Override
    protected String nameOf(MaterialLibrary item) {
        return item.getTitle();
    }

    @Override
    protected String coverOf(MaterialLibrary item) {
        return item.getCoverUrl();
    }

    @Override
    protected String fileOf(MaterialLibrary item) {
        // Title items have no file, so they are always ready and never download.
        return item.isTitle() ? null : item.getUrl();
    }

    @Override
    protected String localPathOf(MaterialLibrary item) {
        return mLocal.get(item);
    }

    @Override
    protected void setLocalPath(MaterialLibrary item, String path) {
        mLocal.put(item, path);
    }
}
