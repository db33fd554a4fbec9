/*
 * Holds one picture layer of a sticker effect, filled through setters and read back unchanged.
 * Strings start null and numbers start at 0, except the offset point, which starts at the origin.
 */
package com.alvaza.infer.bean;

import com.alvaza.infer.internal.base.Point3DF;

/**
 * A picture layer of a sticker effect: its name and kind, its picture file, how it is placed (option type, offset, scale) and its order.
 */
public class LayerInfo {
    private String name;
    private String type;
    private String resource;
    private int stickerOptionType;
    /**
     * Scale starts at 0, not 1, until setScale is called.
     */
    private float scale;
    private int zorder;
    /**
     * Starting at the origin means getPoint3DF never returns null unless setPoint3DF(null) is
     * called.
     */
    private Point3DF point3DF = new Point3DF(0f, 0f, 0f);

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        type = value;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String value) {
        resource = value;
    }

    public int getStickerOptionType() {
        return stickerOptionType;
    }

    public void setStickerOptionType(int value) {
        stickerOptionType = value;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float value) {
        scale = value;
    }

    public int getZorder() {
        return zorder;
    }

    public void setZorder(int value) {
        zorder = value;
    }

    public Point3DF getPoint3DF() {
        return point3DF;
    }

    public void setPoint3DF(Point3DF value) {
        point3DF = value;
    }
}
