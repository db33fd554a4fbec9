/*
 * Fetches a sort list for a type URL and exposes it as LiveData. loadSort builds a SortModel whose
 * callback posts either the list or null on failure. Once a non-null list is stored, later calls
 * re-post it instead of fetching.
 */
package net.pelvovik.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import textcodec.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.model.ISortApi;
import net.pelvovik.mvp.model.SortModel;

public class CoverTemplateViewModel extends AndroidViewModel {
    private MutableLiveData<List<ISortApi>> mSortData = new MutableLiveData<>();
    private String mTypeUrl;

    public CoverTemplateViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<ISortApi>> getSortData() {
        return mSortData;
    }

    /**
     * Call this before loadSort; otherwise mTypeUrl is still null when it is handed to SortModel.
     */
    public void init(String url) {
        mTypeUrl = url;
    }

    public void loadSort() {
        if (mSortData.getValue() != null) {
            mSortData.postValue(mSortData.getValue());
            return;
        }
        SortModel model = new SortModel(getApplication(), mTypeUrl, "", StringDecoder.decode("", ""), new SortModel.SortCallBack() {
            @Override
            public void onFailed(String message) {
                // Posting null on failure keeps the value null, so the next loadSort call tries
                // the request again.
                mSortData.postValue(null);
            }

            @Override
            public void onSort(ArrayList<ISortApi> list) {
                mSortData.postValue(list);
            }
        });
        model.getApiSort(146);
    }
}
