/*
 * Rebuilds a MediaObject's filter list with new face-shape and skin-beauty values. Existing
 * entries are sorted into face adjustments, extra face adjustments and other filters. Old
 * SkinBeauty entries are dropped because a fresh one is always appended last. The face values are
 * also stored on the object's VideoOb tag.
 */
package net.pelvovik.fragment.helper;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.manager.AnalyzerManager;
import net.pelvovik.model.BeautyFaceInfo;
import net.pelvovik.model.VideoOb;

public class BeautyHelper {


    public static void changeFilter(MediaObject object, float bigEye, float faceLift, BeautyFaceInfo beautyFaceInfo,
                                    float filterBeauty, float whiteBeauty, float redBeauty, float textureBeauty) {
        if (object == null)
            return;
        try {
            // Collects the filters carried over unchanged, in their original order, followed by
            // the face configs and the new SkinBeauty.
            ArrayList<VisualFilterConfig> filterList = new ArrayList<>();
            ArrayList<VisualFilterConfig.FaceAdjustment> adjustmentList = new ArrayList<>();
            ArrayList<VisualFilterConfig.FaceAdjustmentExtra> adjustmentExtraList = new ArrayList<>();
            List<VisualFilterConfig> xFilterList = object.getFilterList();
            if (xFilterList != null) {
                for (VisualFilterConfig config : xFilterList) {
                    if (config instanceof VisualFilterConfig.FaceAdjustment) {
                        adjustmentList.add((VisualFilterConfig.FaceAdjustment) config);
                    } else if (config instanceof VisualFilterConfig.FaceAdjustmentExtra) {
                        adjustmentExtraList.add((VisualFilterConfig.FaceAdjustmentExtra) config);
                    } else if (!(config instanceof VisualFilterConfig.SkinBeauty)) {
                        filterList.add(config);
                    }
                }
            }
            // The tag holds per-clip edit state; when absent, one is created from the trim bounds
            // so the face values have somewhere to live.
            VideoOb videoOb = (VideoOb) object.getTag();
            if (videoOb == null) {
                videoOb = new VideoOb(object.getTrimStart(), object.getTrimEnd(), object.getTrimStart(), object.getTrimEnd(),
                        object.getTrimStart(), object.getTrimEnd(), 0, null, 1);
                object.setTag(videoOb);
            }
            videoOb.setFaceAdjust(bigEye, faceLift);
            videoOb.setBeautyFaceInfo(beautyFaceInfo);


            // If face shaping is requested but no matching config exists yet, face analysis is
            // started instead of editing configs. For example, bigEye 0.5 with no FaceAdjustment
            // present takes this branch. In that case neither kind of face config is carried into
            // the new list.
            if ((adjustmentList.size() <= 0 && (bigEye > 0 || faceLift > 0)) || (adjustmentExtraList.size() <= 0 && beautyFaceInfo != null && beautyFaceInfo.isAdjust())) {
                AnalyzerManager.getInstance().adjustFace();
            } else {
                for (VisualFilterConfig.FaceAdjustment config : adjustmentList) {
                    config.setBigEyes(bigEye);
                    config.setFaceLift(faceLift);
                    filterList.add(config);
                }
                // With a null beautyFaceInfo, existing FaceAdjustmentExtra configs are dropped
                // from the list rather than re-added.
                if (beautyFaceInfo != null) {
                    for (VisualFilterConfig.FaceAdjustmentExtra config : adjustmentExtraList) {
                        // Face width is taken from the info's face-lift value.
                        config.setFaceWidth(beautyFaceInfo.getFaceLift());
                        config.setChinWidth(beautyFaceInfo.getChinWidth());
                        config.setChinHeight(beautyFaceInfo.getChinHeight());

                        config.setEyeDistance(beautyFaceInfo.getEyeDistance());
                        config.setEyeSlant(beautyFaceInfo.getEyeTilt());
                        config.setEyeWidth(beautyFaceInfo.getEyeWidth());
                        config.setEyeHeight(beautyFaceInfo.getEyeHeight());

                        config.setNoseWidth(beautyFaceInfo.getNoseWidth());
                        config.setNoseHeight(beautyFaceInfo.getNoseHeight());

                        config.setMouthWidth(beautyFaceInfo.getMouthWidth());
                        config.setLipLower(beautyFaceInfo.getMouthLower());
                        config.setLipUpper(beautyFaceInfo.getMouthUpper());
                        config.setSmile(beautyFaceInfo.getSmile());
                        filterList.add(config);
                    }
                }
            }
            filterList.add(getNewConfig(filterBeauty, whiteBeauty, redBeauty, textureBeauty));
            // The list is replaced only as the last step, so if this throws, the filters stay as
            // they were while the VideoOb values set above remain.
            object.changeFilterList(filterList);
        } catch (InvalidArgumentException ignored) {

        }
    }

    /**
     * Builds the skin filter from the four levels: base smoothing, whitening, ruddiness and
     * detail.
     */
    private static VisualFilterConfig.SkinBeauty getNewConfig(float filterBeauty, float whiteBeauty, float redBeauty, float textureBeauty) {
        VisualFilterConfig.SkinBeauty config = new VisualFilterConfig.SkinBeauty(filterBeauty);
        config.setWhitening(whiteBeauty);
        config.setRuddy(redBeauty);
        config.setBeautyDetail(textureBeauty);
        return config;
    }
}
