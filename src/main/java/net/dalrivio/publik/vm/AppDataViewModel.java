/*
 * Reads cached JSON for one data type on a pool thread and publishes the parsed list through
 * results. Call setParams first, because loadData uses appKey and dataType to look up the cache,
 * and dataType then picks which StyleLoader parser turns the text into items. An empty cache posts
 * null.
 */
package net.dalrivio.publik.vm;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import text.StringDecoder;

import com.alvaza.base.lib.utils.ThreadPoolUtils;

import app.watermark.StyleLoader;

import java.util.ArrayList;

import app.media5.DataCache;

public class AppDataViewModel<E> extends ViewModel {
    public String dataType;
    public String appKey;
    public MutableLiveData<ArrayList<E>> results = new MutableLiveData<>();

    public void setParams(String appKey, String dataType) {
        this.appKey = appKey;
        this.dataType = dataType;
    }

    public MutableLiveData<ArrayList<E>> getResults() {
        return results;
    }

    /**
     * Runs on a pool thread, so values go out through postValue rather than setValue.
     */
    private void loadData(String url) {
        String json = DataCache.getCachedData(appKey, dataType, url);
        if (!TextUtils.isEmpty(json)) {
            // If dataType matches none of the three branches, nothing is posted and observers
            // receive no update.
            if (StringDecoder.decode("", "").equals(dataType)) {
                ArrayList result = StyleLoader.parseLocalStyles(json);
                results.postValue(result);
            } else if (StringDecoder.decode("", "").equals(dataType)) {
                ArrayList filters = StyleLoader.parseAnimInfos(json, url);
                results.postValue(filters);
            } else if (StringDecoder.decode("", "").equals(dataType)) {
                ArrayList styles = StyleLoader.parseStyleInfos(json, url);
                results.postValue(styles);
            }
        } else {
            // Null tells observers the cache was empty or missing, not that the list has no items.
            results.postValue(null);
        }
    }

    public void loadDataAsync(String url) {
        ThreadPoolUtils.execute(() -> loadData(url));
    }
}
