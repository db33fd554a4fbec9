/*
 * Loads sort entries from the cache on a pool thread and exposes them as LiveData. After a list
 * has loaded, later loadSorts calls re-post it instead of reading the cache again.
 */
package net.dalrivio.publik.vm;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alvaza.base.lib.utils.ThreadPoolUtils;

import app.watermark.StyleLoader;

import java.util.ArrayList;

import net.dalrivio.publik.model.ISortApi;

import app.media5.DataCache;

public class ISortApiViewModel extends ViewModel {
    public MutableLiveData<ArrayList<ISortApi>> sorts = new MutableLiveData<>();
    public final boolean builtin = false;

    public MutableLiveData<ArrayList<ISortApi>> getSorts() {
        return sorts;
    }

    private void fetchSorts(String folder, String resource) {
        String json = DataCache.getCachedData(resource, folder);
        if (!TextUtils.isEmpty(json)) {
            ArrayList<ISortApi> result = StyleLoader.parseSortApis(json, folder);
            sorts.postValue(result);
        } else {
            sorts.postValue(null);
        }
    }

    public void loadSorts(String resource, String folder) {
        // Only a non-null value counts as loaded, so a null from an empty cache lets the next call
        // try again.
        if (sorts.getValue() != null) {
            sorts.postValue(sorts.getValue());
        } else {
            // The argument order flips here: loadSorts takes resource then folder, but fetchSorts
            // takes folder then resource.
            ThreadPoolUtils.execute(() -> fetchSorts(folder, resource));
        }
    }

}
