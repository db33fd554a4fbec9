/*
 * Shares the current beauty value between screens through one LiveData.
 */
package net.dalrivio.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alvaza.models.BeautyValue;

/**
 * The beauty and face-reshape values set in the beauty panel, applied by the recorder.
 */
public class BeautyViewModel extends ViewModel {
    /**
     * It starts with no value, so observers get nothing until the first value is set.
     */
    public final MutableLiveData<BeautyValue> beautyLive = new MutableLiveData<>();

    public MutableLiveData<BeautyValue> getBeautyLive() {
        return beautyLive;
    }
}
