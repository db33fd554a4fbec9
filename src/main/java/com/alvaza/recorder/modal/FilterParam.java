/*
 * Holds one set of recorder filter settings: skin beauty, two face-adjustment configs, a lookup
 * filter and a tone list, and any of these slots may be null. copy2 builds a deep copy,
 * getAllConfigs flattens the non-null entries into a single list in a fixed order, and
 * clearFaceAdjustments drops both face entries. Within this class, the extraFilters list is read
 * only by toString.
 */
package com.alvaza.recorder.modal;

import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

public class FilterParam {

    //美颜
    VisualFilterConfig.SkinBeauty skinBeauty;

    VisualFilterConfig.FaceAdjustment faceAdjustment;

    VisualFilterConfig.FaceAdjustmentExtra faceAdjustmentExtra;

    //滤镜
    VisualFilterConfig lookUpFilter;
    List<VisualFilterConfig> toneList;

    List<VisualFilterConfig> extraFilters = new ArrayList<>();

    public FilterParam() {
    }

    /**
     * Stores the tone list reference as given, without copying it.
     */
    public FilterParam(VisualFilterConfig.SkinBeauty skinBeauty, VisualFilterConfig.FaceAdjustment faceAdjustment, VisualFilterConfig.FaceAdjustmentExtra faceAdjustmentExtra, VisualFilterConfig lookUpFilter, List<VisualFilterConfig> toneList) {
        this.skinBeauty = skinBeauty;
        this.faceAdjustment = faceAdjustment;
        this.faceAdjustmentExtra = faceAdjustmentExtra;
        this.lookUpFilter = lookUpFilter;
        this.toneList = toneList;
    }

    public void clearFaceAdjustments() {
        faceAdjustment = null;
        faceAdjustmentExtra = null;
    }

    /**
     * toneList must be non-null here because it is iterated directly. A skin beauty that fails
     * isValid becomes null in the copy, every other config is copied, and the new object starts
     * with its own empty extraFilters.
     */
    public FilterParam copy2() {
        List<VisualFilterConfig> lookUpFilters = new ArrayList<>();
        for (int i = 0, size = toneList.size(); i < size; i++) {
            lookUpFilters.add(toneList.get(i).copy());
        }
        return new FilterParam(
                (skinBeauty != null && skinBeauty.isValid())
                        ? skinBeauty.copy() : null,
                (faceAdjustment != null) ? faceAdjustment.copy()
                        : null,
                (faceAdjustmentExtra != null) ? faceAdjustmentExtra.copy()
                        : null,
                (lookUpFilter != null) ? lookUpFilter.copy() : null,
                lookUpFilters
        );
    }

    public VisualFilterConfig.FaceAdjustment getFaceAdjustment() {
        return faceAdjustment;
    }

    public VisualFilterConfig.FaceAdjustmentExtra getFaceAdjustmentExtra() {
        return faceAdjustmentExtra;
    }

    /**
     * Order is skin beauty, face adjustment, face adjustment extra, lookup filter, then the tones.
     * The list is new but holds the same config objects, not copies.
     */
    public List<VisualFilterConfig> getAllConfigs() {
        List<VisualFilterConfig> configs = new ArrayList<>();
        if (skinBeauty != null)
            configs.add(skinBeauty);
        if (faceAdjustment != null)
            configs.add(faceAdjustment);
        if (faceAdjustmentExtra != null)
            configs.add(faceAdjustmentExtra);
        if (lookUpFilter != null)
            configs.add(lookUpFilter);
        if (toneList != null)
            configs.addAll(toneList);
        return configs;
    }

    @Override
    public String toString() {
        return "FilterParam{" +
                "mSkinBeauty=" + skinBeauty +
                ", mFaceAdjustment=" + faceAdjustment +
                ", mFaceAdjustmentExtra=" + faceAdjustmentExtra +
                ", mLookUpFilterConfig=" + lookUpFilter +
                ", mToneList=" + toneList
                + ", mVisualFilterConfigs=" + extraFilters
                + '}';
    }
}
