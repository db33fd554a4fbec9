/*
 * Holds the effects panel state as LiveData that the panel observes: the effect on the camera, the
 * category list and the selected item. The liked effects are kept in the shared effect database
 * singleton, which the constructor opens on first use. like and unlike write to that database,
 * then reload the whole liked list and post it, so observers of liveData always get a fresh full
 * list rather than a change. The query helpers read the database directly and do not touch the
 * LiveData.
 */
package net.dalrivio.camera.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alvaza.models.EffectInfo;

import java.util.ArrayList;
import java.util.List;

import StringResolver.StringDecoder;
import app.dravilia.EffectFilterDatabase;
import net.dalrivio.camera.R;
import net.dalrivio.camera.model.EffectFilterInfo;
import net.dalrivio.camera.model.ISortApi;

/**
 * State of the effects panel: its categories, the effect on the camera, the selected item and
 * the liked effects (kept in the effect database, listed under the first, "like" category).
 */
public class EffectsViewModel extends AndroidViewModel {
    /**
     * The effect currently on the camera; it is set and read by whoever observes the panel.
     */
    public final MutableLiveData<EffectInfo> effectLive = new MutableLiveData<>();
    /**
     * Starts as an empty list rather than null, so observers can iterate it before any categories
     * are posted.
     */
    public final MutableLiveData<ArrayList<ISortApi>> sortList = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<EffectFilterInfo> selected = new MutableLiveData<>();
    /**
     * The liked effects, posted again each time one is liked or unliked.
     */
    public final MutableLiveData<List<EffectFilterInfo>> liveData = new MutableLiveData<>();

    public EffectsViewModel(@NonNull Application application) {
        super(application);
        // The database is a process-wide singleton shared with other screens, so it is opened only
        // when no helper exists yet; a second view model reuses the open one.
        if (EffectFilterDatabase.getInstance().openHelper == null) {
            EffectFilterDatabase.getInstance().initialize(application);
        }
    }

    public MutableLiveData<EffectInfo> getEffectLive() {
        return effectLive;
    }

    public MutableLiveData<ArrayList<ISortApi>> getSortList() {
        return sortList;
    }

    public MutableLiveData<EffectFilterInfo> getSelected() {
        return selected;
    }

    public MutableLiveData<List<EffectFilterInfo>> getLiveData() {
        return liveData;
    }

    /**
     * The "like" category, first in the list.
     */
    public ISortApi getDefaultSort() {
        // A new object on each call, built from a decoded id and the localized "like" label, so
        // callers compare categories by content rather than identity.
        return new ISortApi(StringDecoder.decode("", ""), getApplication().getString(R.string.vecamera_like));
    }

    public boolean isDataReady() {
        // Within this class only like and unlike post to liveData, so this stays false until one
        // of them has run or another caller sets the value.
        return liveData.getValue() != null;
    }

    public List<EffectFilterInfo> loadEffects() {
        // A synchronous database read; like and unlike call it right after writing, so the posted
        // list already contains the change.
        return EffectFilterDatabase.getInstance().queryAll();
    }

    public boolean isLiked(String file) {
        // An effect counts as liked when a row exists for its file, so the file path is the key
        // that like and unlike must agree on.
        return EffectFilterDatabase.getInstance().findByFile(file) != null;
    }

    public void like(EffectFilterInfo info) {
        EffectFilterDatabase.getInstance().save(info);
        // postValue rather than setValue, so like can be called off the main thread; observers
        // receive the reloaded list on the main thread.
        liveData.postValue(loadEffects());
    }

    public void unlike(String file) {
        EffectFilterDatabase.getInstance().removeByFile(file);
        // Same reload-and-post as like, so removing a file that was never liked still posts the
        // unchanged list.
        liveData.postValue(loadEffects());
    }
}
