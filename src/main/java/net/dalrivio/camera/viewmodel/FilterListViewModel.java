/*
 * Holds the filter panel state: a loading flag for observers, the category list, and the filters
 * already loaded per category id. The list and map are plain collections, not LiveData, so changes
 * to them reach no observer. Their contents survive configuration changes with the view model,
 * which lets a category's filters be reused rather than loaded again.
 */
package net.dalrivio.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dalrivio.camera.model.CachedMaterial;
import net.dalrivio.camera.model.ISortApi;

/**
 * The filter categories and, per category id, its loaded filters.
 */
public class FilterListViewModel extends ViewModel {
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final ArrayList<ISortApi> sortList = new ArrayList<>();
    /**
     * Keyed by category id; a category with no entry has not been loaded yet.
     */
    public final HashMap<String, ArrayList<CachedMaterial>> filterMap = new HashMap<>();

    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public ArrayList<ISortApi> getSortList() {
        return sortList;
    }

    public void setSortList(List<ISortApi> list) {
        // Refills the same list object instead of replacing it, so references already taken from
        // getSortList stay valid; a null list simply clears it.
        sortList.clear();
        if (list != null) {
            sortList.addAll(list);
        }
    }

    public HashMap<String, ArrayList<CachedMaterial>> getFilterMap() {
        return filterMap;
    }
}
