/*
 * Builds the list of speed curves offered to a fragment: a fixed first entry made from the
 * R.string.original text and a gray drawable, followed by curves read from a JSON asset. load does
 * the reading on a background pool and posts the whole list at once through LiveData. Each JSON
 * object supplies a name chosen by ChangeLanguageHelper.isZh, an id, a cover made by joining a
 * decoded prefix to a field, and an array of points. copy separately turns SpeedCurvePoint values
 * into SpeedCurveInfo objects.
 */
package net.pelvovik.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import textcodec.StringDecoder;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.SpeedCurvePoint;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.model.CurveInfo;
import net.pelvovik.model.SpeedCurveInfo;
import net.pelvovik.utils.Utils;
import net.dalrivio.api.manager.ChangeLanguageHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeedCurveFragmentViewModel extends AndroidViewModel {
    private MutableLiveData<ArrayList<CurveInfo>> mLiveData = new MutableLiveData<>();

    public SpeedCurveFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns a new list in the same order, holding one SpeedCurveInfo per point built from its
     * timeFactor and speed. Null or empty input gives an empty list, never null.
     */
    public ArrayList<SpeedCurveInfo> copy(List<SpeedCurvePoint> list) {
        ArrayList<SpeedCurveInfo> infos = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                infos.add(new SpeedCurveInfo(list.get(i).timeFactor, list.get(i).speed));
            }
        }
        return infos;
    }

    public MutableLiveData<ArrayList<CurveInfo>> getLiveData() {
        return mLiveData;
    }

    public void load() {
        ThreadPoolUtils.executeEx(() -> {
            ArrayList<CurveInfo> list = new ArrayList<>();
            // The first entry has id 0, no points and a drawable instead of a cover. It is added
            // before any parsing, so it sits at index 0 even when the asset is missing or
            // malformed.
            CurveInfo curveInfo = new CurveInfo(0, Utils.getContext().getString(R.string.original), R.drawable.none_gray, null);
            list.add(curveInfo);
            String json = CoreUtils.getAssetText(getApplication().getAssets(), StringDecoder.decode("", ""));
            boolean isZh = ChangeLanguageHelper.isZh(Utils.getContext());
            // Empty or missing asset text skips parsing entirely, and the posted list holds only
            // the first entry.
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        ArrayList<SpeedCurveInfo> infos = new ArrayList<>();
                        String name = object.optString(isZh ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
                        int id = object.optInt(StringDecoder.decode("", ""));
                        String cover = StringDecoder.decode("", "") + object.optString(StringDecoder.decode("", ""));
                        JSONArray array = object.optJSONArray(StringDecoder.decode("", ""));
                        // An object without a point array is still added, with an empty point
                        // list.
                        if (array != null) {
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject obj = array.getJSONObject(j);
                                SpeedCurveInfo info = new SpeedCurveInfo((float) obj.optDouble(StringDecoder.decode("", "")), (float) obj.optDouble(StringDecoder.decode("", "")));
                                infos.add(info);
                            }
                        }
                        CurveInfo info = new CurveInfo(id, name, -1, infos);
                        info.setCover(cover);
                        list.add(info);
                    }
                } catch (JSONException e) {
                    // malformed data: keep the curves parsed so far
                }
            }
            // Posting once after parsing gives observers one complete list rather than partial
            // updates.
            mLiveData.postValue(list);
        });
    }

}
