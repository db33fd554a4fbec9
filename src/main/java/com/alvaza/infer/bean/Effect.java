/*
 * Holds one sticker effect, filled through its setters and read back unchanged. Fields start as
 * null, 0 or false until they are set.
 */
package com.alvaza.infer.bean;

import java.util.List;

/**
 * One effect of a sticker: its kind and order, its layers, and which detections it needs.
 */
public class Effect {
    private String type;
    /**
     * The order is only stored; nothing in this class sorts by it.
     */
    private int zorder;
    /**
     * The list is stored as given, not copied, so later changes to the caller's list show up here.
     */
    private List<LayerInfo> layerInfos;
    private boolean faceEnable;
    private boolean bodySegmentDetectEnable;
    private boolean bodyDetectEnable;
    private boolean objectDetectEnable;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        type = value;
    }

    public int getZorder() {
        return zorder;
    }

    public void setZorder(int value) {
        zorder = value;
    }

    public List<LayerInfo> getLayerInfos() {
        return layerInfos;
    }

    public void setLayerInfos(List<LayerInfo> value) {
        layerInfos = value;
    }

    public boolean isFaceEnable() {
        return faceEnable;
    }

    public void setFaceEnable(boolean value) {
        faceEnable = value;
    }

    public boolean isBodySegmentDetectEnable() {
        return bodySegmentDetectEnable;
    }

    public void setBodySegmentDetectEnable(boolean value) {
        bodySegmentDetectEnable = value;
    }

    public boolean isBodyDetectEnable() {
        return bodyDetectEnable;
    }

    public void setBodyDetectEnable(boolean value) {
        bodyDetectEnable = value;
    }

    public boolean isObjectDetectEnable() {
        return objectDetectEnable;
    }

    public void setObjectDetectEnable(boolean value) {
        objectDetectEnable = value;
    }
}
