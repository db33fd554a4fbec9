/*
 * Holds the template panel state: the selected category id as LiveData, and the liked templates.
 * Likes are rows of type LIKE_TYPE in the record table shared with the sticker panel. Unlike the
 * sticker panel, like and unlike post nothing, so a caller must call getTemplateInfos again to see
 * the change.
 */
package net.dalrivio.camera.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.geometry.LabelInfo;
import filter.RecordDao;
import net.dalrivio.camera.model.AETemplateInfo;

/**
 * State of the template panel: the category whose template is applied, and the liked templates
 * (kept in the record table).
 */
public class TemplateViewModel extends AndroidViewModel {
    /**
     * Record type of a liked template.
     */
    public static final int LIKE_TYPE = 2;

    public final MutableLiveData<String> selectedSourceId = new MutableLiveData<>();

    public TemplateViewModel(@NonNull Application application) {
        super(application);
        // The same check as in the sticker view model, so the shared table is opened once,
        // whichever panel is shown first.
        if (RecordDao.databaseHelper == null) {
            RecordDao.getInstance().init(application);
        }
    }

    public MutableLiveData<String> getSelectedSourceId() {
        return selectedSourceId;
    }

    public List<LabelInfo> getTemplateInfos() {
        return RecordDao.getInstance().listByType(LIKE_TYPE);
    }

    public boolean isLiked(String url) {
        return RecordDao.getInstance().findByKey(url) != null;
    }

    public void like(AETemplateInfo info) {
        // The row is keyed by the template url, the same key that isLiked and unlike use.
        RecordDao.getInstance().insert(new LabelInfo(info.getIconPath(), info.getUrl(), info.getName(),
                info.getUpdatetime(), LIKE_TYPE));
    }

    public void unlike(String url) {
        RecordDao.getInstance().deleteByKey(url);
    }
}
