/*
 * Holds the AR sticker panel state. bindAdjuster starts a forever observer on selectedTemplate, so
 * every later selection is parsed from its data folder and passed to the adjuster; onCleared
 * removes that observer. Downloaded packages are unzipped into a folder named from the sticker
 * url, and setDownloadedFile points the template at that folder. Liked stickers are rows of type
 * LIKE_TYPE in the shared record table: addLike and removeLike write a row, then post the reloaded
 * list to liveData.
 */
package net.dalrivio.camera.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.infer.AIEffectHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.geometry.LabelInfo;
import filter.RecordDao;
import net.dalrivio.camera.model.AETemplateInfo;
import net.dalrivio.camera.model.BeautyAdjuster;
import net.dalrivio.camera.model.ISortApi;
import net.dalrivio.camera.utils.AppDirectories;

/**
 * State of the AR sticker panel: categories, the selected sticker (put on the faces through the
 * bound {@link BeautyAdjuster}), the downloaded sticker folders and the liked stickers (kept in
 * the record table).
 */
public class StickerViewModel extends AndroidViewModel {
    /**
     * Record type of a liked sticker.
     */
    public static final int LIKE_TYPE = 1;

    /**
     * Observed by stickerObserver once bindAdjuster has run; posting null takes the sticker off.
     */
    public final MutableLiveData<AETemplateInfo> selectedTemplate = new MutableLiveData<>();
    public final MutableLiveData<List<ISortApi>> sortList = new MutableLiveData<>(new ArrayList<>());
    /**
     * The liked stickers, posted again each time one is liked or unliked.
     */
    public final MutableLiveData<List<LabelInfo>> liveData = new MutableLiveData<>();
    /**
     * A path that callers store and read back; nothing in this class reads it.
     */
    public String selectedPath;
    /**
     * Null until bindAdjuster runs; while it is null, applySticker does nothing.
     */
    public BeautyAdjuster adjuster;
    /**
     * One stored observer instance, so onCleared can remove the same object that bindAdjuster
     * added.
     */
    public final Observer<AETemplateInfo> stickerObserver = this::applySticker;

    public StickerViewModel(@NonNull Application application) {
        super(application);
        // The record table is shared with the template panel; it is initialised only once per
        // process, whichever view model is created first.
        if (RecordDao.databaseHelper == null) {
            RecordDao.getInstance().init(application);
        }
    }

    public MutableLiveData<AETemplateInfo> selectedTemplate() {
        return selectedTemplate;
    }

    public MutableLiveData<List<ISortApi>> getSortList() {
        return sortList;
    }

    public MutableLiveData<List<LabelInfo>> getLiveData() {
        return liveData;
    }

    public void setSelectedPath(String path) {
        selectedPath = path;
    }

    /**
     * From now on the selected sticker is put on the faces through this adjuster.
     */
    public void bindAdjuster(BeautyAdjuster adjuster) {
        this.adjuster = adjuster;
        // observeForever is not tied to a lifecycle, so the observer lives until onCleared removes
        // it; LiveData also delivers the current selection right away, so binding applies it at
        // once. Calling this again only swaps the adjuster, since the same observer is already
        // registered.
        selectedTemplate.observeForever(stickerObserver);
    }

    public final void applySticker(AETemplateInfo info) {
        if (adjuster == null) {
            return;
        }
        // A template with no unpacked folder yet is treated like no selection and clears the
        // sticker, rather than parsing a missing path.
        if (info == null || TextUtils.isEmpty(info.getDataPath())) {
            adjuster.applySticker(null);
        } else {
            adjuster.applySticker(AIEffectHelper.parse(info.getDataPath()));
        }
    }

    public boolean isDataReady() {
        return liveData.getValue() != null;
    }

    public List<LabelInfo> getLabels() {
        // Reads only the rows with the sticker like type, so template likes in the same table are
        // not listed here.
        return RecordDao.getInstance().listByType(LIKE_TYPE);
    }

    public boolean checkLiked(String url) {
        return RecordDao.getInstance().findByKey(url) != null;
    }

    public void addLike(String url, String name, String iconPath, String updatetime) {
        // The url is the row key, so checkLiked and removeLike must be passed the same url used
        // here.
        RecordDao.getInstance().insert(new LabelInfo(iconPath, url, name, updatetime, LIKE_TYPE));
        // The list is reloaded after the insert, so observers get the full list including the new
        // row.
        liveData.postValue(getLabels());
    }

    public void removeLike(String url) {
        RecordDao.getInstance().deleteByKey(url);
        liveData.postValue(getLabels());
    }

    /**
     * The folder a sticker is unpacked to.
     */
    public File getCacheFile(String url) {
        // The MD5 of the url gives a stable folder name, so downloading the same url again unpacks
        // into the same folder.
        return new File(AppDirectories.getBackupDir(), MD5.getMD5(url));
    }

    public static String getFilePath(File file) {
        return file.getAbsolutePath();
    }

    /**
     * Unpacks a downloaded sticker package and points the template at the folder.
     */
    public void setDownloadedFile(AETemplateInfo template, File zip) {
        File target = getCacheFile(template.getUrl());
        try {
            String path = FileUtils.unzip(zip.getAbsolutePath(), target.getAbsolutePath());
            // An empty result keeps whatever data path the template already had; only a failed
            // unzip clears it.
            if (!TextUtils.isEmpty(path)) {
                template.setDataPath(path);
            }
        } catch (IOException e) {
            // A failed unzip leaves the template with no data path, so applySticker clears the
            // sticker instead of loading a partial folder.
            template.setDataPath(null);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Removes the forever observer added by bindAdjuster, so the view model and its adjuster
        // are no longer referenced by the LiveData.
        selectedTemplate.removeObserver(stickerObserver);
    }
}
