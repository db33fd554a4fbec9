/*
 * Builds an EffectLoader from the network configuration's type and data URLs and listens for its
 * results. Sort lists arrive through onSort and are posted to sortLiveData. Particle lists arrive
 * per group id through onData; they are stored in particleCache and posted to
 * particleListLiveData. The onSuccess and onFailed callbacks do nothing. The cache is emptied when
 * the ViewModel is cleared.
 */
package net.dalrivio.camera.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import config.AppConfig;

import codec.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dalrivio.camera.api.manager.NetWorkConfiguration;

public class ParticleFragmentViewModel extends AndroidViewModel {

    public EffectLoader dataLoader;
    public HashMap<String, ArrayList<ParticleInfo>> particleCache;
    public MutableLiveData<List<ISortApi>> sortLiveData;
    public MutableLiveData<ArrayList<ParticleInfo>> particleListLiveData;

    public ParticleFragmentViewModel(@NonNull Application application) {
        super(application);
        NetWorkConfiguration configuration = AppConfig.get().getNetConfiguration();
        // The listener uses particleCache and both LiveData fields, which are assigned only after
        // this call returns, so EffectLoader must not invoke callbacks while it is still being
        // constructed.
        dataLoader = new EffectLoader(new SortListLoader.SortListener() {
            @Override
            public void onSuccess(List data) {

            }

            @Override
            public void onSort(ArrayList<ISortApi> data) {
                // Copies into a new list so observers do not receive the loader's own ArrayList.
                List<ISortApi> list = new ArrayList<>();
                list.addAll(data);
                sortLiveData.postValue(list);
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onData(List data, String groupId) {
                // Unchecked cast of the data list; a repeated groupId replaces the earlier list,
                // and postValue allows this to run off the main thread.
                particleCache.put(groupId, (ArrayList<ParticleInfo>) data);
                particleListLiveData.postValue(particleCache.get(groupId));
            }
        }, configuration.mTypeUrl, configuration.mAppDataUrl, StringDecoder.decode("", ""));
        particleCache = new HashMap<>();

        sortLiveData = new MutableLiveData<>();
        particleListLiveData = new MutableLiveData<>();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Drops the cached lists along with the ViewModel.
        particleCache.clear();
    }
}
