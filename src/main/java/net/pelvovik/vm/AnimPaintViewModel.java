/*
 * Loads the AnimPaint items for a label once per view model and publishes them through LiveData.
 * The first call reads the mode data on a background pool and parses it with SortModel. Later
 * calls only re-post the cached list.
 */
package net.pelvovik.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import textcodec.StringDecoder;

import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.List;

import net.pelvovik.model.AnimPaint;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.utils.ModeDataUtils;

public class AnimPaintViewModel extends AndroidViewModel {
    private static final String TAG = StringDecoder.decode("", "");
    private MutableLiveData<List<AnimPaint>> mLiveData = new MutableLiveData<>();

    public AnimPaintViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<AnimPaint>> getLiveData() {
        return mLiveData;
    }

    public void load(String labelName) {
        // A non-null value means an earlier load already finished, so re-posting it makes
        // observers fire again without fetching. A null parse result leaves the value null, so the
        // next call fetches again.
        if (mLiveData.getValue() != null) {
            mLiveData.postValue(mLiveData.getValue());
            return;
        }
        ThreadPoolUtils.executeEx(() -> {
            String json = ModeDataUtils.getModeData(labelName, StringDecoder.decode("", ""));
            List<AnimPaint> list = SortModel.parsePaintList(json);
            mLiveData.postValue(list);
        });
    }
}
