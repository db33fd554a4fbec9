/*
 * Keeps one boolean flag in LiveData for observers to watch, and lets callers update it from any
 * thread.
 */
package net.pelvovik.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BookViewModel extends ViewModel {
    private final MutableLiveData<Boolean> playStatue = new MutableLiveData<>();

    public BookViewModel() {
    }

    public MutableLiveData<Boolean> getPlayLiveData() {
        return playStatue;
    }

    /**
     * postValue hands the value to the main thread, so observers only ever see it there.
     */
    public void setDraftStatue(boolean playing) {
        playStatue.postValue(playing);
    }
}
